/*
 * List-based base activity with the same orientation, locale and SD-card handling as the fragment
 * base, but bound to the activity lifecycle. The SD-card receiver lives from onCreate to onDestroy
 * with no stop/start cycle, and an unmount ends the activity with a cancelled result. Dialogs and
 * progress views are created by type through their factories. Progress views are dismissed at once
 * by tag, with no minimum display time.
 */
package com.privenex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.PhDialogFactory;
import com.privenex.common.event.SdCardEvent;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.progress.PhBaseProgress;
import com.privenex.common.progress.PhProgressFactory;
import com.privenex.define.CMModelDefine;
import com.privenex.porting.PLListActivity;
import com.privenex.util.Utils;

public abstract class BaseListActivity extends PLListActivity implements SdCardListener {
	
	/**
	 * Protected so that subclasses can read it directly, and compared in onConfigurationChanged to
	 * detect rotation.
	 */
	protected int mOrientation;
	private int mLocaleType;
	private SdCardEvent mSdReceiver;
	protected PhBaseDialog mDialog;
	protected PhBaseProgress mProgress;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		mLocaleType = Utils.getCurrentLocaleType( this.getResources() );
		// Cached before super.onCreate so the first configuration change has a baseline.
		mOrientation = this.getResources().getConfiguration().orientation;
		
		// 상태바 호출
		Utils.setScreenMode( this.getWindow(), mOrientation );
		
		// 등록
		mSdReceiver = new SdCardEvent();
		mSdReceiver.setSdListener( this );
		
		// On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
		// cannot send to it, while older releases have no such flag.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
			this.registerReceiver( mSdReceiver, getSdcardIntentFilter(), Context.RECEIVER_NOT_EXPORTED );
		} else {
			this.registerReceiver(mSdReceiver, getSdcardIntentFilter());
		}
		
		super.onCreate( savedInstanceState );
		
		CMLog.v( "***", "BaseActivity start:" + System.currentTimeMillis() );

		// Full screen is applied after super.onCreate, on top of the screen mode set earlier.
		if ( CMModelDefine.B.HIDE_INDICATOR_BAR() )
			Utils.fullScreenActivity( this );
	}

	@Override
	public void onDestroy() {
		
		// Registered exactly once in onCreate, so it is unregistered here without a guard.
		this.unregisterReceiver( mSdReceiver );
		mSdReceiver = null;

		mDialog = null;
		mProgress = null;
		
		System.gc();
		
		super.onDestroy();
	}

	/**
	 * @brief Configuration 변경 감지할 경우
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		
		// The screen mode is set here first, then the hook runs with the updated mOrientation.
		if( mOrientation != newConfig.orientation )
		{
			Utils.setScreenMode( getWindow(), newConfig.orientation );
			mOrientation = newConfig.orientation;
			onOrientationChanged( mOrientation );
		}
		
		final int local = Utils.getLocaleType( newConfig.locale );
		if( mLocaleType != local )
		{
			mLocaleType = local;
			onLocaleChanged( local );
		}
		
		super.onConfigurationChanged( newConfig );
	}

	@Override
	public void isSdCardAction(String action) 
	{
		Intent resultIntent = new Intent();
		// Any SD-card callback, whatever its action, returns a cancelled result flagged
		// SdCardUnMounted and closes the activity.
		resultIntent.putExtra( "SdCardUnMounted", true );
		this.setResult( Activity.RESULT_CANCELED , resultIntent );
		this.finish();
	}
	
	public int getOrientation() {
		return mOrientation;
	}
	
	//---------------------------------------------------------------------------
	//	Dialog Create & Show
	//---------------------------------------------------------------------------
	public void onDialog( final PhDialogFactory.DialogType newType, Object... newObj )
	{
		mDialog = PhDialogFactory.newInstance( newType, newObj );
		mDialog.show( getFragmentManager(), newType.getString() );
	}
	
	//---------------------------------------------------------------------------
	//	Progress Create & Show
	//---------------------------------------------------------------------------
	public void onProgress( PhProgressFactory.ProgressType newType, Object... newObj )
	{
		// Unlike the fragment base, each call creates and shows a new view and replaces mProgress.
		mProgress = PhProgressFactory.newInstance( newType, newObj );
		mProgress.show( getFragmentManager(), newType.getString() );
	}

	public void onStopProgress( final PhProgressFactory.ProgressType newType )
	{
		// Looks the view up by type.toString() and dismisses it immediately, and nothing happens
		// if no view has that tag.
		PhBaseProgress base = (PhBaseProgress)getFragmentManager().findFragmentByTag( newType.toString() );
		if ( base != null )
			base.dismiss();
	}
	
	//---------------------------------------------------------------------------
	// SD 카드 해제 처리
	//---------------------------------------------------------------------------
	protected IntentFilter getSdcardIntentFilter() 
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// The file scheme is needed because media broadcasts carry a file URI as their data.
		intentFilter.addDataScheme("file");
		
		return intentFilter;
	}
	
	//---------------------------------------------------------------------------
	//	sub class 오버라이딩 해야하는 함수들
	//---------------------------------------------------------------------------
	/**
	 * @brief 회전이 변경된 경우 호출
	 */
	public void onOrientationChanged(int newOrientation) 
	{
		// 상태바 호출
		if ( !CMModelDefine.B.HIDE_INDICATOR_BAR() )
			Utils.setScreenMode( getWindow(), newOrientation );
	}
	
	/**
	 * @brief 언어 변경시 호출
	 * @param newLocale
	 */
	protected void onLocaleChanged( int newLocale )
	{
		
	}
}
