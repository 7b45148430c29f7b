/*
 * Binds the activity_convert2 layout: an AVLoadingIndicatorView and a TextView under a
 * RelativeLayout root. inflate builds the tree and calls bind, which requires both child ids and
 * otherwise throws a NullPointerException naming the first one missing.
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

public final class ActivityConvert2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final TextView txtConverting;

  private ActivityConvert2Binding(@NonNull RelativeLayout rootView,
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
  public static ActivityConvert2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvert2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_convert2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvert2Binding bind(@NonNull View rootView) {
    int id;
    // The progressBar id is checked first, so if both views are absent, the error names
    // progressBar.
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

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityConvert2Binding((RelativeLayout) rootView, progressBar, txtConverting);
    }
    // The id left over from the failed lookup becomes a full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
