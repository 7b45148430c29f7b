/*
 * Shows the safe box's videos as a list of thumbnails with names. updateAdapter replaces the whole
 * list and redraws it. Each bind builds a File from the entry's box path and wires a row tap to
 * PrivateFileActions.openWith and the menu icon to PrivateFileActions.showDetail. This adapter
 * keeps a plain Context, so the tap has to check whether that Context is an Activity.
 */
package com.cyvizo.hile.adapater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvizo.fragment.CallBackUpdateBox;
import com.cyvizo.hile.PrivateFileActions;
import com.cyvizo.modek.VideoPrivate;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ItemVideoPrivateBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos in the safe box: a tap plays the video, the menu opens its detail sheet.
 */
public class VideoPrivateAdapter extends RecyclerView.Adapter<VideoPrivateAdapter.ViewHolder> {
    /**
     * A plain Context, unlike the picture and audio adapters, so openWith needs a cast; showDetail
     * takes the Context directly.
     */
    private final Context context;
    private final CallBackUpdateBox callBackUpdateBox;
    private final List<VideoPrivate> videoPrivates = new ArrayList<>();

    public VideoPrivateAdapter(Context context, CallBackUpdateBox callBackUpdateBox) {
        this.context = context;
        this.callBackUpdateBox = callBackUpdateBox;
    }

    public void updateAdapter(List<VideoPrivate> list) {
        videoPrivates.clear();
        videoPrivates.addAll(list);
        // Every row is redrawn because the new list may differ from the old in both length and
        // order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVideoPrivateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoPrivate videoPrivate = videoPrivates.get(position);
        // The box path comes from getPathPrivte, the accessor VideoPrivate has, and feeds both the
        // thumbnail load and the tap actions.
        File file = new File(videoPrivate.getPathPrivte());
        holder.binding.tvNameVideoPrivate.setText(videoPrivate.getName());
        // Glide loads a frame from the video file as its thumbnail, at a 200×200 override, with
        // the default picture shown if the file cannot be decoded.
        Glide.with(context).load(videoPrivate.getPathPrivte()).apply(new RequestOptions().override(200, 200))
                .error(R.drawable.ic_picture_default).into(holder.binding.imgVideoPrivate);
        holder.binding.getRoot().setOnClickListener(v -> {
            // openWith takes an Activity, so when the adapter was built with another kind of
            // Context a row tap does nothing.
            if (context instanceof Activity) {
                PrivateFileActions.openWith((Activity) context, file);
            }
        });
        // The detail sheet opens with any Context and gets the File and callBackUpdateBox captured
        // in this bind.
        holder.binding.imgMenuVideoPrivate.setOnClickListener(v -> PrivateFileActions.showDetail(context, file, callBackUpdateBox));
    }

    @Override
    public int getItemCount() {
        return videoPrivates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVideoPrivateBinding binding;

        ViewHolder(ItemVideoPrivateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
