/*
 * Wraps the layout rooted in a ConstraintLayout that has two buttons, an image view, three linear
 * layouts and two text views, exposing each as a final field. inflate builds the view tree and
 * delegates to bind. bind looks up the eight ids one by one and stops at the first absence by
 * throwing, so a binding it returns has every reference filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

/**
 * Private constructor and final fields. A binding is built once by bind, and its references cannot
 * be swapped afterwards.
 */
public final class ActivityPerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllow;

  @NonNull
  public final Button btnGoToSetting;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llPer;

  @NonNull
  public final LinearLayout llPer1;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private ActivityPerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllow,
      @NonNull Button btnGoToSetting, @NonNull ImageView imageView5,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llPer,
      @NonNull LinearLayout llPer1, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnGoToSetting = btnGoToSetting;
    this.imageView5 = imageView5;
    this.linearLayout2 = linearLayout2;
    this.llPer = llPer;
    this.llPer1 = llPer1;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root. The parent, if
    // given, only contributes layout params until addView runs. Requesting attachment with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_per, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The id variable is set before each search so that leaving the block early reports exactly
      // which view was absent. For instance, a missing ll_per1 means btn_allow through ll_per were
      // found and textView4 and textView5 were never searched.
      id = R.id.btn_allow;
      Button btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btn_go_to_setting;
      Button btnGoToSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSetting == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_per;
      LinearLayout llPer = ViewBindings.findChildViewById(rootView, id);
      if (llPer == null) {
        break missingId;
      }

      id = R.id.ll_per1;
      LinearLayout llPer1 = ViewBindings.findChildViewById(rootView, id);
      if (llPer1 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // All eight lookups succeeded by this point. The root must be a ConstraintLayout for the
      // cast to pass.
      return new ActivityPerBinding((ConstraintLayout) rootView, btnAllow, btnGoToSetting,
          imageView5, linearLayout2, llPer, llPer1, textView4, textView5);
    }
    // Converts the failing id to its package:type/entry name. The NullPointerException below then
    // reports a layout missing a required view rather than a null dereference elsewhere.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
