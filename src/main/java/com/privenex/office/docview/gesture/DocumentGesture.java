package com.privenex.office.docview.gesture;

import android.view.MotionEvent;

import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.inlineMenu.MainInlineMenuInterface;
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
	protected MainInlineMenuInterface	mInlineMenuInterface = null;
	/** Tells taps, long presses and flings apart. */
	protected android.view.GestureDetector	mAdvGestureDetector;

	public DocumentGesture(PhSurfaceView surfaceView)
	{
		mSurfaceView = surfaceView;
		mAdvGestureDetector = new android.view.GestureDetector(surfaceView.getContext(), new android.view.GestureDetector.SimpleOnGestureListener());
		mAdvGestureDetector.setIsLongpressEnabled(false);
	}

	public void setExtension(BaseObjectProc objectProc)
	{
		mEvObjectProc = objectProc;
	}

	public BaseObjectProc getObjectProc()
	{
		return mEvObjectProc;
	}

	public void setExtention(MainInlineMenuInterface inlineMenu)
	{
		mInlineMenuInterface = inlineMenu;
	}

	/**
	 * The inline menu over the page, or null when the viewer has none.
	 */
	public MainInlineMenuInterface getPopupMenuWindow()
	{
		return mInlineMenuInterface;
	}

	public void setActionModeDeprecated(PhBaseDefine.PhActionMode mode)
	{
		mSurfaceView.setActionMode(mode);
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
		mAdvGestureDetector.onTouchEvent(event);
		if( event.getActionMasked() == MotionEvent.ACTION_DOWN )
			return onTouchDown(event);
		if( event.getActionMasked() == MotionEvent.ACTION_UP )
			return onTouchUp(event);
		return false;
	}

	public boolean onTouchUp(MotionEvent event)
	{
		return false;
	}

	/**
	 * Shows or hides the soft keyboard over the page.
	 */
	public void onShowIme(boolean bShow)
	{
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
				mSurfaceView.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if( imm == null )
			return;
		if( bShow )
		{
			mSurfaceView.requestFocus();
			imm.showSoftInput(mSurfaceView, 0);
		}
		else
			imm.hideSoftInputFromWindow(mSurfaceView.getWindowToken(), 0);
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
