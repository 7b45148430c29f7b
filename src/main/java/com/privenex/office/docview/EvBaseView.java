package com.privenex.office.docview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.privenex.office.baseframe.gestureproc.EvEditGestureProc;
import com.privenex.office.docview.gesture.EvBaseGestureProc;
import com.privenex.office.docview.input.InputOnKeyProc;
import com.privenex.office.docview.view.PhSurfaceView;

/**
 * The document view of an office viewer (R.id.EvBaseView in its layout): the page surface the
 * viewer's gestures work on. Hardware keys go to the editor's key handling first, then to the
 * gesture.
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
	 * The key handling of an editor's gesture; null for a viewer.
	 */
	public InputOnKeyProc getInputOnKeyProc()
	{
		if( getGestureProc() instanceof EvEditGestureProc )
			return ((EvEditGestureProc)getGestureProc()).getInputOnKeyProc();
		return null;
	}

	public void setTableGuides(int nShow)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		InputOnKeyProc keyProc = getInputOnKeyProc();
		if( keyProc != null && keyProc.onKeyDown(keyCode, event) )
			return true;
		EvBaseGestureProc gesture = getGestureProc();
		if( gesture != null && gesture.onKeyDown(keyCode, event) )
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		InputOnKeyProc keyProc = getInputOnKeyProc();
		if( keyProc != null && keyProc.onKeyUp(keyCode, event) )
			return true;
		EvBaseGestureProc gesture = getGestureProc();
		if( gesture != null && gesture.onKeyUp(keyCode, event) )
			return true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if( getGestureProc() != null )
			getGestureProc().onDraw(canvas, this);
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
