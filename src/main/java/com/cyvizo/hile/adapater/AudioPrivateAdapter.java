/*
 * Shows the safe box's audio entries as a list, each row with its name, its size on disk and a
 * type icon. updateAdapter replaces the whole list and redraws it. onBindViewHolder builds a File
 * from each entry's box path and wires two actions: a row tap goes to PrivateFileActions.openWith,
 * and the menu icon goes to PrivateFileActions.showDetail with the callBackUpdateBox given at
 * construction.
 */
package com.cyvizo.hile.adapater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvizo.fragment.CallBackUpdateBox;
import com.cyvizo.hile.PrivateFileActions;
import com.cyvizo.modek.AudioPrivate;
import com.cyvizo.util.FileConfig;
import com.cyvizo.util.FileExtensionsKt;
import com.privenex.polarisoffice6.databinding.ItemAudioPrivateBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio files in the safe box, with their size: a tap plays the file, the menu opens its detail sheet.
 */
public class AudioPrivateAdapter extends RecyclerView.Adapter<AudioPrivateAdapter.ViewHolder> {
    private final Activity activity;
    private final CallBackUpdateBox callBackUpdateBox;
    /**
     * The adapter's own list, cleared and refilled by updateAdapter, so a later change to the
     * caller's list shows only after updateAdapter is called again.
     */
    private final List<AudioPrivate> audioPrivates = new ArrayList<>();

    public AudioPrivateAdapter(Activity activity, CallBackUpdateBox callBackUpdateBox) {
        this.activity = activity;
        this.callBackUpdateBox = callBackUpdateBox;
    }

    public void updateAdapter(List<AudioPrivate> list) {
        audioPrivates.clear();
        audioPrivates.addAll(list);
        // Every row is redrawn because the new list may differ from the old in both length and
        // order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemAudioPrivateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioPrivate audioPrivate = audioPrivates.get(position);
        File file = new File(audioPrivate.getPathPrivate());
        holder.binding.tvNameAudioPrivate.setText(audioPrivate.getName());
        // The size is read from disk on each bind, so a 1,536-byte file shows as "1.5 KB", and a
        // path that no longer exists shows as "0 B".
        holder.binding.tvNoteAudio.setText(FileExtensionsKt.getFileLength(file));
        // Only the icon matters here and the returned id is ignored; audio extensions map to type
        // "audio", which gets the default picture icon.
        FileConfig.getIconResId(holder.binding.imgAvatarAudioPrivate, file.getPath());
        // Both listeners are set again on every bind, so a recycled row acts on the file it now
        // shows rather than the one it showed before.
        holder.binding.getRoot().setOnClickListener(v -> PrivateFileActions.openWith(activity, file));
        holder.binding.imgMenuAudioPrivate.setOnClickListener(v -> PrivateFileActions.showDetail(activity, file, callBackUpdateBox));
    }

    @Override
    public int getItemCount() {
        return audioPrivates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemAudioPrivateBinding binding;

        ViewHolder(ItemAudioPrivateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
