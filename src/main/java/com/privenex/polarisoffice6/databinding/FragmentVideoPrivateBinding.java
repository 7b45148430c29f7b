/*
 * Binds the fragment_video_private layout, whose LinearLayout root must hold a LinearLayout with
 * id ll_not_found and a RecyclerView. inflate builds the tree and passes its root to bind. bind
 * finds both children or throws with the name of the first one absent, so a returned binding
 * always has both fields set.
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

public final class FragmentVideoPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final RecyclerView rcvVideoPrivate;

  /**
   * Called only by bind, after both children have been confirmed non-null.
   */
  private FragmentVideoPrivateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNotFound, @NonNull RecyclerView rcvVideoPrivate) {
    this.rootView = rootView;
    this.llNotFound = llNotFound;
    this.rcvVideoPrivate = rcvVideoPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; the manual addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_video_private, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPrivateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // FragmentPicturePrivateBinding uses the same ll_not_found id, but each binding searches
      // only its own root. This view is checked first, so it is the one reported when both are
      // absent.
      id = R.id.ll_not_found;
      LinearLayout llNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llNotFound == null) {
        break missingId;
      }

      id = R.id.rcv_video_private;
      RecyclerView rcvVideoPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rcvVideoPrivate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookups
      // succeed.
      return new FragmentVideoPrivateBinding((LinearLayout) rootView, llNotFound, rcvVideoPrivate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
