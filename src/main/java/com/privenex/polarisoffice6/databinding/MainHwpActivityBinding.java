/*
 * Wraps a layout with no bound children, so the binding holds only a root view. inflate adds the
 * layout's views directly into the given parent and then binds that parent, so getRoot returns the
 * caller's ViewGroup, not a newly created view.
 */
package com.privenex.polarisoffice6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.document.manager.documentmanager.R;

public final class MainHwpActivityBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private MainHwpActivityBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainHwpActivityBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit check, since inflating into a null parent would not attach anything for bind to
        // wrap.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the inflated views to parent.
        inflater.inflate(R.layout.main_hwp_activity, parent);
        // The parent, not the inflated layout, becomes the binding's root.
        return bind(parent);
    }

    @NonNull
    public static MainHwpActivityBinding bind(@NonNull View rootView) {
        // Throws with the argument name, so a null root fails here rather than later in getRoot
        // callers.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new MainHwpActivityBinding(rootView);
    }
}
