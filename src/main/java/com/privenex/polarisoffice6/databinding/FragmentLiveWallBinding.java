/*
 * Wraps the view tree of the fragment_live_wall layout and gives typed, non-null access to its one
 * RecyclerView child. Both inflate overloads build the tree and pass its root to bind. bind looks
 * the child up by id and either builds the wrapper or throws, so any instance that exists has
 * every field set.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class FragmentLiveWallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rcvLiveWall;

  private FragmentLiveWallBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rcvLiveWall) {
    this.rootView = rootView;
    this.rcvLiveWall = rcvLiveWall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root by hand keeps the returned view the
    // layout's own root, which is what bind expects; the parent is still passed so the inflater
    // can give the root layout params.
    View root = inflater.inflate(R.layout.fragment_live_wall, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rcv_live_wall;
      RecyclerView rcvLiveWall = ViewBindings.findChildViewById(rootView, id);
      if (rcvLiveWall == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type raises
      // ClassCastException, and only after the child lookup has succeeded.
      return new FragmentLiveWallBinding((RelativeLayout) rootView, rcvLiveWall);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
