package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.polarisoffice6.R;

/**
 * Base of the action bars: a bar view at the top of its screen that the owner shows, hides and
 * sends commands to.
 */
public abstract class BaseActionbar
{
	protected Activity	mActivity;
	/** The bar's root view, in its screen. */
	protected View		mActionBarView = null;

	protected BaseActionbar(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Puts the bar layout nLayoutId at the top of the screen: into the view R.id.actionbar_container
	 * under oRoot (or the activity) when there is one, else over the activity's content.
	 */
	protected View attachBar(View oRoot, int nLayoutId)
	{
		View oContainer = oRoot == null ? null : oRoot.findViewById(R.id.actionbar_container);
		if( oContainer == null )
			oContainer = mActivity.findViewById(R.id.actionbar_container);
		LayoutInflater oInflater = LayoutInflater.from(mActivity);
		if( oContainer instanceof ViewGroup )
		{
			((ViewGroup)oContainer).removeAllViews();
			View oBar = oInflater.inflate(nLayoutId, (ViewGroup)oContainer, false);
			((ViewGroup)oContainer).addView(oBar);
			return oBar;
		}
		ViewGroup oContent = (ViewGroup)mActivity.findViewById(android.R.id.content);
		View oBar = oInflater.inflate(nLayoutId, oContent, false);
		oContent.addView(oBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return oBar;
	}

	public void show()
	{
		if( mActionBarView != null )
			mActionBarView.setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		hideChild();
		if( mActionBarView != null )
			mActionBarView.setVisibility(View.GONE);
	}

	public boolean isShow()
	{
		return mActionBarView != null && mActionBarView.getVisibility() == View.VISIBLE;
	}

	/**
	 * A command of the bar's owner; each bar takes the ones it knows.
	 */
	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... params)
	{
	}

	/**
	 * Whether a popup of the bar (menu) is open.
	 */
	public boolean isChildShowing()
	{
		return false;
	}

	/**
	 * Closes the bar's popups.
	 */
	public void hideChild()
	{
	}

	/**
	 * The bar takes the height of the current orientation.
	 */
	public void changeActionTitleBarHeight()
	{
		if( mActionBarView == null )
			return;
		ViewGroup.LayoutParams oParams = mActionBarView.getLayoutParams();
		if( oParams != null )
		{
			oParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.actionbar_height);
			mActionBarView.setLayoutParams(oParams);
		}
	}

	/**
	 * The language changed: the bar sets its texts again.
	 */
	public void onLocaleChanged()
	{
	}
}
