package com.tallator.video;

import java.io.Serializable;

/**
 * A live-wallpaper category as the wallpaper API lists it.
 */
public class CategoryLiveWallpaper implements Serializable {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
