/*
 * Binds a row layout with a LinearLayout root to two TextViews, an ImageView and a LinearLayout
 * found by id. It also exposes the root a second time, as the field parent. inflate creates the
 * tree without attaching, adds it to the given parent on request, and passes the root to bind.
 * bind resolves the children in a fixed order and throws with the name of the first one it cannot
 * find.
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

public final class ListPdfFileRow2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView imgIconFile;

    @NonNull
    public final TextView name;

    /**
     * Holds the same object as rootView; bind assigns it from the root instead of looking it up.
     */
    @NonNull
    public final LinearLayout parent;

    @NonNull
    public final LinearLayout ripple;

    /**
     * Reached only from bind, so each argument has been found or cast from the root.
     */
    private ListPdfFileRow2Binding(@NonNull LinearLayout rootView, @NonNull TextView date,
            @NonNull ImageView imgIconFile, @NonNull TextView name, @NonNull LinearLayout parent,
            @NonNull LinearLayout ripple) {
        this.rootView = rootView;
        this.date = date;
        this.imgIconFile = imgIconFile;
        this.name = name;
        this.parent = parent;
        this.ripple = ripple;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPdfFileRow2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPdfFileRow2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent argument only informs layout params here; attaching happens through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_pdf_file_row2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPdfFileRow2Binding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Lookups go date, imgIconFile, name, ripple, so the error names the earliest missing view
        // in that sequence.
        missingId: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.imgIconFile;
            ImageView imgIconFile = ViewBindings.findChildViewById(rootView, id);
            if (imgIconFile == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // No lookup is needed because this view is the root itself. A root that is not a
            // LinearLayout fails here with ClassCastException before ripple is looked up.
            LinearLayout parent = (LinearLayout) rootView;

            id = R.id.ripple;
            LinearLayout ripple = ViewBindings.findChildViewById(rootView, id);
            if (ripple == null) {
                break missingId;
            }

            // rootView and parent are passed as the same LinearLayout, so getRoot() and the parent
            // field refer to one view.
            return new ListPdfFileRow2Binding((LinearLayout) rootView, date, imgIconFile, name,
                    parent, ripple);
        }
        // id is the value set just before the failed lookup, e.g. R.id.ripple when the first three
        // views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
