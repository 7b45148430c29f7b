/*
 * Binds the activity_download layout, with back and done icons, a nested RelativeLayout and three
 * text labels, under a RelativeLayout root. inflate creates the views and calls bind, which
 * resolves the six child ids in order and constructs the binding only when all are present. If any
 * is missing, it throws a NullPointerException that names that id.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView imgDone;

  /**
   * A nested RelativeLayout found by id, separate from the private root.
   */
  @NonNull
  public final RelativeLayout toolbar0;

  @NonNull
  public final TextView txtFilePath;

  @NonNull
  public final TextView txtOpenFile;

  @NonNull
  public final TextView txtOutputName;

  private ActivityDownloadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icBack,
      @NonNull ImageView imgDone, @NonNull RelativeLayout toolbar0, @NonNull TextView txtFilePath,
      @NonNull TextView txtOpenFile, @NonNull TextView txtOutputName) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.imgDone = imgDone;
    this.toolbar0 = toolbar0;
    this.txtFilePath = txtFilePath;
    this.txtOpenFile = txtOpenFile;
    this.txtOutputName = txtOutputName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is done by the addView that follows,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Checks run ic_back, imgDone, toolbar0, txtFilePath, txtOpenFile, txtOutputName, and the
    // first null ends the block with id still pointing at that view.
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.imgDone;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.toolbar0;
      RelativeLayout toolbar0 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar0 == null) {
        break missingId;
      }

      id = R.id.txtFilePath;
      TextView txtFilePath = ViewBindings.findChildViewById(rootView, id);
      if (txtFilePath == null) {
        break missingId;
      }

      id = R.id.txtOpenFile;
      TextView txtOpenFile = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenFile == null) {
        break missingId;
      }

      id = R.id.txtOutputName;
      TextView txtOutputName = ViewBindings.findChildViewById(rootView, id);
      if (txtOutputName == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, or the cast throws ClassCastException.
      return new ActivityDownloadBinding((RelativeLayout) rootView, icBack, imgDone, toolbar0,
          txtFilePath, txtOpenFile, txtOutputName);
    }
    // Converts the failing id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
