package com.privenex.accessory;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Base of the handlers of an accessory (mouse, keyboard) on a screen: it keeps the screen and
 * sees its key events first.
 */
public class AccessoryHandler
{
	protected final Activity mActivity;

	public AccessoryHandler(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Whether the key event belongs to this accessory, so the screen leaves it alone.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		return false;
	}
}
