/*
 * Binds the activity_detai_live_wall layout, which holds back and lock icons, a set-wallpaper row,
 * two progress indicators, an ads container, a name label and a VideoView, all under a
 * RelativeLayout root. The inflate overloads create the tree and defer to bind, which checks eight
 * child ids in order and builds the binding only when every one resolves. Otherwise it throws a
 * NullPointerException that names the first absent id. Fields are final, so the binding always
 * points at the views found during that single pass.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class ActivityDetaiLiveWallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final LinearLayout llSetLiveWall;

  /**
   * A platform ProgressBar; the separate progress field below is a different class, and both are
   * required.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * A SmoothProgressBar from the smoothprogressbar library, bound from the id progress. Its
   * runtime type must match, because the value returned by the lookup is assigned to this type.
   */
  @NonNull
  public final SmoothProgressBar progress;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final TextView tvName;

  /**
   * The VideoView is bound like any other view; loading and playing video is left to whoever holds
   * the binding.
   */
  @NonNull
  public final VideoView videoViewLive;

  private ActivityDetaiLiveWallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgLock, @NonNull LinearLayout llSetLiveWall,
      @NonNull ProgressBar pbLoading, @NonNull SmoothProgressBar progress,
      @NonNull RelativeLayout rlAds, @NonNull TextView tvName, @NonNull VideoView videoViewLive) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgLock = imgLock;
    this.llSetLiveWall = llSetLiveWall;
    this.pbLoading = pbLoading;
    this.progress = progress;
    this.rlAds = rlAds;
    this.tvName = tvName;
    this.videoViewLive = videoViewLive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetaiLiveWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetaiLiveWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root suitable layout params, while false defers attaching to
    // the explicit addView.
    View root = inflater.inflate(R.layout.activity_detai_live_wall, parent, false);
    // attachToParent set to true with a null parent causes a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetaiLiveWallBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: img_back, img_lock, ll_set_live_wall, pb_loading, progress, rl_ads,
    // tv_name, video_view_live. With both rl_ads and tv_name missing, only rl_ads is reported.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_lock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.ll_set_live_wall;
      LinearLayout llSetLiveWall = ViewBindings.findChildViewById(rootView, id);
      if (llSetLiveWall == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.progress;
      SmoothProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_ads;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.video_view_live;
      VideoView videoViewLive = ViewBindings.findChildViewById(rootView, id);
      if (videoViewLive == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityDetaiLiveWallBinding((RelativeLayout) rootView, imgBack, imgLock,
          llSetLiveWall, pbLoading, progress, rlAds, tvName, videoViewLive);
    }
    // Builds the error text from the id still held after the early exit, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
