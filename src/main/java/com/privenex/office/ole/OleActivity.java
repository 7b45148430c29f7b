package com.privenex.office.ole;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.polarisoffice6.R;

/**
 * An object embedded in a document (key_filename, key_is_ole), shown read-only by
 * OleViewerFragment. The document's editor starts it (request 1000).
 */
public class OleActivity extends PolarisBaseActivity
{
	private DocumentFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
	}

	protected int getLayoutId()
	{
		return R.layout.ole_activity;
	}

	@Override
	public DocumentFragment getMainFragment()
	{
		if( mFragment == null )
			mFragment = (DocumentFragment)getFragmentManager().findFragmentById(R.id.ole_fragment);
		return mFragment;
	}
}
