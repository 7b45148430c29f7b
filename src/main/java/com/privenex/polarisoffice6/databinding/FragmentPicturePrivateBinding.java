/*
 * Binds the fragment_picture_private layout, whose LinearLayout root must hold two children: a
 * LinearLayout with id ll_not_found and a RecyclerView. inflate builds the tree and passes its
 * root to bind. bind finds both children by id or throws naming the first one that is absent, so
 * an existing binding always has both fields set.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class FragmentPicturePrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final RecyclerView rcvPicturePrivate;

  /**
   * Called only from bind, once both children have been found, so neither argument is null.
   */
  private FragmentPicturePrivateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNotFound, @NonNull RecyclerView rcvPicturePrivate) {
    this.rootView = rootView;
    this.llNotFound = llNotFound;
    this.rcvPicturePrivate = rcvPicturePrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicturePrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicturePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so bind gets the layout's own root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_picture_private, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicturePrivateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // ll_not_found is checked first, so if both children are absent the message names
      // ll_not_found and not rcv_picture_private.
      id = R.id.ll_not_found;
      LinearLayout llNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llNotFound == null) {
        break missingId;
      }

      id = R.id.rcv_picture_private;
      RecyclerView rcvPicturePrivate = ViewBindings.findChildViewById(rootView, id);
      if (rcvPicturePrivate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after both
      // lookups have passed.
      return new FragmentPicturePrivateBinding((LinearLayout) rootView, llNotFound,
          rcvPicturePrivate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
