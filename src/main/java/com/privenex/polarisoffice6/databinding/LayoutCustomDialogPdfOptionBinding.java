/*
 * Binds a layout whose root is a LinearLayout to typed fields for two Spinners and one EditText.
 * Either inflate overload creates the view tree and passes its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all three are present. Otherwise
 * it throws, naming the first id it could not find. After that, callers use the public fields and
 * getRoot.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class LayoutCustomDialogPdfOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner imageScaleSpinner;

    @NonNull
    public final EditText inputNamePdf;

    @NonNull
    public final Spinner pageSizeSpinner;

    /**
     * Private, so every instance comes from bind, which has already checked that each view
     * argument is non-null.
     */
    private LayoutCustomDialogPdfOptionBinding(@NonNull LinearLayout rootView,
            @NonNull Spinner imageScaleSpinner, @NonNull EditText inputNamePdf,
            @NonNull Spinner pageSizeSpinner) {
        this.rootView = rootView;
        this.imageScaleSpinner = imageScaleSpinner;
        this.inputNamePdf = inputNamePdf;
        this.pageSizeSpinner = pageSizeSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomDialogPdfOptionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, the returned root has no parent and no parent-generated layout
        // params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomDialogPdfOptionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // done by addView below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_custom_dialog_pdf_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomDialogPdfOptionBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Order matters for the error: if both input_name_pdf and page_size_spinner are absent,
        // the message names input_name_pdf.
        missingId: {
            id = R.id.image_scale_spinner;
            Spinner imageScaleSpinner = ViewBindings.findChildViewById(rootView, id);
            if (imageScaleSpinner == null) {
                break missingId;
            }

            id = R.id.input_name_pdf;
            EditText inputNamePdf = ViewBindings.findChildViewById(rootView, id);
            if (inputNamePdf == null) {
                break missingId;
            }

            id = R.id.page_size_spinner;
            Spinner pageSizeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (pageSizeSpinner == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutCustomDialogPdfOptionBinding((LinearLayout) rootView, imageScaleSpinner,
                    inputNamePdf, pageSizeSpinner);
        }
        // Reached only by a break, so id holds the id that failed, and getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
