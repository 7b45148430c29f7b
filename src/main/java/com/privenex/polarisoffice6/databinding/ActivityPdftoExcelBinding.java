/*
 * Binds a small layout, rooted in a RelativeLayout, that holds a loading indicator and two text
 * views. inflate creates the layout and passes its root to bind. bind returns a binding only when
 * all three views are found, and otherwise throws with the missing id's name.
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

public final class ActivityPdftoExcelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final TextView txtConverting;

  @NonNull
  public final TextView txtNote;

  private ActivityPdftoExcelBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull TextView txtConverting,
      @NonNull TextView txtNote) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.txtConverting = txtConverting;
    this.txtNote = txtNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdftoExcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdftoExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root's layout params come from that parent.
    // It also keeps the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_pdfto_excel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdftoExcelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in declaration order. id always holds the one most recently tried, so a
      // break carries the first missing id out of the block.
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

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new ActivityPdftoExcelBinding((RelativeLayout) rootView, progressBar, txtConverting,
          txtNote);
    }
    // The resource name gives a readable message. An id unknown to these resources raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
