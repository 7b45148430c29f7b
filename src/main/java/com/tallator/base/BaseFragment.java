/*
 * Fixes the setup order for subclasses: onCreateView inflates the layout from getLayoutRes without
 * attaching it, then onViewCreated passes the new view to initView and only afterwards calls
 * initData, so data loading can rely on the views already being bound.
 */
package com.tallator.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutRes, then runs initView on the new view and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutRes();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }
}
