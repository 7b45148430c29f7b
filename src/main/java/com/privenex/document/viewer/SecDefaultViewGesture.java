/*
 * Adds engine ownership checks to the default view gesture. Before a touch is handled, the viewer
 * fragment may switch the engine, and surface-change engine work is skipped while the fragment
 * doesn't hold the engine.
 */
package com.privenex.document.viewer;

import android.view.MotionEvent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.gestureproc.DefaultViewGesture;
import com.privenex.office.docview.view.PhSurfaceView;

public class SecDefaultViewGesture extends DefaultViewGesture {

	protected DocumentFragment mDocumentFragment;
	public SecDefaultViewGesture(DocumentFragment eventManager, PhSurfaceView surface) {
		super(eventManager, surface);
		// The fragment is kept so it can be cast to EvBaseViewerFragment later; passing any other
		// fragment type makes those casts throw.
		mDocumentFragment = eventManager;
	}

	@Override
	public void OnSurfaceChanged(int nWidth, int nHeight, int nDisplayX, int nDisplayY) {
		super.OnSurfaceChanged(nWidth, nHeight, nDisplayX, nDisplayY);
	}
	@Override
	protected void doEngineProcessOnSurfaceChanged(int nWidth, int nHeight, int nDisplayX) {
		EvBaseViewerFragment viewerFragment = ((EvBaseViewerFragment)mDocumentFragment);
		// When the engine is not occupied by this fragment, the base engine processing is skipped
		// entirely.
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
