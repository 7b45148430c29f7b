/*
 * Builds a sub-screen title bar from actionbar_title, hidden at first, and hands its title,
 * buttons and commands to an inner kind object that getActionbar picks from the bar type. Before
 * the bar becomes visible, show has the kind set the title and which buttons show, and
 * onLocaleChanged repeats this while it is visible. Enable and disable commands are handled here.
 * All other commands, and every click except back, go to the kind, which forwards clicks to the
 * ActionItemListener set after construction.
 */
package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice6.R;

/**
 * The title bar of a sub-screen (bookmarks, settings, save as...): back, a title and up to two
 * buttons. The kind of bar (getActionbar) sets the title and which buttons show; its buttons go
 * to the screen's ActionItemListener (8230 the check button, 8229 the second one).
 */
public class PhTitleViewActionBar extends com.privenex.document.extension.actionbar.BaseActionbar implements View.OnClickListener
{
	/**
	 * Takes the title bar's buttons.
	 */
	public interface ActionItemListener
	{
		/**
		 * Gets only the two ids the kinds send; nothing is sent while no listener is set.
		 */
		void onActionBarEvent(int nEventType);
	}

	/**
	 * Used only to find the container to attach into; null for the Activity constructors.
	 */
	protected DocumentFragment						mFragment = null;
	protected ActionBarDefine.ActionBarType			mActionbarType;
	protected ActionItemListener					mActionItemListener = null;

	protected View			mIbBack;
	protected TextView		mTvTitle;
	protected ImageButton	mIbCheck;
	protected ImageButton	mIbCheck2;
	protected TextView		mBtnDone;

	/** The kind of bar shown. */
	protected BaseActionbar	mActionbar;

	/**
	 * Constructors without a colour use the common style's colour; fragment constructors attach
	 * inside the fragment's view.
	 */
	public PhTitleViewActionBar(DocumentFragment fragment, ActionBarDefine.ActionBarType actionbarType)
	{
		this(fragment.getActivity(), fragment, actionbarType, GUIStyleInfo.getActionBarColor(fragment.getActivity(), GUIStyleInfo.StyleType.eCOMMON));
	}

	public PhTitleViewActionBar(Activity activity, ActionBarDefine.ActionBarType actionbarType)
	{
		this(activity, null, actionbarType, GUIStyleInfo.getActionBarColor(activity, GUIStyleInfo.StyleType.eCOMMON));
	}

	public PhTitleViewActionBar(DocumentFragment fragment, ActionBarDefine.ActionBarType actionbarType, int color)
	{
		this(fragment.getActivity(), fragment, actionbarType, color);
	}

	public PhTitleViewActionBar(Activity activity, ActionBarDefine.ActionBarType actionbarType, int color)
	{
		this(activity, null, actionbarType, color);
	}

	public PhTitleViewActionBar(DocumentFragment fragment, ActionBarDefine.ActionBarType actionbarType, GUIStyleInfo.StyleType styleType)
	{
		this(fragment.getActivity(), fragment, actionbarType, GUIStyleInfo.getActionBarColor(fragment.getActivity(), styleType));
	}

	public PhTitleViewActionBar(Activity activity, ActionBarDefine.ActionBarType actionbarType, GUIStyleInfo.StyleType styleType)
	{
		this(activity, null, actionbarType, GUIStyleInfo.getActionBarColor(activity, styleType));
	}

	private PhTitleViewActionBar(Activity activity, DocumentFragment fragment, ActionBarDefine.ActionBarType actionbarType, int color)
	{
		super(activity);
		mFragment = fragment;
		mActionbarType = actionbarType;

		// With no fragment the bar goes into the activity's actionbar_container, or over its
		// content.
		mActionBarView = attachBar(fragment == null ? null : fragment.getView(), R.layout.actionbar_title);
		mActionBarView.setBackgroundColor(color);
		mIbBack = mActionBarView.findViewById(R.id.title_actionbar_back);
		mTvTitle = (TextView)mActionBarView.findViewById(R.id.title_actionbar_title);
		mIbCheck = (ImageButton)mActionBarView.findViewById(R.id.title_actionbar_check);
		mIbCheck2 = (ImageButton)mActionBarView.findViewById(R.id.title_actionbar_check2);
		mBtnDone = (TextView)mActionBarView.findViewById(R.id.common_actionbar_text_button);
		mIbBack.setOnClickListener(this);
		mIbCheck.setOnClickListener(this);
		mIbCheck2.setOnClickListener(this);
		mBtnDone.setOnClickListener(this);
		// Starts hidden; show makes it visible after the kind has set it up.
		mActionBarView.setVisibility(View.GONE);

		// Picked last, after the views are found; subclasses override getActionbar to add their
		// types.
		mActionbar = getActionbar(actionbarType);
	}

	public void setActionItemListener(ActionItemListener listener)
	{
		mActionItemListener = listener;
	}

	/**
	 * The kind of bar for actionbarType; the edit bars (PhTitleEditActionBar) add theirs.
	 */
	protected BaseActionbar getActionbar(ActionBarDefine.ActionBarType actionbarType)
	{
		switch( actionbarType )
		{
		case SAVE:
			return new SaveActionbar(R.string.dm_save);
		case SAVE_AS:
			return new SaveActionbar(R.string.dm_save_as);
		default:
			// Other types get the plain kind: the check button only, and the title left as
			// UPDATE_ACTIONBAR_TITLE set it.
			return new BaseActionbar();
		}
	}

	@Override
	public void show()
	{
		// Runs on every show, so a kind with a title resource replaces any title set by command
		// since the last show.
		mActionbar.inflate();
		super.show();
	}

	@Override
	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... params)
	{
		switch( cmd )
		{
		case SET_BTN_ENABLE:
			// Only the check and done buttons change; the second check button keeps its state.
			mIbCheck.setEnabled(true);
			mBtnDone.setEnabled(true);
			break;
		case SET_BTN_DISABLE:
			mIbCheck.setEnabled(false);
			mBtnDone.setEnabled(false);
			break;
		default:
			mActionbar.update(cmd, params);
			break;
		}
	}

	@Override
	public void onLocaleChanged()
	{
		// A hidden bar is set up again on its next show anyway.
		if( isShow() )
			mActionbar.inflate();
	}

	@Override
	public void onClick(View v)
	{
		if( v == mIbBack )
		{
			// Back goes straight to the activity, whatever the kind and even with no listener.
			mActivity.onBackPressed();
			return;
		}
		mActionbar.onClick(v);
	}

	/**
	 * One kind of title bar: inflate sets the title and buttons from its ids, update takes the
	 * owner's commands, onClick its buttons.
	 */
	protected class BaseActionbar implements View.OnClickListener
	{
		/**
		 * Inside this file BaseActionbar names this inner class, so the outer class extends the
		 * package class by its full name. A zero title id keeps the current text.
		 */
		protected int mTitleResId = 0;
		protected int mTooltipResId = 0;
		protected int mTitleBtnResId = 0;

		public void inflate()
		{
			if( mTitleResId != 0 )
				mTvTitle.setText(mTitleResId);
			mIbCheck.setVisibility(View.VISIBLE);
			mIbCheck2.setVisibility(View.GONE);
			mBtnDone.setVisibility(View.GONE);
		}

		public void update(ActionBarDefine.ActionBarCmd actionbarCmd, Object... params)
		{
			switch( actionbarCmd )
			{
			case UPDATE_ACTIONBAR_TITLE:
				// params[0] must be a String here and an Integer for UPDATE_ACTIONBAR_TOOLTIP.
				mTvTitle.setText((String)params[0]);
				break;
			case UPDATE_ACTIONBAR_TOOLTIP:
				mTooltipResId = (Integer)params[0];
				break;
			default:
				break;
			}
		}

		@Override
		public void onClick(View v)
		{
			if( mActionItemListener == null )
				return;
			// The done text button sends the same id as the second check button.
			if( v == mIbCheck )
				mActionItemListener.onActionBarEvent(8230);
			else if( v == mIbCheck2 || v == mBtnDone )
				mActionItemListener.onActionBarEvent(8229);
		}
	}

	/**
	 * Save and save as: the title and the done button.
	 */
	private class SaveActionbar extends BaseActionbar
	{
		public SaveActionbar(int nTitleResId)
		{
			mTitleResId = nTitleResId;
		}

		@Override
		public void inflate()
		{
			// The title is set even without the zero check; save and save as both label the done
			// button with the save string, and its click goes through the inherited onClick.
			mTvTitle.setText(mTitleResId);
			mIbCheck.setVisibility(View.GONE);
			mIbCheck2.setVisibility(View.GONE);
			mBtnDone.setVisibility(View.VISIBLE);
			mBtnDone.setText(R.string.dm_save);
		}
	}
}
