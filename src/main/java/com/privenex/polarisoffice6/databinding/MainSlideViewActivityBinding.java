/*
 * Binds a layout with a RelativeLayout root to a single FrameLayout child. The layout id is read
 * from com.document.manager.documentmanager.R and the child's id from
 * com.privenex.polarisoffice6.R. inflate inflates without attaching, adds the root to a parent on
 * request, and passes it to bind. bind throws with the child's resource name if the lookup returns
 * null.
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

public final class MainSlideViewActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Assigned only through bind once the lookup has succeeded.
     */
    @NonNull
    public final FrameLayout adView2;

    private MainSlideViewActivityBinding(@NonNull RelativeLayout rootView,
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
    public static MainSlideViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainSlideViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. A true attachToParent requires a non-null parent
        // for addView below.
        View root = inflater.inflate(R.layout.main_slide_view_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainSlideViewActivityBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            // This id comes from com.privenex.polarisoffice6.R, while the layout comes from the
            // other R class.
            id = com.privenex.polarisoffice6.R.id.adView2;
            FrameLayout adView2 = ViewBindings.findChildViewById(rootView, id);
            if (adView2 == null) {
                break missingId;
            }

            // Fails with ClassCastException when the layout's root is not a RelativeLayout.
            return new MainSlideViewActivityBinding((RelativeLayout) rootView, adView2);
        }
        // Reached only when adView2 was not found, so the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
