package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.document.manager.documentmanager.R;
import com.privenex.common.control.GUIStyleInfo;

/**
 * The title bar of a sub-screen on a phone (Save, Save As): the screen's title and a confirm
 * button (common_actionbar_text_button) that sends event 0 to the listener. It is put at the top
 * of the activity's content when that is a vertical LinearLayout.
 */
public class PhViewActionBar extends PhTitleViewActionBar
{
	private Button mBtnDone = null;

	public PhViewActionBar(Activity activity, ActionItemListener listener, ActionBarDefine.ActionBarType type, GUIStyleInfo.StyleType style)
	{
		super(activity, listener, type);
		ViewGroup oContent = (ViewGroup)activity.findViewById(android.R.id.content);
		View oRoot = oContent == null ? null : oContent.getChildAt(0);
		if( !(oRoot instanceof LinearLayout) || ((LinearLayout)oRoot).getOrientation() != LinearLayout.VERTICAL )
			return;

		LinearLayout oBar = new LinearLayout(activity);
		oBar.setOrientation(LinearLayout.HORIZONTAL);
		oBar.setGravity(Gravity.CENTER_VERTICAL);
		TextView oTitle = new TextView(activity);
		oTitle.setText(type == ActionBarDefine.ActionBarType.SAVE ? R.string.dm_save : R.string.dm_save_as);
		oBar.addView(oTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mBtnDone = new Button(activity);
		mBtnDone.setId(R.id.common_actionbar_text_button);
		mBtnDone.setText(R.string.dm_save);
		mBtnDone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if( mActionItemListener != null )
					mActionItemListener.onActionBarEvent(0);
			}
		});
		oBar.addView(mBtnDone);
		((LinearLayout)oRoot).addView(oBar, 0);
		mActionBarView = oBar;
		mActionBarView.setVisibility(View.GONE);
	}

	@Override
	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... params)
	{
		switch( cmd )
		{
		case SET_BTN_ENABLE:
			if( mBtnDone != null )
				mBtnDone.setEnabled(true);
			break;
		case SET_BTN_DISABLE:
			if( mBtnDone != null )
				mBtnDone.setEnabled(false);
			break;
		default:
			super.onCommand(cmd, params);
			break;
		}
	}
}
