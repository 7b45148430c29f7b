/*
 * Binds a layout with a RelativeLayout root to its ProgressBar and RecyclerView. inflate always
 * inflates without attaching, optionally adds the root to the given parent itself, and then
 * delegates to bind. bind resolves both children by id and throws with the resource name of
 * whichever lookup fails first.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice6.R;

public final class LayoutListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rcView;

    /**
     * Only bind calls this, after both lookups have succeeded.
     */
    private LayoutListBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
            @NonNull RecyclerView rcView) {
        this.rootView = rootView;
        this.progress = progress;
        this.rcView = rcView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater derive layout params from it. A true
        // attachToParent needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.layout_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // The progress lookup runs before rc_view, so a layout lacking both reports progress.
        missingId: {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rc_view;
            RecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
            if (rcView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new LayoutListBinding((RelativeLayout) rootView, progress, rcView);
        }
        // id still holds the failed lookup's value here, e.g. R.id.rc_view when only the progress
        // bar was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
