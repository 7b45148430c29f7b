/*
 * Binds the fragment_recent layout, whose ConstraintLayout root must contain four children: a
 * RelativeLayout, a RecyclerView and two TextViews. Either inflate overload creates the tree and
 * forwards its root to bind. bind resolves each child by id in declaration order. It either builds
 * the binding or throws with the name of the first id it could not find, so a returned binding has
 * no null fields.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class FragmentRecentBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it with the narrower ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layout0;

  @NonNull
  public final RecyclerView rcvRecent;

  @NonNull
  public final TextView tvNoHistory;

  @NonNull
  public final TextView txtAppName;

  /**
   * Reached only from bind after all four lookups have succeeded; it only stores the views.
   */
  private FragmentRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layout0, @NonNull RecyclerView rcvRecent,
      @NonNull TextView tvNoHistory, @NonNull TextView txtAppName) {
    this.rootView = rootView;
    this.layout0 = layout0;
    this.rcvRecent = rcvRecent;
    this.tvNoHistory = tvNoHistory;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater, so root stays the layout's own root
    // and bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_recent, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups stop at the first miss. Example: with layout0 present and rcv_recent absent, id
      // equals R.id.rcv_recent at the break, and tv_no_history and txtAppName are never checked.
      id = R.id.layout0;
      RelativeLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.rcv_recent;
      RecyclerView rcvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rcvRecent == null) {
        break missingId;
      }

      id = R.id.tv_no_history;
      TextView tvNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistory == null) {
        break missingId;
      }

      // FragmentMainBinding also uses the txtAppName id. The search covers only this root's
      // subtree, so the two layouts do not interfere.
      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // the children were found.
      return new FragmentRecentBinding((ConstraintLayout) rootView, layout0, rcvRecent, tvNoHistory,
          txtAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
