package com.cyvizo.modek;

/**
 * A file kept in the safe box: its name and its path inside the box.
 */
public class PicturePrivate {
    private String name;
    private String pathPrivate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPathPrivate() {
        return pathPrivate;
    }

    public void setPathPrivate(String pathPrivate) {
        this.pathPrivate = pathPrivate;
    }
}
