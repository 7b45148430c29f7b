/*
 * Inflates or wraps the item_preview_live layout and exposes its card root, two image views and
 * one text view as fields. Both inflate overloads hand the root to bind. bind confirms each child
 * exists before it builds the instance and otherwise throws with the missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ItemPreviewLiveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView imgPreviewLive;

  @NonNull
  public final TextView tvFree;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it runs only
   * once all three children are found.
   */
  private ItemPreviewLiveBinding(@NonNull CardView rootView, @NonNull ImageView imgLock,
      @NonNull ImageView imgPreviewLive, @NonNull TextView tvFree) {
    this.rootView = rootView;
    this.imgLock = imgLock;
    this.imgPreviewLive = imgPreviewLive;
    this.tvFree = tvFree;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, attachToParent is false, and the parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params, and false defers attaching to the addView
    // below. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_preview_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go img_lock, then img_preview_live, then tv_free. The first one that returns null
    // breaks out with id still set to that view's id.
    missingId: {
      id = R.id.img_lock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.img_preview_live;
      ImageView imgPreviewLive = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewLive == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      // The root is cast to CardView only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException.
      return new ItemPreviewLiveBinding((CardView) rootView, imgLock, imgPreviewLive, tvFree);
    }
    // For example, if only tv_free is absent, the message ends with tv_free's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
