package com.tallator.video;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The live-wallpaper web API.
 */
public interface LiveWallpaper {
    @GET("api/categories")
    Call<DataCategoryLive> getAllCategoryLive();
}
