/*
 * Image viewer fragment variant that swaps in Sec versions of the action bar, function handler,
 * gesture controller and print helper. It also hides the action bar's child UI whenever the main
 * layout's bounds change.
 */
package com.privenex.document.viewer;

import android.os.Bundle;
import android.view.View;

import com.privenex.document.baseframe.gesture.SecGestureEditCtrl;
import com.privenex.document.extention.actionbar.SecPhEditActionBar;
import com.privenex.document.function.SecDocViewExtFunction;
import com.privenex.document.function.print.SecPrintHelper;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;

public class SecImageViewerFragment extends ImageViewerFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The parent finishes the fragment on an init failure, so the listener is not attached in
		// that case.
		if(isFinishing())		return;
		mMainLinearLayout.addOnLayoutChangeListener(mOnLayoutChangeListener);
	}
		
	/**
	 * MainLinearLayout의 OnLayoutChange가 발생할 경우 이 로직을 태운다.
	 */
	View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
		
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			if (v != mMainLinearLayout)				return;
			if (mMainLinearLayout == null) 			return;
			// Any change to an edge counts; a layout pass with the same bounds does nothing.
			if (left != oldLeft || top != oldTop ||
					right != oldRight ||
					bottom != oldBottom) {
				// hideChild is called only when isChildShowing reports true.
				if (mActionBar != null && mActionBar.isChildShowing()) {
					mActionBar.hideChild();
				}
			}
		}
	};
	
	@Override
	protected void onCreateExtension() {
		mActionBar = new SecPhEditActionBar(this, mDocInfo.getOpenPath());
	}
	
	@Override
	protected void onCreateBase() {
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		// Unlike the parent, this does not build mDocInfo here; the setup between the view and the
		// function handler is left to onCreateBaseExt.
		onCreateBaseExt();
		mDocFunction = new SecDocViewExtFunction(this);
		// Gesture Control
		mGestureCtrl = new SecGestureEditCtrl(this);
		// Print Helper
		mPrintHelper = new SecPrintHelper(this);
	}

}
