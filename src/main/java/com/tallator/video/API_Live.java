package com.tallator.video;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API_Live {


    public static final String BASE_URL = "http://203.0.113.10/live_wallpaper2/public/";
    static Retrofit retrofitAPI ;
    public static Retrofit getInstance(){
        retrofitAPI = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofitAPI;
    }

    public static LiveWallpaper getService(){
        LiveWallpaper api = getInstance().create(LiveWallpaper.class);
        return api;
    }
}
