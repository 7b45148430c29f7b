/*
 * Binds a multi-choice file-row layout with a LinearLayout root to two ImageViews, a CheckBox and
 * two TextViews. It also exposes the root again as itemMerge. inflate creates the tree unattached,
 * optionally adds it to a parent, and calls bind. bind resolves the children in sequence, ending
 * early with an exception that names the first id not found. Ids are read from two different R
 * classes: the check id comes from com.document.manager.documentmanager.R, and the rest from
 * com.privenex.polarisoffice6.R.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class ListPdfFileRowMultiChoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView check;

    @NonNull
    public final CheckBox checkbox;

    /**
     * Same object as rootView; bind takes it from the root rather than by lookup.
     */
    @NonNull
    public final LinearLayout itemMerge;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtFileName;

    @NonNull
    public final ImageView uncheck;

    /**
     * Only bind calls this, with each view already resolved.
     */
    private ListPdfFileRowMultiChoiceBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView check, @NonNull CheckBox checkbox, @NonNull LinearLayout itemMerge,
            @NonNull TextView txtDate, @NonNull TextView txtFileName, @NonNull ImageView uncheck) {
        this.rootView = rootView;
        this.check = check;
        this.checkbox = checkbox;
        this.itemMerge = itemMerge;
        this.txtDate = txtDate;
        this.txtFileName = txtFileName;
        this.uncheck = uncheck;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPdfFileRowMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPdfFileRowMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params. Attaching is left to addView, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_pdf_file_row_multi_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPdfFileRowMultiChoiceBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            // This id comes from com.document.manager.documentmanager.R, unlike the later ids,
            // which use the imported R. The lookup succeeds only if the inflated tree holds a view
            // with that class's id value.
            id = com.document.manager.documentmanager.R.id.check;
            ImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            // Looked up after check, so if both are missing the error names check.
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // The root itself becomes itemMerge. A non-LinearLayout root throws ClassCastException
            // here, before txtDate is looked up.
            LinearLayout itemMerge = (LinearLayout) rootView;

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

            // uncheck is the last lookup; if only it is absent, every earlier view was found and
            // the message names uncheck.
            id = R.id.uncheck;
            ImageView uncheck = ViewBindings.findChildViewById(rootView, id);
            if (uncheck == null) {
                break missingId;
            }

            // rootView and itemMerge are the same view, passed twice.
            return new ListPdfFileRowMultiChoiceBinding((LinearLayout) rootView, check, checkbox,
                    itemMerge, txtDate, txtFileName, uncheck);
        }
        // id holds whichever lookup failed, resolved against the view's own resources into a name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
