/*
 * Shows the account tab's layout, fragment_account, through BaseFragment. newInstance builds it,
 * and both set-up hooks are left empty.
 */
package com.tallator.view.fragment;

import android.view.View;

import com.privenex.polarisoffice6.R;
import com.tallator.base.BaseFragment;

/**
 * The account tab.
 */
public class AccountFragment extends BaseFragment {

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }
}
