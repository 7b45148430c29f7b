package com.privenex.document.word;

import android.os.Bundle;

import com.privenex.base.CommonActivity;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;

/**
 * The page layout screen of the word processor: its title bar's button confirms the layout and
 * closes the screen with RESULT_OK.
 */
public class PageLayoutActivity extends CommonActivity implements PhTitleViewActionBar.ActionItemListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActionBar = new PhEditActionBar(this, this, ActionBarDefine.ActionBarType.PAGE_LAYOUT);
		mActionBar.show();
	}

	@Override
	public void onActionBarEvent(int nMenuId)
	{
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
