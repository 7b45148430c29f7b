package com.privenex.document.text.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import com.document.manager.documentmanager.R;
import com.privenex.PolarisApplication;
import com.privenex.base.CMLog;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.event.SdCardEvent;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.database.ThumbnailManager;
import com.privenex.define.CMDefine;
import com.privenex.define.CMModelDefine;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.TextOpenFileList;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.control.ToastPopup;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.print.OfficePrintManager;
import com.privenex.porting.ActFragManager;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.B2BUtils;
import com.privenex.porting.PLFile;
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface
{
	/**
	 * Same value as the literal 123456789L passed to setOpeninfoItem.
	 */
	private static final int TEXT_INTERFACEHANDLE	= 123456789;
	
	/**
	 * While true, onPostCreate never hides the action bar for landscape.
	 */
	private boolean m_bLandActionBar = true;

	private int m_nQsEditHeight;
	private Handler		m_Qshandler;
	private Runnable	m_Qsrunnable;
	// quick scroll thumb timer
	protected Handler		m_ScrollThumbHandler = null;
	protected Runnable		m_ScrollThumbThread = null;
	protected FrameLayout	m_flScrollPos;							// quick scroll observer
	protected ImageButton	m_ibScrollThumb;						// quick scroll icon
	protected ScrollView	m_svEdit;								// scroll view
	protected int			m_nScrollThumbPos = 0;
	protected  View			m_viewInScroll;

	protected Handler	m_Handler = null;

	protected EditCtrl			m_EditText;
	protected ToastPopup		m_menuPopup = null;
	protected TTSManager		m_TTSmanager;
	protected EditOptionMenu 	m_optionMenu = null;
	protected EditOptionMenu 	m_formaticonMenu = null;
	protected EditOptionMenu 	m_UserOptionMenu = null;

	protected EditFindOptionMenu 	m_findopMenu = null;
	protected EditFindOptionMenu 	m_replaceopMenu = null;

    protected SdCardEvent m_oSDReceiver = null;

    private OfficePrintManager mOfficePrintManager;

    // File menu popup
    private ListView	mFileMenuListView;
    private View		mFileMenuPopupView;
    private PopupWindow	mFileMenuPopupWindow;

    private String strOriginalFileFullPath;
    private String strOriginalFileName;

    	// 찾기(find) 관련 변수
    	private String m_Findedt					= "";
    	private int  m_FindedtPosition			= 0;

    	// 바꾸기(replace) 관련 변수
    	private String m_ReplaceedtFind			= "";
    	private int m_ReplaceedtFindPosition		= 0;
    	private String m_ReplaceedtReplace		= "";
    	private int m_ReplaceedtReplacePosition	= 0;

    	private boolean	m_bSaved					= false;
    	private boolean	m_bOrgSaved				= false;

    	private boolean	m_bFindMatchCase			= false;
    	private boolean m_bFindWhole				= false;
    	private boolean m_bFindDirect				= false;
    	private boolean	m_bFind_MachCase			= false;
    	private boolean	m_bFind_MachWholeWord		= false;
    	private boolean	m_bEdtReplaceFindText		= false;
    	private boolean	m_bEdtReplaceText			= false;
    	private boolean	m_bEdtFindText			= false;
    	private boolean	m_bFindSuccess			= false;
    	private boolean	m_bBeforeChange			= false;
    	private boolean	m_bOrgChanged			= false;

    	private int		m_nFindBeginBlock;
    	private int		m_nFindBeginPos;
    	private int		m_nFindFirstPos;
    	private int		m_nFindBlock;

    	private int		m_nQsPos;

    	private String	m_strFind				= "";
    	private String	mFindText				= "";
    	private int		m_nReplaceCnt			= 0;

    	private int		m_nLocaleType			= 0;
    	private int		m_sizequickthumbsize	= 98;

        private Context mContext = null;

    	protected GestureDetector.SimpleOnGestureListener mGestureListener = null;
    	protected GestureDetector mDetector = null;
    	protected View.OnTouchListener mTouchListener = null;

    	protected EditActionBar m_actionBar;
		private LinearLayout	m_actionBarParent;
    	private int m_lastCaret = 0;//마지막 캐럿위치값
    	private boolean m_bFindAtLeastOneWord = false;//단어 검색후 1개라도 찾은 단어가 있으면 true

    	protected ViewSwitcher mViewSwitcher = null;
    	private boolean bIsNotSaved;

		private TextEditorKeyController mKeyContoller;

		// File menu items: icon and title
		private final int[][] mCmTxtFileMenu = {
				{R.drawable.filemenu_ico_close_selector, R.string.no_string_empty},
				{R.drawable.filemenu_ico_save_selector, R.string.dm_save},
				{R.drawable.filemenu_ico_saveas_selector, R.string.dm_save_as},
				{R.drawable.filemenu_ico_share_selector, R.string.cm_btn_send},
				{R.drawable.filemenu_ico_print_selector, R.string.dm_print},
				{R.drawable.filemenu_ico_info_selector, R.string.cm_information},
				{R.drawable.filemenu_ico_exit_selector, R.string.bc_tooltip_close}};

		private boolean isDoneSaveProcess = false;
		private String GDServiceID = null;
		private TimerTask mForeTimer = null;
		private boolean mBackground = false;
		private long mSdkInterfaceId = 0L;

		/**
		 * Polls every 1000 ms, starting 500 ms after scheduling, on the Timer's own thread. The
		 * callbacks are posted to mHandler so they run on the main thread. mBackground makes each
		 * foreground or background change notify only once. The null check means one task per
		 * fragment; onDestroy cancels it.
		 */
		private void checkForeground(){

			// Polls whether an office activity is still in the foreground and
			// notifies the SDK resume listener when that state changes.
			if( mForeTimer ==null){
				mForeTimer = new TimerTask() {
					@Override
					public void run() {
						if(ActFragManager.getInstance().getOfficeActivityCount() >= 1) {
							if (mBackground == true) {
								mHandler.post(new Runnable(){
									@Override
									public void run() {
										if (InterfaceManager.getInstance().getSdkInterface().mIOfficeResume != null) {
											InterfaceManager.getInstance().getSdkInterface().mIOfficeResume.onOfficeResume();
										}

									}
								});
								mBackground = false;
							}
						}else{
							if (mBackground == false) {
								mHandler.post(new Runnable(){
									@Override
									public void run() {
										if (InterfaceManager.getInstance().getSdkInterface().mIOfficeResume != null) {
											InterfaceManager.getInstance().getSdkInterface().mIOfficeResume.onOfficePause();
										}
									}
								});
								mBackground = true;
							}
						}
					}
				};
				Timer timer = new Timer();
				timer.schedule(mForeTimer, 500, 1000);
			}


		}

		@Override
	    public void onCreate(Bundle savedInstanceState)
		{
			// Read before super.onCreate and compared again in onDestroy. In library mode, only
			// the fragment whose id still matches the current SDK interface id releases
			// InterfaceManager. On BlackBerry builds it stays 0L.
			if( !B2BConfig.isBlackBerryApp() ) {
				mSdkInterfaceId = InterfaceManager.getInstance().getSdkInterfaceId();
			}
			super.onCreate(savedInstanceState);

			if( B2BConfig.USE_OfficeResume()) {
				checkForeground();
			}

			m_nLocaleType = Utils.getCurrentLocaleType(getResources());
		    ActFragManager.getInstance().setCurrentTextEditor(this);
			bufferClear();
			if(B2BConfig.USE_ProgressCallback()) {
				InterfaceManager.getInstance().getSdkInterface().mIProgressCallback.onProgressCallback(IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, false);
			}
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.te_textmain, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setDisplayType();
		loadAvailableCharsetList();
		initControls();
		setValueFromIntent();

		// 임시 파일 경로를 세션마다 구분하기 위한 접미사
		long pid = System.currentTimeMillis();
		// The suffix is appended before openFile and the buffer, print and line-list cleanup, so
		// every later use sees the per-session names. onDestroy deletes the suffixed print file.
		PATH_TEXTBUFFER			= PATH_TEXTBUFFER + "_" + pid;
		PATH_TEXTBUFFER_TEMP	= PATH_TEXTBUFFER_TEMP + "_" + pid;
		PATH_PRINTSTORAGE		= PATH_PRINTSTORAGE + "_" + pid;
		PATH_LINELIST			= PATH_LINELIST + "_" + pid;

		setEventListener();
		loadEditConfig();
		openFile(m_strFilePath);

		if(!m_EditText.isNewFile()){
			if (mContentSearchWord != null) {
				mIsContentSearch = true;
			}
		}
		IntentFilter  filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.SCREEN_ON");

		mKeyContoller = new TextEditorKeyController();

		FileUtils.makeDirectory(CMDefine.OfficeDefaultPath.TEMP_PATH, false,  getActivity());

		if( !B2BConfig.isLibraryMode ) {
			((PolarisApplication) getApplication()).setOpeninfoItem(this, 123456789L, mInternalCmdType);
		}
		m_EditText.addOnLayoutChangeListener(mOnLayoutChangeListener);

		mOfficePrintManager = OfficePrintManager.getInsTance();

		onPostCreate(savedInstanceState);
	}

	protected void onPostCreate(Bundle savedInstanceState)
	{
		m_EditText.setChanged(false);
		
		// Square screens count as landscape here, because width >= height hides the bar.
		if(m_bLandActionBar == false)
		{	
			int screenSize[] = getDisplaySize();

			if(screenSize[0] >= screenSize[1])
			{
				m_actionBar.setVisibility( View.GONE );
				
			}
			else
			{
				m_actionBar.setVisibility(View.VISIBLE);
			}
		}
		

		// 저장된 Encoding 값 확인
		m_nEncoding = RuntimeConfig.getInstance().getIntPreference(getActivity(), 23, -1 );

		setScrollThumbTimer();

		if( m_EditText.isNewFile() )
			m_EditText.setBackgroundTheme(0);

		// The switch to the editor view is skipped when the file is over 5 MB, the build is
		// read-only, or the model has no editor. In those cases the viewer stays shown and the
		// editor is not focused.
		m_Handler.postDelayed(new Runnable(){

			@Override
			public void run()
			{
				if (!isOver5mb() && !B2BConfig.USE_ReadOnly()) {
					if (CMModelDefine.B.HAS_EDITOR()) {
						mViewSwitcher.showNext();
						m_EditText.scrollBy(0, 1);
						m_EditText.requestFocus();
					}
				}
			}
		}, 100);
	}
	
	@Override
	protected void setViewMode(int mode)
	{
		m_ViewMode = mode;
    	m_actionBar.setViewMode(m_ViewMode);

		// Mode 0 is editing: cursor, focus and a resizing soft keyboard. Modes 1 and 2 hide the
		// cursor and keyboard and report true to the mode-change hook. Any other value only
		// updates m_ViewMode and the action bar.
		switch (m_ViewMode) {
		case 0:
			if(m_EditText != null)
			{
				m_EditText.setCursorVisible(true);
				m_EditText.setFocusable(true);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			}
			if( B2BConfig.USE_ModeChange_Notification() ){
				B2BConfig.notifyModeChange(false);
			}
			break;
		case 1:
		case 2:
			if(m_EditText != null)
			{
				m_EditText.setCursorVisible(false);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				m_EditText.hideSoftKeyboard();
			}
			if( B2BConfig.USE_ModeChange_Notification() ){
				B2BConfig.notifyModeChange(true);
			}
			break;
		}
	}
	

	private void setDisplayType()
	{
		Bitmap oBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quick_scroll_n);

		try
		{
			// decodeResource returns null when the drawable cannot be decoded. The resulting
			// NullPointerException falls back to 98, the field's default.
			m_sizequickthumbsize = oBitmap.getHeight();
		}
		catch( NullPointerException e )
		{
			m_sizequickthumbsize = 98;
		}
	}

	@Override
	public void insertThumbnail()
	{
		if (!B2BConfig.USE_ThumbnailDB())
			return;

		m_EditText.prepareDocumentClose();

		float fTextHeight = m_EditText.getHeight();
		ThumbnailManager thumb = null;
		if( CMModelDefine.B.USE_FRAGMENT()) {
			if (getActivity() != null && getActivity().getApplicationContext() != null) {
				mContext = getActivity().getApplicationContext();
			}

			if (mContext != null) {
				thumb = ThumbnailManager.getInstance(mContext);
			}
		} else {
			thumb = ThumbnailManager.getInstance(getActivity().getApplicationContext());
		}

		m_EditText.buildDrawingCache();
		try
		{
			Bitmap orgBitmap = m_EditText.getDrawingCache();

			// 썸네일 크기: 높이는 212dp 이하, 너비는 높이의 비율로
			float fHeight = Math.min(fTextHeight, Utils.dipToPixel(this, 212.0f));
			// 0.6855346 is the thumbnail's width-to-height ratio. For example, a height of 212 dp
			// at 2x density gives 424 px and a width of about 290 px.
			float fWidth = fHeight * 0.6855346f;

			Bitmap cropBitmap = null;

			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				// Portrait crops the top-left width*0.6855346 by width region. A 1080 px wide
				// cache gives 740 x 1080. If that region exceeds the bitmap, the whole bitmap is
				// used instead.
				int scaleX = (int)(((float)orgBitmap.getWidth() ) * 0.6855346f);
				int scaleY = (int)(((float)orgBitmap.getWidth() ));

				if( scaleX > orgBitmap.getWidth() || scaleY > orgBitmap.getHeight() ){
					scaleX = orgBitmap.getWidth();
					scaleY = orgBitmap.getHeight();
				}

				cropBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, scaleX, scaleY);
			}
			else
			{
				int scaleX = (int)(((float)orgBitmap.getHeight()) * 0.6855346f);
				int scaleY = (int)(((float)orgBitmap.getHeight()));

				if( scaleX > orgBitmap.getWidth() || scaleY > orgBitmap.getHeight() ){
					scaleX = orgBitmap.getWidth();
					scaleY = orgBitmap.getHeight();
				}

				cropBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, scaleX, scaleY);
			}
			// The crop is scaled to the fixed thumbnail size whatever its own aspect. Upscaling
			// happens when the crop is smaller.
			orgBitmap = Bitmap.createScaledBitmap(cropBitmap, (int)fWidth, (int)fHeight, true);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			orgBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] bImage = stream.toByteArray();
			// thumb is null when no context was available; the image is then built but not stored.
			if (thumb != null) {
				thumb.InsertFileInfoToDB(m_strFilePath, bImage, "", "", "", 0, 0);
			}
		} catch(Exception e) {
			CMLog.trace(new Throwable().getStackTrace());
		} catch (OutOfMemoryError e) {
			ToastManager.INSTANCE.onMessage(this, R.string.cm_not_enough_memory);
		}

		// The cursor is restored only in edit mode.
		if( getViewMode() == 0 )
			m_EditText.setCursorVisible(true);
	}

	@Override
	public void finish()
	{
		mIsContentSearch = false;
		// Tells onDestroy that open info was already cleared here, so it is not cleared twice.
		mbFinishCalled = true;

		// Temp files are kept when closing for a new launch and in library mode.
		if( !m_bByMultipleLauncher && B2BConfig.Delete_TempFolder() && !B2BConfig.isLibraryMode ) {
			FileUtils.deleteDirectory(getFilesDir(), false);
		}

		if( !B2BConfig.isLibraryMode ) {
			((PolarisApplication)getApplication()).setOpeninfoItem(null, 0L, mInternalCmdType);
		}

		if( B2BConfig.USE_EditCheck_Notification() ) {
			B2BConfig.notifyDocEditStatus(B2BUtils.mIsEdited);
		}

		// The edit flag is reported first, then reset so the next document starts unedited.
		if( B2BUtils.mIsEdited ) {
			B2BUtils.mIsEdited = false;
		}

		super.finish();
	}
	
	@Override
	public void fisnishbyMultipleLauncher(int nType, Handler handler)
	{
		mNewOpenHandler = handler;
		Intent intent = new Intent();
		intent.setAction("com.privenex.polarisoffice7.CLOSE");
		intent.putExtra("INTCMD", nType);
		this.sendBroadcast(intent);

		// Must be set before finish() so the temp folder is not deleted during the hand-off.
		m_bByMultipleLauncher = true;

		finish();
	}

    @Override
    public void onDestroy()
    {
    	mDialog = null;

		// Text info and the save run first, while the editor and file path are still valid.
		m_EditText.saveTextInfo(m_strFilePath);

		m_EditText.saveProcess(m_strFilePath, false, true, false);

        // SDcardEvent release
        if(m_oSDReceiver != null)
        	unregisterReceiver(m_oSDReceiver);

        if(m_TTSmanager != null) {
			m_TTSmanager.unregisterReceiver();
		}

		TextOpenFileList.removeTextOpenPathList(m_strFilePath);

		PLFile mPrintFile = new PLFile(PATH_PRINTSTORAGE);
		if(mPrintFile.exists()) {
			mPrintFile.delete();
		}

		//memory open 모드 종료시 처리되도록.
		if(InterfaceManager.getInstance().isMemoryOpen()){
			// The native handle is zeroed after deletion so it is not deleted again.
			EvInterface.getInterface().IReleaseMFileManager();
			EvInterface iface =  EvInterface.getInterface();

			final long	handle = iface.getNativeInterfaceHandle();
			if (handle != 0L)
			{
				iface.deleteInterfaceHandle(handle);
				iface.setNativeInterfaceHandle(0L);
			}
		}

		if( B2BConfig.USE_OfficeResume()){
			if( mForeTimer !=null){
				mForeTimer.cancel();
			}
		}


		if(B2BConfig.isLibraryMode)
		{
			long libraryInterfaceId = InterfaceManager.getInstance().getSdkInterfaceId();
			if(mSdkInterfaceId == libraryInterfaceId)
			{
				InterfaceManager.releaseInstance();
			}
		}

		super.onDestroy();

		// Font size and encoding preferences changed during the session are written only at
		// destroy, under keys 21 and 23.
		if( mIsChangedFontSizePref ) {
			RuntimeConfig.getInstance().setIntPreference(getActivity(), 21, mTempPreferenceFontSize );
		}

		if( mIsChangedTextEncodingPref ) {
			RuntimeConfig.getInstance().setIntPreference(getActivity(), 23, mTempPreferenceTextEncoding );
		}

		if( !B2BConfig.isLibraryMode && !mbFinishCalled )
		{
			((PolarisApplication)getApplication()).setOpeninfoItem(null, 0L, mInternalCmdType );
		}
		// The waiting launcher gets message 2 after 300 ms and only once, because the handler is
		// cleared.
		if ( mNewOpenHandler != null ) {
			mNewOpenHandler.sendEmptyMessageDelayed(2, 300);
			mNewOpenHandler = null;
		}

	    if ( B2BConfig.isBlackBerryApp() ) {
	    	B2BConfig.setICCEvent();	
	    }
		// Cleared last, mirroring the registration in onCreate.
		ActFragManager.getInstance().setCurrentTextEditor(null);
    }
    
    /** 
     * onPause 콜백 메소드입니다. 
     */
    @Override
    public void onPause()
    {	
    	// The clipboard is cleared on pause unless external copy-paste is allowed.
    	if( !B2BConfig.USE_ExternalCopyPaste() ) { // can use the clipboard data on other window
			m_EditText.clearClipboard();
		}

		unregisterOnClickListener();

   		// In show mode 2 the find box text is kept under "findtext" across pauses.
   		if( getShowMode() == 2 )
    	{
   			SharedPreferences sp = getSharedPreferences("findtext", Context.MODE_PRIVATE);
 			SharedPreferences.Editor ed = sp.edit();
 			ed.putString("findtext", m_actionBar.m_edtFindModeSearch.getText().toString());
 			ed.apply();
    	}

   		// Popups are dismissed before super.onPause so none outlives the paused window.
   		if(m_optionMenu != null)
		{
    		m_optionMenu.dismissPopupWindow();
		}

   		if(m_menuPopup != null)
   		{
    		m_menuPopup.dismiss();
   		}

   		if(m_formaticonMenu != null)
   		{
    		m_formaticonMenu.dismissPopupWindow();
   		}

        super.onPause();
    }

	View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener()
	{
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
		{
			// Keeps a visible option menu anchored after the editor relayouts, and hides the
			// keyboard behind it.
			if (m_optionMenu != null){
				if(m_optionMenu.isShowing())
				{
					m_optionMenu.update();
					getEditCtrl().hideSoftKeyboard();
				}
			}
		}
	};

	@Override
	public void onStop()
    {
		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		boolean screenOn = powerManager.isScreenOn();

		// Speech is paused only when stopping with the screen on. A screen-off stop leaves TTS
		// running.
		if( screenOn )
			m_TTSmanager.onPause();

    	super.onStop();
    }
	Handler mHandler = new Handler()
	{
		@Override
		 public void handleMessage(Message msg)
		{
			// Message 0 puts mFindText into the find box with the caret at its end.
			if (msg.what == 0)
			{
				int nFindLength =  mFindText.length();
				m_actionBar.m_edtFindModeSearch.setText(mFindText);
				m_actionBar.m_edtFindModeSearch.setSelection(nFindLength);
				
			}
		 }
	};
	
	
	private String mSelectedUserOptionMenu = null;
	
	protected PhBaseDialog		mDialog;
	
	private PhBaseDialog.DialogResultIntentListener mDialogResultIntentListener = new PhBaseDialog.DialogResultIntentListener()
	{
		@Override
		public void onDialogResult(final int requestCode, final int resultCode, final Intent returnedData)
		{
			// Cancelled dialogs are ignored; only request 12 with RESULT_OK applies the save
			// result.
			if( resultCode != Activity.RESULT_OK )
				return;

			switch(requestCode) {
				case 12:
					setResultSaves(returnedData, null);
					if (B2BConfig.isBlackBerryApp()) {
						B2BConfig.setICCEvent();
						B2BConfig.setSaveBack(false);
					}
					break;
			}
		}
	};

	private boolean m_backKeyCustomSave = false;

	private boolean m_bByMultipleLauncher = false;
	private Handler mNewOpenHandler = null;
	private boolean mbFinishCalled = false;
}
