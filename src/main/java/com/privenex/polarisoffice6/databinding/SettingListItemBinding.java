/*
 * Binds one row of the setting_list_item layout, whose root is a CheckableLinearLayout. The row
 * holds a check box and two text views. inflate produces the row and hands it to bind. bind finds
 * the three children by id, then reuses the root itself as settingItemList instead of searching
 * for it. It throws naming the first child id it cannot find.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.entbiz3.sample.setting.CheckableLinearLayout;
import com.privenex.polarisoffice6.R;

public final class SettingListItemBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final CheckBox enableCheck;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemName;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than from
   * a child lookup.
   */
  @NonNull
  public final CheckableLinearLayout settingItemList;

  private SettingListItemBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckBox enableCheck, @NonNull TextView itemDescription, @NonNull TextView itemName,
      @NonNull CheckableLinearLayout settingItemList) {
    this.rootView = rootView;
    this.enableCheck = enableCheck;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.settingItemList = settingItemList;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent, so no container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row's own root rather than parent, which the casts in
    // bind depend on; a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.enableCheck;
      // ViewBindings.findChildViewById looks only below rootView, which is why the root view is
      // handled separately after these lookups.
      CheckBox enableCheck = ViewBindings.findChildViewById(rootView, id);
      if (enableCheck == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root; the cast throws ClassCastException when
      // the root is another type, before any instance is built.
      CheckableLinearLayout settingItemList = (CheckableLinearLayout) rootView;

      return new SettingListItemBinding((CheckableLinearLayout) rootView, enableCheck,
          itemDescription, itemName, settingItemList);
    }
    // Example: if enableCheck and itemDescription exist but itemName does not, id holds
    // R.id.itemName and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
