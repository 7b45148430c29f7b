/*
 * Base fragment that ties screen setup, SD-card unmount handling, dialogs and progress indicators
 * to the fragment lifecycle. An SdCardEvent receiver is registered in onActivityCreated, dropped
 * in onStop, re-created in onStart and dropped again in onDestroy, and its callback ends the host
 * with a cancelled result. Orientation and locale are cached when the activity is created, so
 * onConfigurationChanged fires onOrientationChanged or onLocaleChanged only on a real change.
 * Progress views go through onProgress and onStopProgress, which share mProgress and
 * mOpenDialogTime so that a save indicator stays up for at least one second.
 */
package com.privenex.base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.PhDialogFactory;
import com.privenex.common.event.AccessoryFragment;
import com.privenex.common.event.SdCardEvent;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.progress.PhBaseProgress;
import com.privenex.common.progress.PhProgressFactory;
import com.privenex.common.progress.ProgressViewType;
import com.privenex.define.CMModelDefine;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.privenex.util.Utils;

public abstract class BaseFragment extends AccessoryFragment implements SdCardListener {
	
	/**
	 * Last orientation seen, compared in onConfigurationChanged so the hook runs only when it
	 * differs.
	 */
	private int mOrientation;
	/**
	 * Locale code from Utils, compared the same way to detect a language change.
	 */
	private int mLocaleType;
	/**
	 * Null between onStop and the next onStart, and onStart uses that null to decide whether to
	 * register again.
	 */
	private SdCardEvent mSdReceiver;
	/**
	 * Holds only the most recently created dialog, and each onDialog call replaces it.
	 */
	protected PhBaseDialog mDialog;
	/**
	 * Non-null while a view created by onProgress is up, and hideProgress clears it so the next
	 * onProgress can create one.
	 */
	protected PhBaseProgress mProgress;
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		// Both values are cached before any configuration change can arrive, which gives
		// onConfigurationChanged a baseline to compare against.
		mLocaleType = Utils.getCurrentLocaleType( this.getResources() );
		mOrientation = this.getResources().getConfiguration().orientation;
		
		// 등록
		mSdReceiver = new SdCardEvent();
		mSdReceiver.setSdListener( this );
		// Registered before super.onActivityCreated, so an unmount that arrives during subclass
		// setup already reaches isSdCardAction.
		this.registerReceiver( mSdReceiver, getSdcardIntentFilter() );
		
		super.onActivityCreated( savedInstanceState );
		
		CMLog.v( "***", "BaseActivity start:" + System.currentTimeMillis() );
		// With the indicator bar hidden the activity goes full screen, otherwise the window mode
		// follows the current orientation.
		if ( CMModelDefine.B.HIDE_INDICATOR_BAR() )
		{
			Utils.fullScreenActivity( this.getActivity() );
		}
		// 상태바 호출
		else
		{
			Utils.setScreenMode( getWindow(), mOrientation );
		}
	}

	@Override
	public void onDestroy() {
		try	{
			// onStop normally ran earlier and set mSdReceiver to null, so this call may get null
			// or an already removed receiver, and both catches keep such a failure from skipping
			// the rest of the teardown.
			this.unregisterReceiver( mSdReceiver );
			mSdReceiver = null;
		} catch (IllegalArgumentException e) {
			CMLog.trace( e.getStackTrace() );
		} catch (NullPointerException e) {
			CMLog.trace( e.getStackTrace() );
		}

		mDialog = null;
		mProgress = null;
		
		System.gc();
		
		super.onDestroy();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// The field is only null after onStop, so the first onStart following onActivityCreated
		// does not register a second receiver.
		if( mSdReceiver == null )
		{
			mSdReceiver = new SdCardEvent();
			mSdReceiver.setSdListener( this );
			this.registerReceiver( mSdReceiver, getSdcardIntentFilter() );
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		// mSdReceiver is nulled only when unregistering succeeds, so a failed call leaves it set
		// and onStart will not register again.
		try	{
			this.unregisterReceiver( mSdReceiver );
			mSdReceiver = null;
		} catch (IllegalArgumentException e) {
			CMLog.trace( e.getStackTrace() );
		} catch (NullPointerException e) {
			CMLog.trace( e.getStackTrace() );
		}
	}
	
	/**
	 * @brief Configuration 변경 감지할 경우
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		
		// The window mode is reapplied before the hook runs, so overrides see the updated
		// mOrientation.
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
		// The action string is not inspected: any callback marks the result cancelled with
		// SdCardUnMounted set to true and finishes the host.
		Intent resultIntent = new Intent();
		resultIntent.putExtra( "SdCardUnMounted", true );
		this.setResult( Activity.RESULT_CANCELED , resultIntent );
		this.finish();
	}
	
	//---------------------------------------------------------------------------
	//	Dialog Create & Show
	//---------------------------------------------------------------------------
	public void onDialog( final PhDialogFactory.DialogType newType, Object... newObj )
	{
		// The type's string doubles as the fragment tag.
		mDialog = PhDialogFactory.newInstance( newType, newObj );
		mDialog.show( getFragmentManager(), newType.getString() );
	}
	
	public void onDialogWithIntent( final PhDialogFactory.DialogType newType, Intent newIntent, int newRequestCode, Object... newObj )
	{
		mDialog = PhDialogFactory.newInstance( newType, newObj );
		mDialog.show( getFragmentManager(), newType.getString() );
		// The intent and request code are attached after show is called, on the same instance kept
		// in mDialog.
		mDialog.setIntent( newIntent );
		mDialog.setRequestCode( newRequestCode );
	}
	
	public void onDialogWithIntentNoRequstCode( final PhDialogFactory.DialogType newType, Intent newIntent, Object... newObj )
	{
		mDialog = PhDialogFactory.newInstance( newType, newObj );
		mDialog.show( getFragmentManager(), newType.getString() );
		mDialog.setIntent( newIntent );
	}	
	
	//---------------------------------------------------------------------------
	//	Progress Create & Show
	//---------------------------------------------------------------------------	
	
	private long mOpenDialogTime = 0;
	
	public void onProgress( PhProgressFactory.ProgressType newType, Object... newObj )
	{
		// 파일 열기 요청일 때 progressBar 호출 Flag 설정
		if( B2BConfig.USE_ProgressCallback() && newType.equals(ProgressViewType.OPEN) )
		{
			// When progress callbacks are enabled, showing an OPEN indicator reports true to the
			// SDK callback before any view is created, and this happens even if an indicator is
			// already up.
			SdkInterface sdkInterface = InterfaceManager.getInstance().getSdkInterface();
			sdkInterface.mIProgressCallback.onProgressCallback( IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, true );
		}
		
		// A second call while mProgress is set is ignored, so only one indicator exists at a time.
		if( mProgress == null )
		{
			mProgress = PhProgressFactory.newInstance( newType, newObj );
			mProgress.show( getFragmentManager(), newType.getString() );
			
			// Only SAVE records its start time, which onStopProgress uses for the one-second
			// minimum.
			if( newType == ProgressViewType.SAVE )
				mOpenDialogTime = System.currentTimeMillis();
		}
	}

	/**
	 * @brief progress dialog 해제 : Save progress는 1초 이상 표시되도록 한다.
	 * @param type
	 */
	public void onStopProgress( final PhProgressFactory.ProgressType type )
	{
		// 파일 열기 중지 요청일 때 progressBar 호출 Flag 설정
		if( B2BConfig.USE_ProgressCallback() && type.equals(ProgressViewType.OPEN) )
		{
			// Mirrors onProgress: stopping an OPEN indicator reports false to the SDK callback.
			SdkInterface sdkInterface = InterfaceManager.getInstance().getSdkInterface();
			sdkInterface.mIProgressCallback.onProgressCallback( IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, false );
		}
		
		// Delay before hiding, in milliseconds, which stays 0 unless a timed SAVE indicator is
		// still under one second old.
		long remainTime = 0;
		// save progress 최소 표시 시간을 확인
		if( type == ProgressViewType.SAVE && mOpenDialogTime != 0 )
		{
			long showTime = System.currentTimeMillis();

			// Example: shown at 10000 and stopped at 10300 gives 1000 - 300 = 700 ms left, while a
			// stop at 11200 gives no delay.
			if( showTime < mOpenDialogTime + 1000 )
				remainTime = 1000 - ( showTime - mOpenDialogTime );
			
			// Cleared so that a later stop without a new SAVE start is not delayed.
			mOpenDialogTime = 0;
		}
		
		// Library mode hides at once, whatever the save timing.
		if( B2BConfig.isLibraryMode == true )
			remainTime = 0;
		
		// 최소 시간 지난 후에 Progress창 종료.
		new Handler().postDelayed(new Runnable() { public void run() {		    	
	        // Runs on the Looper of the thread that called onStopProgress once remainTime has
	        // passed.
	        hideProgress( type );	        
	    }}, remainTime);	
		
	}
	
	public void hideProgress( PhProgressFactory.ProgressType type )
	{
		PhBaseProgress base= null;
		// getFragmentManager can return null when the fragment is not attached, and the delayed
		// call may run after that.
		if( getFragmentManager() != null )
		  base = (PhBaseProgress)getFragmentManager().findFragmentByTag( type.toString() );
	
		// dismissAllowingStateLoss lets the delayed hide go through even after the host state has
		// been saved.
		if( base != null )
			base.dismissAllowingStateLoss();
		
		// Cleared even when no view was found, so a stale reference never blocks onProgress.
		mProgress = null;
	}

	//---------------------------------------------------------------------------
	//	SD 카드 해제 처리
	//---------------------------------------------------------------------------
	public int getOrientation() 
	{
		return mOrientation;
	}
	
	protected IntentFilter getSdcardIntentFilter() 
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry a file URI as their data, so without this scheme the filter would
		// not match them.
		intentFilter.addDataScheme("file");
		
		return intentFilter;
	}
	
	//---------------------------------------------------------------------------
	//	sub class 오버라이딩 해야하는 함수들
	//---------------------------------------------------------------------------
	public void onOrientationChanged(int newOrientation) 
	{
		// 상태바 호출
		if ( CMModelDefine.B.HIDE_INDICATOR_BAR() )
		{
			// This is the default reaction to rotation and can be overridden. It re-enters full
			// screen when the bar is hidden, and otherwise reapplies the window mode for the new
			// orientation.
			Utils.fullScreenActivity( this.getActivity() );
		}
		else
			Utils.setScreenMode( getWindow(), newOrientation );
	}
	
	/**
	 * Empty hook called from onConfigurationChanged with the new locale code, for subclasses to
	 * override.
	 */
	protected void onLocaleChanged( int newLocale )
	{
		
	}
}
