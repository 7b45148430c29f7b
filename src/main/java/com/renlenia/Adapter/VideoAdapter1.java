/*
 * Binds each video_l of the caller's list to a row: its name, a formatted size, date, resolution,
 * a clock-style length and a frame that Glide loads from the file. The adapter keeps the list it
 * was given, not a copy. On a tap it stores that same list in CommonUtilities.FinalVideoList and
 * starts play with the row's position, so play indexes the very list this adapter shows.
 */
package com.renlenia.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.VideoLBinding;
import com.renlenia.Utils.CommonUtilities;
import com.renlenia.activity.play;
import com.renlenia.model.video_l;

import java.io.File;
import java.util.ArrayList;

/**
 * The rows of the video list (layout video_l): a frame of the video, its name, size, date and
 * length. A tap hands the whole list to the player and plays the tapped video.
 */
public class VideoAdapter1 extends RecyclerView.Adapter<VideoAdapter1.Holder> {
    private final Context context;
    private final ArrayList<video_l> videoList;

    public VideoAdapter1(Context context, ArrayList<video_l> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(VideoLBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        video_l video = videoList.get(position);
        holder.binding.txtVideoName.setText(video.getTxt_video_name());
        holder.binding.txtVideoSize.setText(Formatter.formatFileSize(context, video.getSize()));
        holder.binding.lastModDate.setText(video.getDate());
        // A missing resolution shows as empty text rather than "null".
        holder.binding.space.setText(video.getResolution() == null ? "" : video.getResolution());
        // A duration of "75000" shows as "01:15"; a missing or unparsable one stays blank.
        holder.binding.txtVideoTime.setText(CommonUtilities.durationText(video.getDuration()));
        holder.binding.imgVideoMenu.setVisibility(View.GONE);
        Glide.with(context).load(Uri.fromFile(new File(video.getStr_path()))).placeholder(R.drawable.ph_image).into(holder.binding.imgVideo);
        holder.binding.path.setOnClickListener(view -> {
            CommonUtilities.FinalVideoList = videoList;
            Intent intent = new Intent(context, play.class);
            // The position is read at tap time, so a row that moved since binding still opens the
            // right video; a detached row gives -1, which play rejects by closing at once.
            intent.putExtra("position", holder.getAdapterPosition());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final VideoLBinding binding;

        Holder(VideoLBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
