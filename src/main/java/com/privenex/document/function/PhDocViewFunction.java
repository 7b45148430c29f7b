package com.privenex.document.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.toast.ToastManager;
import com.privenex.component.FileInfoEditActivity;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.extension.actionbar.PhBaseActionBar;
import com.privenex.document.function.clipboard.PhClipboardHelper;
import com.privenex.document.function.save.PhSaveViewExt;
import com.privenex.engine.EngineListener;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.findreplace.FindReplaceAPI;
import com.privenex.engine.api.infrapen.InfraPenAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.print.OfficePrintManager;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.io.File;

/**
 * The document function of a viewer: it opens the document in the engine once the page surface
 * has its size, takes the engine's answers as the engine's function listener and passes them to
 * the viewer fragment as onActivityEvent messages, and runs the viewer's commands.
 *
 * The viewer fragment hands it four kinds of command: functions (onCommand), action bar buttons
 * (onActionBar), inline menu buttons (onInline), messages (onActivityMsg) and the results of the
 * screens it started (onActivityResult). Each goes to an overridable onCmd* hook; the functions
 * of the editors add their cases and pass the others on.
 */
public class PhDocViewFunction implements EngineListener.EngineViewExtListener
{
	/** Action bar buttons this function takes itself. */
	public static final int ACTIONBAR_SAVE		= 3;
	public static final int ACTIONBAR_SAVE_AS	= 4;
	public static final int ACTIONBAR_SHARE		= 326;

	/** The Save As screen's answer. */
	public static final int REQUEST_SAVE_AS		= 12;

	protected DocumentFragment		mBaseFragment;
	protected Activity				mBaseActivity;
	protected PhDocViewExtInfo		mDocInfo;
	protected PhSurfaceView			mSurfaceView = null;

	/** Copy, cut and paste between the engine and the clipboards; set in setPortingInstance. */
	protected PhClipboardHelper		mClipBoardHelper = null;
	/** Save, save as and the end of a save; set in setPortingInstance. */
	protected PhSaveViewExt			mSaveFuntionable = null;
	/** The share under way, if any: a save it started ends by sending the file. */
	protected ShareView				mShare = null;
	/** The last insert or export started: the result of the screen it opened goes to it. */
	protected PhFuntionable			mFuntionable = null;
	/** The viewer's action bar, when it has one. */
	protected PhBaseActionBar		mActionBar = null;
	/** The selected object, as the gestures keep it. */
	protected BaseObjectProc		mObjectInfo = null;
	/** A print waiting for the engine's PDF of the document. */
	protected OfficePrintManager	mOfficePrintManager = OfficePrintManager.getInsTance();

	private boolean					mIsOpened = false;

	public PhDocViewFunction(DocumentFragment fragment)
	{
		mBaseFragment = fragment;
		mBaseActivity = fragment.getActivity();
		mDocInfo = fragment.getDocInfo();
		if( fragment instanceof EvBaseViewerFragment )
		{
			mSurfaceView = ((EvBaseViewerFragment)fragment).getScreenView();
			mActionBar = ((EvBaseViewerFragment)fragment).getActionBar();
		}
		if( mSurfaceView != null && mSurfaceView.getGestureProc() != null )
			mObjectInfo = mSurfaceView.getGestureProc().getObjectProc();
		if( mObjectInfo == null )
			mObjectInfo = new BaseObjectProc(mBaseActivity, fragment, mSurfaceView);
		setEngineHandle();
		setPortingInstance();
	}

	/**
	 * Installs the clipboard helper and the save function of this variant.
	 */
	protected void setPortingInstance()
	{
		mClipBoardHelper = new PhClipboardHelper(mBaseActivity, mDocInfo);
		mSaveFuntionable = new PhSaveViewExt(mBaseFragment);
	}

	/**
	 * Makes sure the engine has a native handle for this document.
	 */
	protected void setEngineHandle()
	{
	}

	/**
	 * The page surface has its size: the first call opens the document at that size.
	 */
	public void onSurfaceChanged(int width, int height)
	{
		if( mIsOpened || width <= 0 || height <= 0 )
			return;
		mIsOpened = true;
		// the action bar is made after the function (onCreateExtension); a viewer without one
		// gets a bar that shows nothing, so the open's mode changes have a receiver
		if( mActionBar == null && mBaseFragment instanceof EvBaseViewerFragment )
			mActionBar = ((EvBaseViewerFragment)mBaseFragment).getActionBar();
		if( mActionBar == null && mBaseFragment instanceof EvBaseViewerFragment )
			mActionBar = new PhBaseActionBar((EvBaseViewerFragment)mBaseFragment, null, mDocInfo.getOpenPath());
		openDocument(width, height, mDocInfo.getOpenType() == 3);
	}

	/**
	 * A new document (open type 1) is made empty; any other is opened from its file.
	 */
	protected void openDocument(int width, int height, boolean asTemplate)
	{
		int nLandscape = mBaseFragment.getOrientation() == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
		int nLocale = Utils.getCurrentLocaleType(mBaseActivity.getResources());

		if( mDocInfo.getOpenType() == 1 )
		{
			EvInterface.getInterface().INewDocument(mDocInfo.getOpenPath(), width, height, 32, 0, nLocale, nLandscape,
					mDocInfo.getTempDirPath(), mDocInfo.getBookmarkPath(), false, 0, 0, 0);
		}
		else
		{
			EvInterface.getInterface().IOpen(mDocInfo.getOpenPath(), width, height, asTemplate ? 4 : 0, nLocale, nLandscape,
					mDocInfo.getTempDirPath(), mDocInfo.getBookmarkPath());
		}
	}

	public void onCommand(PhBaseDefine.CmdFunction cmd, Object... params)
	{
		onFunction(cmd, params);
	}

	/**
	 * An action bar button of the viewer, by its id.
	 */
	public void onActionBar(int nId, Object... params)
	{
		onCmdActionBar(nId, params);
	}

	/**
	 * An inline menu button, by its id.
	 */
	public void onInline(int nId, Object... params)
	{
		onCmdInline(nId, params);
	}

	/**
	 * A message of the viewer's parts.
	 */
	public void onActivityMsg(PhBaseDefine.ActivityMsg msg, Object... params)
	{
		onCmdActivity(msg, params);
	}

	/**
	 * The result of a screen the viewer started for this function.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		onCmdResultActivity(requestCode, resultCode, data);
	}

	/**
	 * The commands a viewer runs; the functions of the editors add theirs.
	 */
	protected void onFunction(PhBaseDefine.CmdFunction cmd, Object... params)
	{
	}

	/**
	 * Save, save as, share, find, free write, 297 go to page, and 87 the document's information.
	 */
	protected void onCmdActionBar(int nId, Object... params)
	{
		switch( nId )
		{
		case 87:
			onStartInfoActivity();
			break;
		case 297:
			onPageMove();
			break;
		case PhBaseActionBar.ACTION_FREE_WRITE:
			onFreeWrite();
			break;
		case ACTIONBAR_SAVE:
			onSave();
			break;
		case ACTIONBAR_SAVE_AS:
			onSaveAs();
			break;
		case ACTIONBAR_SHARE:
			mShare = new ShareView(mBaseFragment, getEngineHandle());
			mShare.onStart(false);
			break;
		case PhBaseActionBar.ACTION_FIND:
			onFind();
			break;
		default:
			break;
		}
	}

	/**
	 * The find bar: finds the text onward, with match case and whole word; a viewer also finds
	 * back, an editor replaces the found text or all of it. The viewer is in find mode while the
	 * bar shows.
	 */
	protected void onFind()
	{
		View oView = LayoutInflater.from(mBaseActivity).inflate(R.layout.find_replace, null);
		final EditText oFind = (EditText)oView.findViewById(R.id.find_text);
		final EditText oReplace = (EditText)oView.findViewById(R.id.replace_text);
		final CheckBox oMatchCase = (CheckBox)oView.findViewById(R.id.find_match_case);
		final CheckBox oMatchWhole = (CheckBox)oView.findViewById(R.id.find_match_whole);
		final boolean bEdit = !isViewMode();
		oReplace.setVisibility(bEdit ? View.VISIBLE : View.GONE);
		AlertDialog.Builder oBuilder = new AlertDialog.Builder(mBaseActivity)
				.setTitle(bEdit ? R.string.cm_action_bar_find_replace : R.string.cm_action_bar_find)
				.setView(oView)
				.setPositiveButton(R.string.cm_action_bar_next_find, null)
				.setNeutralButton(bEdit ? R.string.dm_replace : R.string.cm_action_bar_prev_find, null);
		if( bEdit )
			oBuilder.setNegativeButton(R.string.dm_replaceall, null);
		final AlertDialog oDialog = oBuilder.create();
		oDialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(DialogInterface dialog)
			{
				View.OnClickListener oListener = new View.OnClickListener()
				{
					@Override
					public void onClick(View button)
					{
						String strFind = oFind.getText().toString();
						if( strFind.length() == 0 || !FindReplaceAPI.getInstance().isPossibleFind() )
							return;
						FindReplaceAPI.getInstance().setMatchCase(oMatchCase.isChecked());
						FindReplaceAPI.getInstance().setMatchWhole(oMatchWhole.isChecked());
						boolean bNeutral = button == oDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
						if( bEdit && (bNeutral || button == oDialog.getButton(DialogInterface.BUTTON_NEGATIVE)) )
							FindReplaceAPI.getInstance().doReplace(strFind, oReplace.getText().toString(), !bNeutral);
						else
							FindReplaceAPI.getInstance().doFind(strFind, bNeutral);
					}
				};
				for( int nButton : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE } )
					oDialog.getButton(nButton).setOnClickListener(oListener);
			}
		});
		oDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				FindReplaceAPI.getInstance().stopFind();
				FindReplaceAPI.getInstance().cancelFindMode();
				mBaseFragment.setActionMode(PhBaseDefine.PhActionMode.NORMAL);
			}
		});
		mBaseFragment.setActionMode(PhBaseDefine.PhActionMode.FIND);
		oDialog.show();
	}

	/**
	 * Go to page: the viewer is in page move mode while a small dialog asks for the page, saying
	 * which is shown and which is the last; OK turns to a page that exists, else nowhere.
	 */
	protected void onPageMove()
	{
		final int nLastPage = EvInterface.getInterface().IGetSummaryData().nPage;
		int nCurPage = EvInterface.getInterface().IGetConfig().nCurPage;
		mBaseFragment.setActionMode(PhBaseDefine.PhActionMode.PAGE_MOVE);
		askValue(R.string.dm_page_move, mBaseActivity.getString(R.string.dm_page_move_range, nCurPage, nLastPage),
				String.valueOf(nCurPage), InputType.TYPE_CLASS_NUMBER, new OnValue()
		{
			@Override
			public void onValue(String strValue)
			{
				int nPage = strValue.matches("\\d{1,6}") ? Integer.parseInt(strValue) : 0;
				if( nPage < 1 || nPage > nLastPage )
					ToastManager.INSTANCE.onMessage(mBaseActivity, mBaseActivity.getString(R.string.dm_page_move_out_of_range, nLastPage));
				else
					EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.SETPAGE, nPage);
			}
		}).setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				mBaseFragment.setActionMode(PhBaseDefine.PhActionMode.NORMAL);
			}
		});
	}

	/** Takes the value askValue asked for. */
	protected interface OnValue
	{
		void onValue(String strValue);
	}

	/**
	 * A small dialog in the office dialogs' theme asking for a value: the title, a line saying
	 * what to give, and a field holding strValue; OK hands the value on.
	 */
	protected AlertDialog askValue(int nTitle, String strMessage, String strValue, int nInputType, final OnValue onValue)
	{
		final EditText oText = new EditText(mBaseActivity);
		oText.setInputType(nInputType);
		oText.setText(strValue);
		FrameLayout oFrame = new FrameLayout(mBaseActivity);
		int nPadding = (int)(16 * mBaseActivity.getResources().getDisplayMetrics().density);
		oFrame.setPadding(nPadding, 0, nPadding, 0);
		oFrame.addView(oText);
		return new PhAlertDialog.Builder(mBaseActivity, PhAlertDialog.getAlertDialogTheme())
				.setTitle(nTitle)
				.setMessage(strMessage)
				.setView(oFrame)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						onValue.onValue(oText.getText().toString().trim());
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.show();
	}

	/**
	 * Free write: the pen draws on the page, in the engine's pen frame, until it is pressed again.
	 */
	protected void onFreeWrite()
	{
		boolean bPen = mBaseFragment.getActionMode() != PhBaseDefine.PhActionMode.PEN_DRAW;
		PhBaseDefine.PhActionMode mode = bPen ? PhBaseDefine.PhActionMode.PEN_DRAW : PhBaseDefine.PhActionMode.NORMAL;
		mBaseFragment.setActionMode(mode);
		if( mSurfaceView != null && mSurfaceView.getGestureProc() != null )
			mSurfaceView.getGestureProc().setActionModeDeprecated(mode);
		InfraPenAPI.getInstance().setInfraPenShow(bPen);
	}

	/**
	 * The inline commands of a viewer: copy the selection (the engine then reports what it
	 * copied through onEditCopyCut) and 94 view the selected picture, which the engine writes
	 * out. The functions of the editors add theirs.
	 */
	protected void onCmdInline(int nId, Object... params)
	{
		switch( nId )
		{
		case 1:
			EvInterface.getInterface().IEditDocument(1, 0, null, 0);
			break;
		case 94:
		{
			File oPicture = new File(mBaseActivity.getCacheDir(), "picture");
			if( !EvInterface.getInterface().IExportImage(oPicture.getPath()) )
			{
				ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_cannot_picture_import);
				break;
			}
			ImageView oView = new ImageView(mBaseActivity);
			oView.setImageBitmap(BitmapFactory.decodeFile(oPicture.getPath()));
			new PhAlertDialog.Builder(mBaseActivity, PhAlertDialog.getAlertDialogTheme())
					.setTitle(R.string.inline_play)
					.setView(oView)
					.setPositiveButton(android.R.string.ok, null)
					.show();
			break;
		}
		default:
			break;
		}
	}

	protected void onCmdActivity(PhBaseDefine.ActivityMsg nId, Object... params)
	{
	}

	/**
	 * The Save As screen's answer: the document is written to the path it chose.
	 */
	protected void onCmdResultActivity(int requestCode, int resultCode, Intent data)
	{
		switch( requestCode )
		{
		case REQUEST_SAVE_AS:
			if( resultCode == Activity.RESULT_OK && data != null )
				mSaveFuntionable.onResult(data);
			break;
		case 31:
			if( resultCode == Activity.RESULT_OK && data != null )
				onResultColorPickerActivity(data);
			break;
		default:
			break;
		}
	}

	protected void onResultColorPickerActivity(Intent data)
	{
	}


	/**
	 * The information screen of the document.
	 */
	protected void onStartInfoActivity()
	{
		Intent infoActivity = new Intent(mBaseActivity, FileInfoEditActivity.class);
		infoActivity.putExtra("INTCMD", mDocInfo.getOpenType());
		infoActivity.putExtra("key_doc_open_info", true);
		infoActivity.putExtra("key_current_file", mDocInfo.getOpenPath());
		mBaseActivity.startActivity(infoActivity);
	}

	/**
	 * Writes the document to its file; the end comes through onSaveDoc. A document that has no
	 * place to be saved in yet (a new one) goes to Save As.
	 */
	public void onSave()
	{
		if( !mSaveFuntionable.onStart() )
			onSaveAs();
	}

	/**
	 * Asks for another name and folder (getSaveAsIntent), as OfficeLauncher does for a document
	 * that has none yet; a viewer gives no Save As screen.
	 */
	public void onSaveAs()
	{
		Intent intent = getSaveAsIntent();
		if( intent == null )
			return;
		String path = mDocInfo.getOpenPath();
		int contentMode = mDocInfo.getSaveDocType();
		int currentFileMode = 0;
		if( mDocInfo.getOpenType() == 0 && FileUtils.isSavableDirectory(path) )
		{
			contentMode += 65536;
			currentFileMode = 1;
		}
		if( !FileUtils.isSavableDirectory(path) )
			path = Environment.getExternalStorageDirectory().toString() + "/" + FileUtils.getFileName(path);

		intent.putExtra("key_filename", mDocInfo.getDocExtType());
		intent.putExtra("key_current_file", path);
		intent.putExtra("key_content_mode", contentMode);
		intent.putExtra("key_save_menu", currentFileMode);
		mBaseFragment.startActivityForResult(intent, REQUEST_SAVE_AS);
	}

	protected Intent getSaveAsIntent()
	{
		return null;
	}

	/**
	 * Whether the path the document is saved to may be written as it is.
	 */
	public boolean isValidDocPath()
	{
		return FileUtils.isSavableDirectory(mDocInfo.getOpenPath());
	}

	/**
	 * Whether the viewer shows the document without changing it.
	 */
	public boolean isViewMode()
	{
		return !(mBaseFragment instanceof EvBaseViewerFragment) || ((EvBaseViewerFragment)mBaseFragment).isViewMode();
	}

	public boolean hasClipboardData()
	{
		return mClipBoardHelper.hasData();
	}

	public boolean hasNativeClipboardData()
	{
		return mClipBoardHelper.hasText();
	}

	/**
	 * The handle of the engine that holds this document.
	 */
	public long getEngineHandle()
	{
		return EvInterface.getInterface().getNativeInterfaceHandle();
	}

	/**
	 * The viewer closes.
	 */
	public void onFinalize()
	{
		if( mFuntionable != null )
			mFuntionable.onFinalize();
		if( mShare != null )
			mShare.onFinalize();
	}

	// EngineListener: called by the engine, by name.

	@Override
	public void onTotalLoadComplete()
	{
		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_LOAD_COMPLETE, 0, 0, 0, 0);
	}

	@Override
	public void onLoadFail(int nErrorCode)
	{
		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_LOAD_FAIL, nErrorCode, 0, 0, 0);
	}

	@Override
	public void onNewDoc(int nDocType)
	{
		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_NEW_DOCUMENT, nDocType, 0, 0, 0);
	}

	/**
	 * A save ended: a print waiting for the document as PDF gets it; else the save function
	 * ends the save, the share or the save as that started it.
	 */
	@Override
	public void onSaveDoc(int nResult)
	{
		if( mOfficePrintManager.isPossibleMakePdf() )
			mOfficePrintManager.makePdf();
		else
			mSaveFuntionable.onResultSave(mShare, nResult);
	}

	@Override
	public void onDrawGetPageThumbnail(int nHeight)
	{
	}

	/**
	 * Engine notices (multi selection, crop and the like) the editors show.
	 */
	public void onCoreNotify(int what)
	{
	}

	/**
	 * The engine copied, cut or pasted: 3rd the status (1 done), 4th the text, 6th what was done
	 * (0 cut, 1 copy, 2 paste).
	 */
	public void onEditCopyCut(int nPage, int nPos, int nStatus, String strText, String strClip, int nAction)
	{
		if( nStatus == 1 && nAction != 2 )
			mClipBoardHelper.onEditCopyCut(nPage, nPos, nStatus, strText, strClip);
	}

	/**
	 * An embedded object of this format is about to be opened.
	 */
	public void OnOLEFormatInfo(int nType, String key)
	{
	}
}
