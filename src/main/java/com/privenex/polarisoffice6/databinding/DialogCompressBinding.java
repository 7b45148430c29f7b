/*
 * Binds the dialog_compress layout, whose root is a RelativeLayout rather than a LinearLayout.
 * inflate produces the tree and hands its root to bind. bind resolves a SeekBar, a nested
 * RelativeLayout and five TextViews by id in a fixed order, throwing NullPointerException with the
 * name of the first one missing. One of the ids is read from another package's R class.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class DialogCompressBinding implements ViewBinding {
  /**
   * getRoot returns this as RelativeLayout, so callers get the concrete root type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView end;

  /**
   * A RelativeLayout found by id under the root. It is a separate view from rootView, which bind
   * never looks up.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txtCompress;

  @NonNull
  public final TextView txtCompressRate;

  private DialogCompressBinding(@NonNull RelativeLayout rootView, @NonNull TextView end,
      @NonNull RelativeLayout relative, @NonNull SeekBar seekBar, @NonNull TextView start,
      @NonNull TextView txt, @NonNull TextView txtCompress, @NonNull TextView txtCompressRate) {
    this.rootView = rootView;
    this.end = end;
    this.relative = relative;
    this.seekBar = seekBar;
    this.start = start;
    this.txt = txt;
    this.txtCompress = txtCompress;
    this.txtCompressRate = txtCompressRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind, not the parent.
    View root = inflater.inflate(R.layout.dialog_compress, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Order of checks is end, relative, seekBar, start, txt, txtCompress, txtCompressRate. The
      // first missing one in that order is the one reported.
      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // This id comes from com.document.manager.documentmanager.R rather than this app's R. The
      // lookup still only searches under rootView, and a miss is reported by resource name like
      // the others.
      id = com.document.manager.documentmanager.R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txtCompress;
      TextView txtCompress = ViewBindings.findChildViewById(rootView, id);
      if (txtCompress == null) {
        break missingId;
      }

      id = R.id.txtCompressRate;
      TextView txtCompressRate = ViewBindings.findChildViewById(rootView, id);
      if (txtCompressRate == null) {
        break missingId;
      }

      // The cast to RelativeLayout requires the layout's root to be that type.
      return new DialogCompressBinding((RelativeLayout) rootView, end, relative, seekBar, start, txt,
          txtCompress, txtCompressRate);
    }
    // Builds the message from the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
