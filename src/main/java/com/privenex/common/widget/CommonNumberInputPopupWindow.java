/*
 * Callers configure the popup with chained setters and then call show. Each show builds a new
 * field and dialog, and a static field tracks the popup currently showing so configurationChanged
 * can rebuild it. OK runs confirm, which parses, clamps and reports the value. Cancel or an
 * unparsable entry closes the dialog without calling the listener.
 */
package com.privenex.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.privenex.common.dialog.PhAlertDialog;

/**
 * Asks for a number between a minimum and a maximum. Popup type 1 takes whole numbers, 0 decimals.
 * The confirmed value, kept within the range, goes to the listener.
 */
public class CommonNumberInputPopupWindow {

	public interface InputNumberListener {
		void onConfirmed(float value);
	}

	/**
	 * Only the most recently shown popup is tracked; a newer show replaces it.
	 */
	private static CommonNumberInputPopupWindow m_oShowing = null;

	private final Activity	m_oActivity;
	private float			m_fDefault = 0;
	private float			m_fMin = 0;
	/**
	 * With the default range, a negative entry is clamped to 0 and there is in effect no upper
	 * limit.
	 */
	private float			m_fMax = Float.MAX_VALUE;
	private int				m_nTitleId = 0;
	private int				m_nPopupType = 1;
	private InputNumberListener m_oListener = null;
	private AlertDialog		m_oDialog = null;
	private EditText		m_edtValue = null;

	private CommonNumberInputPopupWindow(Activity a_oActivity) {
		m_oActivity = a_oActivity;
	}

	public static CommonNumberInputPopupWindow createInputNumberPopupWindow(Activity a_oActivity) {
		return new CommonNumberInputPopupWindow(a_oActivity);
	}

	public CommonNumberInputPopupWindow setDefaultValue(float a_fValue) {
		m_fDefault = a_fValue;
		return this;
	}

	public CommonNumberInputPopupWindow setMin(float a_fMin) {
		m_fMin = a_fMin;
		return this;
	}

	public CommonNumberInputPopupWindow setMax(float a_fMax) {
		m_fMax = a_fMax;
		return this;
	}

	public CommonNumberInputPopupWindow setTitle(int a_nTitleId) {
		m_nTitleId = a_nTitleId;
		return this;
	}

	public CommonNumberInputPopupWindow setPopupType(int a_nType) {
		m_nPopupType = a_nType;
		return this;
	}

	public CommonNumberInputPopupWindow setInputNumberListener(InputNumberListener a_oListener) {
		m_oListener = a_oListener;
		return this;
	}

	public void show() {
		// Type 1 shows the default truncated to a whole number, so 2.7 shows "2". Other types show
		// the float's text, so 3 shows "3.0".
		String strValue = m_nPopupType == 1 ? String.valueOf((int) m_fDefault) : String.valueOf(m_fDefault);
		// On a rebuild the old field still exists, so what was typed carries over in place of the
		// default.
		if (m_edtValue != null)
			strValue = m_edtValue.getText().toString();
		m_edtValue = new EditText(m_oActivity);
		m_edtValue.setInputType(m_nPopupType == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		m_edtValue.setText(strValue);
		m_edtValue.setSelection(strValue.length());

		AlertDialog.Builder oBuilder = new PhAlertDialog.Builder(m_oActivity, PhAlertDialog.getAlertDialogTheme());
		if (m_nTitleId != 0)
			oBuilder.setTitle(m_nTitleId);
		m_oDialog = oBuilder.setView(m_edtValue)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						confirm();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		// The tracking is cleared only if it still points at this popup, so closing an older popup
		// cannot untrack a newer one.
		m_oDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (m_oShowing == CommonNumberInputPopupWindow.this)
					m_oShowing = null;
			}
		});
		m_oShowing = this;
		m_oDialog.show();
	}

	private void confirm() {
		float fValue;
		try {
			// Empty or unparsable text, such as "" or ".", throws here. The listener is then never
			// called, though the dialog still closes.
			fValue = Float.parseFloat(m_edtValue.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		// Clamps into [m_fMin, m_fMax]. For example, with min 1 and max 100, an entry of 250 gives
		// 100 and an entry of 0 gives 1.
		fValue = Math.max(m_fMin, Math.min(fValue, m_fMax));
		if (m_oListener != null)
			m_oListener.onConfirmed(fValue);
	}

	/**
	 * The screen turned: the showing popup is laid out again, keeping what was typed.
	 */
	public static void configurationChanged() {
		CommonNumberInputPopupWindow oShowing = m_oShowing;
		if (oShowing != null && oShowing.m_oDialog != null && oShowing.m_oDialog.isShowing()) {
			// Android delivers the dismiss callback later through a message. Without removing it
			// first, it could run after show has set m_oShowing again and clear the tracking of
			// the rebuilt popup.
			oShowing.m_oDialog.setOnDismissListener(null);
			oShowing.m_oDialog.dismiss();
			// show reads the old field's text before replacing it, so the rebuilt popup keeps the
			// entry.
			oShowing.show();
		}
	}
}
