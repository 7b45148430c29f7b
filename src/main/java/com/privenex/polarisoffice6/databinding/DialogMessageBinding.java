/*
 * Binds the dialog_message layout. Its children are AppCompat and Material widgets: a check box,
 * an icon, four text views, and a TextInputLayout with a TextInputEditText. inflate turns the
 * layout into views and passes the root to bind. bind finds the eight children by id, in field
 * order, and builds the binding or throws NullPointerException naming the first id absent.
 * findChildViewById is generic, so each result is assigned to its field's type without a written
 * cast. A view of another class under the same id therefore fails with ClassCastException at that
 * assignment.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privenex.polarisoffice6.R;

public final class DialogMessageBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot. It must be a LinearLayout for bind's cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  /**
   * Bound by its own id, edt_input, separately from the TextInputLayout below. Both must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextInputEditText edtInput;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextInputLayout llTextInput;

  @NonNull
  public final AppCompatTextView tvDescripton;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull TextInputEditText edtInput,
      @NonNull AppCompatImageView ivIcon, @NonNull TextInputLayout llTextInput,
      @NonNull AppCompatTextView tvDescripton, @NonNull AppCompatTextView tvNegative,
      @NonNull AppCompatTextView tvPositive, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.edtInput = edtInput;
    this.ivIcon = ivIcon;
    this.llTextInput = llTextInput;
    this.tvDescripton = tvDescripton;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attach, no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root. The optional attach happens by
    // hand next.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run cb_select, edt_input, iv_icon, ll_text_input, tv_descripton, tv_negative,
      // tv_positive, tv_title. With edt_input and tv_title both missing, the message names
      // edt_input.
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.edt_input;
      TextInputEditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_text_input;
      TextInputLayout llTextInput = ViewBindings.findChildViewById(rootView, id);
      if (llTextInput == null) {
        break missingId;
      }

      id = R.id.tv_descripton;
      AppCompatTextView tvDescripton = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripton == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every one of the eight lookups returned a view. A non-LinearLayout root
      // throws ClassCastException here.
      return new DialogMessageBinding((LinearLayout) rootView, cbSelect, edtInput, ivIcon,
          llTextInput, tvDescripton, tvNegative, tvPositive, tvTitle);
    }
    // Converts the failed id to its resource name so the exception names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
