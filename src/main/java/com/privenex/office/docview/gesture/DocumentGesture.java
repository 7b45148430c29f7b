package com.privenex.office.docview.gesture;

import android.view.MotionEvent;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.view.PhSurfaceView;

/**
 * Base of the gestures on the page surface: it takes the surface's size changes, which give the
 * engine its page size (the first one opens the document), and its touches.
 */
public abstract class DocumentGesture
{
	protected PhSurfaceView		mSurfaceView;
	protected BaseObjectProc	mEvObjectProc = null;

	public DocumentGesture(PhSurfaceView surfaceView)
	{
		mSurfaceView = surfaceView;
	}

	public void setExtension(BaseObjectProc objectProc)
	{
		mEvObjectProc = objectProc;
	}

	public void OnSurfaceChanged(int nWidth, int nHeight, int nDisplayX, int nDisplayY)
	{
		doEngineProcessOnSurfaceChanged(nWidth, nHeight, nDisplayX);
	}

	/**
	 * Tells the viewer the page size.
	 */
	protected void doEngineProcessOnSurfaceChanged(int nWidth, int nHeight, int nDisplayX)
	{
		EvBaseViewerFragment oViewer = mSurfaceView.getGestureCallback();
		if( oViewer != null )
			oViewer.onSurfaceChanged(nWidth, nHeight);
	}

	/**
	 * A touch on the surface; true when the gesture took it.
	 */
	public boolean onTouch(MotionEvent event)
	{
		if( event.getActionMasked() == MotionEvent.ACTION_DOWN )
			return onTouchDown(event);
		return false;
	}

	public boolean onTouchDown(MotionEvent event)
	{
		return false;
	}

	/**
	 * Moves the caret's view to the caret after an edit.
	 */
	public abstract void updateCaretPos(boolean isAfterColorPicker, boolean isHyperLink);

	public abstract boolean isViewMode();
}
