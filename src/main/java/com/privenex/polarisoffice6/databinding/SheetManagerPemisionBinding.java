/*
 * Binds the sheet_manager_pemision layout under a ConstraintLayout. It holds a button, two image
 * views, a nested LinearLayout and two text views. inflate creates the views and calls bind. bind
 * resolves all six children by id in field order, and the first one it cannot find ends the lookup
 * with a NullPointerException naming that id. The instance is built only when every lookup
 * succeeds, so none of its public fields is ever null.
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

public final class SheetManagerPemisionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllow;

  /**
   * Typed as ImageView rather than Button, so only methods available on ImageView can be called
   * through this field.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private SheetManagerPemisionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllow,
      @NonNull ImageView btnClose, @NonNull ImageView imageView5,
      @NonNull LinearLayout linearLayout2, @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnClose = btnClose;
    this.imageView5 = imageView5;
    this.linearLayout2 = linearLayout2;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetManagerPemisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: the root is not attached, and no parent supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetManagerPemisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets its type shape the root's layout params without attaching it,
    // so the inflater returns the ConstraintLayout root that bind casts; addView then requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_manager_pemision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetManagerPemisionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_allow;
      // Each lookup searches the root's descendants only, and a null result skips every later
      // lookup.
      Button btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      // linearLayout2 is found as a descendant like the other views, so the text and image views
      // may lie inside it or beside it; the search reaches any depth below the root.
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new SheetManagerPemisionBinding((ConstraintLayout) rootView, btnAllow, btnClose,
          imageView5, linearLayout2, textView4, textView5);
    }
    // Example: if the two buttons and imageView5 are found but linearLayout2 is not, id holds
    // R.id.linearLayout2, and textView4 and textView5 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
