package com.privenex.document.extension.actionbar;

import android.app.Activity;

/**
 * A title bar of an office sub-screen: its title and a confirm button, whose press goes to the
 * screen's ActionItemListener.
 */
public class PhTitleViewActionBar extends PhBaseActionBar
{
	/**
	 * Takes the bar's button presses, by event id.
	 */
	public interface ActionItemListener
	{
		void onActionBarEvent(int event);
	}

	protected ActionItemListener				mActionItemListener;
	protected ActionBarDefine.ActionBarType		mActionbarType;

	public PhTitleViewActionBar(Activity activity, ActionItemListener listener, ActionBarDefine.ActionBarType type)
	{
		super(activity);
		mActionItemListener = listener;
		mActionbarType = type;
	}
}
