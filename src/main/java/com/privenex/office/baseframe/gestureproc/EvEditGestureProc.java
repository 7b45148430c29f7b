package com.privenex.office.baseframe.gestureproc;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.docview.gesture.DocumentGesture;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.view.PhSurfaceView;

/**
 * Gestures of an editor: the caret follows the edits, and zoom stops at getMinzoom.
 */
public class EvEditGestureProc extends DocumentGesture implements EvEditGestureProcFunction
{
	/** The smallest zoom, in the engine's units (1000 is 100 %). */
	private static final int MIN_ZOOM = 500;

	protected DocumentFragment mDocumentFragment;

	public EvEditGestureProc(DocumentFragment documentFragment, PhSurfaceView surface)
	{
		super(surface);
		mDocumentFragment = documentFragment;
	}

	protected int getMinzoom()
	{
		return MIN_ZOOM;
	}

	@Override
	public void updateCaretPos(boolean isAfterColorPicker, boolean isHyperLink)
	{
		mSurfaceView.invalidate();
	}

	@Override
	public boolean isViewMode()
	{
		return false;
	}
}
