package com.privenex.common.event;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privenex.porting.PLFragment;

/**
 * A fragment that gets its screen's events first: touches through OfficeRootFrameLayout, and
 * keys and Back from its activity. Each answers true when the fragment took the event.
 */
public class AccessoryFragment extends PLFragment
{
	public boolean onDispatchTouchEvent(MotionEvent event)
	{
		return false;
	}

	/**
	 * A touch on the screen, before its views; true when the fragment took it.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return false;
	}

	/**
	 * The screen's window gained or lost the focus.
	 */
	public void onWindowFocusChanged(boolean hasFocus)
	{
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * Back on the screen; the fragment closes it unless it has something to ask first.
	 */
	public void onBackPressed()
	{
		finish();
	}
}
