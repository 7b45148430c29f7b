/*
 * Shows the live wallpapers of the category passed as a Serializable extra. onCreate sets up a
 * two-column grid over arrLiveWall and asks the wallpaper API for that category's wallpapers. The
 * callback appends the reply to arrLiveWall and refreshes the adapter, or shows a toast.
 * LiveWallAdapter reads arrLiveWall directly, loads each preview from API_Live.BASE_URL plus the
 * image path, and on a tap sends that LiveWall to DetailLiveWallActivity.
 */
package com.tallator.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ActivityPreviewLiveWallBinding;
import com.privenex.polarisoffice6.databinding.ItemPreviewLiveBinding;
import com.tallator.video.custom_image.SpacesItemDecorationGridView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The live wallpapers of one category (extra "category"), from the wallpaper API, in a two-column
 * grid; locked ones carry a lock, the others "Free". A tap opens DetailLiveWallActivity.
 */
public class PreviewLiveWallActivity extends AppCompatActivity {

    private ActivityPreviewLiveWallBinding binding;
    private final List<LiveWall> arrLiveWall = new ArrayList<>();
    private LiveWallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreviewLiveWallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CategoryLiveWallpaper category = (CategoryLiveWallpaper) getIntent().getSerializableExtra("category");
        // Without the category extra there is nothing to request, so the screen closes at once.
        if (category == null) {
            finish();
            return;
        }
        binding.tvNameCategory.setText(category.getName());
        // The layout's tab strip and pager are hidden, because this screen uses only the grid.
        binding.tabMain.setVisibility(View.GONE);
        binding.vpPager.setVisibility(View.GONE);
        adapter = new LiveWallAdapter();
        binding.rcvLiveWall.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rcvLiveWall.addItemDecoration(new SpacesItemDecorationGridView(4));
        binding.rcvLiveWall.setAdapter(adapter);
        // Runs asynchronously. Retrofit on Android calls back on the main thread, so the callback
        // may touch the list, the adapter and toasts directly.
        API_Live.getService().getLiveWallByCategory(category.getId()).enqueue(new Callback<List<LiveWall>>() {
            @Override
            public void onResponse(Call<List<LiveWall>> call, Response<List<LiveWall>> response) {
                // Only status 200 with a body counts as data. Any other reply, like a network
                // failure, ends in the same toast and leaves the grid empty.
                if (response.code() == 200 && response.body() != null) {
                    arrLiveWall.addAll(response.body());
                    // The adapter's count comes from this list, so the grid shows the new items
                    // only after this notify.
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(PreviewLiveWallActivity.this, "error get data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<LiveWall>> call, Throwable t) {
                Toast.makeText(PreviewLiveWallActivity.this, "error get data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class LiveWallAdapter extends RecyclerView.Adapter<LiveWallAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemPreviewLiveBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            LiveWall liveWall = arrLiveWall.get(position);
            // The preview address is BASE_URL joined with the image path. ph_image is shown while
            // the picture loads.
            Glide.with(PreviewLiveWallActivity.this).load(API_Live.BASE_URL + liveWall.getImage())
                    .placeholder(R.drawable.ph_image).into(holder.binding.imgPreviewLive);
            holder.binding.imgLock.setImageResource(android.R.drawable.ic_lock_lock);
            // Lock and Free are exclusive: a locked wallpaper shows only the lock icon, a free one
            // only the label. Both are set on every bind because holders are recycled and may
            // carry the previous item's state.
            holder.binding.imgLock.setVisibility(liveWall.isLock() ? View.VISIBLE : View.GONE);
            holder.binding.tvFree.setVisibility(liveWall.isLock() ? View.GONE : View.VISIBLE);
            holder.binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(PreviewLiveWallActivity.this, DetailLiveWallActivity.class);
                // The position is read when the tap happens rather than captured at bind time. The
                // LiveWall travels as a Serializable extra.
                intent.putExtra("live_wall", arrLiveWall.get(holder.getAdapterPosition()));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the reply arrives, so the grid starts empty.
            return arrLiveWall.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemPreviewLiveBinding binding;

            Holder(ItemPreviewLiveBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
