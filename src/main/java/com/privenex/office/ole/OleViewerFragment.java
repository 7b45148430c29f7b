/*
 * A view-only document fragment built on the base viewer. onCreateView binds the engine to the
 * application context and inflates the viewer layout, whose root must forward touch events to this
 * fragment. onActivityCreated runs base setup, hides the action bar and attaches a gesture
 * processor to the view; the processor gets an inline menu that never shows and an object
 * processor. setEngineListener and setEngineClearListener attach and detach this fragment as the
 * engine listener. View mode is always reported and saving is always refused.
 */
package com.privenex.office.ole;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.baseframe.gesture.PhGestureViewCtrl;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.document.function.PhDocViewExtFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.gesture.DocumentGesture;
import com.privenex.office.docview.gesture.EvBaseGestureProc;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.util.FragmentInflatorFactory;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;

public class OleViewerFragment extends EvBaseViewerFragment implements PhTitleViewActionBar.ActionItemListener {
	
	public OleViewerFragment() { 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Hands the application context to the engine before any view exists; later calls use the
		// no-argument getInterface().
		EvInterface.getInterface(getApplicationContext());				// 엔진에 전달한다.
		
		View mRoot = FragmentInflatorFactory.inflatorFor(inflater, this).inflate(R.layout.main_viewer, container, false);

		// Touch dispatch is routed to this fragment through the OfficeRootFrameLayout root, so any
		// other root type fails at once with IllegalArgumentException.
		if( !(mRoot instanceof OfficeRootFrameLayout) )
			throw new IllegalArgumentException("Office Root View is not OfficeRootFrameLayout.");
		
		((OfficeRootFrameLayout)mRoot).setOnDispatchTouchEvent(this);
		return mRoot;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try
		{
			super.onActivityCreated(savedInstanceState);	// super()에서 mActionBar를 설정한다.
			mActionBar.hide();
		}
		catch (DocumentFragment.InitException e)
		{
			// If base setup throws InitException, the fragment finishes and returns before the
			// gesture wiring below, which needs views that were never set up.
			finish();
			return;
		}
		
		// The gesture processor is bound to the surface view and given both the inline menu and
		// the object processor as extensions before it is attached to mView.
		DocumentGesture gesture = new EvBaseGestureProc(mSurfaceView);
		BaseObjectProc objProc = new BaseObjectProc( this.getActivity(), this, mSurfaceView );
		
		gesture.setExtention( this.getInlineMenu() );
		gesture.setExtension ( objProc );
		mView.setGesture( gesture );
	}
	
	@Override
	protected void onCreateBase() {
		mSurfaceView = (EvBaseView)findViewById( R.id.EvBaseView );
		// mSurfaceView and mView hold the same EvBaseView, found by its layout id.
		mView = (EvBaseView)mSurfaceView;
		
		onCreateBaseExt();
		
		mDocFunction = new PhDocViewExtFunction(this);
		mGestureCtrl = new PhGestureViewCtrl(this);
		mPrintHelper = new PrintHelper(this);
	}

	@Override
	protected void onCreateExtension() {
		mActionBar = new PhEditActionBar( this, mDocInfo.getOpenPath() );
	}

	@Override
	public void setEngineListener() {
		EvInterface.getInterface().ISetEngineListener( this, this, mDocFunction );
		// The engine listener points at this fragment and its document function, while the second
		// listener set is cleared with nulls.
		EvInterface.getInterface().ISetListener( null, null, null );
	}

	@Override
	protected void setEngineClearListener() {
		EvInterface.getInterface().ISetEngineListener( null, null, null );
	}

	@Override
	public MainInlineMenu getInlineMenu() {
		// The menu is created once and then reused; the anonymous subclass reports showing as
		// disabled and turns selection-rect updates, menu items and multi-selection handling into
		// no-ops.
		if( mViewerInlineMenu == null ) {
			mViewerInlineMenu = new MainInlineMenu( this, mView ) {
				@Override
				public boolean isShowEnabled() {
					return false;
				}
				@Override	protected boolean updateSelectRect() { return false; }
				@Override	protected void setMainInlineMenuItem() {}
				@Override	protected void disableMultiSelectionMode() {}
			};
		}
		return mViewerInlineMenu;
	}

	@Override
	public void onActionBarEvent(int nMenuId) {
		
	}

	@Override
	public void onActivityEvent(PhBaseDefine.ActivityMsg msg, int arg1, int arg2, int arg3, int arg4, Object... exArgs) {
		// Only ON_LOAD_COMPLETE is handled here, through the empty onLoadComplete hook that
		// subclasses can override; every other message goes to the base class.
		switch (msg) 
		{
			case ON_LOAD_COMPLETE:
				onLoadComplete();
				break;
				
			default:
				super.onActivityEvent( msg, arg1, arg2, arg3, arg4, exArgs );
				break;
		}
	}

	protected void onLoadComplete() {
	}

	@Override
	public void OnReadEmbedChart(int arg1, int arg2, int arg3, boolean arg4) {
		
	}

	@Override
	public boolean isViewMode() {
		return true;
	}

	@Override
	protected boolean shouldSave() {
		return false;
	}

	@Override
	public void onDestroy() {
		// Destroying this fragment ends the whole application process.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back finishes the fragment instead of using the base back handling.
		finish();
	}
}
