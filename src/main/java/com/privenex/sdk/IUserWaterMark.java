package com.privenex.sdk;

import android.graphics.drawable.Drawable;

/**
 * A callback that the SDK's host may hand in through SdkInterface: the watermark drawn over a
 * page of the given size.
 */
public interface IUserWaterMark {

    Drawable getWaterMarkDrawable(int width, int height);
}
