/*
 * An ImageView whose height follows its measured width once a ratio is set, as height = ratio ×
 * width; for example, width 400 and ratio 1.5 give a height of 600, and a ratio of 0 keeps the
 * normal measurement.
 */
package com.tallator.video.custom_image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicHeightImageView extends ImageView  {
    private float whRatio = 0f;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    /**
     * The new ratio applies at the next measure pass, since this setter does not request a layout
     * itself.
     */
    public void setRatio(float ratio) {
        this.whRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.whRatio != 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (whRatio * width));
        }
    }

}
