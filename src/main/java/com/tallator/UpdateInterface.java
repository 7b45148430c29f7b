package com.tallator;

/**
 * Implemented by lists that reload their rows after a file changes.
 */
public interface UpdateInterface {
    void updateListView();
}
