package com.privenex.office.baseframe.gestureproc;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.property.ShapeAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.gesture.EvBaseGestureProc;
import com.privenex.office.docview.input.InputOnKeyProc;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.input.InputOnKeyProc;
import com.privenex.office.docview.view.PhSurfaceView;

/**
 * Gestures of an editor: the caret follows the edits, zoom stops at getMinzoom, the hardware keys
 * go to the editor's key handling (initInputOnKeyProc), and a touch with Shift or Ctrl held adds
 * objects to a multi-selection.
 */
public class EvEditGestureProc extends EvBaseGestureProc implements EvEditGestureProcFunction
{
	/** The smallest zoom, in the engine's units (1000 is 100 %). */
	private static final int MIN_ZOOM = 500;

	protected DocumentFragment mDocumentFragment;
	protected InputOnKeyProc mInputOnKeyProc = null;
	private boolean mIsMultiSelectionModebyShiftOrCtrl = false;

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
	public boolean onTouchDown(MotionEvent event)
	{
		if( !isViewMode() && (event.getMetaState() & (KeyEvent.META_SHIFT_ON | KeyEvent.META_CTRL_ON)) != 0 )
		{
			mIsMultiSelectionModebyShiftOrCtrl = true;
			ShapeAPI.getInstance().setMultiSelection(true);
			mDocumentFragment.setActionMode(PhBaseDefine.PhActionMode.MULTI_SELECT);
		}
		else
			mIsMultiSelectionModebyShiftOrCtrl = false;
		return super.onTouchDown(event);
	}

	@Override
	public boolean ismIsMultiSelectionModebyShiftOrCtrl()
	{
		return mIsMultiSelectionModebyShiftOrCtrl && mDocumentFragment.getActionMode() == PhBaseDefine.PhActionMode.MULTI_SELECT;
	}

	@Override
	public void updateCaretPos(boolean isAfterColorPicker, boolean isHyperLink)
	{
		mSurfaceView.invalidate();
	}

	@Override
	public boolean isViewMode()
	{
		return ((EvBaseViewerFragment)mDocumentFragment).isViewMode();
	}
}
