/*
 * Binds an item layout with a LinearLayout root to two ImageViews and three TextViews. The inflate
 * overloads inflate the item without attaching, add it to a parent when asked, and return bind's
 * result. bind resolves the five children in a fixed order and builds the binding only when all
 * are present. Otherwise it raises a NullPointerException naming the first missing id. Callers
 * then fill the text and image views through the public fields.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class SampleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgMore;

    @NonNull
    public final TextView sampleItemDate;

    @NonNull
    public final TextView sampleItemName;

    @NonNull
    public final TextView sampleItemSize;

    @NonNull
    public final ImageView sampleItemThumbnail;

    /**
     * Private, so each instance comes from bind with all five views already checked.
     */
    private SampleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMore,
            @NonNull TextView sampleItemDate, @NonNull TextView sampleItemName,
            @NonNull TextView sampleItemSize, @NonNull ImageView sampleItemThumbnail) {
        this.rootView = rootView;
        this.imgMore = imgMore;
        this.sampleItemDate = sampleItemDate;
        this.sampleItemName = sampleItemName;
        this.sampleItemSize = sampleItemSize;
        this.sampleItemThumbnail = sampleItemThumbnail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SampleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the item comes back detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SampleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets it shape layout params while the attach step stays
        // under this method's control. parent must be non-null when attachToParent is true, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.sample_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SampleItemBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // The lookup order is imgMore, date, name, size, thumbnail. A layout missing both the size
        // and thumbnail views reports sample_item_size.
        missingId: {
            id = R.id.imgMore;
            ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
            if (imgMore == null) {
                break missingId;
            }

            id = R.id.sample_item_date;
            TextView sampleItemDate = ViewBindings.findChildViewById(rootView, id);
            if (sampleItemDate == null) {
                break missingId;
            }

            id = R.id.sample_item_name;
            TextView sampleItemName = ViewBindings.findChildViewById(rootView, id);
            if (sampleItemName == null) {
                break missingId;
            }

            id = R.id.sample_item_size;
            TextView sampleItemSize = ViewBindings.findChildViewById(rootView, id);
            if (sampleItemSize == null) {
                break missingId;
            }

            // The last check; reaching it means the four earlier views were all found.
            id = R.id.sample_item_thumbnail;
            ImageView sampleItemThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (sampleItemThumbnail == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the item's root is not a LinearLayout.
            return new SampleItemBinding((LinearLayout) rootView, imgMore, sampleItemDate,
                    sampleItemName, sampleItemSize, sampleItemThumbnail);
        }
        // id still holds the failed lookup's value, e.g. R.id.sample_item_name when the first two
        // views were found, and getResourceName turns it into the readable form used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
