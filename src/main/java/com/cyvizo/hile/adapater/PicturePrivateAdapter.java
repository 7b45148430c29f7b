/*
 * Shows the safe box's pictures as a list of thumbnails. updateAdapter replaces the whole list and
 * redraws it. Each bind loads the thumbnail from the entry's box path with Glide. A row tap opens
 * the file through PrivateFileActions.openWith, and the menu icon opens
 * PrivateFileActions.showDetail with the callBackUpdateBox given at construction.
 */
package com.cyvizo.hile.adapater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvizo.fragment.CallBackUpdateBox;
import com.cyvizo.hile.PrivateFileActions;
import com.cyvizo.modek.PicturePrivate;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ItemImagePrivateBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures in the safe box: a tap opens the picture, the menu its detail sheet.
 */
public class PicturePrivateAdapter extends RecyclerView.Adapter<PicturePrivateAdapter.ViewHolder> {
    private final Activity activity;
    private final CallBackUpdateBox callBackUpdateBox;
    /**
     * The adapter's own list, cleared and refilled by updateAdapter rather than sharing the
     * caller's list.
     */
    private final List<PicturePrivate> picturePrivates = new ArrayList<>();

    public PicturePrivateAdapter(Activity activity, CallBackUpdateBox callBackUpdateBox) {
        this.activity = activity;
        this.callBackUpdateBox = callBackUpdateBox;
    }

    public void updateAdapter(List<PicturePrivate> list) {
        picturePrivates.clear();
        picturePrivates.addAll(list);
        // Every row is redrawn because the new list may differ from the old in both length and
        // order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemImagePrivateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PicturePrivate picturePrivate = picturePrivates.get(position);
        File file = new File(picturePrivate.getPathPrivate());
        // Glide is tied to the activity's lifecycle and decodes at a 200×200 override, so large
        // photos stay small in memory; if the file cannot be decoded, the default picture is shown
        // instead.
        Glide.with(activity).load(picturePrivate.getPathPrivate()).apply(new RequestOptions().override(200, 200))
                .error(R.drawable.ic_picture_default).into(holder.binding.imgAvatarPrivate);
        // The File is captured per bind, so a recycled row opens the picture it now shows.
        holder.binding.getRoot().setOnClickListener(v -> PrivateFileActions.openWith(activity, file));
        // The same File and callBackUpdateBox go to the detail sheet; the callback is how that
        // sheet reports changes back to the screen.
        holder.binding.imgMenuPrivate.setOnClickListener(v -> PrivateFileActions.showDetail(activity, file, callBackUpdateBox));
    }

    @Override
    public int getItemCount() {
        return picturePrivates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemImagePrivateBinding binding;

        ViewHolder(ItemImagePrivateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
