package com.privenex.common.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of an office viewer's layout: hands every touch to the viewer fragment before its views.
 */
public class OfficeRootFrameLayout extends FrameLayout
{
	private AccessoryFragment mFragment = null;

	public OfficeRootFrameLayout(Context context)
	{
		super(context);
	}

	public OfficeRootFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnDispatchTouchEvent(AccessoryFragment fragment)
	{
		mFragment = fragment;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if( mFragment != null && mFragment.onDispatchTouchEvent(ev) )
			return true;
		return super.dispatchTouchEvent(ev);
	}
}
