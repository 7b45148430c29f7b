/*
 * Binds the activity_get_input_name_to_merge layout, which has the same two child ids, progressBar
 * and txtConverting, under a RelativeLayout root. inflate creates the tree and calls bind, which
 * returns a binding only when both views are found and otherwise throws a NullPointerException
 * naming the missing id.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityGetInputNameToMergeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final TextView txtConverting;

  private ActivityGetInputNameToMergeBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull TextView txtConverting) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.txtConverting = txtConverting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetInputNameToMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetInputNameToMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and a non-null parent is needed when attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_get_input_name_to_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetInputNameToMergeBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, the error names progressBar, since it is checked first.
    missingId: {
      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtConverting;
      TextView txtConverting = ViewBindings.findChildViewById(rootView, id);
      if (txtConverting == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityGetInputNameToMergeBinding((RelativeLayout) rootView, progressBar,
          txtConverting);
    }
    // The id still held from the failed lookup is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
