package com.cyvizo.modek;

/**
 * A video kept in the safe box: its name and its path inside the box.
 */
public class VideoPrivate {
    private String name;
    private String pathPrivte;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPathPrivte() {
        return pathPrivte;
    }

    public void setPathPrivte(String pathPrivte) {
        this.pathPrivte = pathPrivte;
    }
}
