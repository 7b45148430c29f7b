/*
 * Binds the activity_question layout, whose root is a ConstraintLayout, to eleven typed view
 * fields, including a MaterialEditText for the answer. The inflate overloads inflate the layout
 * and pass its root to bind; bind can also be called on a tree the caller already holds. bind
 * looks up the eleven views by id in a fixed order and creates the object only when every lookup
 * succeeds. The first missing view ends the search, and its resource name is reported in a
 * NullPointerException.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivityQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnOk;

  /**
   * Typed as RadioButton, so the view with id cb_pick_all in this layout must be one.
   */
  @NonNull
  public final RadioButton cbPickAll;

  @NonNull
  public final MaterialEditText edtAnswer;

  @NonNull
  public final AppCompatImageView imMenu;

  @NonNull
  public final AppCompatImageView imgBack;

  /**
   * llTop and toolbar are both ConstraintLayout, but they are separate views found by different
   * ids.
   */
  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleAnswer;

  @NonNull
  public final TextView tvTitleQuestion;

  /**
   * Private; bind builds the only instances, passing views already checked for null.
   */
  private ActivityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnOk, @NonNull RadioButton cbPickAll,
      @NonNull MaterialEditText edtAnswer, @NonNull AppCompatImageView imMenu,
      @NonNull AppCompatImageView imgBack, @NonNull ConstraintLayout llTop,
      @NonNull ConstraintLayout toolbar, @NonNull AppCompatTextView tvQuestion,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleAnswer,
      @NonNull TextView tvTitleQuestion) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbPickAll = cbPickAll;
    this.edtAnswer = edtAnswer;
    this.imMenu = imMenu;
    this.imgBack = imgBack;
    this.llTop = llTop;
    this.toolbar = toolbar;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
    this.tvTitleAnswer = tvTitleAnswer;
    this.tvTitleQuestion = tvTitleQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and its root layout_ attributes are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the layout root; parent only supplies layout params, and
    // the view is attached below when asked.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports: with both edt_answer and
      // tv_question missing, edt_answer is named because it is checked first.
      id = R.id.btn_ok;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_pick_all;
      RadioButton cbPickAll = ViewBindings.findChildViewById(rootView, id);
      if (cbPickAll == null) {
        break missingId;
      }

      id = R.id.edt_answer;
      MaterialEditText edtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (edtAnswer == null) {
        break missingId;
      }

      id = R.id.im_menu;
      AppCompatImageView imMenu = ViewBindings.findChildViewById(rootView, id);
      if (imMenu == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // This id is read from the image picker library's R class rather than from this app's R.
      id = com.github.dhaval2404.imagepicker.R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_question;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_answer;
      AppCompatTextView tvTitleAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAnswer == null) {
        break missingId;
      }

      id = R.id.tv_title_question;
      TextView tvTitleQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleQuestion == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views; a root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new ActivityQuestionBinding((ConstraintLayout) rootView, btnOk, cbPickAll, edtAnswer,
          imMenu, imgBack, llTop, toolbar, tvQuestion, tvTitle, tvTitleAnswer, tvTitleQuestion);
    }
    // Turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
