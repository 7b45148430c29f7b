/*
 * Handles gestures for editing a word document. It builds on the view gesture class, turns on long
 * press and uses the word key input handler. On touch up it always runs the base handling first.
 * While a text box is being drag-inserted, it then messages the editor fragment and consumes the
 * event whatever the base returned.
 */
package com.privenex.document.word;

import android.view.MotionEvent;
import android.view.SurfaceView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.Input.WordInputOnKeyProc;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.office.evengine.EvInterface;

public class WordEditGesture extends WordViewGesture
{
	public WordEditGesture(DocumentFragment activity, PhSurfaceView pvInterface)
	{
		super(activity, pvInterface);
		mAdvGestureDetector.setIsLongpressEnabled(true);
	}
	
	@Override
	protected void initInputOnKeyProc(DocumentFragment docFragment, SurfaceView pvInterface)
	{
		mInputOnKeyProc = new WordInputOnKeyProc(this, (EvBaseViewerFragment)docFragment, pvInterface);
	}
	
	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		boolean result = super.onTouchUp(event);
		
		if (mDocumentFragment.getActionMode() == PhBaseDefine.PhActionMode.INSERT_DRAG_TEXTBOX)
		{
			// Finish inserting the dragged text box
			((EvBaseEditorFragment)mDocumentFragment).onActivityMsgProc(55, 0, 0, 0, 0, null);
			// The soft keyboard is shown only when the engine reports a caret after that message.
			if(EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1)
				onShowIme(true);
			return true;
		}
		
		return result;
	}
}
