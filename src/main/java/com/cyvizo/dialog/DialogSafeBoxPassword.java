/*
 * Asks the user to enter a new passcode twice. When both entries are non-empty and equal, Done
 * saves the passcode to preferences, shows a success toast, hands the passcode to the callback and
 * closes the dialog. Cancel hands back an empty string instead, so the callback must be set
 * through setPasswordCallBack before the dialog is shown.
 */
package com.cyvizo.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.DialogPasswordSafeBoxBinding;
import com.cyvizo.PreferencesHelper;
import com.cyvizo.base.BaseDialogFragment;
import com.cyvizo.base.ViewUtils;
import com.cyvizo.listener.CallBackListener;

public class DialogSafeBoxPassword extends BaseDialogFragment<DialogPasswordSafeBoxBinding> {
    private CallBackListener<String> passwordCallBack;

    public void setPasswordCallBack(CallBackListener<String> passwordCallBack) {
        this.passwordCallBack = passwordCallBack;
    }

    @Override
    protected void initView() {
        // getDialog() can be null before a dialog exists. The dialog is made non-cancelable so the
        // user can only leave it through Cancel or Done, both of which report to the callback.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        binding.edtNewPassword.requestFocus();
    }

    @Override
    protected void initData() {

        binding.btnCancel.setOnClickListener(v -> {
            if (passwordCallBack != null) {
                // An empty string tells the caller that the user cancelled instead of setting a
                // passcode.
                passwordCallBack.onResult("");
            }
            ViewUtils.hideSoftKeyboard(requireActivity());
            dismiss();
        });

        binding.btnDone.setOnClickListener(v -> {
            if (validateData()) {
                String password = binding.edtNewPassword.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    Toast.makeText(getContext(), getString(R.string.change_password_success), Toast.LENGTH_SHORT).show();
                    // The passcode is stored as plain text under the key "password open app".
                    PreferencesHelper.putString("password open app", password);
                }
                // Hiding the keyboard and dismissing happen only when a callback is set; without
                // one, the passcode is still saved but the dialog stays open.
                if (passwordCallBack != null) {
                    passwordCallBack.onResult(password);
                    ViewUtils.hideSoftKeyboard(requireActivity());
                    dismiss();
                }

            }

        });
    }

    /**
     * The checks run in order: new passcode empty, then confirmation empty, then mismatch. The
     * first one that fails shows its toast and returns false. For example, entering "1234" and
     * "1243" passes the first two checks and fails on the mismatch.
     */
    private boolean validateData() {
        if (TextUtils.isEmpty(binding.edtNewPassword.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.enter_passcode), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(binding.edtConfirmPassword.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.enter_confirm_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!binding.edtNewPassword.getText().toString().equals(binding.edtConfirmPassword.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.confirm_password_not_match), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected DialogPasswordSafeBoxBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // container is ignored, and the binding is inflated from getContext() without a parent.
        return DialogPasswordSafeBoxBinding.inflate(LayoutInflater.from(getContext()));
    }
}
