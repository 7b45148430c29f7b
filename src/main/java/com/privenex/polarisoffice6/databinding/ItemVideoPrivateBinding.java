/*
 * Inflates or wraps the item_video_private layout and exposes its constraint-layout root, two
 * image views and one text view as fields. Both inflate overloads end in bind. bind checks each
 * child by id in a fixed order and builds the instance only when all are found, otherwise throwing
 * with the first missing id's resource name.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ItemVideoPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMenuVideoPrivate;

  @NonNull
  public final ImageView imgVideoPrivate;

  @NonNull
  public final TextView tvNameVideoPrivate;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * found.
   */
  private ItemVideoPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMenuVideoPrivate, @NonNull ImageView imgVideoPrivate,
      @NonNull TextView tvNameVideoPrivate) {
    this.rootView = rootView;
    this.imgMenuVideoPrivate = imgMenuVideoPrivate;
    this.imgVideoPrivate = imgVideoPrivate;
    this.tvNameVideoPrivate = tvNameVideoPrivate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then optionally adding keeps bind's input the inflated root itself.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPrivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is recorded before its lookup. If img_menu_video_private is found but
    // img_video_private is not, the break leaves id on img_video_private, and
    // tv_name_video_private is never searched.
    missingId: {
      id = R.id.img_menu_video_private;
      ImageView imgMenuVideoPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuVideoPrivate == null) {
        break missingId;
      }

      id = R.id.img_video_private;
      ImageView imgVideoPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoPrivate == null) {
        break missingId;
      }

      id = R.id.tv_name_video_private;
      TextView tvNameVideoPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvNameVideoPrivate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed. Any other root
      // type throws ClassCastException.
      return new ItemVideoPrivateBinding((ConstraintLayout) rootView, imgMenuVideoPrivate,
          imgVideoPrivate, tvNameVideoPrivate);
    }
    // This line runs only after a break, and the message carries the resource name of the child
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
