package com.privenex.document.extention.actionbar;

import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.office.baseframe.EvBaseViewerFragment;

/**
 * The editor's action bar of the Sec viewers (SecImageViewerFragment), as PhEditActionBar.
 */
public class SecPhEditActionBar extends PhEditActionBar
{
	public SecPhEditActionBar(EvBaseViewerFragment fragment, String filePath)
	{
		super(fragment, filePath);
	}
}
