/*
 * Hosts a read-only image document. It inflates the viewer layout, creates the engine view,
 * document info, function handler, gesture controller and print helper, and then the action bar.
 * The fragment registers itself with the engine interface as its listener. It also handles
 * printing, the keyboard shortcut message and lazy creation of the inline menu. Saving is always
 * declined and the fragment always reports view mode.
 */
package com.privenex.document.viewer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.baseframe.gesture.PhGestureEditCtrl;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.function.PhDocViewExtFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.office.DocumentOpenInfo;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.util.FragmentInflatorFactory;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.CommonViewerMainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;

public class ImageViewerFragment extends EvBaseViewerFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentInflatorFactory factory = FragmentInflatorFactory.inflatorFor(inflater, this);		
		View view = factory.inflate(R.layout.main_viewer, container, false);
		// Touch dispatch is wired through OfficeRootFrameLayout, so any other root layout is
		// rejected with IllegalArgumentException.
		if ( view instanceof OfficeRootFrameLayout == false ) {
			throw new IllegalArgumentException("Office Root View is not OfficeRootFrameLayout.");
		}
		OfficeRootFrameLayout rootLayout = (OfficeRootFrameLayout) view;
		rootLayout.setOnDispatchTouchEvent(this);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
		} catch (DocumentFragment.InitException e) {
			// If base initialization fails, the fragment finishes instead of letting the exception
			// propagate; subclasses should check isFinishing after calling this.
			finish();
		}
	}
	
	@Override
	protected void onCreateBase() {
		// surface view
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		// mSurfaceView and mView refer to the same EvBaseView.
		mView = (EvBaseView)mSurfaceView;	// 추가 작업을 위한 Base View 설정
		// data structures
		mDocInfo = new PhDocEditInfo(getActivity(), new DocumentOpenInfo.Builder(getActivity()).getIntentInformation(getActivity()));
		// Action Function
		mDocFunction = new PhDocViewExtFunction(this);
		// Gesture Control
		mGestureCtrl = new PhGestureEditCtrl(this);
		// Print Helper
		mPrintHelper = new PrintHelper(this);
	}
	
	@Override
	protected void onCreateExtension() {
		// action bar
		mActionBar = new PhEditActionBar(this, mDocInfo.getOpenPath());
	}
	
	@Override
	public void setEngineListener()
	{
		// Registers this fragment and mDocFunction as the engine listeners, and passes nulls to
		// ISetListener.
		EvInterface.getInterface().ISetEngineListener(this, this, mDocFunction);	
		EvInterface.getInterface().ISetListener(null, null, null);
	}
	@Override
	protected void setEngineClearListener() {
		EvInterface.getInterface().ISetEngineListener(null, null, null);
	}
	
	@Override
	public void onActionBarEvent(int eventId) {
		switch (eventId) {
		case 81 :
			// Event 81 prints through the helper built in onCreateBase; every other event goes to
			// the base class.
			mPrintHelper.onPrint();
			break;
		default:
			super.onActionBarEvent(eventId);
			break;
		}
	}
	
	/**
	 * view mode! 
	 */
	@Override
	public boolean isViewMode() {
		return true;
	}
	
	@Override
	public void OnReadEmbedChart(int type, int param1, int param2, boolean bMultiPage) {
	}

	
	@Override
	protected void onSyncEngineBitmap() {
		super.onSyncEngineBitmap();
		// After each bitmap sync, a page thumbnail is requested as well.
		mDocFunction.onCommand(PhBaseDefine.CmdFunction.GET_PAGE_THUMBNAIL);
	}
	
	@Override
	public int onActivityMsgProc(int iMessageID, int param1, int param2, int param3, int param4, Object sender) {
		switch(iMessageID) {
		case 48:	// shortcut
			// Message 48 carries the KeyEvent as sender; returning 1 keeps it from reaching the
			// base class.
			processShortCut((KeyEvent)sender);
			return 1;
		}
		return super.onActivityMsgProc(iMessageID, param1, param2, param3, param4, sender);		
	}
	
	@Override
	protected boolean shouldSave() {
		return false;
	}
	
	protected void processShortCut(KeyEvent keyEvent) {
		// Ctrl is read from the meta state. C without Ctrl does nothing, while F1 opens help
		// whatever the modifiers are.
		boolean ctrl = ((keyEvent.getMetaState() & KeyEvent.META_CTRL_ON) != 0);
		
		switch(keyEvent.getKeyCode()) {
		case KeyEvent.KEYCODE_C:
			if(ctrl)
				mEvInterface.IEditDocument(1, 0, null, 0);
			break;
		case KeyEvent.KEYCODE_F1:
			mDocFunction.onCommand(PhBaseDefine.CmdFunction.DOC_HELP);
			break;
		}
	}
	
	@Override
	public MainInlineMenu getInlineMenu() {
		// Created on first request and reused afterwards.
		if ( mViewerInlineMenu == null ) {
			mViewerInlineMenu = new CommonViewerMainInlineMenu(this, mView);
		}
		return mViewerInlineMenu;
	}


}
