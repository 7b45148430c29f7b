package com.privenex.office.baseframe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.Rect;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.document.manager.documentmanager.R;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.baseframe.gesture.PhGestureViewCtrl;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhBaseActionBar;
import com.privenex.document.extension.actionbar.PhViewActionBar;
import com.privenex.document.function.PhDocViewFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.engine.EngineListener;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.gesture.EvBaseGestureProc;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.util.FragmentInflatorFactory;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.porting.ActFragManager;

/**
 * Base of the office viewers. It shows the viewer layout (main_viewer: the page surface in an
 * OfficeRootFrameLayout), builds the viewer's parts in onCreateBase and onCreateExtension, and
 * sets them as the engine's listeners. The document is opened by the document function once the
 * page surface has its size; the engine's answers come back as onActivityEvent messages.
 */
public abstract class EvBaseViewerFragment extends DocumentFragment implements EngineListener.EngineViewListener, ActionBarDefine.onActionBarListener
{
	protected PhSurfaceView			mSurfaceView = null;
	protected EvBaseView			mView = null;
	protected PhDocViewFunction		mDocFunction = null;
	protected EvInterface			mEvInterface = null;
	/** The document's action bar over the page (onCreateExtension). */
	protected PhBaseActionBar		mActionBar = null;
	/** The gestures of the page (onCreateBase). */
	protected PhGestureViewCtrl		mGestureCtrl = null;
	/** The viewer layout's column: action bar above the page. */
	protected LinearLayout			mMainLinearLayout = null;
	/** The inline menu over a selection; made by getInlineMenu. */
	protected MainInlineMenu		mViewerInlineMenu = null;
	/** What is selected on the page. */
	protected BaseObjectProc		mObjectProc = null;
	/** Prints the document (action bar button 81); made in onCreateBase. */
	protected PrintHelper			mPrintHelper = null;

	private boolean					mLoadComplete = false;
	private AlertDialog				mSaveDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mEvInterface = EvInterface.getInterface(getApplicationContext());
		View oRoot = FragmentInflatorFactory.inflatorFor(inflater, this).inflate(com.privenex.polarisoffice6.R.layout.main_viewer, container, false);
		if( !(oRoot instanceof OfficeRootFrameLayout) )
			throw new IllegalArgumentException("Office Root View is not OfficeRootFrameLayout.");
		((OfficeRootFrameLayout)oRoot).setOnDispatchTouchEvent(this);
		return oRoot;
	}

	/**
	 * Builds the viewer's parts. Throws InitException when there is no document to show.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if( mEvInterface == null )
			mEvInterface = EvInterface.getInterface(getApplicationContext());

		mMainLinearLayout = (LinearLayout)findViewById(com.privenex.polarisoffice6.R.id.main_linearlayout);
		onCreateBase();
		if( mDocInfo == null || mDocInfo.getOpenPath() == null || mDocInfo.getOpenPath().length() == 0 )
			throw new InitException("no document to open");
		onCreateExtension();

		setEngineListener();
		ActFragManager.getInstance().setCurrentViewer(this);
		if( mView != null )
		{
			mView.setGestureCallback(this);
			if( mView.getGestureProc() != null )
			{
				mView.getGestureProc().setExtension(getObjectProc());
				mView.getGestureProc().setExtention(getInlineMenu());
			}
		}
	}

	/**
	 * What is selected on the page.
	 */
	public BaseObjectProc getObjectProc()
	{
		if( mObjectProc == null )
			mObjectProc = new BaseObjectProc(getActivity(), this, mSurfaceView);
		return mObjectProc;
	}

	/**
	 * The inline menu over a selection; the document types make theirs here.
	 */
	public MainInlineMenu getInlineMenu()
	{
		return mViewerInlineMenu;
	}

	public PhBaseActionBar getMainActionBar()
	{
		return mActionBar;
	}

	/**
	 * Where the user last touched the page (a point), or null before any touch.
	 */
	public Rect getMotionEventRect()
	{
		EvBaseGestureProc gesture = mView == null ? null : mView.getGestureProc();
		if( gesture == null || !gesture.hasTouched() )
			return null;
		PointF point = gesture.getLastMotionPoint();
		return new Rect((int)point.x, (int)point.y, (int)point.x, (int)point.y);
	}

	/**
	 * Whether the text of a text box is being edited (the caret is in a text box frame).
	 */
	public boolean IsEditInTextboxMode()
	{
		if( isViewMode() )
			return false;
		com.privenex.office.evengine.EV.CARET_INFO caretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
		return caretInfo.bCaret == 1 && caretInfo.nFrameType == 5;
	}

	/**
	 * A button of the inline menu the menu leaves to the document function.
	 */
	public void onInlineMenuEvent(int nId, Object... params)
	{
		if( mDocFunction != null )
			mDocFunction.onInline(nId, params);
	}

	/**
	 * Sets mSurfaceView and mView, the document info (onCreateBaseExt), the document function and
	 * the gesture.
	 */
	protected abstract void onCreateBase();

	/**
	 * Reads the document info from the intent: the edit info, whose open type Send (ShareEdit) reads.
	 */
	protected void onCreateBaseExt()
	{
		mDocInfo = new PhDocEditInfo(getActivity(), getOpenInfo());
	}

	/**
	 * The print helper of this viewer (onCreateBase); the Sec viewers make theirs.
	 */
	protected PrintHelper createPrintHelper()
	{
		return new PrintHelper(this);
	}

	/**
	 * Builds what the viewer shows over the page: the document's action bar.
	 */
	protected void onCreateExtension()
	{
		mActionBar = new PhViewActionBar(this, mDocInfo.getOpenPath());
	}

	/**
	 * This viewer and its document function take the engine's calls.
	 */
	public void setEngineListener()
	{
		EvInterface.getInterface().ISetEngineListener(this, this, mDocFunction);
		EvInterface.getInterface().ISetListener(null, null, null);
	}

	protected void setEngineClearListener()
	{
		EvInterface.getInterface().ISetEngineListener(null, null, null);
	}

	/**
	 * Whether the engine works for this viewer now.
	 */
	public boolean isEngineOccupied()
	{
		return ActFragManager.getInstance().getCurrentViewer() == this;
	}

	/**
	 * Takes the engine back for this viewer.
	 */
	public void checkAndSwitchEngine()
	{
		if( !isEngineOccupied() )
		{
			setEngineListener();
			ActFragManager.getInstance().setCurrentViewer(this);
		}
	}

	public EvBaseView getScreenView()
	{
		return mView;
	}

	public PhBaseActionBar getActionBar()
	{
		return mActionBar;
	}

	/**
	 * The page surface has this size: the first time, the document function opens the document.
	 */
	public void onSurfaceChanged(int nWidth, int nHeight)
	{
		if( mDocFunction != null && !isClose() )
			mDocFunction.onSurfaceChanged(nWidth, nHeight);
	}

	public boolean isLoadComplete()
	{
		return mLoadComplete;
	}

	/**
	 * A viewer shows the document without changing it.
	 */
	public boolean isViewMode()
	{
		return true;
	}

	/**
	 * Whether Back asks to save a modified document.
	 */
	protected boolean shouldSave()
	{
		return true;
	}

	/**
	 * The engine rendered the page: show it.
	 */
	protected void onSyncEngineBitmap()
	{
		if( mSurfaceView != null )
			mSurfaceView.onSyncBitmap();
	}

	@Override
	public void onActivityEvent(PhBaseDefine.ActivityMsg msg, int arg1, int arg2, int arg3, int arg4, Object... exArgs)
	{
		switch( msg )
		{
		case ON_LOAD_COMPLETE:
			mLoadComplete = true;
			onSyncEngineBitmap();
			break;
		case ON_LOAD_FAIL:
			ToastManager.INSTANCE.onMessage(getActivity(), R.string.dm_file_open_err);
			finish();
			break;
		case ON_SAVE_COMPLETE:
			if( arg1 != 0 )
			{
				setSaveAndFinish(false);
				ToastManager.INSTANCE.onMessage(getActivity(), R.string.po_save_fail);
			}
			else if( isSaveAndFinish() )
			{
				finish();
			}
			break;
		default:
			super.onActivityEvent(msg, arg1, arg2, arg3, arg4, exArgs);
			break;
		}
	}

	/**
	 * A message from a gesture or a menu, by number; 1 when taken.
	 */
	public int onActivityMsgProc(int iMessageID, int param1, int param2, int param3, int param4, Object sender)
	{
		return 0;
	}

	/**
	 * A hardware key the page didn't take (it has the focus only while the keyboard shows): once
	 * the document shows, the page's key handling gets it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mLoadComplete && mView != null && !mView.hasFocus() && mView.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mLoadComplete && mView != null && !mView.hasFocus() && mView.onKeyUp(keyCode, event);
	}

	/**
	 * An action bar button, by menu id: 81 prints; the document function runs the others.
	 */
	@Override
	public void onActionBarEvent(int nMenuId)
	{
		if( nMenuId == 81 && mPrintHelper != null )
			mPrintHelper.onPrint();
		else if( mDocFunction != null )
			mDocFunction.onActionBar(nMenuId);
	}

	/**
	 * The screens the document function started (pickers, Save As) answer it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if( mDocFunction != null )
			mDocFunction.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The engine read an embedded chart.
	 */
	public void OnReadEmbedChart(int type, int param1, int param2, boolean bMultiPage)
	{
	}

	// The engine calls these on this listener when no document function takes them.

	@Override
	public void onTotalLoadComplete()
	{
		onActivityEvent(PhBaseDefine.ActivityMsg.ON_LOAD_COMPLETE, 0, 0, 0, 0);
	}

	@Override
	public void onLoadFail(int nErrorCode)
	{
		onActivityEvent(PhBaseDefine.ActivityMsg.ON_LOAD_FAIL, nErrorCode, 0, 0, 0);
	}

	/**
	 * Back: a modified document asks whether to save it first; else the viewer closes.
	 */
	@Override
	public void onBackPressed()
	{
		if( shouldSave() && mLoadComplete && EvInterface.getInterface().IDocumentModified_Editor() )
			showSaveDialog();
		else
			finish();
	}

	private void showSaveDialog()
	{
		if( mSaveDialog != null && mSaveDialog.isShowing() )
			return;
		DialogInterface.OnClickListener oListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch( which )
				{
				case DialogInterface.BUTTON_POSITIVE:
					setSaveAndFinish(true);
					mDocFunction.onSave();
					break;
				case DialogInterface.BUTTON_NEUTRAL:
					finish();
					break;
				default:
					dialog.dismiss();
					break;
				}
			}
		};
		mSaveDialog = new AlertDialog.Builder(getActivity())
				.setMessage(R.string.po_save_changes)
				.setPositiveButton(R.string.po_btn_save, oListener)
				.setNeutralButton(R.string.po_btn_dont_save, oListener)
				.setNegativeButton(R.string.cm_btn_cancel, oListener)
				.create();
		mSaveDialog.show();
	}

	@Override
	public void onDestroy()
	{
		if( mSaveDialog != null && mSaveDialog.isShowing() )
			mSaveDialog.dismiss();
		if( mActionBar != null )
			mActionBar.hideChild();
		if( mViewerInlineMenu != null )
			mViewerInlineMenu.finalizePopupMenuWindow();
		if( isEngineOccupied() )
		{
			setEngineClearListener();
			ActFragManager.getInstance().removeCurrentViewer(this);
		}
		if( mDocFunction != null )
			mDocFunction.onFinalize();
		super.onDestroy();
	}
}
