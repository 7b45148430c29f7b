package com.tallator.api;

import com.tallator.model.Category;
import com.tallator.model.Template;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The templates server: its categories, the templates of a category, and a template's file.
 */
public interface ApiTemplate {

    @GET("category")
    Call<List<Category>> getAllCategory();

    @GET("template")
    Call<List<Template>> getTemplates(@Query("category") int categoryId);

    /**
     * The file is handed over as it arrives (not read into memory first), so whoever writes it
     * out reads it, and the download's progress follows the writing.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadDocument(@Url String url);
}
