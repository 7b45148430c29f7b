package com.privenex.document.text.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.document.manager.documentmanager.R;
import com.privenex.base.CMLog;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.control.ToastPopup;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.B2BUtils;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileInputStream;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text editor screen: opens a file, sampling up to 9000 bytes to detect its charset, then saves it
 * and handles back-key exit with unsaved changes.
 */
public class TextEditorFragment extends TextViewFragment implements View.OnClickListener,
													View.OnTouchListener,  
													SdCardListener,
													TEConstant.Size,
													TEConstant.StringReference,
													TEConstant.Path,
													TEConstant.Flag,
													EvBaseE.PopupDialogEventType,
													PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, 
													TextEditorInterface {
	protected EditActionBar m_actionBar;
	protected EditCtrl m_EditText;
	protected TTSManager m_TTSmanager;
	private boolean m_bLandActionBar = true;
	protected ToastPopup m_menuPopup = null;
	protected EditOptionMenu m_optionMenu = null;
	protected EditOptionMenu m_formaticonMenu = null;
	protected EditOptionMenu m_UserOptionMenu = null;
	protected EditFindOptionMenu m_findopMenu = null;
	protected EditFindOptionMenu m_replaceopMenu = null;
	
	private boolean m_bSaved = false;
	private boolean m_bOrgSaved = false;
	private boolean m_bOrgChanged = false;
	
	private Context mContext = null;
	private boolean m_backKeyCustomSave = false;
	
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		boolean bRet = false;
		if (B2BConfig.USE_UserInteraction_Notification()) {
			B2BConfig.notifyUserInteraction();
		}
			
		boolean bCntrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;
		switch( keyCode ) {
			// Back closes the first open item in this order: popup, mode 5, menus, edit popups,
			// find modes, TTS; unsaved changes are considered only when none of these is open.
			case KeyEvent.KEYCODE_BACK :
				if(m_menuPopup != null && m_menuPopup.isShowing()) {
					m_menuPopup.dismiss();
					bRet = true;
				} else if(getShowMode() == 5) {
					setShowMode(1);
					bRet = true;
				} else if(m_formaticonMenu != null && m_formaticonMenu.isShowing()) {
					m_formaticonMenu.dismissPopupWindow();
					bRet = true;
				} else if(m_optionMenu != null && m_optionMenu.isShowing()) {
					m_optionMenu.dismissPopupWindow();
					bRet = true;
				} else if (m_findopMenu != null && m_findopMenu.isShowing()) {
					m_findopMenu.dismissPopupWindow();
					bRet = true;
				} else if (m_replaceopMenu != null && m_replaceopMenu.isShowing()) {
					m_replaceopMenu.dismissPopupWindow();
					bRet = true;
				} else if (B2BConfig.USE_UserOptionMenu() && m_UserOptionMenu != null && m_UserOptionMenu.isShowing()) {
					m_UserOptionMenu.dismissPopupWindow();
					bRet = true;
				} else if( m_EditText.isToastpopupShowing() || m_EditText.isMorepopupShowing() ) {
					m_EditText.dismissPopup();
					bRet = true;
				} else if(m_nShowMode == 2 || m_nShowMode == 3) {
					setShowMode(1);
					// Leaving find mode in landscape hides the action bar again when it is not
					// meant to stay visible there.
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !m_bLandActionBar ) {
						m_actionBar.setVisibility(View.GONE);
					}
					bRet = true;
				} else if(m_nShowMode == 4) {
					m_TTSmanager.doneTTS();
					bRet = true;
				}else if( m_EditText.isChanged() && getViewMode() == 0 ){
					if( (B2BConfig.USE_BackKey_Notification() && B2BConfig.notifyBackKeyStatus()) || B2BConfig.USE_AutoSaveInExit()){
						// The after-save action is set before onSave so the save knows what to do
						// once it finishes.
						setAfterSave(1);
						onSave(null);
					}
					else if (B2BConfig.USE_UserCustomBackActivity()) {
						Intent oIntent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.BACK);
						if ( oIntent != null ) {
							if (Utils.isPhone(getApplicationContext()) || B2BConfig.USE_UserCustomBackActivity()) {
								startActivityForResult(oIntent, 12);
							}
						} else {
							if(B2BConfig.USE_SaveMenu()){
								showSaveDialog();
							}
						}
					}
					else {
						if( B2BConfig.USE_SaveMenu() ){
							showSaveDialog();
						}
					}
					// Returns false in every branch here, even after starting a save or showing a
					// dialog.
					return false;
				} else {
					if(m_EditText.isShowSoftKey()) {
						m_EditText.hideSoftKeyboard();
					}
					return false;
				}
				break;
			case KeyEvent.KEYCODE_A:
				// Ctrl+A is consumed only when select-all is unsupported; otherwise it falls
				// through to default and returns false.
				if( bCntrl && !m_EditText.isSelectAllSupport()){
					bRet = true;
					break;
				}
			default :
				bRet = false;
		}
		return bRet;
	}
	
	public boolean isDocModified() {
		return m_EditText.isChanged() == true && getViewMode() == 0;
	}
	
	public void showSaveDialog() {
		new PhAlertDialog.Builder(getActivity(), PhAlertDialog.getAlertDialogTheme()).setTitle(getResources().getString(R.string.dm_save)).setMessage(R.string.dm_save_changes_confirm).setPositiveButton(R.string.dm_save, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if ( B2BConfig.USE_BackKey_UserCustomSave() ) {
					if (m_EditText.isChanged()) {
						B2BUtils.mIsEdited = true;
					}
					m_backKeyCustomSave = true;
					showSaveActivity(0);
				}else {
					setAfterSave(1);
					onSave(null);
				}
			}
		}).setNeutralButton(R.string.dm_discard, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_EditText.saveProcess(m_strFilePath, false, true, false);
				finish();
			}
		}).setNegativeButton(R.string.cm_btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show().setCanceledOnTouchOutside(false);
	}
	
	public void showCustomSaveDialog() {
		new AlertDialog.Builder(getActivity()).setMessage(R.string.str_custom_save_message)
		.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNeutralButton(R.string.cm_btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show().setCanceledOnTouchOutside(false);
	}
	
	
	private void showDialogForOpeningFileAsReadOnly() {
		AlertDialog.Builder dlg = new PhAlertDialog.Builder(getActivity(), PhAlertDialog.getAlertDialogTheme());
		dlg.setMessage(getResources().getString(R.string.string_indicate_write_doc_password));
		dlg.setPositiveButton(getResources().getString(R.string.cm_btn_done), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				m_EditText.setCursorVisible(false);
			}
		});
		AlertDialog dlgAlert = dlg.show();
		dlgAlert.setCancelable(false);
		dlgAlert.setCanceledOnTouchOutside(false);
	}
	
	
	/**
	 * True when the launching intent asked for a new, empty file.
	 */
	public boolean isNewFile() {
		Intent intent = this.getIntent();
		// A missing extra reads as 0, so only an explicit value of 1 marks a new file.
		int nCmd = intent.getIntExtra("INTCMD", 0);
		return nCmd == 1;
	}

	private void openFile(String path) {
		if( isNewFile() ) {
			m_EditText.setIsNewFile(true);
			
			Intent intent = this.getIntent();
			// A new file is not read; its name comes from the "key_new_file" extra and the title
			// is set only when that name is not null.
			m_strFile = FileUtils.getFileName(intent.getStringExtra("key_new_file"));
			if(m_strFile != null) {
				setTitleText();
			}
			m_EditText.requestFocus();
		} else {
			String test = null;

			InputStream is = null;

			try {
				byte[] data = null;
				
				int sntEncoding = mTempPreferenceTextEncoding;

				PLFile oFile = new PLFile( path );
				if(InterfaceManager.getInstance().isMemoryOpen() == false) {
					is = new PLFileInputStream( oFile );

					if(oFile.isDirectory()) {
						is.close();
						throw new IOException();
					}
					// Checked before the int cast further down, so a size past Integer.MAX_VALUE
					// is rejected instead of wrapping; the generic catch turns it into the "cannot
					// Read." toast.
					if(oFile.length() > Integer.MAX_VALUE) {
						is.close();
						throw new Exception();
					}

					boolean bReadable = oFile.canRead();
					boolean bWritable = oFile.canWrite();
					if( bReadable == false ) {
						throw new IOException();
					}

					// An unwritable file still opens, but in view mode 2, and the dialog then
					// hides the soft keyboard and cursor.
					if(bWritable == false) {
						setViewMode( 2 );
						showDialogForOpeningFileAsReadOnly();
					}
					
					// Only the first 9000 bytes at most are read, for charset detection; a
					// 20000-byte file yields a 9000-byte sample, a 300-byte file a 300-byte one.
					int totalSize = (int) (oFile.length() <= 9000 ? oFile.length() : 9000);
					data = new byte[totalSize];
					int length;
					int index = 0;
					while (index < totalSize) {
						length = is.read(data, index, totalSize - index);
						if (length < 0) {
							break;
						}
						index += length;
					}
					// A stream that ends before the sample is full counts as a read failure, not a
					// shorter sample.
					if (index < totalSize) {
						is.close();
						throw new IOException("Could not completely read file " + oFile.getName());
					}
					is.close();
				}
				else {
					EvInterface oInterface = EvInterface.getInterface();

					long handle = oInterface.getNativeInterfaceHandle();
					// A zero handle means the native interface is not set up yet, so one is
					// created and registered before any memory-file call.
					if(oInterface.getNativeInterfaceHandle() == 0) {
						handle = oInterface.IInitInterfaceHandleAddress();
						oInterface.setNativeInterfaceHandle(handle);
						oInterface.SetInterfaceHandleAddress(oInterface.getNativeInterfaceHandle());
					}

					Point point = new Point();
					((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
					
					oInterface.IInitialize(point.x, point.y, 200);

					String strTempPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath;
					if (strTempPath != null) {
						strTempPath = FileUtils.createCustomPath(strTempPath, CMDefine.OfficeDefaultPath.TEMP_PATH, CMDefine.OfficeDefaultPath.TEMP_PATH, mContext);
					} else {
						strTempPath = FileUtils.createCustomPath(CMDefine.OfficeDefaultPath.TEMP_PATH, CMDefine.OfficeDefaultPath.TEMP_PATH, CMDefine.OfficeDefaultPath.TEMP_PATH, mContext);
					}
					
					oInterface.ISetTempPath(strTempPath, handle);
					oInterface.ILoadMFileData(path);
					long fd = oInterface.IOpenMFile(path, "r");
					int totalSize = oInterface.IGetLengthMFile(fd);
					totalSize = totalSize > 9000 ? 9000 : totalSize;
					data = new byte[totalSize];
					oInterface.IReadMFile(fd, data);

					// In memory-open mode the encoding comes from the stored integer preference
					// instead of mTempPreferenceTextEncoding.
					sntEncoding = RuntimeConfig.getInstance().getIntPreference(getActivity(), 23, 0);
					oInterface.ICloseMFile(fd);
					
					if( B2BConfig.USE_ProtectedDocCallback() ) {
						InterfaceManager.getInstance().getSdkInterface().mISecureFile.onError("normal");
					}
				}
				
				// An empty sample is passed through as is; the fill loop below would never advance
				// with a zero-length source.
				if( 0 == data.length ) {
					test = getCharset(data, sntEncoding);
				} else {
					// Repeat the read sample until the 9000-byte detection buffer is full
					int nNum = 0;
					int nPos = 0;
					byte[] bytedData = new byte[9000];
					while( nPos <  9000 ) {
						nNum = data.length < (9000 - nPos) ? data.length : (9000 - nPos); 
						System.arraycopy( data, 0, bytedData, nPos, nNum );
						nPos = nPos + nNum;
					}
					
					test = getCharset(bytedData, sntEncoding);
				}

				m_EditText.setReadInfo(path, test);
				m_EditText.requestFocus();
				m_strFilePath = path;
				m_strFile = oFile.getName();
				m_bSaved = true;
				m_EditText.setChanged(false);
				setTitleText();
				if( is != null ) {
					try {
						is.close();
					} catch (IOException e) {
						CMLog.trace(new Throwable().getStackTrace());
					}
				}
			}
			catch(FileNotFoundException e) {
				// m_strFile is assigned only after a successful read, so the toast names whatever
				// file was set before.
				String strToastMessage = String.format("%s%s", m_strFile, "cannot found.");
				ToastManager.INSTANCE.onMessage(getActivity(), strToastMessage);
			}
			catch(Exception e) {
				String strToastMessage = String.format("%s%s", m_strFile, "cannot Read.");
				ToastManager.INSTANCE.onMessage(getActivity(), strToastMessage);
			}
		}
	}
	
	
	public void saveFile(final String path) {
		PLFile file = null;
		try {
			file = new PLFile( path );
		}
		catch(Exception e)
		{
			if (B2BConfig.COMPANY != B2BConfig.COMPANY_LIST.AIRWATCH_OFFICE) {
				if (path.indexOf(getString(com.privenex.polarisoffice6.R.string.te_dlgDefaultPath)) == 0) {
					getActivity().runOnUiThread(new Runnable(){
						public void run() {
							ToastManager.INSTANCE.onMessage(getActivity(), com.privenex.polarisoffice6.R.string.te_dlgAccessDeniedSDcard);
						}
					});
				}
				else {
					getActivity().runOnUiThread(new Runnable(){
						public void run() {
							ToastManager.INSTANCE.onMessage(getActivity(), com.privenex.polarisoffice6.R.string.te_dlgAccessDenied);
						}
					});
				}
			}else{
			getActivity().runOnUiThread(new Runnable(){
				public void run() {
					ToastManager.INSTANCE.onMessage(getActivity(), com.privenex.polarisoffice6.R.string.te_dlgAccessDenied);
				}
			});
			}
		}
		
		// Permission is checked only for files on disk; a file that does not exist yet needs a
		// writable parent directory.
		if(InterfaceManager.getInstance().isMemoryOpen() == false) {
			if( (file.exists() && file.canWrite() == false) || (file.exists() == false && file.getParentFile().canWrite() == false)) {
				if (path.indexOf(getString(com.privenex.polarisoffice6.R.string.te_dlgDefaultPath)) == 0) {
					getActivity().runOnUiThread(new Runnable(){
						public void run() {
							ToastManager.INSTANCE.onMessage(getActivity(), com.privenex.polarisoffice6.R.string.te_dlgAccessDeniedSDcard);
						}
					});
				}
				else {
					getActivity().runOnUiThread(new Runnable(){
						public void run() {
							ToastManager.INSTANCE.onMessage(getActivity(), com.privenex.polarisoffice6.R.string.te_dlgAccessDenied);
						}
					});
				}
				// Focus returns to the editor even when the save is refused.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						m_EditText.requestFocus();
					}
				});
				return;
			}
		}
		
		// With after-save action 3 the path, name and saved state stay as they were; only focus is
		// restored.
		if (getAfterSave() != 3) {
			m_EditText.saveTextInfo(path);
			m_strOrgFilePath = m_strFilePath;
			m_strFilePath = path;
			m_strFile = file.getName();
			// The prior saved and changed flags are kept before being overwritten.
			m_bOrgSaved = m_bSaved;
			m_bSaved = true;
			m_bOrgChanged = m_EditText.isChanged();
			
			// The change flag is cleared only when undo and redo are not kept after saving.
			if(false == B2BConfig.USE_UndoRedoAfterSave())
			{
				m_EditText.setChanged(false);
			}

			// Every UI update in this method goes through runOnUiThread.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					setTitleText();
				}
			});
			
		}
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_EditText.requestFocus();
			}
		});
	}
	
	@Override
	public void setTitleText() {
		String strFileName = m_strFile;
		setScrollThumbTimer();
		m_actionBar.m_tvTitle.setText(strFileName);
			
		if(B2BConfig.USE_UserOptionMenu()) {
			// With the user option menu, the file name set above is cleared and the title becomes
			// a 75dp image slot.
			m_actionBar.m_tvTitle.setText("");
			setParam(m_actionBar.m_tvTitle);
			B2BConfig.setUserTitleImage(m_actionBar.m_tvTitle);
		}
	}
	
	private void setParam(View titleView) {
		LinearLayout.LayoutParams lPrams = (LinearLayout.LayoutParams)titleView.getLayoutParams();
		lPrams.width = Utils.dipToPixel(getActivity(), 75);
		lPrams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		lPrams.leftMargin = Utils.dipToPixel(getActivity(), 5);
		lPrams.weight = 0;
		titleView.setLayoutParams(lPrams);
		titleView.setBackgroundColor(0xffaa8888);
	}
	
	@Override
	public void onCloseOpenLoadingProgress() {
		// The content search from the open request runs once; the flag is cleared so later load
		// completions do not repeat it.
		if (mIsContentSearch) {
			setShowMode(2);
			m_actionBar.m_edtFindModeSearch.setText(mContentSearchWord);
			mIsContentSearch = false;
			new FindProgress(0).start();
		}
	}

}
