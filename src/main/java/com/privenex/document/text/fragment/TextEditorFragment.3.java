package com.privenex.document.text.fragment;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.PopupWindow;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.dialog.FileInfoEditDialog;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.component.FileInfoEditActivity;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.control.ToastPopup;
import com.privenex.document.text.main.PreferencesActivity;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.filemanager.database.recent.RecentFileManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.util.PhExternalClassUtil;
import com.privenex.util.Utils;
import java.util.StringTokenizer;

public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface{

	

	//================================
	// Variable
	//================================
	private PopupWindow mFileMenuPopupWindow;

	protected Handler m_Handler = null;

	protected ToastPopup m_menuPopup = null;

	protected EditActionBar m_actionBar;

	
	protected EditOptionMenu m_optionMenu = null;
	protected EditOptionMenu m_formaticonMenu = null;
	protected EditOptionMenu m_UserOptionMenu = null;

	protected EditFindOptionMenu m_findopMenu = null;
	protected EditFindOptionMenu m_replaceopMenu = null;

	private String m_Findedt = "";
	private int m_FindedtPosition = 0;
	private String m_ReplaceedtFind = "";
	private int m_ReplaceedtFindPosition = 0;
	private String m_ReplaceedtReplace = "";
	private int m_ReplaceedtReplacePosition = 0;
	private String mFindText = "";


	protected EditCtrl m_EditText;
	private int m_nLocaleType = 0;

	protected GestureDetector.SimpleOnGestureListener mGestureListener = null;
	protected GestureDetector mDetector = null;
	protected View.OnTouchListener mTouchListener = null;
	
	private int m_lastCaret = 0;
	
	private boolean m_backKeyCustomSave;

	private void unregisterOnClickListener(){
			// Only the completion buttons are null-checked. All the other action-bar and TTS
			// buttons must exist here.
			if ( m_actionBar.m_btnFindCompletion != null )
				m_actionBar.m_btnFindCompletion.setOnClickListener( null );
			m_actionBar.m_btnUndo.setOnClickListener( null );
			m_actionBar.m_btnRedo.setOnClickListener( null );
			m_actionBar.m_btnFind.setOnClickListener( null );
			m_actionBar.m_btnFull.setOnClickListener( null );
			m_actionBar.m_btnProperties.setOnClickListener( null );
			m_actionBar.m_btnMenu.setOnClickListener( null );
		
			m_actionBar.m_btnFindOption.setOnClickListener( null );
			m_actionBar.m_btnFindPrevFind.setOnClickListener( null );
			m_actionBar.m_btnFindNextFind.setOnClickListener( null );
			
			if ( m_actionBar.m_btnReplaceCompletion != null )
				m_actionBar.m_btnReplaceCompletion.setOnClickListener( null );
			m_actionBar.m_btnReplaceOption.setOnClickListener( null );
			m_actionBar.m_btnReplaceNextFind.setOnClickListener( null );
			m_actionBar.m_btnReplace.setOnClickListener( null );
			m_actionBar.m_btnReplaceAll.setOnClickListener( null );
			m_actionBar.m_btnTTS.setOnClickListener( null );
			m_actionBar.m_btnDone.setOnClickListener( null );
			m_ttsbarBtnNext.setOnClickListener( null );
			m_ttsbarBtnPlay.setOnClickListener( null );
			m_ttsbarBtnPrev.setOnClickListener( null );
			
			m_actionBar.m_btnFormatIcon.setOnClickListener( null );
	}
	
	public void changeTTSIcon(){
		// Mode 2 switches to mode 1, and mode 1 switches to mode 2 with a toast. Any other mode
		// leaves the icon unchanged.
		switch (getTTSMode()) {
		case 2:
			m_actionBar.m_btnTTS.setImageResource(com.privenex.polarisoffice6.R.drawable.title_ico_tts);
			setTTSMode(1);
			return;
		case 1:
			m_actionBar.m_btnTTS.setImageResource(com.privenex.polarisoffice6.R.drawable.title_ico_startpoint);
			ToastManager.INSTANCE.onMessage(this,com.privenex.polarisoffice6.R.string.dm_msg_tts_modechange);
			setTTSMode(2);
			break;
		default:
			return;
		}
	}
	
	
	private void setGestureListener(){
		
		mTouchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event){
				boolean ret = false;
				// Views whose string form contains "textview" always consume the touch, whatever
				// the detector returns. Other views report the detector's result.
				if(v.toString().toLowerCase().contains("textview")){
					mDetector.onTouchEvent(event);
					ret = true;
				}else{
					ret = mDetector.onTouchEvent(event);
				}
				return ret;
			}
		};
		
		mGestureListener = new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				
				// a long enough horizontal fling toggles the view mode
				if( B2BConfig.USE_ReadOnly() == false ) {
					if (getViewMode() == -99 && isOver5mb() == false) {
						// Both the horizontal speed and the horizontal distance must exceed 50, so
						// a 40 px swipe is ignored. The fling is never consumed.
						if ((Math.abs(velocityX) > 50) && (Math.abs(e2.getX() - e1.getX()) > 50)) {							
							if ( getViewMode() == 1 || getViewMode() == 2 ){
								setViewMode( 0 );	
							}
							else{							
								setViewMode( 1 );
							}
							return false;
						}
					}
				}
				return false;
			}
		};
		
		mDetector = new GestureDetector( this.getActivity(), mGestureListener);
		// Long press is disabled so the detector only reports flings and taps.
		mDetector.setIsLongpressEnabled(false);
	}

	private void setViewchangeListener(){
		
		// This does nothing unless setGestureListener has already created the touch listener.
		if ( mTouchListener != null){
			m_actionBar.m_llActionBar.setOnTouchListener(mTouchListener);
			m_actionBar.m_btnFormatIcon.setOnTouchListener(mTouchListener);	
			m_actionBar.m_tvTitle.setOnTouchListener(mTouchListener);
			m_actionBar.m_btnFind.setOnTouchListener(mTouchListener);
			m_actionBar.m_btnProperties.setOnTouchListener(mTouchListener);
			m_actionBar.m_btnMenu.setOnTouchListener(mTouchListener);
			m_actionBar.m_btnUndo.setOnTouchListener(mTouchListener);
			m_actionBar.m_btnRedo.setOnTouchListener(mTouchListener);
			if(B2BConfig.USE_UserOptionMenu())
				m_actionBar.m_btnUserMenu.setOnTouchListener(mTouchListener);
		}
	}
	
	
	@Override
	public void undoredoStateChange(){
		if(m_EditText.hasMoreUndo()){
			m_actionBar.m_btnUndo.setEnabled(true);
		}
		else{
			m_actionBar.m_btnUndo.setEnabled(false);
		}
		if(m_EditText.hasMoreRedo()){
			m_actionBar.m_btnRedo.setEnabled(true);
		}
		else{
			m_actionBar.m_btnRedo.setEnabled(false);
		}
		m_actionBar.m_btnUndo.invalidate();
		m_actionBar.m_btnRedo.invalidate();
	}
	

	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The search and replace texts and their carets are read before the superclass handles the
		// change and written back afterwards.
		if(getShowMode() == 2){
			m_Findedt= m_actionBar.m_edtFindModeSearch.getText().toString();
			m_FindedtPosition = m_actionBar.m_edtFindModeSearch.getSelectionEnd();
		}
		if(getShowMode() == 3){
			m_ReplaceedtFind= m_actionBar.m_edtReplaceModeSearch.getText().toString();
			m_ReplaceedtFindPosition = m_actionBar.m_edtReplaceModeSearch.getSelectionEnd();
			m_ReplaceedtReplace= m_actionBar.m_edtReplaceModeReplaceWord.getText().toString();
			m_ReplaceedtReplacePosition = m_actionBar.m_edtReplaceModeReplaceWord.getSelectionEnd();
		}

		// remember the selection of the search word
		int temp_begin = 0, temp_end = 0;
		boolean have_selection = false;
		// The document selection is kept only when it is non-empty. It is reapplied after the
		// popups are dismissed.
		if (getShowMode() == 2 || getShowMode() == 3) {
			temp_begin = m_EditText.getSelectBegin();
			temp_end = m_EditText.getSelectEnd();
			if (temp_begin != temp_end) {
				have_selection = true;
			}
		}

		int type = Utils.getLocaleType(newConfig.locale);
		// Locale handling runs only when the locale type actually changes. In view mode 0 the
		// keyboard is then shown again.
		if (m_nLocaleType != type) {
			m_nLocaleType = type;
			onLocaleChange();

			if (getViewMode() == 0) {
				m_EditText.requestFocus();
				m_EditText.showSoftKeyboard();
			}
		}
		super.onConfigurationChanged(newConfig);

		if (newConfig.fontScale == getResources().getConfiguration().fontScale) {
			if (getShowMode() == 3 || getShowMode() == 2) {
				TypedValue typedValue = new TypedValue();

				getActivity().getTheme().resolveAttribute(android.R.attr.textAppearanceListItemSmall, typedValue, true);
			}
		}

		m_findopMenu.dismissPopupWindow();
		m_replaceopMenu.dismissPopupWindow();
		
		 if(m_menuPopup != null){
			 m_menuPopup.dismiss();
		 }
		if(m_optionMenu != null)
			m_optionMenu.dismissPopupWindow();
		
		if(B2BConfig.USE_UserOptionMenu()){
			if(m_UserOptionMenu != null)
				m_UserOptionMenu.dismissPopupWindow();
		}
		
		if(m_formaticonMenu != null)
			m_formaticonMenu.dismissPopupWindow();
		

		
		if(getShowMode() == 2){
			m_actionBar.m_edtFindModeSearch.setText(m_Findedt);
			m_actionBar.m_edtFindModeSearch.setSelection(m_FindedtPosition);
		}
		if(getShowMode() == 3){
			m_actionBar.m_edtReplaceModeSearch.setText(m_ReplaceedtFind);
			m_actionBar.m_edtReplaceModeSearch.setSelection(m_ReplaceedtFindPosition);
			m_actionBar.m_edtReplaceModeReplaceWord.setText(m_ReplaceedtReplace);
			m_actionBar.m_edtReplaceModeReplaceWord.setSelection(m_ReplaceedtReplacePosition);
		}

		// restore the selection of the search word
		if (getShowMode() == 2 || getShowMode() == 3) {
			if (have_selection == true) {
				m_EditText.setSelection(temp_begin, temp_end);
			}
		}
		
		if(m_EditText != null)
			m_EditText.dismissPopupNotHideKeyboard();

		if (getShowMode() == 1) {
			m_EditText.setFlingFlag(false);

			// In show mode 1 a range selection collapses to its end.
			if ((m_EditText.getSelectionEnd() - m_EditText.getSelectionStart()) > 0) {
				m_EditText.setSelection(m_EditText.getSelectionEnd());
			}

			if (Utils.isPhone(getActivity())) {
				int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
				switch (rotation) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
					// On phones in portrait, the title is hidden while the document has unsaved
					// changes. Landscape always shows it.
					if (m_EditText.isChanged()) {
						m_actionBar.m_tvTitle.setVisibility(View.GONE);
					} else {
						m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
					}
					break;
				case Surface.ROTATION_90:
					m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
					break;
				case Surface.ROTATION_270:
					m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}

	public void onLocaleChange() {
		if ( mFileMenuPopupWindow != null && mFileMenuPopupWindow.isShowing()) {
			mFileMenuPopupWindow.dismiss();
		}

		if (getShowMode() == 2) {
			SharedPreferences sf = getSharedPreferences("findtext", 0);
			// The default "0" is non-empty, so the hint is set only when an empty string was
			// stored.
			String sfTemp = sf.getString("findtext", "0");

			if (sfTemp.length() != 0) {
				mFindText = sfTemp;
				mHandler.sendEmptyMessage(0);
			} else {
				m_actionBar.m_edtFindModeSearch.setHint(R.string.cm_action_bar_find);
			}
		}
		if (m_optionMenu.isShowing()) {
			m_optionMenu.optionPopupwindow();
		}
		if (m_formaticonMenu.isShowing()) {
			m_formaticonMenu.optionPopupwindow();
		}
		if (m_findopMenu.isShowing()){
			m_findopMenu.dismissPopupWindow();
		}
		if (m_replaceopMenu.isShowing()){
			m_replaceopMenu.dismissPopupWindow();
		}

		if ( m_actionBar != null)
			m_actionBar.onLocaleChanged();
		
		// The dialog is dismissed and shown again so it picks up strings in the new locale.
		if(m_needSaveAlertDialog != null){
			m_needSaveAlertDialog.dismiss();
			showNeedSaveFileMsg();
		}

		m_EditText.dismissPopup();
	}

	public void fileOperationInfo() {
		Intent intent = null;

		// Phones open a full activity. Other devices show the same intent as a dialog.
		if (Utils.isPhone(getApplicationContext())) {
			intent = new Intent(getActivity(), FileInfoEditActivity.class);
		} else {
			intent = new Intent(getActivity(), FileInfoEditDialog.class);
		}

		intent.putExtra("key_current_file", m_strFilePath);
		intent.putExtra("key_doc_open_info", true);
		intent.putExtra("INTCMD", mInternalCmdType);

		if (Utils.isPhone(getApplicationContext())) {
			startActivity(intent);
		} else {
			onDialogWithIntentForFileInfo(DialogViewType.FILE_INFO_EDIT, intent, "fileinfoedit");
		}
	}

	public void onSetting() {
		m_EditText.setShowSoftKeyBoard(false);
		Class<?> settingActivity = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.setting.SettingActivity");
		Intent intent = new Intent(getActivity(), settingActivity);
		intent.putExtra("key_interanl_mode", true);
		startActivityForResult(intent, 4117);
	}

	private void showPreferences() {
		m_EditText.hideSoftKeyboard();
		Intent intent = new Intent(getActivity().getBaseContext(), PreferencesActivity.class);
		int fontSize = mTempPreferenceFontSize;
		int textEncoding = mTempPreferenceTextEncoding;

		// Preference 22 holds the theme and is sent under "Theme".
		int txLen = RuntimeConfig.getInstance().getIntPreference(getActivity(), 22, 0);

		intent.putExtra("FontSize", fontSize);
		intent.putExtra("Theme", txLen);
		intent.putExtra("Encoding", textEncoding);

		if (isASCFile()) {
			intent.putExtra("UTF-8", "UTF-8");
		}

		setLastDisplayPosition();
		if (m_EditText.isChanged()) {
			intent.putExtra("changed", true);
		}

		int currentCarret = m_EditText.getSelectEnd();
		// Remembered so the caret can be put back after the preferences screen returns.
		m_lastCaret = currentCarret;
		
		intent.putExtra("INTCMD", mInternalCmdType);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void setLastDisplayPosition(){

		int lastCursorPos = m_EditText.getSelectBegin();
		int lastBlockPos = m_EditText.getCurBlock();

		SharedPreferences sf = getApplicationContext().getSharedPreferences("textinfo", 0);
		SharedPreferences.Editor editor = sf.edit();
		// Written asynchronously with apply(). Each file keeps one entry, which is overwritten on
		// every save.
		editor.putString(Base64.encodeToString(Utils.encryptSHA(m_strFilePath).getBytes(), Base64.DEFAULT), lastCursorPos + "|" + lastBlockPos);
		editor.apply();
	}
	
	@Override
	public void returnLastDisplayPosition(){

		int lastCursorPos = 0;
		int lastBlockPos = 0;
		
		SharedPreferences sf = getApplicationContext().getSharedPreferences("textinfo", 0);
		// The key is the Base64 of the SHA of the file path, and it must match the key built in
		// setLastDisplayPosition. The default "null" means nothing was saved for this file.
		String sfTemp = sf.getString(Base64.encodeToString(Utils.encryptSHA(m_strFilePath).getBytes(), Base64.DEFAULT), "null");
		if(sfTemp.equals("null")) return;
		// stored as "cursor|block"
		StringTokenizer strTokenizer = new StringTokenizer(sfTemp, "|");

		
		// Parses the "cursor|block" value, so "120|3" gives caret 120 in block 3. A value of -1 in
		// either field means no usable position.
		lastCursorPos = Integer.parseInt(strTokenizer.nextToken());
		lastBlockPos = Integer.parseInt(strTokenizer.nextToken());
		 
		if(lastCursorPos == -1 || lastBlockPos == -1) return;
		// Skips a saved block that no longer exists, for example block 5 when the file now has
		// only 5 blocks.
		if(lastBlockPos >= m_EditText.getBlockCount()) return;
	
		if(  lastBlockPos !=m_EditText.getCurBlock() ){
			m_EditText.loadBlock(lastBlockPos, true);
		}
		if ( lastCursorPos == m_EditText.getSelectionStart() ) {
			return;
		}
		
		try{
		// The second call overrides the first and puts back the caret recorded in showPreferences.
		// If either offset is past the end of the loaded block, the view falls back to block 0,
		// caret 0.
		m_EditText.setSelection(lastCursorPos);
		m_EditText.setSelection(m_lastCaret);
		}catch (IndexOutOfBoundsException ie){
			m_EditText.loadBlock(0, true);
			m_EditText.setSelection(0);
		}

	}
	
	private void setPreferences(Intent intent) {
		int nFontSize, encoding, theme;

		// If an extra is missing, these defaults are used: font size 10, theme 0, encoding 0.
		nFontSize = intent.getIntExtra("FontSize", 10);
		theme = intent.getIntExtra("Theme", 0);
		encoding = intent.getIntExtra("Encoding", 0);

		onFontSizeChanged(nFontSize);
		RuntimeConfig.getInstance().setIntPreference(getActivity(), 22, theme);

		onTextEncodeChanged(encoding);
		m_EditText.setFontSize(nFontSize);
		m_EditText.setFontPoolSync(nFontSize);
		m_EditText.setBackgroundTheme(theme);
		
		// Only when the encoding is unchanged is the old position restored. It is posted to the
		// handler so it runs after the font and theme changes are applied.
		if(m_nEncoding == encoding){
			m_Handler.post(new Runnable() {
				public void run() {
					returnLastDisplayPosition();
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		if( intent != null)
		{
			// Checked for every request code and for any result code, before the result is
			// dispatched.
			if( intent.getBooleanExtra("SdCardUnMounted", false) )
			{
				isSdCardAction( Intent.ACTION_MEDIA_UNMOUNTED );
			}
		}
		if (responseCode == Activity.RESULT_OK) {
			switch (requestCode) {		
			case 1:
				setPreferences(intent);
				setShowMode(1);
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					actionBarVisible(false);
				}		
				insertThumbnail();
				// The encoding is switched in place only for a saved, unmodified file, so that
				// unsaved edits are not lost by reloading.
				if (!m_EditText.isChanged() && !m_EditText.isNewFile()) {
					directChangeEncoding(intent);
				}
				break;
			case 15:
				fileMenuPrint();
				break;
			case 12:
				// The back-key flag is consumed once. It selects after-save action 1 instead of 0.
				if(m_backKeyCustomSave){
					m_backKeyCustomSave = false;
					setAfterSave(1);
				} else {
					setAfterSave(0);
				}
				setResultSaves(intent, null);
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case 50:
				// The result code, not the request code, is passed on, and it selects the branch
				// in resultWebStorage.
				resultWebStorage(responseCode, intent);
				break;
			}

		}
	}
	private void directChangeEncoding(Intent intent) {
		int textEncoding = intent.getIntExtra("Encoding", 0);
		if (m_nEncoding != textEncoding) {
			m_nEncoding = textEncoding;
			
			// Moves the caret to block 0, offset 0 before saving, so the stored position becomes
			// the start of the file under the new encoding.
			m_EditText.setCurBlock(0);
			m_EditText.setSelection(0);

			m_EditText.invalidate();
			setLastDisplayPosition();
			RuntimeConfig.getInstance().setIntPreference(getActivity(), 23, textEncoding);
			m_EditText.setBufferManagerReset();
			// Encoding 0 reopens the file through the normal open path. Any other encoding reloads
			// it directly with that encoding.
			if (textEncoding == 0) {
				openFile(m_strFilePath);
			} else {
				m_EditText.directReload(m_strFilePath, textEncoding);
			}
		}
	}
	
	private void resultWebStorage( int requestCode, Intent intent){
		
	    int iMsgId = 0;

		switch (requestCode) {
			case 4098:
				String fileName	= intent.getStringExtra("key_sync_current_file");
				m_webAbsolutePath 	= fileName;
				m_webFilepath 		= intent.getStringExtra("key_sync_file_path");
				m_webTargetId		= intent.getStringExtra("key_sync_target_id");
				m_webFileId			= intent.getStringExtra("key_sync_file_id");
				m_webStorageId		= intent.getStringExtra("key_sync_storage_id");
				m_webContenetSrc	= intent.getStringExtra("key_contentsrc");
				m_webServicetype	= intent.getIntExtra("key_sync_service_type", -1);
				m_webFileUpdatTime	= intent.getLongExtra("key_sync_updatetime", 0);
				m_webFileSize		= intent.getLongExtra("key_sync_size", 0);

				// A successful sync result is recorded in the recent-files database.
				RecentFileManager.getInstance().InsertFileInfoToDB(getActivity(), m_webAbsolutePath, m_webFileSize, m_webFileUpdatTime,
						m_webServicetype, m_webStorageId, m_webFileId, m_webTargetId, m_webContenetSrc);
				break;
	    	case 4099:
	    		iMsgId = R.string.fm_err_canceled_by_user;
			break;

	    	case 4100:
	    		iMsgId = R.string.fm_err_unknown;
			break;
		}

	    // For 4098 and for unknown codes iMsgId stays 0, so no toast is shown.
	    if( iMsgId > 0 )
	    {
	    	ToastManager.INSTANCE.onMessage(this, iMsgId);
	    }	
	}

}
