/*
 * Inflates or wraps the item_image_private layout and exposes its constraint-layout root and two
 * image views. The inflate overloads route through bind, which requires both images to be present
 * before it builds the instance.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ItemImagePrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAvatarPrivate;

  @NonNull
  public final ImageView imgMenuPrivate;

  /**
   * The constructor is private, so only bind creates instances, and only after both images were
   * found.
   */
  private ItemImagePrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAvatarPrivate, @NonNull ImageView imgMenuPrivate) {
    this.rootView = rootView;
    this.imgAvatarPrivate = imgAvatarPrivate;
    this.imgMenuPrivate = imgMenuPrivate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to parent only on request. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_image_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePrivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before it is searched, so a break leaves id on the image that was missing. If
    // img_avatar_private is found but img_menu_private is not, the error names img_menu_private.
    missingId: {
      id = R.id.img_avatar_private;
      ImageView imgAvatarPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarPrivate == null) {
        break missingId;
      }

      id = R.id.img_menu_private;
      ImageView imgMenuPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuPrivate == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A non-ConstraintLayout root then fails
      // with ClassCastException.
      return new ItemImagePrivateBinding((ConstraintLayout) rootView, imgAvatarPrivate,
          imgMenuPrivate);
    }
    // getResourceName converts the numeric id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
