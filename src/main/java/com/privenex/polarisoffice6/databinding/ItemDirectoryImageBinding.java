/*
 * Inflates or wraps the item_directory_image layout and exposes its frame-layout root, an image
 * view and two text views as fields. Either inflate overload hands the new root to bind. bind
 * resolves all three children by id before it builds the instance, so a binding never exists with
 * a missing child.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ItemDirectoryImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgAvatarDirImage;

  @NonNull
  public final TextView tvNameDirImage;

  @NonNull
  public final TextView tvTotalDirImage;

  /**
   * The constructor is private, so instances come only from bind after every child was found, and
   * the final fields stay set for the binding's lifetime.
   */
  private ItemDirectoryImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgAvatarDirImage, @NonNull TextView tvNameDirImage,
      @NonNull TextView tvTotalDirImage) {
    this.rootView = rootView;
    this.imgAvatarDirImage = imgAvatarDirImage;
    this.tvNameDirImage = tvNameDirImage;
    this.tvTotalDirImage = tvTotalDirImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so attaching is off and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and any attaching happens below. This keeps the value passed
    // to bind the inflated root in both cases.
    View root = inflater.inflate(R.layout.item_directory_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectoryImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break, id holds the first view that was
    // missing. If only tv_total_dir_image is absent, the two earlier lookups succeed and the
    // message names tv_total_dir_image.
    missingId: {
      id = R.id.img_avatar_dir_image;
      ImageView imgAvatarDirImage = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarDirImage == null) {
        break missingId;
      }

      id = R.id.tv_name_dir_image;
      TextView tvNameDirImage = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDirImage == null) {
        break missingId;
      }

      id = R.id.tv_total_dir_image;
      TextView tvTotalDirImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDirImage == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view exception.
      return new ItemDirectoryImageBinding((FrameLayout) rootView, imgAvatarDirImage,
          tvNameDirImage, tvTotalDirImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
