/*
 * Gives typed access to the children of a layout whose root is a LinearLayout: a button, a
 * checkbox, an image view, a RecyclerView, a ConstraintLayout in the toolbar field, and a text
 * view. Its structure matches the audio picker binding apart from the layout and the list's id.
 * inflate creates the tree and forwards its root to bind. bind checks the six ids in sequence and
 * throws on the first one absent, so any binding returned is complete.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

/**
 * Created only through bind. Its final fields fix each reference for the binding's lifetime.
 */
public final class ActivityPickImageMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final CheckBox cbPickAll;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final RecyclerView rcvAllImagePick;

  /**
   * Declared as a ConstraintLayout, so the view under this id must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityPickImageMusicBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull CheckBox cbPickAll, @NonNull AppCompatImageView imgBack,
      @NonNull RecyclerView rcvAllImagePick, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.cbPickAll = cbPickAll;
    this.imgBack = imgBack;
    this.rcvAllImagePick = rcvAllImagePick;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickImageMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickImageMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value the layout root. The parent only
    // supplies layout params, and attaching afterwards with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pick_image_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickImageMusicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each search first records its id. A null result breaks out of the block with that id still
      // set, which is how the first missing view is identified.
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

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rcv_all_image_pick;
      RecyclerView rcvAllImagePick = ViewBindings.findChildViewById(rootView, id);
      if (rcvAllImagePick == null) {
        break missingId;
      }

      id = com.github.dhaval2404.imagepicker.R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has returned a view by here. A root of any type other than LinearLayout would
      // fail at the cast.
      return new ActivityPickImageMusicBinding((LinearLayout) rootView, btnAdd, cbPickAll, imgBack,
          rcvAllImagePick, toolbar, tvTitle);
    }
    // Looks up the id's full resource name so the exception message can report which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
