/*
 * Binds the activity_rotate layout, under a RelativeLayout root, to seven typed fields: a back
 * icon, a RadioGroup, three RadioButtons for 90, 180 and 270 degrees, a toolbar layout and a
 * label. inflate creates the view tree and passes its root to bind, which finds each view by id in
 * a fixed order. An instance exists only when all seven are found; otherwise the first missing id
 * is reported in a NullPointerException.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ActivityRotateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Each rotate button is looked up by its own id; bind does not check that it sits inside
   * radioGroup.
   */
  @NonNull
  public final RadioButton rotate180;

  @NonNull
  public final RadioButton rotate270;

  @NonNull
  public final RadioButton rotate90;

  @NonNull
  public final RelativeLayout toolbar0;

  @NonNull
  public final TextView txtRotate;

  /**
   * Private; bind calls it only after every view has been found.
   */
  private ActivityRotateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icBack,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rotate180,
      @NonNull RadioButton rotate270, @NonNull RadioButton rotate90,
      @NonNull RelativeLayout toolbar0, @NonNull TextView txtRotate) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.radioGroup = radioGroup;
    this.rotate180 = rotate180;
    this.rotate270 = rotate270;
    this.rotate90 = rotate90;
    this.toolbar0 = toolbar0;
    this.txtRotate = txtRotate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent for the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the layout root and not the parent; any attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_rotate, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRotateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked in this order, so the first missing view is the one reported; with rotate90 and
      // txtRotate both absent, rotate90 is named.
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rotate180;
      RadioButton rotate180 = ViewBindings.findChildViewById(rootView, id);
      if (rotate180 == null) {
        break missingId;
      }

      id = R.id.rotate270;
      RadioButton rotate270 = ViewBindings.findChildViewById(rootView, id);
      if (rotate270 == null) {
        break missingId;
      }

      // rotate90 is looked up after rotate180 and rotate270, so if all three are missing the
      // message names rotate180.
      id = R.id.rotate90;
      RadioButton rotate90 = ViewBindings.findChildViewById(rootView, id);
      if (rotate90 == null) {
        break missingId;
      }

      id = R.id.toolbar0;
      RelativeLayout toolbar0 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar0 == null) {
        break missingId;
      }

      id = R.id.txtRotate;
      TextView txtRotate = ViewBindings.findChildViewById(rootView, id);
      if (txtRotate == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not a RelativeLayout fails
      // this cast.
      return new ActivityRotateBinding((RelativeLayout) rootView, icBack, radioGroup, rotate180,
          rotate270, rotate90, toolbar0, txtRotate);
    }
    // id holds the value of the lookup that returned null, and it is expanded into its resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
