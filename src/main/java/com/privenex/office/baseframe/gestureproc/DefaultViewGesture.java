/*
 * Handles page gestures for read-only viewing: it keeps the owning fragment for subclasses,
 * ignores caret updates, and reports view mode without asking the fragment.
 */
package com.privenex.office.baseframe.gestureproc;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.docview.gesture.EvBaseGestureProc;
import com.privenex.office.docview.view.PhSurfaceView;

/**
 * Gestures of a viewer in view mode: no caret.
 */
public class DefaultViewGesture extends EvBaseGestureProc
{
	protected DocumentFragment mDocumentFragment;

	public DefaultViewGesture(DocumentFragment documentFragment, PhSurfaceView surface)
	{
		super(surface);
		mDocumentFragment = documentFragment;
	}

	@Override
	public void updateCaretPos(boolean isAfterColorPicker, boolean isHyperLink)
	{
	}

	@Override
	public boolean isViewMode()
	{
		// Fixed true, while EvEditGestureProc asks its fragment, so this gesture counts as view
		// mode even under an editor fragment.
		return true;
	}
}
