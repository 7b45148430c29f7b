/*
 * Inflates or wraps the item_video_pick layout and exposes its constraint-layout root, a radio
 * button, a frame layout, an image view and a text view as fields. Both inflate overloads route
 * the new root into bind. bind resolves the four children by id in order, and only then casts the
 * root and builds the instance.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ItemVideoPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, this is non-null once construction succeeds, because bind throws before
   * construction if the view is missing.
   */
  @NonNull
  public final RadioButton cbPicked;

  @NonNull
  public final FrameLayout flPicked;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final TextView tvNameVideo;

  private ItemVideoPickBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton cbPicked,
      @NonNull FrameLayout flPicked, @NonNull ImageView imgVideo, @NonNull TextView tvNameVideo) {
    this.rootView = rootView;
    this.cbPicked = cbPicked;
    this.flPicked = flPicked;
    this.imgVideo = imgVideo;
    this.tvNameVideo = tvNameVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which never dereferences the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so parent only supplies layout params. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_video_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is cb_picked, fl_picked, img_video, then tv_name_video. For example, if fl_picked
    // is missing, the chain stops there and the message names fl_picked, even if later views are
    // also absent.
    missingId: {
      id = R.id.cb_picked;
      RadioButton cbPicked = ViewBindings.findChildViewById(rootView, id);
      if (cbPicked == null) {
        break missingId;
      }

      id = R.id.fl_picked;
      FrameLayout flPicked = ViewBindings.findChildViewById(rootView, id);
      if (flPicked == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.tv_name_video;
      TextView tvNameVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameVideo == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only once all four children exist.
      return new ItemVideoPickBinding((ConstraintLayout) rootView, cbPicked, flPicked, imgVideo,
          tvNameVideo);
    }
    // id holds the id set just before the failing lookup, and getResourceName turns it into the
    // readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
