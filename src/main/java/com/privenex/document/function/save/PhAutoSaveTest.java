package com.privenex.document.function.save;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;

/**
 * The auto-save test an open can ask for (open info "auto save test"): once the document is
 * loaded it is saved in place, and when that save ends the viewer closes.
 */
public class PhAutoSaveTest
{
	private final DocumentFragment mFragment;
	private boolean mIsStarted = false;

	public PhAutoSaveTest(DocumentFragment fragment)
	{
		mFragment = fragment;
	}

	public void onStart()
	{
		mIsStarted = true;
		EvInterface.getInterface().ISaveDocument(mFragment.getDocInfo().getOpenPath(), 0);
	}

	public void onFinalize()
	{
		if( !mIsStarted )
			return;
		mIsStarted = false;
		mFragment.finish();
	}
}
