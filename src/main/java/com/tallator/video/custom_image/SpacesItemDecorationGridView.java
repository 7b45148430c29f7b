/*
 * Pads every RecyclerView item by the same pixel amount on all four sides, so two neighbouring
 * items end up 2 × space apart while the outer edges get a single space.
 */
package com.tallator.video.custom_image;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationGridView extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpacesItemDecorationGridView(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace; outRect.right = mSpace; outRect.bottom = mSpace; outRect.top = mSpace;
    }
}
