/*
 * Binds the dialog_detail_private layout: a Button, an ImageView and six TextViews under a
 * LinearLayout root. Both inflate overloads funnel into bind, so a view created elsewhere from the
 * same layout is bound the same way. bind resolves the eight children by id, in the order the
 * fields are declared. It either builds the binding or throws NullPointerException naming the
 * first id it could not find.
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

public final class DialogDetailPrivateBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same btn_ok id name as dialog_delete_root. Each lookup searches only under its own
   * root, so the two bindings never pick up each other's button.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView tvCanRead;

  @NonNull
  public final TextView tvCanWrite;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHidden;

  @NonNull
  public final TextView tvNameSong;

  @NonNull
  public final TextView tvSize;

  private DialogDetailPrivateBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView imgAvatar, @NonNull TextView tvCanRead, @NonNull TextView tvCanWrite,
      @NonNull TextView tvDate, @NonNull TextView tvHidden, @NonNull TextView tvNameSong,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imgAvatar = imgAvatar;
    this.tvCanRead = tvCanRead;
    this.tvCanWrite = tvCanWrite;
    this.tvDate = tvDate;
    this.tvHidden = tvHidden;
    this.tvNameSong = tvNameSong;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetailPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the returned view is the layout root. The parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.dialog_detail_private, parent, false);
    // A null parent with attachToParent true throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailPrivateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups start at btn_ok and end at tv_size. If img_avatar and tv_date are both absent, the
      // exception names img_avatar.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_can_read;
      TextView tvCanRead = ViewBindings.findChildViewById(rootView, id);
      if (tvCanRead == null) {
        break missingId;
      }

      id = R.id.tv_can_write;
      TextView tvCanWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvCanWrite == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hidden;
      TextView tvHidden = ViewBindings.findChildViewById(rootView, id);
      if (tvHidden == null) {
        break missingId;
      }

      id = R.id.tv_name_song;
      TextView tvNameSong = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSong == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast needs the root to be a LinearLayout.
      return new DialogDetailPrivateBinding((LinearLayout) rootView, btnOk, imgAvatar, tvCanRead,
          tvCanWrite, tvDate, tvHidden, tvNameSong, tvSize);
    }
    // id still holds the id of the failed lookup, which becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
