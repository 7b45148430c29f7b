/*
 * Binds the custom_dialog layout: one EditText and two TextViews under a LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind finds each child by id and builds the
 * instance, or throws NullPointerException naming the first id it cannot find.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtNameLisSongDialog;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOke;

  /**
   * Called only from bind after every lookup has succeeded, so no field is ever null.
   */
  private CustomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtNameLisSongDialog, @NonNull TextView tvCancel, @NonNull TextView tvOke) {
    this.rootView = rootView;
    this.edtNameLisSongDialog = edtNameLisSongDialog;
    this.tvCancel = tvCancel;
    this.tvOke = tvOke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately, so the view passed
    // to bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is edit text, then tv_cancel, then tv_oke. If both tv_cancel and tv_oke are
    // absent, the message names tv_cancel.
    missingId: {
      id = R.id.edt_name_lis_song_dialog;
      EditText edtNameLisSongDialog = ViewBindings.findChildViewById(rootView, id);
      if (edtNameLisSongDialog == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_oke;
      TextView tvOke = ViewBindings.findChildViewById(rootView, id);
      if (tvOke == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CustomDialogBinding((LinearLayout) rootView, edtNameLisSongDialog, tvCancel,
          tvOke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
