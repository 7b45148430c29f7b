package com.tallator.model;

/**
 * A template category as the templates server lists it: an id, by which its templates are asked
 * for, and the title shown on its page.
 */
public class Category {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
