/*
 * Binds the video_l1 layout. Under a ConstraintLayout root it holds a card view, two image views
 * and three text views. inflate builds the tree and passes its root to bind. bind locates each
 * child by id in declaration order, and the first absent id stops binding with a
 * NullPointerException carrying that id's resource name. A successfully built instance always has
 * all six child fields set, and getRoot returns the ConstraintLayout.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class VideoL1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a CardView, the androidx widget imported above, so bind's lookup result is assigned to
   * that type.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final ImageView imgVideoMenu;

  @NonNull
  public final TextView txtVideoName;

  @NonNull
  public final TextView txtVideoSize;

  @NonNull
  public final TextView txtVideoTime;

  private VideoL1Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgVideo, @NonNull ImageView imgVideoMenu,
      @NonNull TextView txtVideoName, @NonNull TextView txtVideoSize,
      @NonNull TextView txtVideoTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgVideo = imgVideo;
    this.imgVideoMenu = imgVideoMenu;
    this.txtVideoName = txtVideoName;
    this.txtVideoSize = txtVideoSize;
    this.txtVideoTime = txtVideoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoL1Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, so it is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoL1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root that bind casts to
    // ConstraintLayout; attachToParent true then adds it through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_l1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoL1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardView;
      // The search covers only the root's descendants; if cardView is missing, none of the five
      // later ids are tried.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      // The ImageView lookups come after cardView, so a layout missing both cardView and
      // img_video_menu reports cardView.
      id = R.id.img_video_menu;
      ImageView imgVideoMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoMenu == null) {
        break missingId;
      }

      id = R.id.txt_video_name;
      TextView txtVideoName = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoName == null) {
        break missingId;
      }

      id = R.id.txt_video_size;
      TextView txtVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoSize == null) {
        break missingId;
      }

      id = R.id.txt_video_time;
      TextView txtVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even with all six
      // children present.
      return new VideoL1Binding((ConstraintLayout) rootView, cardView, imgVideo, imgVideoMenu,
          txtVideoName, txtVideoSize, txtVideoTime);
    }
    // Example: if the first four views exist but txt_video_size does not, id holds
    // R.id.txt_video_size, and txt_video_time is left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
