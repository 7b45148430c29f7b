package com.privenex.polarisoffice6.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.privenex.define.CMModelDefine;

/**
 * Makes the office module's simple dialogs.
 */
public class DlgFactory {
    private static DlgFactory m_oInstance = null;

    public static synchronized DlgFactory getInstance() {
        if (m_oInstance == null)
            m_oInstance = new DlgFactory();
        return m_oInstance;
    }

    /**
     * A progress dialog of a_nStyle (ProgressDialog.STYLE_SPINNER or STYLE_HORIZONTAL) with the
     * message a_nMessageId; not shown yet.
     */
    public ProgressDialog createSimpleProgressDlg(Context a_oContext, int a_nStyle, int a_nMessageId) {
        ProgressDialog oDialog = new ProgressDialog(a_oContext, CMModelDefine.I.DIALOG_THEME());
        oDialog.setProgressStyle(a_nStyle);
        oDialog.setMessage(a_oContext.getString(a_nMessageId));
        return oDialog;
    }

    /**
     * As above; a_bCancelable says whether Back cancels the dialog.
     */
    public ProgressDialog createSimpleProgressDlg(Context a_oContext, int a_nStyle, int a_nMessageId, boolean a_bCancelable) {
        ProgressDialog oDialog = createSimpleProgressDlg(a_oContext, a_nStyle, a_nMessageId);
        oDialog.setCancelable(a_bCancelable);
        return oDialog;
    }
}
