/*
 * Binds the single-view PDF page cell, whose root is itself the image that shows the page, so no
 * child lookup is needed.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice6.R;

public final class CellPdfPageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivPdfPage;

  private CellPdfPageBinding(@NonNull ImageView rootView, @NonNull ImageView ivPdfPage) {
    this.rootView = rootView;
    this.ivPdfPage = ivPdfPage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPdfPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pdf_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPdfPageBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and
    // produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and ivPdfPage are the same view object, and both fields point to it. A root that is
    // not an ImageView throws ClassCastException here.
    ImageView ivPdfPage = (ImageView) rootView;

    return new CellPdfPageBinding((ImageView) rootView, ivPdfPage);
  }
}
