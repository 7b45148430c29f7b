/*
 * Builds a Retrofit client with a Gson converter on a base URL read from remote config, then
 * creates the LiveWallpaper service from that client.
 */
package com.tallator.video;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API_Live {


    // The address comes from the remote config setting "video_latest".
    public static final String BASE_URL = FirebaseRemoteConfig.getInstance().getString("video_latest");
    static Retrofit retrofitAPI ;
    public static Retrofit getInstance(){
        // Each call builds a new Retrofit and overwrites the field. baseUrl throws if BASE_URL is
        // not a valid HTTP or HTTPS URL.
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
