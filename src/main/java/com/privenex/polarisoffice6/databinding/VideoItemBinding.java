/*
 * View binding for the video_item layout: a ConstraintLayout root with a card, two images and
 * three text views (name, size, time). inflate inflates detached, optionally adds the view to the
 * parent, and calls bind. bind looks the six children up in order and throws at the first missing
 * one, so a returned binding always has every field set.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final ImageView imgVideoMenu;

  @NonNull
  public final TextView txtVideoName;

  @NonNull
  public final TextView txtVideoSize;

  @NonNull
  public final TextView txtVideoTime;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgVideo, @NonNull ImageView imgVideoMenu, @NonNull TextView txtVideoName,
      @NonNull TextView txtVideoSize, @NonNull TextView txtVideoTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgVideo = imgVideo;
    this.imgVideoMenu = imgVideoMenu;
    this.txtVideoName = txtVideoName;
    this.txtVideoSize = txtVideoSize;
    this.txtVideoTime = txtVideoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; the view is added to it only
    // when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Holds the id being checked; after a failed lookup it still names that view. For example, a
    // missing txt_video_size leaves its id here, and txt_video_time is never looked up.
    int id;
    missingId: {
      // Lookups run in this order, so the first missing view in the layout is the one reported.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.img_video_menu;
      ImageView imgVideoMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoMenu == null) {
        break missingId;
      }

      id = R.id.txt_video_name;
      TextView txtVideoName = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoName == null) {
        break missingId;
      }

      id = R.id.txt_video_size;
      TextView txtVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoSize == null) {
        break missingId;
      }

      id = R.id.txt_video_time;
      TextView txtVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new VideoItemBinding((ConstraintLayout) rootView, cardView, imgVideo, imgVideoMenu,
          txtVideoName, txtVideoSize, txtVideoTime);
    }
    // Reached only through a break, and turns the failing id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
