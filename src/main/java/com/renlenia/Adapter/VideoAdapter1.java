package com.renlenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenia.model.video_l;

import java.util.ArrayList;

/**
 * Unfinished: the rows of the video list; the media issue completes it.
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
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((android.widget.TextView) holder.itemView).setText(videoList.get(position).getTxt_video_name());
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
