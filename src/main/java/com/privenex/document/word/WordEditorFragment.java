package com.privenex.document.word;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;

/**
 * The word processor document: doc, docx, dot, dotx, docm (and odt where supported).
 */
public class WordEditorFragment extends EvBaseEditorFragment
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = createDocFunction();
		mPrintHelper = createPrintHelper();
		mView.setGesture(new WordEditGesture(this, mSurfaceView));
	}
}
