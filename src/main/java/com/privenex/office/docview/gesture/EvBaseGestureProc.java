/*
 * Base gesture handler for the document surface, working on state shared through DocumentGesture:
 * mSurfaceView, mAdvGestureDetector, mScrollbar, mEvObjectProc and mInlineMenuInterface. It draws
 * the scrollbar over the page, handles Ctrl+Up and the page keys, and sets gesture flags by action
 * mode. Object-info, sheet-range, IME and popup methods return empty defaults.
 */
package com.privenex.office.docview.gesture;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.KeyEvent;

import com.privenex.office.PhBaseDefine;
import com.privenex.office.docview.inlineMenu.MainInlineMenuInterface;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class EvBaseGestureProc extends DocumentGesture implements
														E, E.EV_EDIT_OBJECT_TYPE, E.EV_EDIT_OBJECT_POINT_TYPE, E.EV_ZOOM_TYPE, E.EV_KEY_TYPE, 
														E.EV_SCROLL_COMMAND_TYPE, E.EV_SCROLL_FACTOR_TYPE,  E.EV_HID_ACTION, E.EV_CHAR_INPUT,
														E.EV_VKEYS, E.EV_GUI_EVENT{
	
	/**
	 * Set by setPointerView; nothing here reads it.
	 */
	protected PointerDrawView mPointerView = null;
		
	public EvBaseGestureProc(PhSurfaceView surfaceView)
	{
		super(surfaceView);
	}
	
	public BaseObjectProc getObjectProc()
	{
		return mEvObjectProc;
	}
	
	public PointF getLastMotionPoint()
	{
		PointF pointF = new PointF();
		// Comes from the detector's last recorded motion, not from any current event.
		pointF.x =  mAdvGestureDetector.getLastMotionX();
		pointF.y = mAdvGestureDetector.getLastMotionY();
		
		return pointF;
	}
	
	public void onDraw(Canvas canvas, PhSurfaceView objSurface)
	{
		boolean isShow = false;
		if( mSurfaceView.getQuickScroll() != null )
		{
			 isShow = mSurfaceView.getQuickScroll().isShown();
		}

        // The scrollbar is hidden while quick scroll is shown, in any pen action mode, or while
        // the engine's pen type is 1 to 17; types 0 or 18 still draw it. getScrollBarRect
        // refreshes the bar geometry right before drawing.
        if(mScrollbar.isDrawScrollbar()  && !isShow && !isPenmode(mSurfaceView.getActionMode()) && !(EvInterface.getInterface().IGetPenType() > 0 && EvInterface.getInterface().IGetPenType() < 18)) {
            getScrollBarRect();
            mScrollbar.drawScrollBar(canvas);
        }
	}
	
	private boolean isPenmode(PhBaseDefine.PhActionMode mode)
	{
		boolean isPenmode = false;

		// Any mode not listed yields false.
		switch (mode) {
		case PEN_DRAW:
		case PEN_HIGHLIGHT:
		case PEN_RULER:
		case PEN_OPTION:
		case PEN_LASSO:
		case PEN_EREASE:
		case PEN_EREASE_ALL:
		case PEN_PANNING:
			isPenmode = true;
			break;
		}

		return isPenmode;
	}

	public PhObjectDefine.OBJECT_INFO GetObjectInfo() {
		return mEvObjectProc.getObjectInfo();
	}

	public PhObjectDefine.OBJECT_MULTI_INFO GetMultiInfo() {
		// Callers must accept null here and from GetRectInfo.
		return null;
	}

	public PhObjectDefine.OBJECT_RECT_INFO GetRectInfo() {
		return null;
	}

	public Point GetObjCtrlSize() {
		return new Point(0, 0);
	}

	public int GetObjCtrlEditInfo() {
		return 0;
	}

	public int GetObjCtrlSelIndex() {
		return 0;
	}

	public void setFormulaErrInfoRect(int nSheetIdx, int[] arRect) {

	}
	
	public void OnSheetDataRangeInputRect(int nSheetIdx, int[] arRect, int[] arRectArea) {

	}

	public void OnSheetFormulaRangeRect(int nSheetIdx, int[] arRect, int[] arRectArea) {

	}

	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY ptArray) {

	}
	
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only key-down actions are handled; returning false lets other handlers see the key.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
                // Ctrl+Up is checked before the page keys and sends message 62 through the gesture
                // callback.
                mSurfaceView.getGestureCallback().onActivityMsgProc(62,0, 0, 0, 0, null);
				return true;
			}

			if(keyCode == KeyEvent.KEYCODE_PAGE_UP)
			{
				// Page Up and Page Down differ only in the first IScroll argument, 0 versus 1.
				EvInterface.getInterface().IScroll(0, -2, 0, 0, 0);
				return true;
			}
			else if(keyCode == KeyEvent.KEYCODE_PAGE_DOWN)
			{
				EvInterface.getInterface().IScroll(1, -2, 0, 0, 0);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void updateCaretPos(boolean isAfterColorPicker, boolean isHyperLink) {
	}
	
	@Deprecated
	public void setActionModeDeprecated(PhBaseDefine.PhActionMode mode) {
		mSurfaceView.setActionMode(mode);

		// Both flags are reset on every call, so only INSERT_FREEFORM_SHAPES leaves flick and
		// scale touch off.
		mIsFlickEnable = true;
		mbScaleTouchEnable = true;

		switch (mSurfaceView.getActionMode()) {
			case PEN_DRAW :
				mAdvGestureDetector.SetAlwaysInMoveRegion(true);
				break;

			case INSERT_FREEFORM_SHAPES:
				// This case does not call SetAlwaysInMoveRegion, so the previous setting stays in
				// force.
				mIsFlickEnable = false;
				mbScaleTouchEnable = false;
				break;

			default:
				mAdvGestureDetector.SetAlwaysInMoveRegion(false);
				break;
		}
	}
	
	public void setPointerView(PointerDrawView pointerView){
		mPointerView = pointerView;
	}

	public MainInlineMenuInterface getPopupMenuWindow() {
		return mInlineMenuInterface;
	}

	public boolean finishComposingText() {
		return false;
	}
	
	public boolean onShowIme(boolean isShow) {
		// Default answer is true with no action taken.
		return true;
	}
	
	public void onUpdateSelection(int start) {
	}
	
	public void onTextChanged(boolean isWhatThis, CharSequence cs, int start, int before, int count) {
	}
	
	public void setPrevText(CharSequence text) {
		
	}

	public int getXforPopup() {
		return 0;
	}

	public int getYforPopup() {
		return 0;
	}

	@Override
	public boolean isViewMode() {
		// The base handler never reports view mode.
		return false;
	}
}
