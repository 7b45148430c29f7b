package com.privenex.document.sheet;

import android.view.SurfaceView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.Input.SheetInputOnKeyProc;
import com.privenex.office.baseframe.gestureproc.EvEditGestureProc;
import com.privenex.office.docview.view.PhSurfaceView;

/**
 * Gestures of a spreadsheet: the sheet's keys, and the inline menu of a row or column header
 * shows where the header was touched.
 */
public class SheetEditGesture extends EvEditGestureProc
{
	public SheetEditGesture(DocumentFragment documentFragment, PhSurfaceView surface)
	{
		super(documentFragment, surface);
	}

	@Override
	protected void initInputOnKeyProc(DocumentFragment docFragment, SurfaceView pvInterface)
	{
		mInputOnKeyProc = new SheetInputOnKeyProc(this, (EvBaseViewerFragment)docFragment, pvInterface);
	}

	@Override
	public int getXforPopup()
	{
		return (int)getLastMotionPoint().x;
	}

	@Override
	public int getYforPopup()
	{
		return (int)getLastMotionPoint().y;
	}
}
