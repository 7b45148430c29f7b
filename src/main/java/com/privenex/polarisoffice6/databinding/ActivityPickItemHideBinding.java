/*
 * Binds the views of the activity_pick_item_hide layout to typed public fields, so callers can use
 * them without their own findViewById calls. Either inflate overload inflates the layout and
 * passes its root to bind, or a caller can call bind directly on a view tree it already holds.
 * bind looks up eight views by id in a fixed order and builds the object only when every one is
 * found; otherwise it throws and names the first id it could not find. All fields are final, so an
 * instance keeps the views found at bind time.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ActivityPickItemHideBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given to LinearLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final CheckBox cbPickAll;

  @NonNull
  public final CardView cvAdd;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final RecyclerView rcvDirItemHide;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvNotVideo;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityPickItemHideBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull CheckBox cbPickAll, @NonNull CardView cvAdd, @NonNull AppCompatImageView imgBack,
      @NonNull RecyclerView rcvDirItemHide, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvNotVideo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.cbPickAll = cbPickAll;
    this.cvAdd = cvAdd;
    this.imgBack = imgBack;
    this.rcvDirItemHide = rcvDirItemHide;
    this.toolbar = toolbar;
    this.tvNotVideo = tvNotVideo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickItemHideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to resolve against, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickItemHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout root itself rather than the parent;
    // parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_pick_item_hide, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickItemHideBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing the message names the
      // earliest one; for example, if both cb_pick_all and tv_title are absent, cb_pick_all is
      // reported.
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cb_pick_all;
      CheckBox cbPickAll = ViewBindings.findChildViewById(rootView, id);
      if (cbPickAll == null) {
        break missingId;
      }

      id = R.id.cv_add;
      CardView cvAdd = ViewBindings.findChildViewById(rootView, id);
      if (cvAdd == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rcv_dir_item_hide;
      RecyclerView rcvDirItemHide = ViewBindings.findChildViewById(rootView, id);
      if (rcvDirItemHide == null) {
        break missingId;
      }

      // This id is read from the image picker library's R class, not from this app's R.
      id = com.github.dhaval2404.imagepicker.R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_not_video;
      TextView tvNotVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNotVideo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new ActivityPickItemHideBinding((LinearLayout) rootView, btnAdd, cbPickAll, cvAdd,
          imgBack, rcvDirItemHide, toolbar, tvNotVideo, tvTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
