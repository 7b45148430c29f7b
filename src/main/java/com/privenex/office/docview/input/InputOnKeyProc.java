package com.privenex.office.docview.input;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.evengine.EvInterface;

/**
 * Hardware keys of an editor. This base selects all with Ctrl+A; the editors add their keys (the
 * slides turn with Page Up and Page Down) and ask this one first, and the gesture scrolls with the
 * page keys that no editor took.
 */
public class InputOnKeyProc
{
	protected EvEditGestureProcFunction	mGestureProc;
	/** The same gesture, for the multi-selection state. */
	protected EvEditGestureProcFunction	mEvEditGestureProc;
	protected EvBaseViewerFragment		mFragment;
	protected View						mBaseView;
	/** Takes the messages the keys send (onActivityMsgProc). */
	protected EvBaseViewerFragment		mCallbackListener;
	protected EvInterface				mEvInterface;

	public InputOnKeyProc(EvEditGestureProcFunction proc, EvBaseViewerFragment frag, View baseView, EvBaseViewerFragment callback)
	{
		mGestureProc = proc;
		mEvEditGestureProc = proc;
		mFragment = frag;
		mBaseView = baseView;
		mCallbackListener = callback;
		mEvInterface = EvInterface.getInterface();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if( event.getAction() != KeyEvent.ACTION_DOWN )
			return false;
		switch( keyCode )
		{
		case KeyEvent.KEYCODE_A:
			if( event.isCtrlPressed() && !mFragment.isViewMode() )
			{
				mEvInterface.ISelectAll();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * Brings the caret into view after an edit.
	 */
	public void updateCaretPos(boolean isAfterColorPicker, boolean isHyperLink)
	{
		mGestureProc.updateCaretPos(isAfterColorPicker, isHyperLink);
	}
}
