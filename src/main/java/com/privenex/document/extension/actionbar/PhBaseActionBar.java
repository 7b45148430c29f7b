package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.view.View;

/**
 * Base of the office action bars: a bar over the screen that takes commands (onCommand) and is
 * shown or hidden with its screen.
 */
public class PhBaseActionBar
{
	protected Activity	mBaseActivity;
	protected View		mActionBarView = null;
	/** Whether the bar shows the document for editing (CHANGE_MODE). */
	protected boolean	mIsEditMode = false;

	public PhBaseActionBar(Activity activity)
	{
		mBaseActivity = activity;
	}

	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... params)
	{
		switch( cmd )
		{
		case CHANGE_MODE:
			if( params.length > 0 && params[0] instanceof Boolean )
				mIsEditMode = !(Boolean)params[0];
			break;
		default:
			break;
		}
	}

	public boolean isEditMode()
	{
		return mIsEditMode;
	}

	public void show()
	{
		if( mActionBarView != null )
			mActionBarView.setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		if( mActionBarView != null )
			mActionBarView.setVisibility(View.GONE);
	}

	public boolean isShown()
	{
		return mActionBarView != null && mActionBarView.getVisibility() == View.VISIBLE;
	}
}
