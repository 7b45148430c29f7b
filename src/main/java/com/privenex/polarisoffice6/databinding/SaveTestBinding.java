/*
 * Turns the save_test layout into an instance holding its button, text input and text view.
 * inflate creates the views and delegates to bind. bind resolves the three children by id in a
 * fixed order and raises an exception naming the first one it lacks. getRoot returns the
 * LinearLayout that contains them.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class SaveTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText saveInput;

  @NonNull
  public final TextView saveText;

  private SaveTestBinding(@NonNull LinearLayout rootView, @NonNull Button saveButton,
      @NonNull EditText saveInput, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.saveInput = saveInput;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the returned root is detached and its layout params are not
    // derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so that bind receives the layout root rather than the
    // parent; attaching happens afterwards through addView, which fails if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.save_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.save_button;
      // Lookups run in field order, and each one is reached only if every earlier view was found.
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_input;
      EditText saveInput = ViewBindings.findChildViewById(rootView, id);
      if (saveInput == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, the cast throws ClassCastException even though all
      // three children were found.
      return new SaveTestBinding((LinearLayout) rootView, saveButton, saveInput, saveText);
    }
    // id keeps the last value assigned before the break; for example, a layout missing only
    // save_text reports save_text's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
