package com.privenex.document.baseframe.gesture;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.gestureproc.DefaultViewGesture;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.gesture.DocumentGesture;

/**
 * The gestures of a viewer's page: made with the viewer fragment, it gives the page view the
 * gesture of viewing (scroll, zoom, tap).
 */
public class PhGestureViewCtrl
{
	protected DocumentFragment	mFragment;
	protected DocumentGesture	mGesture = null;

	public PhGestureViewCtrl(DocumentFragment fragment)
	{
		mFragment = fragment;
		if( fragment instanceof EvBaseViewerFragment )
		{
			EvBaseView oView = ((EvBaseViewerFragment)fragment).getScreenView();
			if( oView != null )
			{
				mGesture = createGesture(oView);
				oView.setGesture(mGesture);
			}
		}
	}

	protected DocumentGesture createGesture(EvBaseView view)
	{
		return new DefaultViewGesture(mFragment, view);
	}
}
