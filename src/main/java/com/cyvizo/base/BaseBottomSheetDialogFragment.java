/*
 * Base for bottom sheets whose content comes from a view binding supplied by the subclass.
 * onCreateView keeps the binding in a field and shows its root. Once the view exists,
 * onViewCreated calls initView and then initData, in that order, so setup in initData can rely on
 * the views initView prepared.
 */
package com.cyvizo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet whose content is a view binding, set up the same way as BaseDialogFragment.
 */
public abstract class BaseBottomSheetDialogFragment<VB extends ViewBinding> extends BottomSheetDialogFragment {
    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Called from onCreateView, whose next step dereferences the result to return its root, so it
     * must not return null.
     */
    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);
}
