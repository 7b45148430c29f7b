/*
 * Lists candidate files for the safe box with a checked state that is kept apart from the file
 * list. updateAdapter, pickAll and toggle change the picks, redraw the affected rows and report
 * (picked, total) to the optional OnPickChangeListener. The mode fixed at construction picks the
 * row layout. onBindViewHolder then fills each row by checking the binding's actual class.
 * getPicked hands back a copy for the caller to act on.
 */
package com.cyvizo.hile.adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvizo.util.FileExtensionsKt;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ItemChooseSongBinding;
import com.privenex.polarisoffice6.databinding.ItemImagePickBinding;
import com.privenex.polarisoffice6.databinding.ItemVideoPickBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The files a picker offers for the safe box, each with a check: pictures (item_image_pick), videos
 * (item_video_pick) or audio (item_choose_song). A tap checks or unchecks a file.
 */
public class PickFileAdapter extends RecyclerView.Adapter<PickFileAdapter.ViewHolder> {
    /**
     * Any value other than MODE_IMAGE or MODE_VIDEO, including MODE_AUDIO, gets the song layout in
     * onCreateViewHolder.
     */
    public static final int MODE_IMAGE = 0;
    public static final int MODE_VIDEO = 1;
    public static final int MODE_AUDIO = 2;

    /**
     * Called after every change to the picks or the list with the current counts, for example (0,
     * 12) just after twelve files are loaded.
     */
    public interface OnPickChangeListener {
        void onPickChange(int pickedCount, int totalCount);
    }

    private final Context context;
    private final int mode;
    private final List<File> files = new ArrayList<>();
    /**
     * The LinkedHashSet keeps insertion order, so getPicked returns toggled files in the order
     * they were tapped, and files in list order after pickAll(true).
     */
    private final Set<File> picked = new LinkedHashSet<>();
    private OnPickChangeListener onPickChangeListener;

    public PickFileAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setOnPickChangeListener(OnPickChangeListener onPickChangeListener) {
        this.onPickChangeListener = onPickChangeListener;
    }

    public void updateAdapter(List<File> list) {
        files.clear();
        files.addAll(list);
        // Picks whose files are gone from the new list are dropped, matched by File equality on
        // the path, so the picks stay a subset of the files and the reported count never exceeds
        // the total.
        picked.retainAll(files);
        notifyDataSetChanged();
        notifyPickChange();
    }

    /**
     * With false this clears every pick, and with true it picks every listed file; either way all
     * rows are redrawn.
     */
    public void pickAll(boolean pick) {
        picked.clear();
        if (pick) {
            picked.addAll(files);
        }
        notifyDataSetChanged();
        notifyPickChange();
    }

    public List<File> getPicked() {
        return new ArrayList<>(picked);
    }

    private void toggle(File file) {
        // remove returns false when the file was not picked, and only then is it added, so each
        // call flips the state exactly once.
        if (!picked.remove(file)) {
            picked.add(file);
        }
        // Only this file's row is redrawn; the position comes from the list, so the file must be
        // one of the listed files.
        notifyItemChanged(files.indexOf(file));
        notifyPickChange();
    }

    private void notifyPickChange() {
        if (onPickChangeListener != null) {
            onPickChangeListener.onPickChange(picked.size(), files.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (mode) {
            case MODE_IMAGE:
                return new ViewHolder(ItemImagePickBinding.inflate(inflater, parent, false));
            case MODE_VIDEO:
                return new ViewHolder(ItemVideoPickBinding.inflate(inflater, parent, false));
            default:
                return new ViewHolder(ItemChooseSongBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File file = files.get(position);
        boolean isPicked = picked.contains(file);
        // The branch follows the binding's class rather than mode, matching whatever
        // onCreateViewHolder inflated.
        if (holder.binding instanceof ItemImagePickBinding) {
            ItemImagePickBinding binding = (ItemImagePickBinding) holder.binding;
            loadThumbnail(file, binding.imgItemImage);
            binding.cbPicked.setChecked(isPicked);
            binding.itemPicked.setVisibility(isPicked ? View.VISIBLE : View.GONE);
        } else if (holder.binding instanceof ItemVideoPickBinding) {
            ItemVideoPickBinding binding = (ItemVideoPickBinding) holder.binding;
            loadThumbnail(file, binding.imgVideo);
            binding.tvNameVideo.setText(file.getName());
            binding.cbPicked.setChecked(isPicked);
            binding.flPicked.setVisibility(isPicked ? View.VISIBLE : View.GONE);
        } else {
            ItemChooseSongBinding binding = (ItemChooseSongBinding) holder.binding;
            binding.tvNameSong.setText(file.getName());
            binding.tvSinger.setText(FileExtensionsKt.getFileLength(file));
            // The old listener is removed before setChecked so that restoring a recycled
            // checkbox's state does not fire a toggle for the wrong file.
            binding.cbSong.setOnCheckedChangeListener(null);
            binding.cbSong.setChecked(isPicked);
            binding.cbSong.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // This acts only when the box and the pick disagree, so a box change that only
                // mirrors a pick made by a row tap does not undo it.
                if (isChecked != picked.contains(file)) toggle(file);
            });
        }
        // A tap anywhere on the row toggles it; in the song layout the checkbox also toggles
        // through its own listener.
        holder.binding.getRoot().setOnClickListener(v -> toggle(file));
    }

    /**
     * Thumbnails are decoded at a 200×200 override to keep memory low, and the default picture is
     * shown when a file cannot be loaded.
     */
    private void loadThumbnail(File file, android.widget.ImageView imageView) {
        Glide.with(context).load(file.getPath()).apply(new RequestOptions().override(200, 200))
                .error(R.drawable.ic_picture_default).into(imageView);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ViewBinding binding;

        ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
