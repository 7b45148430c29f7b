/*
 * Binds a file-row layout with a LinearLayout root to two ImageViews and two TextViews. The
 * inflate overloads inflate without attaching, add the root to a parent when asked, and return
 * bind's result. bind checks each child in turn and builds the binding only once all four are
 * found. Otherwise it raises a NullPointerException naming the first missing id.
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

public final class ListPdfFileRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgIconFile;

    @NonNull
    public final ImageView imgMore;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtFileName;

    /**
     * Private, so instances exist only after bind has found every view.
     */
    private ListPdfFileRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIconFile,
            @NonNull ImageView imgMore, @NonNull TextView txtDate,
            @NonNull TextView txtFileName) {
        this.rootView = rootView;
        this.imgIconFile = imgIconFile;
        this.imgMore = imgMore;
        this.txtDate = txtDate;
        this.txtFileName = txtFileName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPdfFileRowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means nothing can generate layout params for the root, and it stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPdfFileRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. If attachToParent is true,
        // parent must not be null because addView is called on it.
        View root = inflater.inflate(R.layout.list_pdf_file_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPdfFileRowBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Checked in the order imgIconFile, imgMore, txtDate, txtFileName. For example, a layout
        // missing imgMore and txtDate reports imgMore.
        missingId: {
            id = R.id.imgIconFile;
            ImageView imgIconFile = ViewBindings.findChildViewById(rootView, id);
            if (imgIconFile == null) {
                break missingId;
            }

            id = R.id.imgMore;
            ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
            if (imgMore == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtFileName;
            TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
            if (txtFileName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ListPdfFileRowBinding((LinearLayout) rootView, imgIconFile, imgMore, txtDate,
                    txtFileName);
        }
        // Runs only after a break, with id left at the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
