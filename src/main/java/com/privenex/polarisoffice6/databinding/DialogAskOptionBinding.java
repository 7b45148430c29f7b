/*
 * Binds the dialog_ask_option layout: a LinearLayout root holding two RelativeLayouts and three
 * TextViews. Either inflate overload ends in bind. bind resolves the five children by id in a
 * fixed order and returns a binding with every field set, or throws NullPointerException naming
 * the first id not found.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class DialogAskOptionBinding implements ViewBinding {
  /**
   * The inflated root itself. It is never looked up by id; bind only casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llPremium;

  @NonNull
  public final RelativeLayout llSeeAds;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final TextView tvSeeAds;

  private DialogAskOptionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llPremium, @NonNull RelativeLayout llSeeAds,
      @NonNull TextView tvCancel, @NonNull TextView tvPremium, @NonNull TextView tvSeeAds) {
    this.rootView = rootView;
    this.llPremium = llPremium;
    this.llSeeAds = llSeeAds;
    this.tvCancel = tvCancel;
    this.tvPremium = tvPremium;
    this.tvSeeAds = tvSeeAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false). The root comes back detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the layout root. Attaching, when asked for,
    // happens on the next line.
    View root = inflater.inflate(R.layout.dialog_ask_option, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The RelativeLayout ids are checked before the TextView ids. A missing ll_premium is
      // reported even if later views are missing too.
      id = R.id.ll_premium;
      RelativeLayout llPremium = ViewBindings.findChildViewById(rootView, id);
      if (llPremium == null) {
        break missingId;
      }

      id = R.id.ll_see_ads;
      RelativeLayout llSeeAds = ViewBindings.findChildViewById(rootView, id);
      if (llSeeAds == null) {
        break missingId;
      }

      // tv_cancel is the same id name used by custom_dialog. The search is confined to views under
      // rootView, so only this layout's view can be returned.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_premium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tv_see_ads;
      TextView tvSeeAds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAds == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast needs a LinearLayout root.
      return new DialogAskOptionBinding((LinearLayout) rootView, llPremium, llSeeAds, tvCancel,
          tvPremium, tvSeeAds);
    }
    // The id left in the variable is the one whose lookup failed, and its resource name becomes
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
