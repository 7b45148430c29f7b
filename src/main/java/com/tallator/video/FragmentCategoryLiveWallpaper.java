/*
 * Fragment that lists live wallpaper categories in a vertical RecyclerView. Once its view exists
 * it requests all categories asynchronously through API_Live's service, reverses the returned list
 * in place and installs a new CategoryLiveWallpaperAdapter on it. A response other than 200, or
 * one with no body, leaves the list empty. A network failure shows a toast only while the fragment
 * is still attached to a context.
 */
package com.tallator.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice6.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCategoryLiveWallpaper extends Fragment {

    private RecyclerView rcvCategoryLiveWallpaper;
    private CategoryLiveWallpaperAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<CategoryLiveWallpaper> arrCategory = new ArrayList<>();

    /**
     * Factory that attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static FragmentCategoryLiveWallpaper getInstance(){
        FragmentCategoryLiveWallpaper fragmentCategoryLiveWallpaper = new FragmentCategoryLiveWallpaper();
        fragmentCategoryLiveWallpaper.setArguments(new Bundle());
        return fragmentCategoryLiveWallpaper;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_live_wapaper,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcvCategoryLiveWallpaper = view.findViewById(R.id.rcv_category_live_wallpaper);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvCategoryLiveWallpaper.setLayoutManager(layoutManager);
        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // touched directly.
        API_Live.getService().getAllCategoryLive().enqueue(new Callback<DataCategoryLive>() {
            @Override
            public void onResponse(Call<DataCategoryLive> call, Response<DataCategoryLive> response) {
                // Only status 200 is handled; any other code leaves the list empty without a
                // message.
                if(response.code()==200){
                    if(response.body()!=null){
                        arrCategory = response.body().getCategories();
                        // reverse the category order
                        for (int i = 0;i<arrCategory.size()/2;i++){
                            CategoryLiveWallpaper first = arrCategory.get(i);
                            arrCategory.set(i,arrCategory.get(arrCategory.size()-1-i));
                            arrCategory.set(arrCategory.size()-1-i, first);
                        }

                        // A fresh adapter is built from the reversed list on each successful
                        // response.
                        adapter = new CategoryLiveWallpaperAdapter(arrCategory,getContext());
                        rcvCategoryLiveWallpaper.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataCategoryLive> call, Throwable t) {
                // The response can arrive after the fragment has been detached, when there is no
                // context left to show a toast with.
                if (getContext() == null) return;
                Toast.makeText(getContext(), "error get data", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
