/*
 * Inflates or wraps the item_image_pick layout and exposes its constraint-layout root, a radio
 * button, an image view and a frame layout as fields. Both inflate overloads finish in bind. bind
 * looks up each child by id and throws with the resource name of the first id it cannot find.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ItemImagePickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton cbPicked;

  @NonNull
  public final ImageView imgItemImage;

  /**
   * Refers to the same object as rootView, because bind obtains it by casting the root.
   */
  @NonNull
  public final ConstraintLayout itemImage;

  @NonNull
  public final FrameLayout itemPicked;

  private ItemImagePickBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton cbPicked,
      @NonNull ImageView imgItemImage, @NonNull ConstraintLayout itemImage,
      @NonNull FrameLayout itemPicked) {
    this.rootView = rootView;
    this.cbPicked = cbPicked;
    this.imgItemImage = imgItemImage;
    this.itemImage = itemImage;
    this.itemPicked = itemPicked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePickBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params while the root stays detached. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_image_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of the steps matters for errors: cb_picked is checked first, then
      // img_item_image, then the root cast, then item_picked. The first failure decides which
      // exception is thrown.
      id = R.id.cb_picked;
      RadioButton cbPicked = ViewBindings.findChildViewById(rootView, id);
      if (cbPicked == null) {
        break missingId;
      }

      id = R.id.img_item_image;
      ImageView imgItemImage = ViewBindings.findChildViewById(rootView, id);
      if (imgItemImage == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before item_picked is ever checked.
      ConstraintLayout itemImage = (ConstraintLayout) rootView;

      id = R.id.item_picked;
      FrameLayout itemPicked = ViewBindings.findChildViewById(rootView, id);
      if (itemPicked == null) {
        break missingId;
      }

      return new ItemImagePickBinding((ConstraintLayout) rootView, cbPicked, imgItemImage,
          itemImage, itemPicked);
    }
    // id still holds the id assigned just before the failed lookup. For example, a missing
    // item_picked gives a message ending in item_picked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
