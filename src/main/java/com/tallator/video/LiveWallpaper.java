/*
 * Retrofit endpoints of the wallpaper API: the category list, and one category's live wallpapers
 * by its id, sent as category_id.
 */
package com.tallator.video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The live-wallpaper web API.
 */
public interface LiveWallpaper {
    @GET("api/categories")
    Call<DataCategoryLive> getAllCategoryLive();

    @GET("api/live_walls")
    Call<List<LiveWall>> getLiveWallByCategory(@Query("category_id") int categoryId);
}
