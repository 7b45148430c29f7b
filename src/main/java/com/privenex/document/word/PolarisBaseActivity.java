package com.privenex.document.word;

import android.view.KeyEvent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.PLActivity;

/**
 * Base of the office viewer screens: each hosts one document fragment, which gets the screen's
 * keys and Back first.
 */
public abstract class PolarisBaseActivity extends PLActivity
{
	/**
	 * The fragment showing the document; null before the layout holds it.
	 */
	public abstract DocumentFragment getMainFragment();

	@Override
	public void onBackPressed()
	{
		DocumentFragment oFragment = getMainFragment();
		if( oFragment != null )
			oFragment.onBackPressed();
		else
			super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		DocumentFragment oFragment = getMainFragment();
		if( keyCode != KeyEvent.KEYCODE_BACK && oFragment != null && oFragment.onKeyDown(keyCode, event) )
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		DocumentFragment oFragment = getMainFragment();
		if( keyCode != KeyEvent.KEYCODE_BACK && oFragment != null && oFragment.onKeyUp(keyCode, event) )
			return true;
		return super.onKeyUp(keyCode, event);
	}
}
