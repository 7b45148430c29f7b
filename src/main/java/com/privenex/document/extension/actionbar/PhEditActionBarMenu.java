package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.view.View;

/**
 * The right menu of an editor's action bar: as the viewer's, and its items that can't be used now
 * are left out rather than greyed out.
 */
public class PhEditActionBarMenu extends PhViewActionBarMenu
{
	public PhEditActionBarMenu(Activity activity, View anchorView, View.OnClickListener listener)
	{
		super(activity, anchorView, listener);
	}

	@Override
	public void addMenu(int nId, int nIconResId, boolean bChecked, boolean bEnabled)
	{
		if( bEnabled )
			super.addMenu(nId, nIconResId, bChecked, true);
	}
}
