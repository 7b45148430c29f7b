/*
 * Inflates or wraps the item_category_live_wapaper layout and exposes its card root, one image
 * view and one text view as typed fields. Both inflate overloads end in bind. bind checks that
 * each required child exists and builds the instance, so callers can read the fields directly and
 * use getRoot as the item's view.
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

public final class ItemCategoryLiveWapaperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, because bind takes it by casting the root instead of
   * looking it up.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView tvName;

  private ItemCategoryLiveWapaperBinding(@NonNull CardView rootView, @NonNull CardView cvItem,
      @NonNull ImageView imgAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvItem = cvItem;
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryLiveWapaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, parent is never dereferenced, and the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryLiveWapaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, and false keeps the root
    // detached until the explicit addView below. parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_category_live_wapaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryLiveWapaperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found. For example, if img_avatar is present but tv_name is absent, the exception names
    // tv_name.
    missingId: {
      CardView cvItem = (CardView) rootView;

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCategoryLiveWapaperBinding((CardView) rootView, cvItem, imgAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
