/*
 * Binds the item_audio_private layout, whose ConstraintLayout root must contain two ImageViews and
 * two TextViews. The inflate overloads create the tree and pass its root to bind. bind resolves
 * the four children by id in order, building the binding only if all exist. Otherwise it throws
 * with the resource name of the first one missing, so no field of a returned binding is null.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ItemAudioPrivateBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout, so callers can use it without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAvatarAudioPrivate;

  @NonNull
  public final ImageView imgMenuAudioPrivate;

  @NonNull
  public final TextView tvNameAudioPrivate;

  @NonNull
  public final TextView tvNoteAudio;

  /**
   * bind is the only caller and passes values it has already checked for null; this only stores
   * them.
   */
  private ItemAudioPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAvatarAudioPrivate, @NonNull ImageView imgMenuAudioPrivate,
      @NonNull TextView tvNameAudioPrivate, @NonNull TextView tvNoteAudio) {
    this.rootView = rootView;
    this.imgAvatarAudioPrivate = imgAvatarAudioPrivate;
    this.imgMenuAudioPrivate = imgMenuAudioPrivate;
    this.tvNameAudioPrivate = tvNameAudioPrivate;
    this.tvNoteAudio = tvNoteAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the manual addView below, so root is the layout's own root and bind
    // searches the right subtree.
    View root = inflater.inflate(R.layout.item_audio_private, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPrivateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Order decides the reported id. Example: if both image views are found but
      // tv_name_audio_private is absent, id equals R.id.tv_name_audio_private at the break, and
      // tv_note_audio is never looked up.
      id = R.id.img_avatar_audio_private;
      // The assignment casts the found view; if this id names something other than an ImageView,
      // ClassCastException is thrown instead of the missing-view exception.
      ImageView imgAvatarAudioPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarAudioPrivate == null) {
        break missingId;
      }

      id = R.id.img_menu_audio_private;
      ImageView imgMenuAudioPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuAudioPrivate == null) {
        break missingId;
      }

      id = R.id.tv_name_audio_private;
      TextView tvNameAudioPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAudioPrivate == null) {
        break missingId;
      }

      id = R.id.tv_note_audio;
      TextView tvNoteAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteAudio == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException even
      // when all four children exist.
      return new ItemAudioPrivateBinding((ConstraintLayout) rootView, imgAvatarAudioPrivate,
          imgMenuAudioPrivate, tvNameAudioPrivate, tvNoteAudio);
    }
    // Reached only through the break, with id holding the missing view's id; getResourceName gives
    // its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
