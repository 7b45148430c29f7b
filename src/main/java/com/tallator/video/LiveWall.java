package com.tallator.video;

import java.io.Serializable;

/**
 * A live wallpaper as the wallpaper API lists it: its name, the preview picture and the video,
 * both as paths under the API's base address, and whether it needs premium.
 */
public class LiveWall implements Serializable {
    private String name;
    private String image;
    private String video;
    private boolean lock;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public boolean isLock() {
        return lock;
    }
}
