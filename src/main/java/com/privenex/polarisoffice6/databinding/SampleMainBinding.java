/*
 * Inflates or binds the sample_main layout and holds typed references to its list and two buttons.
 * inflate builds the view tree and passes its root to bind. bind looks up each child by id and
 * stops with an exception at the first one it cannot find. Only then does it wrap the root and
 * children in one instance whose fields never change.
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

public final class SampleMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView sampleList;

  @NonNull
  public final Button sampleNew;

  @NonNull
  public final Button sampleSetting;

  private SampleMainBinding(@NonNull LinearLayout rootView, @NonNull ListView sampleList,
      @NonNull Button sampleNew, @NonNull Button sampleSetting) {
    this.rootView = rootView;
    this.sampleList = sampleList;
    this.sampleNew = sampleNew;
    this.sampleSetting = sampleSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view and returning the parent, so bind
    // gets the layout's own root; attachToParent true requires a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.sample_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.sample_list;
      // findChildViewById searches only the descendants of rootView, so a match on the root's own
      // id is never returned.
      ListView sampleList = ViewBindings.findChildViewById(rootView, id);
      if (sampleList == null) {
        break missingId;
      }

      id = R.id.sample_new;
      Button sampleNew = ViewBindings.findChildViewById(rootView, id);
      if (sampleNew == null) {
        break missingId;
      }

      id = R.id.sample_setting;
      Button sampleSetting = ViewBindings.findChildViewById(rootView, id);
      if (sampleSetting == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new SampleMainBinding((LinearLayout) rootView, sampleList, sampleNew, sampleSetting);
    }
    // Example: if sample_list is found but sample_new is not, id still holds R.id.sample_new, so
    // the message names that id and sample_setting is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
