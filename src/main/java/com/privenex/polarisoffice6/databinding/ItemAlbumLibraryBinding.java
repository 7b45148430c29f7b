/*
 * Binds the item_album_library layout, whose CardView root must contain an ImageView and a
 * TextView. inflate builds the tree and passes its root to bind. bind finds both children by id or
 * throws with the name of the first one absent, so a returned binding always holds both.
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

public final class ItemAlbumLibraryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgAvataAlbum;

  @NonNull
  public final TextView tvNameAlbum;

  /**
   * Called only from bind, once both children are known to be non-null.
   */
  private ItemAlbumLibraryBinding(@NonNull CardView rootView, @NonNull ImageView imgAvataAlbum,
      @NonNull TextView tvNameAlbum) {
    this.rootView = rootView;
    this.imgAvataAlbum = imgAvataAlbum;
    this.tvNameAlbum = tvNameAlbum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root for bind; the parent is used
    // only to give the root layout params.
    View root = inflater.inflate(R.layout.item_album_library, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumLibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The image is checked before the text. If both are absent, id still holds
      // R.id.img_avata_album at the break, and that is the name reported.
      id = R.id.img_avata_album;
      ImageView imgAvataAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAvataAlbum == null) {
        break missingId;
      }

      id = R.id.tv_name_album;
      TextView tvNameAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAlbum == null) {
        break missingId;
      }

      // The root must be a CardView; otherwise the cast throws ClassCastException after both
      // lookups succeed.
      return new ItemAlbumLibraryBinding((CardView) rootView, imgAvataAlbum, tvNameAlbum);
    }
    // getResourceName turns id, as left by the break, into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
