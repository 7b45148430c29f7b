package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.document.manager.documentmanager.R;

/**
 * Binds text_activity_layout, which has a RelativeLayout root and one required child, adView2.
 */
public final class TextActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adView2;

  private TextActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adView2) {
    this.rootView = rootView;
    this.adView2 = adView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.document.manager.documentmanager.R, while the id below comes from
    // com.privenex.polarisoffice6.R. bind succeeds only if the inflated layout holds a view with
    // that id value.
    View root = inflater.inflate(R.layout.text_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = com.privenex.polarisoffice6.R.id.adView2;
      FrameLayout adView2 = ViewBindings.findChildViewById(rootView, id);
      if (adView2 == null) {
        break missingId;
      }

      return new TextActivityLayoutBinding((RelativeLayout) rootView, adView2);
    }
    // The name is resolved through rootView's resources. getResourceName throws
    // Resources.NotFoundException instead if the id is unknown there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
