package com.privenex.office.ole;

import com.document.manager.documentmanager.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.PolarisBaseActivity;

/**
 * The screen of an embedded object (OLE) of a document, opened from its editor with the object's
 * file in "key_filename" and "key_is_ole" set.
 */
public class OleActivity extends PolarisBaseActivity
{
	@Override
	public DocumentFragment getMainFragment()
	{
		return (DocumentFragment)getFragmentManager().findFragmentById(R.id.fragment);
	}
}
