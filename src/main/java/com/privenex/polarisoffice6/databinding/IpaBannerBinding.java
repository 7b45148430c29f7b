/*
 * Binds the ipa_banner layout, whose LinearLayout root must contain four children: a Button, an
 * ImageView, a LinearLayout and a TextView. Both inflate overloads create the tree and send its
 * root to bind. bind fetches each child by id in a fixed order and throws at the first one
 * missing, naming it, so every field of a returned binding is non-null.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class IpaBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpgradeNow;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView tv1;

  /**
   * Only bind constructs this, and only once all four children have been found.
   */
  private IpaBannerBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpgradeNow,
      @NonNull ImageView iv1, @NonNull LinearLayout linearLayout2, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
    this.iv1 = iv1;
    this.linearLayout2 = linearLayout2;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IpaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpaBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root that bind needs; attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.ipa_banner, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IpaBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The Button is looked up first. Example: if btn_upgrade_now is found but iv1 is not, the
      // break leaves id at R.id.iv1, and linearLayout2 and tv1 are never searched.
      id = R.id.btn_upgrade_now;
      // The typed assignment casts the found view; a view with this id that is not a Button throws
      // ClassCastException rather than the missing-view exception.
      Button btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after the
      // children were resolved.
      return new IpaBannerBinding((LinearLayout) rootView, btnUpgradeNow, iv1, linearLayout2, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
