package com.privenex.document.text.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.event.SdCardListener;
import com.privenex.define.CMDefine;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.TextOpenFileList;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.filemanager.database.recent.RecentFileManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.office.util.EvUtil;
import com.privenex.polarisoffice6.common.DlgFactory;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.sdk.IUserCustomMenu;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import java.util.ArrayList;
import java.util.List;

public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener,
								   SdCardListener, 
								   TEConstant.Size, TEConstant.StringReference, TEConstant.Path, 
								   TEConstant.Flag, EvBaseE.PopupDialogEventType, 
								   PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {

	protected EditActionBar 			m_actionBar;
	
	protected ImageButton 				m_ibScrollThumb;
	protected FrameLayout				m_flScrollPos;
	protected TTSManager 				m_TTSmanager;

	protected EditCtrl 					m_EditText;

	private TextEditorKeyController		mKeyContoller;
	
	protected Handler 					m_ScrollThumbHandler = null;
	protected Runnable					m_ScrollThumbThread = null;
	protected int						m_nScrollThumbPos = 0;

	protected EditOptionMenu 	        m_optionMenu = null;
	protected EditOptionMenu            m_formaticonMenu = null;
	protected EditOptionMenu 			m_UserOptionMenu = null;
	protected EditFindOptionMenu 		m_findopMenu = null;
	protected EditFindOptionMenu 		m_replaceopMenu = null;

	private Handler						m_Qshandler;
	private Runnable					m_Qsrunnable;
	private int							m_nQsPos;
	private int							m_nQsEditHeight;
	private boolean 					m_bFind_MachCase = false;
	private boolean 					m_bFind_MachWholeWord = false;
	private int 						m_sizequickthumbsize = 98;

	private Handler 					mNewOpenHandler = null;
	private boolean						isDoneSaveProcess = false;
	private String						mSelectedUserOptionMenu = null;
	
	@Override
	public void optionPopupItemEvent(int nMenu , View v) {

		// Unlike dismissPopup, these two menus are dismissed without a null check, so both must
		// exist before any menu event.
		m_optionMenu.dismissPopupWindow();
		m_formaticonMenu.dismissPopupWindow();

		if( B2BConfig.USE_UserOptionMenu() && m_UserOptionMenu != null)
			m_UserOptionMenu.dismissPopupWindow();

		switch(nMenu){
		case 0:		// save
			setAfterSave( 0 );
			onSave(null);
			break;
		case 1:		// save as
			showSaveActivity(1);
			break;
		case 2:		// text to speech
			// A range selection is collapsed to its start, so speech begins there.
			if(m_EditText.getSelectEnd()-m_EditText.getSelectBegin() != 0)
				m_EditText.setSelection(m_EditText.getSelectBegin());

			setTTSMode(1);
			m_EditText.dismissPopup();

			m_TTSmanager.onTTS();
			break;
		case 3:		// print
			fileMenuPrint();
			break;
		case 5:
		case 6:
			break;
		case 8:		// file information
			fileOperationInfo();
			break;
		case 9:
		// Find (9) and replace (10) share one match-case flag; the code only picks which menu
		// shows the check.
		case 10:	// match case
			m_bFind_MachCase = !m_bFind_MachCase;
			if(nMenu==9){
				m_findopMenu.setCheckMatchCase(m_bFind_MachCase);	
			}else{
				m_replaceopMenu.setCheckMatchCase(m_bFind_MachCase);
			}	
			Utils.setCheckBoxAccessibility(v);
			break;
		case 11:
		// Find (11) and replace (12) share one whole-word flag in the same way.
		case 12:	// whole word
			m_bFind_MachWholeWord = !m_bFind_MachWholeWord;
			if(nMenu==11){
				m_findopMenu.setCheckWholeWord(m_bFind_MachWholeWord);	
			}else{
				m_replaceopMenu.setCheckWholeWord(m_bFind_MachWholeWord);
			}		
			Utils.setCheckBoxAccessibility(v);
			break;
		case 13:	// switch to find
			m_findopMenu.dismissPopupWindow();
			setShowMode( 3 );
			break;
		case 14:	// switch to replace
			m_replaceopMenu.dismissPopupWindow();
			setShowMode( 2 );
			break;
		case 15:	// send by e-mail
			onSendEmail();
			break;
		default :
			if(B2BConfig.USE_UserOptionMenu()) {
				int menuCode = nMenu;

				// Codes 4096 to 4128 index the SDK option menu list from zero, e.g. 4099 selects
				// entry 3.
				if(menuCode>= 4096 && menuCode <= 4128)
					processUserOptionMenu((String)InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.getOptionMenuList().get(menuCode-4096));
			}
			
			if(B2BConfig.USE_CustomMoreMenu() ) {
				int szByCustomMenuCodeIndexer = nMenu;

				// Codes 1280 to 1296 index the SDK custom menu list from zero, e.g. 1282 selects
				// entry 2.
				if( szByCustomMenuCodeIndexer >= 1280 && szByCustomMenuCodeIndexer <= 1296 )
				{
					// 클릭한 user menu 아이템의 메뉴 이름을 콜백으로 넘겨준다.
					IUserCustomMenu.CustomMenuInfo info = (IUserCustomMenu.CustomMenuInfo)InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu.getMenuList().get( szByCustomMenuCodeIndexer-1280 );
					String szClickedMenuName = info.getMenuName();
					InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu.onClickMenu(getActivity(),szClickedMenuName);
				}
			}
			
			break;
		}
	}

	/**
	 * Unchanged text runs the menu at once. Changed text is either saved straight away when the
	 * SDK asks for auto save, or the user is asked first. The menu ID is stored in
	 * mSelectedUserOptionMenu before onSave; choosing No runs the menu on the file as it is on
	 * disk.
	 */
	private void processUserOptionMenu(final String menuStringID) {

		final boolean isChanged = m_EditText.isChanged();

		if(isChanged)
		{
			boolean needNotifyRefreshFlag = InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.getAutoSaveFlag();

			if(needNotifyRefreshFlag)
			{
				mSelectedUserOptionMenu = menuStringID;
				onSave(null);
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

				builder.setMessage(InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.getSaveConfirmMessage(menuStringID));

				builder.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						mSelectedUserOptionMenu = menuStringID;
						dialog.dismiss();
						onSave(null);
					}
				});

				builder.setNegativeButton(R.string.cm_btn_no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						runUserOptionMenu(menuStringID);
					}
				});

				AlertDialog ad = builder.create();
				ad.show();
			}
		}
		else
		{
			runUserOptionMenu(menuStringID);
		}
	}

	public void runUserOptionMenu(final String menuStringID) {

		InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.onClickOptionMenu(getActivity(),menuStringID, m_strFilePath);
	}

	private void onSendFilePath() {
		
		Uri uri = Uri.fromFile(new PLFile(this.m_strFilePath));
		
		// Without a dot, nIndex is -1 and the whole path becomes the extension.
		int nIndex = this.m_strFilePath.lastIndexOf('.');
		String ext = this.m_strFilePath.substring( nIndex+1 );
		
		Intent it = new Intent(Intent.ACTION_SEND);
		// setFlags replaces all flags, so read permission is the only flag on this intent.
		it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		String extCheck = ext.toLowerCase();

		// four-letter extensions ending in 'x' are looked up by their three-letter form
		if(extCheck.length() == 4 && extCheck.charAt(3) == 'x')
		{
			extCheck = extCheck.substring(0, 3);
		}
		
		String mimeType = FileUtils.getMimeTypeFromExtension(extCheck);
		
		if( mimeType == null )
			mimeType = "application/" + ext.toLowerCase();
		
		it.setType(mimeType);
		
		it.putExtra(Intent.EXTRA_STREAM, uri);
		String strChoose = getString(R.string.dm_send_file);
		
		
		// The BlackBerry build hands the file to the transfer service instead of the chooser.
		if(B2BConfig.isBlackBerryApp())
		{
			isDoneSaveProcess = false;
			onSendFileToGood(B2BConfig.getTransferServiceId());
		}
		else
		{
			startActivity(Intent.createChooser(it, strChoose));
		}
	}
	
	
	public void onSendEmail() {
		if(B2BConfig.isBlackBerryApp())
		{
			onSendFilePath();
			return;
		}
		
		// The original name and path are kept so they can be put back after the send.
		String orgPath = this.m_strFilePath;
		String orgName = this.m_strFile;
		
		boolean bCheck = false;
		
		if(m_EditText.isChanged())
		{
			bCheck = true;
		}
		
		if( m_EditText.isNewFile() )		
		{
			String strEmptyMemoPath = m_EditText.getText().toString();
			if(strEmptyMemoPath.equals(""))
				bCheck = true;
		}
		
		// Changed text, or an empty new file, is first saved to a temp copy, and that copy's path
		// is what gets sent. Send-callback mode always saves the copy.
		if( bCheck == true || B2BConfig.USE_SendDocumentCallBack() )
		{
			String tempSavePath = CMDefine.OfficeDefaultPath.TEMP_PATH + "/tempsave";
			
			// 파일객체 생성 : 존재하면 파일객체를 이용하여 tempsave폴더의 하위 파일을 지운다.			
			PLFile file = new PLFile(tempSavePath);
			
			// The tempsave folder is emptied so it only holds the file being sent, and it is
			// created if absent.
			if( file.exists() )
			{
				String[] fileLists = file.list();
				for(String fileName : fileLists)
				{
					new PLFile(tempSavePath + "/" + fileName).delete();
				}
			}
			else
			{
				file.mkdirs();
			}
			
			this.m_strFilePath = CMDefine.OfficeDefaultPath.TEMP_PATH + "/tempsave/" +this.m_strFile;
			
			// A user temp path from the SDK config takes precedence over the default tempsave
			// folder.
			if(  InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath != null )
			{
				this.m_strFilePath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath+"/" +this.m_strFile;
			}
			
			setAfterSave(3);
			new SaveProgress(3).start();
			
			if( B2BConfig.USE_SendDocumentCallBack() )
			{
				InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument(this.m_strFilePath);
			}
		}	
			
		if( B2BConfig.USE_SendDocumentCallBack() == false )
		{
			PLFile sendFile = new PLFile(this.m_strFilePath);
			// The authority must equal the package name plus ".fileprovider", matching the
			// provider declared for this app, or getUriForFile throws.
			Uri uri  = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".fileprovider", sendFile);
			int nIndex = this.m_strFilePath.lastIndexOf('.');
			
			String mimeType = FileUtils.getMimeTypeFromExtension(this.m_strFilePath.substring( nIndex+1 ).toLowerCase());
			List<Intent> targetedIntents = new ArrayList<Intent>();
			Intent emailIntent = new Intent( Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");

			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

			PackageManager  pm = getActivity().getPackageManager();
			// Apps are found by the message/rfc822 type, but each targeted intent carries the
			// file's own MIME type. Packages whose name contains "evernote" are left out.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);		

			if(!resInfo.isEmpty()){
				for(ResolveInfo info : resInfo){
					String packageName = info.activityInfo.packageName;
					if(!packageName.contains("evernote")){
						Intent sendIntent = new Intent( Intent.ACTION_SEND);
						sendIntent.setType(mimeType);

						sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
						sendIntent.setPackage(packageName);

						targetedIntents.add(sendIntent);
					}
				}

				// The first targeted intent is the chooser's base and the rest are offered as
				// initial intents.
				Intent chooserIntent = Intent.createChooser(targetedIntents.remove(0), null);
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[]{}));
				chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(chooserIntent);
			}
			
			if(bCheck)
			{
				this.m_strFile = orgName;
				this.m_strFilePath = orgPath;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int nY =(int)event.getY();
		if( v.getId() == com.privenex.polarisoffice6.R.id.ibScrollThumb ){
			// While the buffer is not fully loaded, a touch on the thumb only starts loading and
			// does not move the thumb. Every path returns false, so the event is never consumed
			// here.
			if(m_EditText.getBufferChanged())	{
				if(!m_EditText.getLoadingProgress()){
					new BufferProgress().start();
				}
				return false;
			}

			switch( event.getAction() ){
				case MotionEvent.ACTION_DOWN:
					asyncLoading();
					v.setPressed(true);
					m_nScrollThumbPos = nY;
					return false;
				case MotionEvent.ACTION_MOVE:
					asyncLoading();
					if(!v.isPressed())
						v.setPressed(true);
					// getY is relative to the thumb, so the new top is the thumb's top plus finger
					// movement since the press; e.g. top 200, pressed at y 30, now at y 50 gives
					// 220. It is then clamped to 0 through edit height minus thumb size.
					m_nQsPos = v.getTop() + nY - m_nScrollThumbPos;	// event.getY() only, return y pos.
					if(m_nQsPos < 0 )
						m_nQsPos = 0;

					m_nQsEditHeight = m_EditText.getHeight();
						// With an edit height of 1000 and the 98 thumb size, the position is
						// capped at 902. The braced block below is not tied to this if and always
						// resizes the spacer.
						if(m_nQsPos+m_sizequickthumbsize > m_nQsEditHeight)
					m_nQsPos = m_nQsEditHeight - m_sizequickthumbsize;
					{
						LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) m_flScrollPos.getLayoutParams();
							param1.height = m_nQsPos;
							m_flScrollPos.setLayoutParams(param1);
						}
					break;
				case MotionEvent.ACTION_UP:
					m_nQsEditHeight = m_EditText.getHeight();
					m_EditText.scrollByThumb(m_nQsPos,  m_nQsEditHeight-m_sizequickthumbsize);
					setScrollThumbTimer();
					break;
			}
		}
		return  false;
	}
	/**
	 * One runnable is reused and any pending post is removed first, so at most one thumb scroll is
	 * queued. It only scrolls while the thumb is still pressed.
	 */
	private void asyncLoading(){

		if(m_Qsrunnable == null){
			m_Qsrunnable = new Runnable() {
				@Override
				public void run() {
					if(m_ibScrollThumb.isPressed())	{
						m_EditText.scrollByThumb(m_nQsPos, m_nQsEditHeight-m_sizequickthumbsize);
					}
				}
			};
		}
		if(m_Qshandler == null)
			m_Qshandler = new Handler();
		else
			m_Qshandler.removeCallbacks(m_Qsrunnable);

		showScrollThumb();
		m_Qshandler.post(m_Qsrunnable);
	}

	private void moveThumbByScroll()
	{
		int nHeight = m_EditText.getHeight();
		float fRate = m_EditText.getScrollPos()/(m_EditText.getScrollHeight()-nHeight);

		// A rate above 1 is capped, so the thumb never goes past edit height minus thumb size.
		fRate = fRate > 1.0f? 1.0f : fRate;

		m_nQsPos = (int)( (float)(nHeight-m_sizequickthumbsize)*fRate );
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) m_flScrollPos.getLayoutParams();
		param.height = m_nQsPos;
		m_flScrollPos.setLayoutParams(param);
	}


	// Shows the scroll thumb and hides it again two seconds later unless it is pressed.
	@Override
	public void setScrollThumbTimer() {

		if(m_ScrollThumbThread == null) {
			m_ScrollThumbThread = new Runnable() {
				@Override
				public void run() {

					if(!m_ibScrollThumb.isPressed()) {
								hideScrollThumb();
					}
				}
			};
		}
		if(m_ScrollThumbHandler == null) {
			m_ScrollThumbHandler = new Handler();
		}
		else {
			// Removing the pending hide restarts the two second window on every call.
			m_ScrollThumbHandler.removeCallbacks(m_ScrollThumbThread);
		}
		if(m_EditText.isEnableScroll()) {
			showScrollThumb();
		}

		m_ScrollThumbHandler.postDelayed(m_ScrollThumbThread, 2000);
	}

	public void showScrollThumb() {
		// No thumb when the content fits the view, for a new file with a single line, or in show
		// mode 4.
		if(m_EditText.getHeight() >= m_EditText.getScrollHeight()) {
			return;
		}
		if((m_EditText.isNewFile()==false || m_EditText.getLineCount() > 1) && getShowMode() != 4) {
			m_flScrollPos.setVisibility(View.VISIBLE);
			m_ibScrollThumb.setVisibility(View.VISIBLE);
		}
	}

	public void hideScrollThumb() {

		m_flScrollPos.setVisibility(View.GONE);
		m_ibScrollThumb.setVisibility(View.GONE);
	}

	@Override
	public void setMenuButtonSelected(boolean bShow) 			{ m_actionBar.m_btnMenu.setSelected( bShow );		}
	@Override
	public void setUserMenuButtonSelected(boolean bShow) 		{ if(B2BConfig.USE_UserOptionMenu()) m_actionBar.m_btnUserMenu.setSelected( bShow );		}
	@Override
	public void setFormatIconSelected( boolean bShow ) 			{ m_actionBar.m_btnFormatIcon.setSelected( bShow );	}
	@Override
	public void setFindOptionIconSelected(boolean bShow ) 		{ m_actionBar.m_btnFindOption.setSelected( bShow ); }
	@Override
	public void setReplaceOptionIconSelected(boolean bShow ) 	{ m_actionBar.m_btnReplaceOption.setSelected( bShow);  }

	@Override
	public EditCtrl getEditCtrl() { return m_EditText; }
	
	@Override
	public LinearLayout getTTSToolbar() { return m_llTTSbar; }

	@Override
	public void setToolbarFocus() { m_ttsbarBtnPlay.requestFocus(); }
	
	@Override
	public TTSManager getTTSManager() { return m_TTSmanager; }
	
	public void makeBackupFile()
	{
		// Backups are made only when preference 12 is on and the file already exists.
		if( RuntimeConfig.getInstance().getBooleanPreference( getActivity(), 12, false) == false ) return;

		PLFile sfile = new PLFile( this.m_strFilePath );
		if( sfile.exists() == false )
		{
			return;
		}
		
		String strFilePathWithExt = null;
		int nIndex = this.m_strFilePath.lastIndexOf('.');
		
		// A path with no dot, a dot at index 0, a trailing dot, or more than four characters after
		// the dot gets ".bak" appended. Otherwise "_backup" goes before the extension, e.g.
		// "/a/memo.txt" becomes "/a/memo_backup.txt" and "/a/memo.backup1" becomes
		// "/a/memo.backup1.bak".
		if( nIndex <= 0 || this.m_strFilePath.length() - ( nIndex ) > 5 || nIndex == this.m_strFilePath.length() -1 )
		{		
			strFilePathWithExt = this.m_strFilePath+".bak";			
			
		}
		else
		{
			strFilePathWithExt = this.m_strFilePath.substring( 0, nIndex )+"_backup." + this.m_strFilePath.substring( nIndex+1 );
			
		}
		PLFile dfile = new PLFile( strFilePathWithExt );
		
		copyFile( sfile, dfile );
		
	}

	@Override
	public String getMarkedString() {
		return m_EditText.getMarkedString();
	}

	@Override
	public void setActionbarFocus(boolean hasfocus) {
		mKeyContoller.setActionBarFocus(hasfocus);
		if(hasfocus  && !m_actionBar.m_btnMenu.isInTouchMode()) {
			m_actionBar.m_btnMenu.requestFocusFromTouch();
		}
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
		if(m_optionMenu!= null)	m_optionMenu.dismissPopupWindow();

		if( B2BConfig.USE_UserOptionMenu() && m_UserOptionMenu != null)
			m_UserOptionMenu.dismissPopupWindow();
	}
	
	// Loads the edit buffer in the background while a progress dialog is shown.
	private class BufferProgress extends Thread {
		private ProgressDialog pd = null;

		BufferProgress() {
			pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(), 0, R.string.dm_progress_loading );
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			m_EditText.setLoadingProgress(true);
		}

		@Override
		public void run() {
			m_EditText.loadBuffer();

			m_Handler.post(new Runnable(){
				@Override
				public void run() {					
					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}				
			});	
		}
	}
	
	@Override
	public void setResultSaves(Intent _data, Handler newOpenHandler) {
		
		mNewOpenHandler = newOpenHandler;
		
		String strOldPath = m_strFilePath;

		this.m_strFilePath	= _data.getStringExtra( "key_new_file");

		// The open-file list is moved to the new path before the save starts.
		TextOpenFileList.updateTextOpenPathList(strOldPath, m_strFilePath);

		if(_data.getStringExtra( "key_sync_file_path")!=null){	
			m_webFilepath = _data.getStringExtra( "key_sync_file_path");
			m_webTargetId = _data.getStringExtra( "key_sync_target_id");
			m_webStorageId = _data.getStringExtra( "key_sync_storage_id");
			m_webServicetype = _data.getIntExtra( "key_sync_service_type" , -1);
			m_bIsWebAccount = true;
		}
		else{
			m_webAbsolutePath =null;
			m_webFilepath =null;
			m_webTargetId = null;
			m_webFileId = null;
			m_webStorageId = null;
			m_webContenetSrc = null;
			m_webServicetype = 1;
			m_bIsWebAccount = false;
		}
		if(m_webServicetype==-1) {
			{
				RecentFileManager.getInstance().InsertFileInfoToDB(getActivity(),m_strFilePath);
			}
		}
		RecentFileManager.getInstance().InsertFileInfoToDB(getActivity(),m_strFilePath);

		// a new file saved after "save as" is saved with mode 1, everything else with mode 0
		if(m_EditText.isNewFile() && this.getAfterSave() == 1) {
			new SaveProgress(1).start();
		}
		else {
			new SaveProgress(0).start();
		}

	}
	
	@Override
	public RelativeLayout getTextEditorActionBar(){
		return m_actionBar.m_llActionBar;
	}
	
	protected Intent getSaveAsIntent()
	{
		return new Intent( getActivity(), SaveAsEditActivity.class);
	}
	
	protected EditFindOptionMenu getEditFindOptionMenu( int nType )
	{
		return new EditFindOptionMenu( getActivity(), this, nType );
	}
	
	protected EditOptionMenu getEditOptionMenu( int nType )
	{
		return new EditOptionMenu( getActivity(), this, nType );
	}
}
