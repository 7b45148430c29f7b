/*
 * Plain holder pairing an int video_positipn with a String video_path through getters and setters;
 * a new instance starts with 0 and null until the setters run.
 */
package com.renlenia.model;

public class position_model {
    private int video_positipn;
    private String video_path;

    public position_model() {
        this.video_positipn = video_positipn;
        this.video_path = video_path;
    }

    public int getVideo_positipn() {
        return video_positipn;
    }

    public void setVideo_positipn(int video_positipn) {
        this.video_positipn = video_positipn;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
