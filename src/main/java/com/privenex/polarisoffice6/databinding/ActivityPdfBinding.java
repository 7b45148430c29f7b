/*
 * Binds the PDF screen layout, whose root is a ConstraintLayout holding an app bar, a WebView, a
 * RelativeLayout, a PinchToZoomRecyclerView and a Toolbar, to typed final fields. inflate builds
 * the layout and hands its root to bind. bind resolves the five ids in order and either returns a
 * fully populated binding or throws, naming the first id that is missing.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.polarisoffice6.R;
import com.tallator_temp.util.PinchToZoomRecyclerView;

/**
 * Immutable once created, and obtainable only through bind or inflate.
 */
public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final WebView pdfWebView;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final PinchToZoomRecyclerView rvPdfView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull WebView pdfWebView, @NonNull RelativeLayout rlAds,
      @NonNull PinchToZoomRecyclerView rvPdfView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pdfWebView = pdfWebView;
    this.rlAds = rlAds;
    this.rvPdfView = rvPdfView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not the parent.
    // Attaching, when requested, happens explicitly on the next lines, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it holding the missing view's id.
      // If appBar is absent, the four later lookups never run.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.pdfWebView;
      WebView pdfWebView = ViewBindings.findChildViewById(rootView, id);
      if (pdfWebView == null) {
        break missingId;
      }

      id = R.id.rl_ads;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.rvPdfView;
      PinchToZoomRecyclerView rvPdfView = ViewBindings.findChildViewById(rootView, id);
      if (rvPdfView == null) {
        break missingId;
      }

      id = com.github.dhaval2404.imagepicker.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each argument is known to be non-null here. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityPdfBinding((ConstraintLayout) rootView, appBar, pdfWebView, rlAds,
          rvPdfView, toolbar);
    }
    // Resolves the integer id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
