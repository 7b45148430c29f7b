/*
 * Binds the activity_premium layout, whose root is a ScrollView, to seven typed view fields. The
 * inflate overloads inflate the layout and pass its root to bind; callers that already hold the
 * inflated tree can call bind themselves. bind finds each view by id in a fixed order and returns
 * an instance only when all of them exist; otherwise it throws a NullPointerException that names
 * the first missing id.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView cbRemove;

  @NonNull
  public final ImageView cbTime;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgPremium2;

  @NonNull
  public final RelativeLayout layoutDemo;

  @NonNull
  public final RecyclerView rcView;

  @NonNull
  public final TextView txtGo;

  /**
   * Private; bind is the only caller and passes non-null views only.
   */
  private ActivityPremiumBinding(@NonNull ScrollView rootView, @NonNull ImageView cbRemove,
      @NonNull ImageView cbTime, @NonNull ImageView imgCancel, @NonNull ImageView imgPremium2,
      @NonNull RelativeLayout layoutDemo, @NonNull RecyclerView rcView, @NonNull TextView txtGo) {
    this.rootView = rootView;
    this.cbRemove = cbRemove;
    this.cbTime = cbTime;
    this.imgCancel = imgCancel;
    this.imgPremium2 = imgPremium2;
    this.layoutDemo = layoutDemo;
    this.rcView = rcView;
    this.txtGo = txtGo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the returned view is always the layout root; parent is
    // used only for its layout params.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // Adds the root to parent only on request; parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order matters only for the error: if cbTime and txtGo are both missing, the exception
      // names cbTime, because it is checked first.
      id = R.id.cbRemove;
      ImageView cbRemove = ViewBindings.findChildViewById(rootView, id);
      if (cbRemove == null) {
        break missingId;
      }

      id = R.id.cbTime;
      ImageView cbTime = ViewBindings.findChildViewById(rootView, id);
      if (cbTime == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      // The field drops the underscore from this id, so imgPremium2 refers to the view with id
      // imgPremium_2.
      id = R.id.imgPremium_2;
      ImageView imgPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPremium2 == null) {
        break missingId;
      }

      id = R.id.layout_demo;
      RelativeLayout layoutDemo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDemo == null) {
        break missingId;
      }

      id = R.id.rc_view;
      RecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
      if (rcView == null) {
        break missingId;
      }

      id = R.id.txtGo;
      TextView txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      // Runs only when all seven views were found; the cast throws a ClassCastException if the
      // given root is not a ScrollView.
      return new ActivityPremiumBinding((ScrollView) rootView, cbRemove, cbTime, imgCancel,
          imgPremium2, layoutDemo, rcView, txtGo);
    }
    // Turns the int id of the failed lookup back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
