package com.privenex.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.privenex.base.baseframe.EvBaseE;
import com.privenex.document.extension.actionbar.PhBaseActionBar;
import com.privenex.util.Utils;

/**
 * Base of the office screens that have an action bar: passes its events on, and tells the screen
 * when the locale changes.
 */
public abstract class CommonActivity extends BaseActivity implements EvBaseE.EV_ACTIONBAR_EVENT {

	/** The screen's action bar, when it has one. */
	protected PhBaseActionBar mActionBar;
	private int mLocaleType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocaleType = Utils.getCurrentLocaleType(getResources());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int nLocale = Utils.getCurrentLocaleType(getResources());
		if( nLocale != mLocaleType ) {
			mLocaleType = nLocale;
			onLocaleChanged(nLocale);
		}
	}

	@Override
	public void onActionBarEvent(int nMenuId) {
	}

	/**
	 * The screen sets its texts again here.
	 */
	protected void onLocaleChanged(int nCurLocale) {
	}

	/**
	 * The result of a screen started from one of this screen's dialogs.
	 */
	public void onActivityResultByDialog(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}
}
