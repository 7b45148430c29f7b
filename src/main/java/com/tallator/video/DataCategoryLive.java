package com.tallator.video;

import java.util.List;

/**
 * The wallpaper API's answer to the category list.
 */
public class DataCategoryLive {
    private List<CategoryLiveWallpaper> categories;

    public List<CategoryLiveWallpaper> getCategories() {
        return categories;
    }
}
