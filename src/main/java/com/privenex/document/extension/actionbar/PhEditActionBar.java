/*
 * Makes the editor bar by overriding the two factory hooks that PhViewActionBar's constructors
 * call. Documents get a common bar whose right menu is a PhEditActionBarMenu, and sub-screens get
 * PhTitleEditActionBar title bars.
 */
package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.view.View;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.office.baseframe.EvBaseViewerFragment;

/**
 * The action bar of an editor: the document bar with the editor's right menu, or the title bar of
 * an editor's sub-screen (PhTitleEditActionBar).
 */
public class PhEditActionBar extends PhViewActionBar
{
	public PhEditActionBar(EvBaseViewerFragment fragment, String filePath)
	{
		super(fragment, filePath);
	}

	public PhEditActionBar(Activity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type)
	{
		super(activity, listener, type);
	}

	public PhEditActionBar(Activity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type, GUIStyleInfo.StyleType styleType)
	{
		super(activity, listener, type, styleType);
	}

	@Override
	protected PhBaseActionBar createCommonBar(EvBaseViewerFragment fragment, String filePath)
	{
		// The fragment is both owner and listener; only the right menu differs from the viewer's
		// common bar.
		return new PhBaseActionBar(fragment, fragment, filePath)
		{
			@Override
			protected PhViewActionBarMenu getActionBarMenu(View view)
			{
				return new PhEditActionBarMenu(mBaseActivity, view, mActionBarMenuListener);
			}
		};
	}

	/**
	 * Both hooks run inside the super constructor, before this class's fields are set, so they use
	 * only their arguments.
	 */
	@Override
	protected PhTitleViewActionBar createTitleBar(Activity activity, ActionBarDefine.ActionBarType type, GUIStyleInfo.StyleType styleType)
	{
		return new PhTitleEditActionBar(activity, type, styleType);
	}
}
