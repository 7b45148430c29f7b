package com.privenex.office.baseframe.gestureproc;

import android.view.SurfaceView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.input.InputOnKeyProc;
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
	/** The hardware keys of the document; initInputOnKeyProc makes it. */
	protected InputOnKeyProc mInputOnKeyProc = null;

	public EvEditGestureProc(DocumentFragment documentFragment, PhSurfaceView surface)
	{
		super(surface);
		mDocumentFragment = documentFragment;
		initInputOnKeyProc(documentFragment, surface);
	}

	/**
	 * Makes the key handler of this kind of document.
	 */
	protected void initInputOnKeyProc(DocumentFragment docFragment, SurfaceView pvInterface)
	{
		if( docFragment instanceof EvBaseViewerFragment )
			mInputOnKeyProc = new InputOnKeyProc(this, (EvBaseViewerFragment)docFragment, pvInterface, (EvBaseViewerFragment)docFragment);
	}

	public InputOnKeyProc getInputOnKeyProc()
	{
		return mInputOnKeyProc;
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
