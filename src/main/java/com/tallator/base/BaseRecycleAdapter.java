/*
 * Supplies a RecyclerView with rows: onCreateViewHolder inflates the subclass's layout for the
 * view type and wraps it in the subclass's holder, and onBindViewHolder gives that holder its item
 * and connects the row click to the listener. setData replaces the whole item list and redraws
 * every row.
 */
package com.tallator.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown with the layout from getLayoutRes and the holder from getViewHolder; a
 * click on a row reports its position.
 */
public abstract class BaseRecycleAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected Context context;
    private ItemClickListener listener;
    private List<T> items = new ArrayList<>();

    public BaseRecycleAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract int getLayoutRes(int viewType);

    protected abstract VH getViewHolder(View v);

    public void setData(List<T> items) {
        // A null list becomes an empty one, so getItemCount and getItem never meet null.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutRes(viewType), parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindItem(items.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, not when the row was bound, because
                // rows move and are reused after binding. It can be RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
