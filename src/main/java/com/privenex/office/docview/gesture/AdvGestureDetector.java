package com.privenex.office.docview.gesture;

import android.view.MotionEvent;

/**
 * Follows the touches on the page surface for its gesture: where the last one was. Its gestures
 * set whether long presses count and whether a touch always counts as a move; nothing reads those.
 */
public class AdvGestureDetector
{
	private float	mLastMotionX = 0;
	private float	mLastMotionY = 0;
	private boolean	mHasMotion = false;

	public void onTouchEvent(MotionEvent event)
	{
		mLastMotionX = event.getX();
		mLastMotionY = event.getY();
		mHasMotion = true;
	}

	/** Whether there was a touch yet. */
	public boolean hasMotion()
	{
		return mHasMotion;
	}

	public float getLastMotionX()
	{
		return mLastMotionX;
	}

	public float getLastMotionY()
	{
		return mLastMotionY;
	}

	public void setIsLongpressEnabled(boolean bEnabled)
	{
	}

	public void SetAlwaysInMoveRegion(boolean bAlways)
	{
	}
}
