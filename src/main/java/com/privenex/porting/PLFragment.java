/*
 * Passes Activity calls from a fragment on to the activity that hosts it, so code written for an
 * activity runs unchanged. Only finish and isFinishing check for a missing host. Every other
 * method calls getActivity() directly, so it must run while the fragment is attached.
 */
package com.privenex.porting;

import android.app.Application;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

/**
 * The office module's Fragment. Screens written as activities run as fragments of one, so the
 * Activity calls they make are passed on to the host activity here.
 */
public class PLFragment extends Fragment {

	public Intent getIntent() {
		return getActivity().getIntent();
	}

	public void finish() {
		if( getActivity() != null )
			getActivity().finish();
	}

	/**
	 * A fragment with no host counts as finishing, so a caller that checks this before UI work
	 * skips that work once the host is gone.
	 */
	public boolean isFinishing() {
		return getActivity() == null || getActivity().isFinishing();
	}

	public void setResult(int a_nResultCode, Intent a_oData) {
		getActivity().setResult(a_nResultCode, a_oData);
	}

	public Application getApplication() {
		return getActivity().getApplication();
	}

	public Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}

	public File getFilesDir() {
		return getActivity().getFilesDir();
	}

	public SharedPreferences getSharedPreferences(String a_strName, int a_nMode) {
		return getActivity().getSharedPreferences(a_strName, a_nMode);
	}

	public Object getSystemService(String a_strName) {
		return getActivity().getSystemService(a_strName);
	}

	public Window getWindow() {
		return getActivity().getWindow();
	}

	public WindowManager getWindowManager() {
		return getActivity().getWindowManager();
	}

	public View getCurrentFocus() {
		return getActivity().getCurrentFocus();
	}

	/**
	 * Looks in the fragment's own view first, then in the whole host activity, so ids outside the
	 * fragment's layout are still found; null means neither has the id.
	 */
	public View findViewById(int a_nId) {
		View oView = getView();
		View oFound = oView == null ? null : oView.findViewById(a_nId);
		return oFound != null ? oFound : getActivity().findViewById(a_nId);
	}

	/**
	 * The receiver is registered on the host activity's context, so it has to be unregistered
	 * through that same activity.
	 */
	public Intent registerReceiver(BroadcastReceiver a_oReceiver, IntentFilter a_oFilter) {
		return getActivity().registerReceiver(a_oReceiver, a_oFilter);
	}

	public void unregisterReceiver(BroadcastReceiver a_oReceiver) {
		getActivity().unregisterReceiver(a_oReceiver);
	}

	public void sendBroadcast(Intent a_oIntent) {
		getActivity().sendBroadcast(a_oIntent);
	}
}
