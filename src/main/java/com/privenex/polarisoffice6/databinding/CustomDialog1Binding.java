/*
 * Binds the custom_dialog1 layout to typed view references. inflate builds the view tree from that
 * layout and passes its root to bind, which finds nine TextViews under the root by id and gives
 * them to the private constructor, with the root cast to LinearLayout. A caller can also call bind
 * directly on a view already inflated from the same layout. Both paths end in bind, so they share
 * the same lookups and the same failure. All references are final and set once.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class CustomDialog1Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Date;

  @NonNull
  public final TextView Finished;

  @NonNull
  public final TextView Format;

  /**
   * Bound to the view with id Last_position, so the field name and the id name differ here.
   */
  @NonNull
  public final TextView LastPosition;

  @NonNull
  public final TextView Length;

  @NonNull
  public final TextView Location;

  @NonNull
  public final TextView Resolution;

  @NonNull
  public final TextView Size;

  @NonNull
  public final TextView file;

  private CustomDialog1Binding(@NonNull LinearLayout rootView, @NonNull TextView Date,
      @NonNull TextView Finished, @NonNull TextView Format, @NonNull TextView LastPosition,
      @NonNull TextView Length, @NonNull TextView Location, @NonNull TextView Resolution,
      @NonNull TextView Size, @NonNull TextView file) {
    this.rootView = rootView;
    this.Date = Date;
    this.Finished = Finished;
    this.Format = Format;
    this.LastPosition = LastPosition;
    this.Length = Length;
    this.Location = Location;
    this.Resolution = Resolution;
    this.Size = Size;
    this.file = file;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent and no parent-supplied
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The parent then only supplies layout
    // params, and inflate returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.custom_dialog1, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialog1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order written. If Date and Format were both absent, the exception would
    // name Date.
    missingId: {
      id = R.id.Date;
      TextView Date = ViewBindings.findChildViewById(rootView, id);
      if (Date == null) {
        break missingId;
      }

      id = R.id.Finished;
      TextView Finished = ViewBindings.findChildViewById(rootView, id);
      if (Finished == null) {
        break missingId;
      }

      id = R.id.Format;
      TextView Format = ViewBindings.findChildViewById(rootView, id);
      if (Format == null) {
        break missingId;
      }

      id = R.id.Last_position;
      TextView LastPosition = ViewBindings.findChildViewById(rootView, id);
      if (LastPosition == null) {
        break missingId;
      }

      id = R.id.Length;
      TextView Length = ViewBindings.findChildViewById(rootView, id);
      if (Length == null) {
        break missingId;
      }

      id = R.id.Location;
      TextView Location = ViewBindings.findChildViewById(rootView, id);
      if (Location == null) {
        break missingId;
      }

      id = R.id.Resolution;
      TextView Resolution = ViewBindings.findChildViewById(rootView, id);
      if (Resolution == null) {
        break missingId;
      }

      id = R.id.Size;
      TextView Size = ViewBindings.findChildViewById(rootView, id);
      if (Size == null) {
        break missingId;
      }

      id = R.id.file;
      TextView file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new CustomDialog1Binding((LinearLayout) rootView, Date, Finished, Format,
          LastPosition, Length, Location, Resolution, Size, file);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
