package com.privenex.document.text.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.PhDialogFactory;
import com.privenex.common.event.SdCardListener;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.TextOpenFileList;
import com.privenex.document.text.TextViewActivity;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.filemanager.database.recent.RecentFileManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.office.util.EvUtil;
import com.privenex.polarisoffice6.common.ActionbarFileMenuAdapter;
import com.privenex.polarisoffice6.common.DlgFactory;
import com.privenex.porting.PLFile;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import java.util.ArrayList;
import java.util.List;

public class TextEditorActivity extends TextViewActivity implements View.OnClickListener, View.OnTouchListener, SdCardListener,
																	TEConstant.Size, TEConstant.StringReference, TEConstant.Path,
																	TEConstant.Flag, EvBaseE.PopupDialogEventType,
																	PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface{

	protected PhBaseDialog mDialog;

	private ListView mFileMenuListView;
	private View mFileMenuPopupView;
	private PopupWindow mFileMenuPopupWindow;
	
	private boolean m_bLandActionBar = true;

	protected EditActionBar m_actionBar;

	protected EditCtrl m_EditText;

	protected TTSManager m_TTSmanager;

	protected FrameLayout m_flScrollPos;

	protected ImageButton m_ibScrollThumb;

	private int m_nQsEditHeight;
	private int m_nQsPos;
	private Handler m_Qshandler;
	private Runnable m_Qsrunnable;
	protected Handler m_ScrollThumbHandler = null;
	protected Runnable m_ScrollThumbThread = null;
	protected int m_nScrollThumbPos = 0;

	protected EditOptionMenu m_optionMenu = null;

	protected EditOptionMenu m_formaticonMenu = null;

	protected EditFindOptionMenu m_findopMenu = null;

	protected EditFindOptionMenu m_replaceopMenu = null;

	private TextEditorKeyController mKeyContoller;


	private boolean m_bFind_MachCase = false;
	private boolean m_bFind_MachWholeWord = false;
	private int m_sizequickthumbsize = 98;
	private Handler mNewOpenHandler = null;

	@Override
	public void actionBarVisible(boolean bValue)
	{
		if (bValue) {
			m_actionBar.m_llActionBar.setVisibility(View.VISIBLE);
		}
		else {
			// A hide request is ignored while m_bLandActionBar is set.
			if(!m_bLandActionBar)
				m_actionBar.m_llActionBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void optionPopupItemEvent(int nItem, View v) {
		// Both popups are dismissed before dispatch, so both menus must exist here.
		m_optionMenu.dismissPopupWindow();
		m_formaticonMenu.dismissPopupWindow();
    	switch (nItem) {
    	case 0:
        		setAfterSave(0);
        		onSave(null);
    		break;
    	case 1:
    		showSaveActivity(1);
    		break;
    	case 3:
    		fileMenuPrint();
    		break;
    	case 8:
    		fileOperationInfo();
    		break;
		case 9:
		case 10:
    		// Match-case is one flag shared by the find (9) and replace (10) menus. Only the menu
    		// that sent the event has its check updated.
    		m_bFind_MachCase = !m_bFind_MachCase;
    		if( nItem == 9 )
				 m_findopMenu.setCheckMatchCase(m_bFind_MachCase);
    		else
				m_replaceopMenu.setCheckMatchCase(m_bFind_MachCase);
    		Utils.setCheckBoxAccessibility(v);
    		break;
		case 11:
		case 12:
    		m_bFind_MachWholeWord = !m_bFind_MachWholeWord;
    		if( nItem == 11 )m_findopMenu.setCheckWholeWord(m_bFind_MachWholeWord);
    		else
				m_replaceopMenu.setCheckWholeWord(m_bFind_MachWholeWord);
    		Utils.setCheckBoxAccessibility(v);
    		break;
    	case 13:
    		m_findopMenu.dismissPopupWindow();
    		setShowMode(3);
    		break;
    	case 14:
    		m_replaceopMenu.dismissPopupWindow();
    		setShowMode(2);
    		break;
    	case 15:
    		onSendFilePath();
    		break;
    	case 2:
    		// Any selection is collapsed to its start before text-to-speech begins.
    		if(m_EditText.getSelectEnd() - m_EditText.getSelectBegin()!= 0)
    			m_EditText.setSelection(m_EditText.getSelectBegin());
    		setTTSMode(1);
    		m_EditText.dismissPopup();
    		m_TTSmanager.onTTS();
    		break;
    	default: break;
    	}
    }


	public void onSendFilePath() {
		Uri uri = Uri.fromFile(new PLFile(m_strFilePath));

		// Without a '.', lastIndexOf gives -1 and the whole path is used as the extension.
		int nPos = m_strFilePath.lastIndexOf('.');
		String strExt = m_strFilePath.substring(nPos + 1);

		Intent it = new Intent(Intent.ACTION_SEND);

		String strExtType = strExt.toLowerCase();
		// A four-letter extension ending in 'x' is looked up by its first three letters, e.g.
		// "docx" -> "doc".
		if (strExtType.length() == 4 && strExtType.charAt(3) == 'x')
			strExtType = strExtType.substring(0, 3);

		String strMemeType = FileUtils.getMimeTypeFromExtension(strExtType);

		// With no known MIME type, one is built from the raw extension, e.g. "application/txt".
		if (strMemeType == null) {
			strMemeType = "application/" + strExt.toLowerCase();
		}

		it.setType(strMemeType);
		it.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(it, getString(R.string.dm_send_file)));
	}

	private void onSendEmail(){
		// Sharing by mail needs a saved file: unsaved edits, or an empty new file, only show the
		// save prompt.
		if(m_EditText.isChanged()) {
			showNeedSaveFileMsg();
			return ;
		}

		if(m_EditText.isNewFile() && m_EditText.getText().toString().equals("")) {
			showNeedSaveFileMsg();
			return ;
		}

		Uri uri = Uri.fromFile(new PLFile(m_strFilePath));

		int nPos = m_strFilePath.lastIndexOf('.');
		String strExt = m_strFilePath.substring(nPos + 1);

		String strMemeType = FileUtils.getMimeTypeFromExtension(strExt.toLowerCase());

		List<Intent> targetShareIntents = new ArrayList<Intent>();

		// This "message/rfc822" intent only finds apps that can send mail. Each app then gets its
		// own intent carrying the file's real MIME type.
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("message/rfc822");
		it.putExtra(Intent.EXTRA_STREAM, uri);

		PackageManager pm = getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);

		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {

			String packageName = info.activityInfo.packageName;

			// Packages whose name contains "evernote" are left out of the chooser.
			if( packageName.contains("evernote") )
				continue;

			Intent targetShare = new Intent(android.content.Intent.ACTION_SEND);
			targetShare.setType(strMemeType);
			targetShare.putExtra(Intent.EXTRA_STREAM, uri);
			targetShare.setPackage(packageName);
			targetShareIntents.add(targetShare);
			}

			// The first targeted intent becomes the chooser's main intent. The rest are offered as
			// extra initial intents.
			Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), null);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));

			chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(chooserIntent);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int nPos = (int)event.getY();
		if (v.getId() == com.privenex.polarisoffice6.R.id.ibScrollThumb) {
			// While the buffer has changed, a touch on the thumb only starts a background buffer
			// load and the gesture is ignored. The loading flag keeps a second touch from starting
			// another loader.
			if( m_EditText.getBufferChanged() ){
				if( !m_EditText.getLoadingProgress() ){
					BufferProgress loader = new BufferProgress();
					loader.start();
				}
			}
			else{
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					asyncLoading();
					v.setPressed(true);
					m_nScrollThumbPos = nPos;
					break;
				case MotionEvent.ACTION_MOVE:
					asyncLoading();
					if (!v.isPressed()) v.setPressed(true);
					// Keeps the point where the finger first touched the thumb under the finger:
					// thumb top = thumb's current top + finger y inside the thumb - y at
					// ACTION_DOWN.
					m_nQsPos = v.getTop() + nPos - m_nScrollThumbPos;
					if (m_nQsPos < 0) m_nQsPos = 0;

					m_nQsEditHeight = m_EditText.getHeight();
					// Clamps the thumb to [0, edit height - thumb size]. With a height of 1000 and
					// a thumb of 98, the top can go no lower than 902.
					if (m_nQsPos + m_sizequickthumbsize > m_nQsEditHeight)
						m_nQsPos = m_nQsEditHeight - m_sizequickthumbsize;

					// The thumb is positioned by the height of the spacer frame above it, not by
					// moving the thumb itself.
					LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) m_flScrollPos.getLayoutParams();
					fp.height = m_nQsPos;
					m_flScrollPos.setLayoutParams(fp);
					break;
				case MotionEvent.ACTION_UP:
					m_nQsEditHeight = m_EditText.getHeight();
					m_EditText.scrollByThumb(m_nQsPos, m_nQsEditHeight - m_sizequickthumbsize);
					setScrollThumbTimer();
					break;
				}
			}
		}
		// Returns false, so the touch is not consumed.
		return false;
	}

	private void asyncLoading() {
		if (m_Qsrunnable == null)
			m_Qsrunnable = new Runnable() {
				@Override
				public void run() {
					// Scrolls only while the thumb is still pressed, so a post that runs after
					// release does nothing.
					if (m_ibScrollThumb.isPressed()) {
						m_EditText.scrollByThumb( m_nQsPos, m_nQsEditHeight - m_sizequickthumbsize);
					}
				}
			};

		// Any scroll still pending is removed before posting, so at most one queued scroll exists
		// per drag step.
		if (m_Qshandler == null)
			m_Qshandler = new Handler();
		else
			m_Qshandler.removeCallbacks(m_Qsrunnable);
		showScrollThumb();
		m_Qshandler.post(m_Qsrunnable);
	}

	private void moveThumbByScroll ()
	{
    	int sizeView = m_EditText.getHeight();
    	float percent = m_EditText.getScrollPos() / (m_EditText.getScrollHeight() - sizeView);
    	// Caps the ratio at 1 so the thumb stays inside the view. With a view height of 1000, a
    	// thumb of 98 and a ratio of 0.5, the spacer height is 451.
    	if (percent > 1) percent = 1;
    	m_nQsPos = (int)((float)(sizeView - m_sizequickthumbsize) * percent);

 		LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) m_flScrollPos.getLayoutParams();
		fp.height = m_nQsPos;
		m_flScrollPos.setLayoutParams(fp);
	}

	@Override
	public void setScrollThumbTimer() {

		if (m_ScrollThumbThread == null) {
			m_ScrollThumbThread = new Runnable() {
				@Override
				public void run() {
					if (m_ibScrollThumb.isPressed()) { return; }
					hideScrollThumb();
				}
			};
		}

		if (m_ScrollThumbHandler == null) {
			 m_ScrollThumbHandler = new Handler();
		} else {
			 // Re-arming drops the earlier hide request, so the thumb hides 2000 ms after the last
			 // call. If it is pressed then, it stays shown.
			 m_ScrollThumbHandler.removeCallbacks(m_ScrollThumbThread);
		}

		if(m_EditText.isEnableScroll())
			showScrollThumb();

		m_ScrollThumbHandler.postDelayed(m_ScrollThumbThread, 2000);
	}

	public void showScrollThumb()
	{
		// No thumb when the content fits the view, when a new file has at most one line, or in
		// show mode 4.
		if( m_EditText.getHeight() >= m_EditText.getScrollHeight() )
			return;

		if( m_EditText.isNewFile() && m_EditText.getLineCount() <= 1
			|| getShowMode() == 4)
			return;

		m_flScrollPos.setVisibility(View.VISIBLE);
		m_ibScrollThumb.setVisibility(View.VISIBLE);

	}

    public void hideScrollThumb() {
		m_flScrollPos.setVisibility(View.GONE);
		m_ibScrollThumb.setVisibility(View.GONE);
    }


    @Override
	public void setMenuButtonSelected(boolean check) {
    	m_actionBar.m_btnMenu.setSelected(check);
	}

	@Override
	public void setFormatIconSelected(boolean check) {
		m_actionBar.m_btnFormatIcon.setSelected(check);
	}

	@Override
	public void setFindOptionIconSelected(boolean check) {
		m_actionBar.m_btnFindOption.setSelected(check);
	}

	@Override
	public void setReplaceOptionIconSelected(boolean check) {
		m_actionBar.m_btnReplaceOption.setSelected(check);
	}

	@Override
	public EditCtrl getEditCtrl() {
		return m_EditText;
	}

	@Override
	public LinearLayout getTTSToolbar() {
		return m_llTTSbar;
	}

	@Override
	public void setToolbarFocus() {
		m_ttsbarBtnPlay.requestFocus();
	}

	@Override
	public TTSManager getTTSManager() {
		return m_TTSmanager;
	}


	// back-up 파일
	public void makeBackupFile( ) {
		// Backups are made only when boolean preference 12 is set.
		boolean bBackupCheck = RuntimeConfig.getInstance().getBooleanPreference( this, 12, false );

		if(bBackupCheck){
			PLFile fBackup = new PLFile(m_strFilePath);
			int nBackupPos = m_strFilePath.lastIndexOf('.');
			String strBackupFileName;

			// Keeps the extension only when the dot is not the first character, the extension has
			// 1 to 4 characters and the name does not end in a dot. "a/note.txt" ->
			// "a/note_backup.txt", while "a/readme" -> "a/readme.bak".
			if(nBackupPos > 0 && nBackupPos > m_strFilePath.length() - 6 && nBackupPos != m_strFilePath.length()-1)
				strBackupFileName = m_strFilePath.substring(0, nBackupPos) + "_backup." + m_strFilePath.substring(nBackupPos+1);
			else {
				strBackupFileName = m_strFilePath + ".bak";
			}

			PLFile fSource = new PLFile(strBackupFileName);
			copyFile(fBackup, fSource);
		}
	}

	@Override
	public String getMarkedString() {
		return m_EditText.getMarkedString();
	}

	@Override
	public void setActionbarFocus(boolean auto) {
		mKeyContoller.setActionBarFocus(auto);
		if( auto && !m_actionBar.m_btnMenu.isInTouchMode() )
			m_actionBar.m_btnMenu.requestFocusFromTouch();
	}

	@Override
	public ImageView getMenuBtn() {
		return m_actionBar.m_btnMenu;
	}

	public ImageView getFormatIconBtn() {
		return m_actionBar.m_btnFormatIcon;
	}


	public void ShowIme() {
		EvUtil.showIme(m_EditText);
	}


	@Override
	public void dismissPopup() {
		if( m_optionMenu != null )
			m_optionMenu.dismissPopupWindow();
	}

	@Override
	public void setResultSaves(Intent rdata, android.os.Handler h) {
		mNewOpenHandler = h;
		String strSrcPath = m_strFilePath;
		// The open-file list is moved from the old path to the saved path so the file is tracked
		// under its new name.
		m_strFilePath = rdata.getStringExtra("key_new_file");

		TextOpenFileList.updateTextOpenPathList(strSrcPath, m_strFilePath);

		if(rdata.getStringExtra("key_sync_file_path") != null){
			// intent로 받은 sync파일 정보  파싱해서 기억해둬야 한다.
			m_webFilepath = rdata.getStringExtra("key_sync_file_path");
			m_webTargetId = rdata.getStringExtra("key_sync_target_id");
			m_webStorageId = rdata.getStringExtra("key_sync_storage_id");
			// A missing service type reads as -1. Without sync extras, all web fields are cleared
			// and the type is set to 1.
			m_webServicetype = rdata.getIntExtra("key_sync_service_type", -1);
			m_bIsWebAccount = true;
		} else {
			m_webAbsolutePath = null;
			m_webFilepath      = null;
			m_webTargetId     = null;
			m_webFileId         = null;
			m_webStorageId    = null;
			m_webContenetSrc = null;
			m_webServicetype       = 1;
			m_bIsWebAccount         = false;
		}

		if(m_webServicetype == -1)
			RecentFileManager.getInstance().InsertFileInfoToDB(this, m_strFilePath);

		RecentFileManager.getInstance().InsertFileInfoToDB(this, m_strFilePath);

		// SaveProgress(1) is used only for a new file whose after-save mode is 1.
		if(m_EditText.isNewFile() && getAfterSave() == 1)
			new SaveProgress(1).start();
		else
			new SaveProgress(0).start();
	}

	private class BufferProgress extends Thread {
		private ProgressDialog pd = null;

		/**
		 * Runs on the calling thread: the modal dialog and the loading flag are set before the
		 * thread starts, so touches arriving during the load are blocked.
		 */
		BufferProgress() {
			this.pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_progress_loading);

			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			m_EditText.setLoadingProgress(true);
		}

		@Override
		public void run() {
			m_EditText.loadBuffer();

			// The dialog is dismissed and the flag cleared on m_Handler, not on the loader thread.
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}
			});
		}	
	}

	@Override
	public RelativeLayout getTextEditorActionBar() {
		return m_actionBar.m_llActionBar;
	}

	// Save As Dialog=========================================================================
	
	protected Intent getSaveAsIntent() {
		return new Intent(this, SaveAsEditActivity.class);
	}

	protected EditFindOptionMenu getEditFindOptionMenu(int type) {
		return new EditFindOptionMenu(this, this, type);
	}

	protected EditOptionMenu getEditOptionMenu(int menuid) {
		return new EditOptionMenu(this, this, menuid);
	}

	public void onDialogWithIntent(PhDialogFactory.DialogType dtype, Intent intent, int requestCode, Object... args)
	{
		mDialog = PhDialogFactory.newInstance(dtype, args);
		mDialog.show(getFragmentManager(), dtype.getString());
		mDialog.setIntent(intent);
		mDialog.setRequestCode(requestCode);
	}
	
	public void onDialogWithIntentForFileInfo(PhDialogFactory.DialogType dtype, Intent intent, Object... args)
	{
		mDialog = PhDialogFactory.newInstance(dtype, args);
		mDialog.show(getFragmentManager(), dtype.getString());
		mDialog.setIntent(intent);
	}
	
	@Override
	public void onActivityResultByDialog(int requestCode, int resultCode, Intent data)
	{
		switch(resultCode)
		{
		case Activity.RESULT_OK:
			switch(requestCode)
			{
			// Only RESULT_OK for request 12 is handled: it applies the save-as result.
			case 12:
				setResultSaves(data, null);
				break;
			}
			break;
		}
	}

	// File Option Menu=======================================================================
	
	protected void intiActionbarFileButton()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Copies the display's density into the resources before the width is read, so the
		// dimension is scaled with it.
		getResources().getDisplayMetrics().density = metrics.density;
		int width = getResources().getDimensionPixelSize(R.dimen.actionbar_file_sliding_menu_width);
		
		mFileMenuPopupView = getLayoutInflater().inflate(R.layout.actionbar_file_popupwindow, null);
		mFileMenuPopupWindow = new PopupWindow(mFileMenuPopupView, width, ViewGroup.LayoutParams.MATCH_PARENT);
		mFileMenuPopupWindow.setOutsideTouchable(true);
		// Some platform versions need a background drawable before an outside touch will dismiss a
		// PopupWindow.
		mFileMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
		mFileMenuPopupWindow.setFocusable(true);
		mFileMenuPopupWindow.setAnimationStyle(R.style.sliding_animation);
	}
	
	protected void setActionbarFileListView() {
		ArrayList<Integer> lst = new ArrayList<Integer>();
		ArrayList<String> strTitle = new ArrayList<String>();
		ArrayList<Boolean> bEnable = new ArrayList<Boolean>();
		// Seven flags indexed like mCmTxtFileMenu rows and strTitle: 0 and 5-6 are always enabled,
		// 1-4 follow the format menu's save, save-as, share and print items.
		bEnable.add(Boolean.valueOf(true));
		bEnable.add(Boolean.valueOf(m_formaticonMenu.mSaveItem.isEnable()));
		bEnable.add(Boolean.valueOf(m_formaticonMenu.mSaveasItem.isEnable()));
		bEnable.add(Boolean.valueOf(m_formaticonMenu.mShareItem.isEnable()));
		bEnable.add(Boolean.valueOf(m_formaticonMenu.mPrintItem.isEnable()));
		bEnable.add(Boolean.valueOf(true));
		bEnable.add(Boolean.valueOf(true));
		
		for (int[] item : mCmTxtFileMenu) {
			lst.add(item[0]);
			strTitle.add(getResources().getString(item[1]));
		}
		
		mFileMenuListView = (ListView) mFileMenuPopupView.findViewById(R.id.actionbar_file_listview);
		mFileMenuListView.setDividerHeight(1);
		mFileMenuListView.setFadingEdgeLength(0);
		
		ActionbarFileMenuAdapter adapter = new ActionbarFileMenuAdapter(TextEditorActivity.this, lst, strTitle, bEnable);
		mFileMenuListView.setAdapter(adapter);
		mFileMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Actions are chosen by comparing titles case-insensitively. If two titles were
				// equal, the first match would win.
				String fileTitle = (String) mFileMenuListView.getItemAtPosition(position).toString();
				if (!bEnable.get(position))
					return;
				
				if (mFileMenuPopupWindow != null)
					mFileMenuPopupWindow.dismiss();
				
				if (strTitle.get(0).equalsIgnoreCase(fileTitle)) {
					// the first item has no action here
				} else if (strTitle.get(1).equalsIgnoreCase(fileTitle)) {
					setAfterSave(0);
					onSave(null);
				} else if (strTitle.get(2).equalsIgnoreCase(fileTitle)) {
					showSaveActivity(1);
				} else if (strTitle.get(3).equalsIgnoreCase(fileTitle)) {
					onSendFilePath();
				} else if (strTitle.get(4).equalsIgnoreCase(fileTitle)) {
					fileMenuPrint();
				} else if (strTitle.get(5).equalsIgnoreCase(fileTitle)) {
					fileOperationInfo();
				} else if (strTitle.get(6).equalsIgnoreCase(fileTitle)) {
					// Close asks to save when there are unsaved edits in view mode 0; otherwise it
					// finishes the activity.
					if(m_EditText.isChanged() && getViewMode() == 0 ){
						if (mFileMenuPopupWindow != null)
							mFileMenuPopupWindow.dismiss();
						showSaveDialog();
					}else
						finish();
				}
			}
		});
	}
}
