/*
 * Binds the setting_main layout: a list view between cancel and ok buttons, all under one
 * LinearLayout. inflate creates the tree and hands its root to bind. bind resolves the children by
 * id in a fixed order and builds the instance only when all three exist. Otherwise it throws with
 * the resource name of the first missing id.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class SettingMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button settingCancel;

  @NonNull
  public final ListView settingListview;

  @NonNull
  public final Button settingOk;

  private SettingMainBinding(@NonNull LinearLayout rootView, @NonNull Button settingCancel,
      @NonNull ListView settingListview, @NonNull Button settingOk) {
    this.rootView = rootView;
    this.settingCancel = settingCancel;
    this.settingListview = settingListview;
    this.settingOk = settingOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the layout unattached and without a parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind needs instead of
    // parent; attaching is done here only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.setting_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.setting_cancel;
      // The cancel button is checked first, so a layout missing several views reports
      // setting_cancel before setting_listview or setting_ok.
      Button settingCancel = ViewBindings.findChildViewById(rootView, id);
      if (settingCancel == null) {
        break missingId;
      }

      id = R.id.setting_listview;
      ListView settingListview = ViewBindings.findChildViewById(rootView, id);
      if (settingListview == null) {
        break missingId;
      }

      id = R.id.setting_ok;
      Button settingOk = ViewBindings.findChildViewById(rootView, id);
      if (settingOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all three lookups have
      // succeeded.
      return new SettingMainBinding((LinearLayout) rootView, settingCancel, settingListview,
          settingOk);
    }
    // getResourceName turns the failing id into its full resource name for the message; for
    // example, a missing setting_ok yields a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
