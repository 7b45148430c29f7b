/*
 * Binds the video_l layout, a LinearLayout root with ten required children: two image views, six
 * text views, a RelativeLayout and a nested LinearLayout. inflate creates the tree and hands the
 * root to bind. bind resolves the children one by one in declaration order and throws with the
 * resource name of the first id it cannot find. The instance is built only after all ten lookups
 * succeed and the root is cast, so every public field refers to a view inside this root.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class VideoLBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final ImageView imgVideoMenu;

  @NonNull
  public final TextView lastModDate;

  /**
   * Typed as RelativeLayout, so the view found under the nativeads id must be a RelativeLayout or
   * one of its subclasses.
   */
  @NonNull
  public final RelativeLayout nativeads;

  /**
   * A nested LinearLayout child, distinct from rootView even though both share that type.
   */
  @NonNull
  public final LinearLayout path;

  /**
   * Declared as a TextView, so whatever view carries this id must be a TextView.
   */
  @NonNull
  public final TextView space;

  @NonNull
  public final TextView txtNewtab;

  @NonNull
  public final TextView txtVideoName;

  @NonNull
  public final TextView txtVideoSize;

  @NonNull
  public final TextView txtVideoTime;

  private VideoLBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgVideo,
      @NonNull ImageView imgVideoMenu, @NonNull TextView lastModDate,
      @NonNull RelativeLayout nativeads, @NonNull LinearLayout path, @NonNull TextView space,
      @NonNull TextView txtNewtab, @NonNull TextView txtVideoName, @NonNull TextView txtVideoSize,
      @NonNull TextView txtVideoTime) {
    this.rootView = rootView;
    this.imgVideo = imgVideo;
    this.imgVideoMenu = imgVideoMenu;
    this.lastModDate = lastModDate;
    this.nativeads = nativeads;
    this.path = path;
    this.space = space;
    this.txtNewtab = txtNewtab;
    this.txtVideoName = txtVideoName;
    this.txtVideoSize = txtVideoSize;
    this.txtVideoTime = txtVideoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attachToParent is always false at inflate time, the inflater returns the layout's
    // own root, which bind needs; explicit attachment follows only when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.video_l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_video;
      // Lookups run in field order, and findChildViewById searches below the root, not the root
      // itself.
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.img_video_menu;
      ImageView imgVideoMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoMenu == null) {
        break missingId;
      }

      id = R.id.lastModDate;
      TextView lastModDate = ViewBindings.findChildViewById(rootView, id);
      if (lastModDate == null) {
        break missingId;
      }

      id = R.id.nativeads;
      RelativeLayout nativeads = ViewBindings.findChildViewById(rootView, id);
      if (nativeads == null) {
        break missingId;
      }

      id = R.id.path;
      LinearLayout path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.space;
      TextView space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txt_newtab;
      TextView txtNewtab = ViewBindings.findChildViewById(rootView, id);
      if (txtNewtab == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all ten
      // lookups have succeeded.
      return new VideoLBinding((LinearLayout) rootView, imgVideo, imgVideoMenu, lastModDate,
          nativeads, path, space, txtNewtab, txtVideoName, txtVideoSize, txtVideoTime);
    }
    // Example: if the seven views through txt_newtab are found but txt_video_name is missing, id
    // holds R.id.txt_video_name, and txt_video_size and txt_video_time are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
