package com.privenex.document.sheet.activities;

import android.os.Bundle;

import com.privenex.base.CommonActivity;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;

/**
 * The conditional format screen of the spreadsheet: its title bar's button confirms the format
 * and closes the screen with RESULT_OK.
 */
public class SheetCFActivity extends CommonActivity implements PhTitleViewActionBar.ActionItemListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActionBar = new PhEditActionBar(this, this, ActionBarDefine.ActionBarType.CONDITIONAL_FORMAT_ACTIONBAR);
		mActionBar.show();
	}

	/**
	 * The title bar's button.
	 */
	public void actionTitleBarButtonClick()
	{
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	public void onActionBarEvent(int nMenuId)
	{
		actionTitleBarButtonClick();
	}
}
