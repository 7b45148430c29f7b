package com.privenex.office.docview.gesture;

import android.graphics.Rect;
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
	protected AdvGestureDetector	mAdvGestureDetector = new AdvGestureDetector();
	protected DocScrollbar		mScrollbar = new DocScrollbar();
	protected boolean			mIsFlickEnable = true;
	protected boolean			mbScaleTouchEnable = true;

	public DocumentGesture(PhSurfaceView surfaceView)
	{
		mSurfaceView = surfaceView;
	}

	public void setExtension(BaseObjectProc objectProc)
	{
		mEvObjectProc = objectProc;
	}

	public BaseObjectProc getObjectProc()
	{
		return mEvObjectProc;
	}

	/**
	 * The inline menu the gesture shows over a selection.
	 */
	public void setExtention(MainInlineMenuInterface inlineMenu)
	{
		mInlineMenuInterface = inlineMenu;
	}

	/**
	 * Places the scroll bar from the engine's scroll position: none while the page isn't scrolled.
	 */
	protected void getScrollBarRect()
	{
		int nPos = com.privenex.office.evengine.EvInterface.getInterface().IGetScrollInfo_Editor().nCurPosY;
		int nHeight = mSurfaceView.getHeight();
		if( nPos <= 0 || nHeight <= 0 )
		{
			mScrollbar.setBarRect(new Rect());
			return;
		}
		int nBar = nHeight / 8;
		int nTop = Math.min(nHeight - nBar, nPos % nHeight);
		mScrollbar.setBarRect(new Rect(mSurfaceView.getWidth() - 8, nTop, mSurfaceView.getWidth(), nTop + nBar));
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
		{
			// a touch that may select takes the rest of its events
			boolean bTaken = onTouchDown(event);
			return bTaken || mInlineMenuInterface != null;
		}
		if( event.getActionMasked() == MotionEvent.ACTION_UP )
			return onTouchUp(event);
		return false;
	}

	/**
	 * The touch ends: the engine has selected what was touched, and the inline menu shows the
	 * commands for it.
	 */
	public boolean onTouchUp(MotionEvent event)
	{
		if( mInlineMenuInterface == null )
			return false;
		mInlineMenuInterface.show();
		return true;
	}

	/** Whether the page was touched yet. */
	public boolean hasTouched()
	{
		return mAdvGestureDetector.hasMotion();
	}

	/**
	 * Shows or hides the soft keyboard over the page.
	 */
	public boolean onShowIme(boolean bShow)
	{
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
				mSurfaceView.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if( imm == null )
			return false;
		if( bShow )
		{
			mSurfaceView.requestFocus();
			imm.showSoftInput(mSurfaceView, 0);
		}
		else
			imm.hideSoftInputFromWindow(mSurfaceView.getWindowToken(), 0);
		return true;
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
