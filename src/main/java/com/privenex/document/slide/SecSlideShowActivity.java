/*
 * Shows a slide show full screen: onCreate drops the title bar and sets the fullscreen flag, then
 * inflates the layout holding the document fragment, which getMainFragment finds by id.
 */
package com.privenex.document.slide;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.document.manager.documentmanager.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.PolarisBaseActivity;

/**
 * A slide show file (pps, ppsx, key_pps_file): the presentation shown full screen.
 */
public class SecSlideShowActivity extends PolarisBaseActivity
{
	private DocumentFragment mFragment;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_slide_view_activity);
	}

	@Override
	public DocumentFragment getMainFragment()
	{
		// A null lookup is not cached, so a call made before the layout exists is retried on the
		// next call.
		if( mFragment == null )
			mFragment = (DocumentFragment)getFragmentManager().findFragmentById(R.id.fragment);
		return mFragment;
	}
}
