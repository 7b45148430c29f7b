/*
 * Binds the activity_private_box layout to seven typed fields under a LinearLayout root. Either
 * inflate overload inflates the layout and defers to bind, which finds each view by id in a fixed
 * order. An instance is built only when all seven are found; otherwise the first missing id is
 * turned into a resource name and thrown in a NullPointerException. The views include a floating
 * action button from the clans fab library and a Material TabLayout beside a ViewPager.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.privenex.polarisoffice6.R;

public final class ActivityPrivateBoxBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root passed to bind, which must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final AppCompatImageView imgBack;

  /**
   * Typed as RadioButton; bind's lookup for imvRight must find a view of that type.
   */
  @NonNull
  public final RadioButton imvRight;

  @NonNull
  public final TabLayout tabPrivate;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager vpPrivate;

  /**
   * Private; bind is the only path that creates an instance.
   */
  private ActivityPrivateBoxBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull AppCompatImageView imgBack,
      @NonNull RadioButton imvRight, @NonNull TabLayout tabPrivate,
      @NonNull ConstraintLayout toolbar, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager vpPrivate) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.imgBack = imgBack;
    this.imvRight = imvRight;
    this.tabPrivate = tabPrivate;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.vpPrivate = vpPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root and not parent; attaching is handled
    // by the check below.
    View root = inflater.inflate(R.layout.activity_private_box, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateBoxBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Views are checked in this order, so the reported id is the first missing one; if fab_add
      // and vp_private are both absent, fab_add is named.
      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imvRight;
      RadioButton imvRight = ViewBindings.findChildViewById(rootView, id);
      if (imvRight == null) {
        break missingId;
      }

      id = R.id.tab_private;
      TabLayout tabPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tabPrivate == null) {
        break missingId;
      }

      // This id is taken from the image picker library's R class.
      id = com.github.dhaval2404.imagepicker.R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from another package's R class, not from this app's R.
      id = com.document.manager.documentmanager.R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_private;
      ViewPager vpPrivate = ViewBindings.findChildViewById(rootView, id);
      if (vpPrivate == null) {
        break missingId;
      }

      // Runs only once all seven views have been found.
      return new ActivityPrivateBoxBinding((LinearLayout) rootView, fabAdd, imgBack, imvRight,
          tabPrivate, toolbar, tvTitle, vpPrivate);
    }
    // id still holds the value of the lookup that returned null, and it is expanded into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
