/*
 * A Glide BitmapTransformation that repaints the source bitmap through a clamped BitmapShader into
 * a pooled bitmap of the same size, filling a rounded rectangle inset by margin on every side. For
 * BOTTOM_LEFT, two plain rectangles then cover three of the corners. equals, hashCode and
 * updateDiskCacheKey all depend on radius, margin and cornerType, so Glide's memory and disk
 * caches keep results with different settings apart.
 */
package com.tallator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that draws the picture inset by margin pixels with corners of the given
 * radius rounded: all four, or only the one named by cornerType.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.tallator.utils.RoundedCornersTransformation";

    public enum CornerType {
        ALL,
        BOTTOM_LEFT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result takes the source's own width and height. ARGB_8888 with alpha set lets the
        // pixels outside the drawn shape be transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // With width 100, height 80, margin 5 and radius 10, the shape spans from (5,5) to
        // (95,75).
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        if (cornerType == CornerType.BOTTOM_LEFT) {
            // Square off the other three corners again: only the bottom left stays round.
            canvas.drawRect(new RectF(margin, margin, right, bottom - radius), paint);
            // In that example, the first rect (5,5,95,65) squares both top corners and this one
            // (15,5,95,75) squares the bottom right, so only the 10-pixel bottom-left corner stays
            // round.
            canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Folds all three settings into the hash. For example, radius 10, margin 2 and BOTTOM_LEFT
        // add 100000 + 200 + 10 to the ID's hash.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key reads like ID followed by "10_2_BOTTOM_LEFT", so each change of setting gives a
        // different disk-cache entry.
        messageDigest.update((ID + radius + "_" + margin + "_" + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
