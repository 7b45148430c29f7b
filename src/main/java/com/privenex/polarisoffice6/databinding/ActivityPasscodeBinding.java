/*
 * Gives callers typed, ready-made references to the sixteen id-bearing child views of the passcode
 * layout: twelve text views, two image views, a PinView and a plain View. There are two ways in.
 * The inflate overloads build the layout and pass its root to bind, or a caller can call bind
 * directly on an existing view tree. bind looks up every id in a fixed order and then either
 * returns a binding with all references set or throws, naming the first id it could not find. So a
 * binding that is returned never holds a null child.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.privenex.polarisoffice6.R;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private. Every field is final, so the references never change after binding.
 */
public final class ActivityPasscodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. It is the same object that
   * was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvBack;

  @NonNull
  public final AppCompatImageView imvClear;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final AppCompatTextView tvEight;

  @NonNull
  public final AppCompatTextView tvFive;

  @NonNull
  public final AppCompatTextView tvForgot;

  @NonNull
  public final AppCompatTextView tvFour;

  @NonNull
  public final AppCompatTextView tvNine;

  @NonNull
  public final AppCompatTextView tvOne;

  @NonNull
  public final AppCompatTextView tvSeven;

  @NonNull
  public final AppCompatTextView tvSix;

  @NonNull
  public final AppCompatTextView tvThree;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTwo;

  @NonNull
  public final AppCompatTextView tvZero;

  @NonNull
  public final View viewNone;

  /**
   * Only stores what bind passes in. All null checks have already run in bind, so no argument here
   * can be null.
   */
  private ActivityPasscodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvBack, @NonNull AppCompatImageView imvClear,
      @NonNull PinView pinView, @NonNull AppCompatTextView tvEight, @NonNull AppCompatTextView tvFive,
      @NonNull AppCompatTextView tvForgot, @NonNull AppCompatTextView tvFour,
      @NonNull AppCompatTextView tvNine, @NonNull AppCompatTextView tvOne,
      @NonNull AppCompatTextView tvSeven, @NonNull AppCompatTextView tvSix,
      @NonNull AppCompatTextView tvThree, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTwo, @NonNull AppCompatTextView tvZero, @NonNull View viewNone) {
    this.rootView = rootView;
    this.imvBack = imvBack;
    this.imvClear = imvClear;
    this.pinView = pinView;
    this.tvEight = tvEight;
    this.tvFive = tvFive;
    this.tvForgot = tvForgot;
    this.tvFour = tvFour;
    this.tvNine = tvNine;
    this.tvOne = tvOne;
    this.tvSeven = tvSeven;
    this.tvSix = tvSix;
    this.tvThree = tvThree;
    this.tvTitle = tvTitle;
    this.tvTwo = tvTwo;
    this.tvZero = tvZero;
    this.viewNone = viewNone;
  }

  /**
   * Returns the view that bind received, not a copy. It is the top of the tree that contains every
   * public field's view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from. The root's own layout_
   * attributes therefore take no effect until the view is added to a container.
   */
  @NonNull
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching. The parent then only supplies layout
    // params, and inflate returns the layout's own root rather than the parent, which is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.activity_passcode, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. The
    // view is added before binding, so a lookup failure in bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. Otherwise the cast at the end throws ClassCastException,
   * but only after every lookup has already succeeded.
   */
  @NonNull
  public static ActivityPasscodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each step assigns id before the lookup, so on a break id names the view that was missing.
      // For example, if imvBack is found but imvClear is not, control leaves the block with id
      // equal to R.id.imvClear and none of the later ids are tried.
      id = R.id.imvBack;
      AppCompatImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imvClear;
      AppCompatImageView imvClear = ViewBindings.findChildViewById(rootView, id);
      if (imvClear == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.tvEight;
      AppCompatTextView tvEight = ViewBindings.findChildViewById(rootView, id);
      if (tvEight == null) {
        break missingId;
      }

      id = R.id.tvFive;
      AppCompatTextView tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tvForgot;
      AppCompatTextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tvFour;
      AppCompatTextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvNine;
      AppCompatTextView tvNine = ViewBindings.findChildViewById(rootView, id);
      if (tvNine == null) {
        break missingId;
      }

      id = R.id.tvOne;
      AppCompatTextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvSeven;
      AppCompatTextView tvSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvSeven == null) {
        break missingId;
      }

      id = R.id.tvSix;
      AppCompatTextView tvSix = ViewBindings.findChildViewById(rootView, id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.tvThree;
      AppCompatTextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = com.document.manager.documentmanager.R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      AppCompatTextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tvZero;
      AppCompatTextView tvZero = ViewBindings.findChildViewById(rootView, id);
      if (tvZero == null) {
        break missingId;
      }

      id = R.id.viewNone;
      View viewNone = ViewBindings.findChildViewById(rootView, id);
      if (viewNone == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new ActivityPasscodeBinding((ConstraintLayout) rootView, imvBack, imvClear, pinView,
          tvEight, tvFive, tvForgot, tvFour, tvNine, tvOne, tvSeven, tvSix, tvThree, tvTitle, tvTwo,
          tvZero, viewNone);
    }
    // getResourceName turns the integer into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException instead if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails the whole bind rather than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
