/*
 * RTF gesture variant that gates engine work on ownership: it skips surface-change engine
 * processing unless the viewer fragment holds the engine, and calls checkAndSwitchEngine on
 * touch-down.
 */
package com.privenex.document.viewer;

import android.view.MotionEvent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.view.PhSurfaceView;

public class SecRtfViewGesture extends RtfViewGesture {

	public SecRtfViewGesture(DocumentFragment documentFragment, PhSurfaceView surface) {
		super(documentFragment, surface);
	}
	
	@Override
	public void OnSurfaceChanged(int nWidth, int nHeight, int nDisplayX, int nDisplayY) {
		super.OnSurfaceChanged(nWidth, nHeight, nDisplayX, nDisplayY);
	}
	@Override
	protected void doEngineProcessOnSurfaceChanged(int nWidth, int nHeight, int nDisplayX) {
		// mDocumentFragment must be an EvBaseViewerFragment, or the cast throws.
		EvBaseViewerFragment viewerFragment = ((EvBaseViewerFragment)mDocumentFragment);
		if ( viewerFragment.isEngineOccupied()==false )
		{
			return;
		}
		super.doEngineProcessOnSurfaceChanged(nWidth, nHeight, nDisplayX);
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		((EvBaseViewerFragment)mDocumentFragment).checkAndSwitchEngine();
		return super.onTouchDown(event);
	}

}
