package com.privenex.office.docview;

import android.content.Context;
import android.util.AttributeSet;

import com.privenex.office.docview.view.PhSurfaceView;

/**
 * The document view of an office viewer (R.id.EvBaseView in its layout): the page surface the
 * viewer's gestures work on.
 */
public class EvBaseView extends PhSurfaceView
{
	public EvBaseView(Context context)
	{
		super(context);
		setFocusable(true);
	}

	public EvBaseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFocusable(true);
	}

	/**
	 * The kind of the selected object, as the engine numbers it (0 none, 3 text).
	 */
	public int GetObjCtrlType()
	{
		if( getGestureProc() == null || getGestureProc().getObjectProc() == null )
			return 0;
		return getGestureProc().getObjectProc().getObjectType();
	}

	public void onShowIme(boolean bShow)
	{
		if( getGestureProc() != null )
			getGestureProc().onShowIme(bShow);
	}
}
