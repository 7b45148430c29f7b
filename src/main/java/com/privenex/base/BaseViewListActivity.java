/*
 * Adds action-bar handling and a close-request receiver to the list base activity. The receiver is
 * created in onCreate with the INTCMD extra from the launching intent and removed in onDestroy.
 * Rotation and locale changes are forwarded to the action title bar when one exists.
 */
package com.privenex.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.privenex.common.broadcast.CloseInstanceReceiver;
import com.privenex.document.extension.actionbar.BaseActionbar;
import com.privenex.document.extension.actionbar.PhViewActionBar;

public class BaseViewListActivity extends BaseListActivity {
	
	protected BaseActionbar mActionTitleBar;
	protected PhViewActionBar mActionBar;
	
	// Private
	private CloseInstanceReceiver mCloseReceiver;
	/**
	 * INTCMD value from the launching intent, or -1 when the extra is absent, and handed to the
	 * close receiver.
	 */
	protected int mInternalCmdType;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// super.onCreate runs first, so the SD-card receiver is already registered when this setup
		// begins.
		super.onCreate( savedInstanceState );
		
        Intent intent = getIntent();
        mInternalCmdType = intent.getIntExtra( "INTCMD", -1 );
		
		mCloseReceiver = new CloseInstanceReceiver();
		mCloseReceiver.setInternalCmdType( mInternalCmdType );
		
		// 등록
		IntentFilter filter = new IntentFilter();
		filter.addAction( "com.privenex.polarisoffice7.CLOSE" );
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
			registerReceiver( mCloseReceiver, filter, Context.RECEIVER_NOT_EXPORTED );
		} else {
			this.registerReceiver(mCloseReceiver, filter);
		}
	}
	
	@Override
	public void onDestroy()
	{
		if ( mCloseReceiver != null )
		{
			this.unregisterReceiver( mCloseReceiver );
			mCloseReceiver = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onOrientationChanged( int newOrientation )
	{
		// action title bar가 없는 activity에서는 처리하지 않는다.
		if( mActionTitleBar == null )
			return;
		
		// Only portrait forces the bar visible, and other orientations leave its visibility as is.
		// Without a title bar the early return above also skips the base screen-mode update.
		mActionTitleBar.changeActionTitleBarHeight();
		if( newOrientation == Configuration.ORIENTATION_PORTRAIT )
			mActionTitleBar.show();
		
		super.onOrientationChanged( newOrientation );
	}
	
	@Override
	protected void onLocaleChanged( int newLocale )
	{
		if( mActionTitleBar != null )
			mActionTitleBar.onLocaleChanged();
	}
}
