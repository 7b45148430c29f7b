/*
 * Binds the trial screen layout: a constraint layout root with a close image, three card views,
 * three tick images and several text views. inflate creates the tree and passes the root to bind,
 * which resolves the fourteen children by ID in declaration order and builds the binding only when
 * all are found. Callers then work with the public fields directly; nothing here sets listeners or
 * text.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ActivityTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView btnMonth;

  @NonNull
  public final CardView btnTrial;

  @NonNull
  public final CardView btnYear;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView tick1;

  @NonNull
  public final ImageView tick2;

  @NonNull
  public final ImageView tick3;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvPriMonth;

  @NonNull
  public final TextView tvPriYear;

  @NonNull
  public final TextView tvTrialNote;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null. The constructor itself only stores them, once, into final fields.
   */
  private ActivityTrialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull CardView btnMonth, @NonNull CardView btnTrial, @NonNull CardView btnYear,
      @NonNull TextView textView, @NonNull ImageView tick1, @NonNull ImageView tick2,
      @NonNull ImageView tick3, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tvPriMonth, @NonNull TextView tvPriYear, @NonNull TextView tvTrialNote) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMonth = btnMonth;
    this.btnTrial = btnTrial;
    this.btnYear = btnYear;
    this.textView = textView;
    this.tick1 = tick1;
    this.tick2 = tick2;
    this.tick3 = tick3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvPriMonth = tvPriMonth;
    this.tvPriYear = tvPriYear;
    this.tvTrialNote = tvTrialNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params built from
    // a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which is what bind needs. Attaching, when asked for, happens separately and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrialBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the ID that failed. Only a full pass reaches the return. A layout lacking both
    // btn_year and tv3 reports btn_year, since it is checked first.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_month;
      CardView btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btn_trial;
      CardView btnTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnTrial == null) {
        break missingId;
      }

      id = R.id.btn_year;
      CardView btnYear = ViewBindings.findChildViewById(rootView, id);
      if (btnYear == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tick1;
      ImageView tick1 = ViewBindings.findChildViewById(rootView, id);
      if (tick1 == null) {
        break missingId;
      }

      id = R.id.tick2;
      ImageView tick2 = ViewBindings.findChildViewById(rootView, id);
      if (tick2 == null) {
        break missingId;
      }

      id = R.id.tick3;
      ImageView tick3 = ViewBindings.findChildViewById(rootView, id);
      if (tick3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_pri_month;
      TextView tvPriMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPriMonth == null) {
        break missingId;
      }

      id = R.id.tv_pri_year;
      TextView tvPriYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPriYear == null) {
        break missingId;
      }

      id = R.id.tv_trial_note;
      TextView tvTrialNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialNote == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout. Binding any other view type
      // throws ClassCastException even if all fourteen children exist.
      return new ActivityTrialBinding((ConstraintLayout) rootView, btnClose, btnMonth, btnTrial,
          btnYear, textView, tick1, tick2, tick3, tv1, tv2, tv3, tvPriMonth, tvPriYear, tvTrialNote);
    }
    // Missing views are reported as a NullPointerException carrying the resource name of the first
    // absent ID. For example, the message ends in id/btn_close when the close button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
