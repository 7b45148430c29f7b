/*
 * Word document gestures reuse the shared edit gesture processor and change only the minimum zoom;
 * with reflowed text, a base minimum of 500 becomes 1000, while 1500 stays.
 */
package com.privenex.document.word;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.gestureproc.EvEditGestureProc;
import com.privenex.office.docview.view.PhSurfaceView;

public class WordViewGesture extends EvEditGestureProc
{
	public WordViewGesture(DocumentFragment activity, PhSurfaceView pvInterface)
	{
		super(activity, pvInterface);
	}

	@Override
	protected int getMinzoom()
	{
		int minZoom = super.getMinzoom();
		// Reflowed text never goes below a zoom of 1000
		if (mDocumentFragment.isReflowText() && minZoom < 1000)
			return 1000;
		return minZoom;
	}	
}
