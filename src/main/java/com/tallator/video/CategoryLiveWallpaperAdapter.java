/*
 * Shows wallpaper categories in a RecyclerView. Each row loads its image with Glide from the
 * remote-config base URL joined to the category's image path, and shows the category name. Tapping
 * a row opens PreviewLiveWallActivity with that category passed as a Serializable extra. The
 * adapter keeps the caller's list and context, and the holder's click handler reads both.
 */
package com.tallator.video;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privenex.polarisoffice6.R;

import java.io.Serializable;
import java.util.List;

public class CategoryLiveWallpaperAdapter extends RecyclerView.Adapter<CategoryLiveWallpaperAdapter.MyHolder> {

    /**
     * Image paths are appended with no separator, so either the base must end in a slash or each
     * path must start with one.
     */
    private String baseUrl = API_Live.BASE_URL;
    /**
     * The caller's list is kept by reference, so later changes show only after the adapter is
     * notified.
     */
    private List<CategoryLiveWallpaper> arrCategory;
    private Context context;

    public CategoryLiveWallpaperAdapter(List<CategoryLiveWallpaper> arrCategory, Context context) {
        this.arrCategory = arrCategory;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_live_wapaper, parent, false);
        return new MyHolder(v);
    }



    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        Glide.with(context).load(baseUrl + arrCategory.get(i).getImage()).into(myHolder.imgAvatar);
        myHolder.tvName.setText(arrCategory.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return arrCategory.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView tvName;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.img_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while an item is being removed or awaits
                    // layout, so taps at that point are ignored.
                    if (getAdapterPosition() >=0 ){
                        Intent intent = new Intent(context, PreviewLiveWallActivity.class);
                        // The cast selects the Serializable putExtra overload and throws
                        // ClassCastException at run time unless the element implements
                        // Serializable.
                        intent.putExtra("category",(Serializable) arrCategory.get(getAdapterPosition()));
                        context.startActivity(intent);
                    }

                }
            });
        }
    }


}
