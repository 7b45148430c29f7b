/*
 * Inflates or wraps the item_choose_song layout and exposes its linear-layout root, a check box
 * and two text views as fields. Both inflate overloads pass the new root to bind. bind verifies
 * each child by id and fails on the first one that is missing, reporting its resource name.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ItemChooseSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSong;

  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final TextView tvNameSong;

  @NonNull
  public final TextView tvSinger;

  private ItemChooseSongBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSong,
      @NonNull LinearLayout llChoose, @NonNull TextView tvNameSong, @NonNull TextView tvSinger) {
    this.rootView = rootView;
    this.cbSong = cbSong;
    this.llChoose = llChoose;
    this.tvNameSong = tvNameSong;
    this.tvSinger = tvSinger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is created without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the new root itself and not the parent.
    // When attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_choose_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseSongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null ends the chain, so the children after it
      // are not searched.
      id = R.id.cb_song;
      CheckBox cbSong = ViewBindings.findChildViewById(rootView, id);
      if (cbSong == null) {
        break missingId;
      }

      // llChoose is the root view itself, so it is cast rather than looked up. A root of any other
      // type fails here with a ClassCastException, not with the missing-view exception.
      LinearLayout llChoose = (LinearLayout) rootView;

      id = R.id.tv_name_song;
      TextView tvNameSong = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSong == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      return new ItemChooseSongBinding((LinearLayout) rootView, cbSong, llChoose, tvNameSong,
          tvSinger);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the message, so a missing tv_singer yields a name ending in
    // tv_singer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
