/*
 * Binds a layout with a RelativeLayout root to one FrameLayout child found by id. The layout comes
 * from com.document.manager.documentmanager.R, and the child id from
 * com.privenex.polarisoffice6.R. inflate creates the tree unattached, optionally adds it to the
 * parent, and delegates to bind. bind fails with a NullPointerException carrying the id's resource
 * name when the child is absent.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.document.manager.documentmanager.R;

public final class MainSheetActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Non-null on any constructed binding, since bind checks it first.
     */
    @NonNull
    public final FrameLayout adView2;

    private MainSheetActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adView2) {
        this.rootView = rootView;
        this.adView2 = adView2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainSheetActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainSheetActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent informs layout params only. When attachToParent is true, parent must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.main_sheet_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainSheetActivityBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            // The id is taken from com.privenex.polarisoffice6.R, and the layout from the other R
            // class.
            id = com.privenex.polarisoffice6.R.id.adView2;
            FrameLayout adView2 = ViewBindings.findChildViewById(rootView, id);
            if (adView2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new MainSheetActivityBinding((RelativeLayout) rootView, adView2);
        }
        // id can only be the adView2 id here, the one lookup that can break out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
