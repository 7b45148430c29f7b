/*
 * Builds Retrofit services for the templates API. The base address is the Remote Config value
 * "urlTemplate", or BASE_URL when that value is empty. The general service reuses a Retrofit built
 * on first use, so later config changes do not reach it. The download service builds a new
 * Retrofit on every call with the caller's OkHttpClient. The scalars converter is registered
 * before Gson, so String bodies are read as plain text.
 */
package com.tallator.api;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TemplateClient {
    public static final String BASE_URL = "http://templates.example:81/";
    private static Retrofit retrofit;
    private static Retrofit retrofitDownload;

    /**
     * The templates server's address: the Remote Config setting urlTemplate, else BASE_URL.
     */
    private static String baseUrl() {
        String url = FirebaseRemoteConfig.getInstance().getString("urlTemplate");
        return url.isEmpty() ? BASE_URL : url;
    }

    /**
     * Created once under the class lock, so concurrent first calls share a single instance.
     */
    private static Retrofit getRetrofitInstance() {
        synchronized (TemplateClient.class) {
            synchronized (TemplateClient.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
                return retrofit;
            }
        }

    }

    public static ApiTemplate getApiTemplateService() {
        return getRetrofitInstance().create(ApiTemplate.class);
    }

    /**
     * Builds a new Retrofit on every call and overwrites the field, so each caller's OkHttpClient
     * settings apply only to the service returned to it.
     */
    public static ApiTemplate getApiDownloadService(OkHttpClient okHttpClient) {
        retrofitDownload = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofitDownload.create(ApiTemplate.class);
    }

}
