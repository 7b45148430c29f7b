/*
 * Binds the activity_preview_live_wall layout to five typed view fields under a LinearLayout root.
 * Inflating goes through the three-argument inflate, which hands the new root to bind. bind checks
 * each view in a fixed order and builds the object only if all five are present; the first one it
 * cannot find stops the search and is named in a NullPointerException.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privenex.polarisoffice6.R;

public final class ActivityPreviewLiveWallBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvLiveWall;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final TabLayout tabMain;

  @NonNull
  public final TextView tvNameCategory;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityPreviewLiveWallBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvLiveWall, @NonNull RelativeLayout rlAds, @NonNull TabLayout tabMain,
      @NonNull TextView tvNameCategory, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.rcvLiveWall = rcvLiveWall;
    this.rlAds = rlAds;
    this.tabMain = tabMain;
    this.tvNameCategory = tvNameCategory;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewLiveWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and its root layout_ attributes are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewLiveWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root even when the caller asks for
    // attaching, which is then done by hand.
    View root = inflater.inflate(R.layout.activity_preview_live_wall, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewLiveWallBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // When more than one view is missing, the earliest in this sequence is the one reported;
      // with both tab_main and vp_pager gone, the message names tab_main.
      id = R.id.rcv_live_wall;
      RecyclerView rcvLiveWall = ViewBindings.findChildViewById(rootView, id);
      if (rcvLiveWall == null) {
        break missingId;
      }

      id = R.id.rl_ads;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.tab_main;
      TabLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.tv_name_category;
      TextView tvNameCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCategory == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ActivityPreviewLiveWallBinding((LinearLayout) rootView, rcvLiveWall, rlAds, tabMain,
          tvNameCategory, vpPager);
    }
    // id was set just before the lookup that failed, so this resolves the name of that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
