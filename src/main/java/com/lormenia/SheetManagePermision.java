/*
 * Bottom sheet with a close button and an allow button: close only dismisses it, while allow
 * dismisses it and then reports state 1 to the host through CallPemision.
 */
package com.lormenia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.privenex.polarisoffice6.R;

public class SheetManagePermision extends BottomSheetDialogFragment {

    public CallPemision callPemision;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_manager_pemision, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is captured only when its activity implements CallPemision; otherwise the
        // public field keeps whatever a caller assigned.
        if (getActivity() instanceof CallPemision) {
            this.callPemision = (CallPemision) getActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.btn_close).setOnClickListener(view1 -> {
            dismiss();
        });
        view.findViewById(R.id.btn_allow).setOnClickListener(view1 -> {
            dismiss();
            // callPemision must be non-null here, set either by onAttach or by the caller, since
            // it is called without a check.
            callPemision.onClickCall(1);
        });

    }

    public interface CallPemision {
        void onClickCall(int state);
    }
}
