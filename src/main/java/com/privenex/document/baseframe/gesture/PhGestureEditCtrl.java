package com.privenex.document.baseframe.gesture;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.gestureproc.EvEditGestureProc;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.gesture.DocumentGesture;

/**
 * The gestures of an editor's page: as the viewer's, and selecting and editing (EvEditGestureProc).
 */
public class PhGestureEditCtrl extends PhGestureViewCtrl
{
	public PhGestureEditCtrl(DocumentFragment fragment)
	{
		super(fragment);
	}

	@Override
	protected DocumentGesture createGesture(EvBaseView view)
	{
		return new EvEditGestureProc(mFragment, view);
	}
}
