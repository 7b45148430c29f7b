/*
 * Static helpers for showing and hiding the soft keyboard through the system's InputMethodManager.
 * They take the same steps as DocumentGesture.onShowIme but do not report whether anything
 * happened.
 */
package com.privenex.office.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers of the office viewers.
 */
public class EvUtil
{
	public static void hideIme(Context context, IBinder windowToken)
	{
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A null token, as from a detached view, skips the call.
		if( imm != null && windowToken != null )
			imm.hideSoftInputFromWindow(windowToken, 0);
	}

	public static void showIme(View view)
	{
		InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if( imm != null )
		{
			// The view takes focus first because showSoftInput serves only the focused view.
			view.requestFocus();
			imm.showSoftInput(view, 0);
		}
	}
}
