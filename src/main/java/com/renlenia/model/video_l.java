package com.renlenia.model;

import java.io.Serializable;

/**
 * One video of the device: its path, name, duration, resolution, size and date text.
 */
public class video_l implements Serializable {
    private final String str_path;
    private final String txt_video_name;
    private final String duration;
    private final String resolution;
    private final long size;
    private final String date;

    public video_l(String str_path, String txt_video_name, String duration, String resolution, long size, String date) {
        this.str_path = str_path;
        this.txt_video_name = txt_video_name;
        this.duration = duration;
        this.resolution = resolution;
        this.size = size;
        this.date = date;
    }

    public String getStr_path() {
        return str_path;
    }

    public String getTxt_video_name() {
        return txt_video_name;
    }

    /** Milliseconds as the media index gives them; null or "0" when not measured. */
    public String getDuration() {
        return duration;
    }

    /** "WIDTHxHEIGHT" as the media index gives it; null when not measured. */
    public String getResolution() {
        return resolution;
    }

    public long getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return txt_video_name + " " + str_path + " " + duration + " " + resolution + " " + size + " " + date;
    }
}
