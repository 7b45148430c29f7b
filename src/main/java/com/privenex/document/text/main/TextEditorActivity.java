package com.privenex.document.text.main;

import android.app.Activity;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.privenex.document.text.TextViewActivity;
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
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.ImmManager;
import com.privenex.util.Utils;

import java.io.ByteArrayOutputStream;

public class TextEditorActivity extends TextViewActivity implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface{
	private static final int TEXT_INTERFACEHANDLE = 123456789;
	
    private boolean	mbFinishCalled = false;
	
	private boolean m_bLandActionBar = true;

	protected Handler 			m_ScrollThumbHandler = null;
	protected Runnable 			m_ScrollThumbThread = null;
	protected int 				m_nScrollThumbPos = 0;
	protected Handler			m_Handler = null;
	
	protected EditCtrl			m_EditText;
	protected EditActionBar		m_actionBar;
	private LinearLayout		m_actionBarParent;
	protected TTSManager		m_TTSmanager;
	private TextEditorKeyController mKeyContoller;

	protected ScrollView		m_svEdit;
	protected View				m_viewInScroll;
	protected FrameLayout		m_flScrollPos;
	protected ImageButton		m_ibScrollThumb;

	private Handler				m_Qshandler;
	private Runnable			m_Qsrunnable;
	private int					m_nQsEditHeight;
	private int					m_nQsPos;

	private ListView			mFileMenuListView;
	private View				mFileMenuPopupView;
	private PopupWindow			mFileMenuPopupWindow;

	protected EditFindOptionMenu m_findopMenu = null;
	protected EditFindOptionMenu m_replaceopMenu = null;
	protected EditOptionMenu 	m_optionMenu = null;
	protected EditOptionMenu 	m_formaticonMenu = null;
	protected ToastPopup 		m_menuPopup = null;
	
	private int 				m_nFindFirstPos;
	private int 				m_nFindBeginPos;
	private int					m_nFindBeginBlock;
	private boolean 			m_bFindWhole;
	private boolean 			m_bFindMatchCase;
	private boolean 			m_bFindDirect;
	private int 				m_nFindBlock;
	protected OfficePrintManager	mOfficePrintManager;
	
	protected PhBaseDialog 		mDialog;
	protected SdCardEvent 		m_oSDReceiver = null;
	
	private String m_Findedt = ""; 				/* 검색 */
	private int m_FindedtPosition = 0; 	/* 검색 : 찾은 위치 */

	private String m_ReplaceedtFind = ""; 		/* 검색 및 변경 : 찾을 내용 */
	private int m_ReplaceedtFindPosition = 0; 	/* 검색 및 변경 : 찾을 내용 위치 */

	private String m_ReplaceedtReplace = "";	/* 검색 및 변경 : 바꿀 내용 */
	private int m_ReplaceedtReplacePosition = 0;/* 검색 및 변경 : 바꿀 내용 위치 */

	private boolean m_bSaved = false;
	private boolean m_bOrgSaved = false;
	private boolean m_bFind_MachCase = false; 	/* 검색 : 대소문자 구분 */
	private boolean m_bFind_MachWholeWord = false; /* 검색 : 전체 단어 일치 */

	private boolean m_bEdtReplaceFindText = false; /* 검색 및 변경 : 찾을 내용에 값이 있으면 true 없으면 false ( 공백 포함 ) */
	private boolean m_bEdtReplaceText = false;	   /* 검색 및 변경 : 바꿀 내용에 값이 있으면 true 없으면 false ( 공백 포함 )*/
	private boolean m_bEdtFindText = false; 	/* 검색 : 찾을 내용에 값이 있으면 true 없으면 false ( 공백 포함 )*/


	private boolean m_bFindSuccess = false; 		/* 찾기 성공 했는지 검사 */
	private boolean m_bBeforeChange = false;
	private boolean m_bOrgChanged = false;

	private String m_strFind = ""; 			/* 이전 찾기 내용 - 내용 변경 확인용*/
	private String mFindText = "";			/* 왼쪽 액션바 찾기 Edit Box에 넣을 키워드 */
	private int m_nReplaceCnt = 0;
	private int m_nLocaleType = 0;

	/* quick_scroll image_size compare */
	private int m_sizequickthumbsize = 98 ;

	/* Gesture */
	protected GestureDetector.SimpleOnGestureListener 	mGestureListener = null;
	protected GestureDetector 			mDetector = null;
	protected View.OnTouchListener 			mTouchListener = null;
	protected ViewSwitcher mViewSwitcher = null;

	private int m_lastCaret = 0;
	private boolean m_bFindAtLeastOneWord = false;

	private boolean m_bByMultipleLauncher = false;
	private Handler mNewOpenHandler = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		if(CMModelDefine.B.HIDE_INDICATOR_BAR()){
			// request full screen.
			Utils.fullScreenActivity(this);
		}
		m_nLocaleType = Utils.getCurrentLocaleType(getResources());
		bufferClear();
		// requestWindowFeature must run before setContentView in onSetContentView, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		onSetContentView();
		setDisplayType();
		loadAvailableCharsetList();
		initControls();
		setValueFromIntent();

		// The creation time in milliseconds is appended to each work path. Each call to onCreate
		// appends one more suffix to these fields.
		long tick = System.currentTimeMillis();
		PATH_TEXTBUFFER  += "_"+tick;
		PATH_TEXTBUFFER_TEMP += "_"+tick;
		PATH_PRINTSTORAGE += "_"+tick;
		PATH_LINELIST += "_"+tick;
		
		setEventListener();
		loadEditConfig();
		openFile(m_strFilePath);

		// Content search is switched on only for an existing file that arrived with a search word.
		if( m_EditText.isNewFile() == false ) {
			if( mContentSearchWord != null )
			{
				mIsContentSearch = true;
			}
		}
		IntentFilter homefilter = new IntentFilter();
		homefilter.addAction(Intent.ACTION_SCREEN_OFF);
		homefilter.addAction(Intent.ACTION_SCREEN_ON);
		mKeyContoller = new TextEditorKeyController();
		FileUtils.makeDirectory(CMDefine.OfficeDefaultPath.TEMP_PATH, false, this);

		
		if(B2BConfig.isLibraryMode == false)
			((PolarisApplication)getApplication()).setOpeninfoItem(this, TEXT_INTERFACEHANDLE, mInternalCmdType);
		
		m_EditText.addOnLayoutChangeListener(mOnLayoutChangeListener);
		
		mOfficePrintManager = OfficePrintManager.getInsTance();
		ActFragManager.getInstance().setCurrentTextEditor(this);
	}
	
	protected void onSetContentView() {
        setContentView(R.layout.te_textmain);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Opening the file in onCreate must not count as an edit, so the changed flag is reset
		// once creation is done.
		m_EditText.setChanged(false);
		
		if(!m_bLandActionBar)
		{
			int[] nLcd = getDisplaySize();
			if(nLcd[0]<nLcd[1])	{
				m_actionBar.setVisibility(View.VISIBLE);
			} else {
				m_actionBar.setVisibility(View.GONE);
			}
		}

		m_nEncoding = RuntimeConfig.getInstance().getIntPreference(this, 23, -1);		
		setScrollThumbTimer();
		if(m_EditText.isNewFile() == true) {
			m_EditText.setBackgroundTheme(0);
		}
	    
		// The switcher flip, the 1-pixel scroll and the focus wait 100 ms and are skipped entirely
		// when the file is over 5 MB.
		m_Handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if( isOver5mb() == false) {
					mViewSwitcher.showNext();
					m_EditText.scrollBy(0, 1);
					m_EditText.requestFocus(); 
				}
			}
		}, 100);
	}

	@Override
	protected void setViewMode(int nViewMode){
		m_ViewMode = nViewMode;
		m_actionBar.setViewMode(nViewMode);
	
		// Mode 0 shows cursor and keyboard and resizes the window for it. Modes 1 and 2 hide both.
		// Any other value only updates the stored mode and the action bar.
		switch(nViewMode) {
		// edit view
		case 0:
			if(m_EditText != null){
				m_EditText.setCursorVisible(true);
				m_EditText.setFocusable(true);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
			break;
		case 1:
		case 2:
			if(m_EditText != null) {
				m_EditText.setCursorVisible(false);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				m_EditText.hideSoftKeyboard();
			}	
			break;
		}
	}
	

	private void setDisplayType(){
		Bitmap bm  = BitmapFactory.decodeResource(getResources(), R.drawable.quick_scroll_n);
		// decodeResource returns null when the image can't be decoded. The NullPointerException
		// then keeps the default height of 98.
		try{
			m_sizequickthumbsize = bm.getHeight();
		} catch(NullPointerException e){
			m_sizequickthumbsize = 98;
		}
	}
	
	@Override
	public void insertThumbnail() {
		m_EditText.prepareDocumentClose();
		float height = m_EditText.getHeight();
		ThumbnailManager thumbmngr = ThumbnailManager.getInstance(getApplicationContext());
		m_EditText.buildDrawingCache();	

		try {
			Bitmap cahceBmp = m_EditText.getDrawingCache();

			// The thumbnail is never taller than the editor view itself, nor taller than 212 dp.
			float minheight = Math.min(height, Utils.dipToPixel(this, 212));
			// 0.6855346 is the thumbnail's width-to-height ratio. With a 212 dp cap at density 2.0
			// the target is 424 px high and 424 × 0.6855346 ≈ 290 px wide, truncated by the int
			// casts.
			float thumbratio = 0.6855346f;
			float minwidth = minheight * thumbratio;

			// crop a region with the thumbnail's aspect ratio before scaling
			Bitmap copy; 
			Bitmap shotbmp;
			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
				// The portrait crop is taken from the top-left corner, width × ratio wide and
				// width high. A 1080 px wide cache gives a region of 740 × 1080.
				int newwidth = (int)(cahceBmp.getWidth() * thumbratio);
				int newheight = cahceBmp.getWidth();

				// If the crop runs past the cache bitmap (here, a view shorter than it is wide),
				// the whole bitmap is used, because createBitmap rejects a region outside the
				// source.
				if(newwidth > cahceBmp.getWidth() || newheight > cahceBmp.getHeight())
					copy = Bitmap.createBitmap(cahceBmp, 0, 0, cahceBmp.getWidth(), cahceBmp.getHeight());	    		
				else
					copy = Bitmap.createBitmap(cahceBmp, 0, 0, newwidth, newheight);
			} else {
				// In landscape the crop is keyed to the height instead. An 800 px high cache gives
				// a region of 548 × 800.
				int newwidth = (int)(cahceBmp.getHeight() * thumbratio);
				int newheight = cahceBmp.getHeight();

				if(newwidth > cahceBmp.getWidth() || newheight > cahceBmp.getHeight())
					copy = Bitmap.createBitmap(cahceBmp, 0, 0, cahceBmp.getWidth(), cahceBmp.getHeight());
				else
					copy = Bitmap.createBitmap(cahceBmp, 0, 0, newwidth, newheight);
			}    	
			shotbmp = Bitmap.createScaledBitmap(copy, (int)minwidth, (int)minheight, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			shotbmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] btArray = baos.toByteArray();
			thumbmngr.InsertFileInfoToDB(m_strFilePath, btArray, "", "", "", 0, 0);
		}catch(Exception e) {
			CMLog.trace(new Throwable().getStackTrace());
		} catch (OutOfMemoryError e) {
			ToastManager.INSTANCE.onMessage(this, R.string.cm_not_enough_memory);
		}
		// The cursor is shown again only in edit view (mode 0), whatever happened while the
		// thumbnail was drawn.
		if(getViewMode() == 0)
			m_EditText.setCursorVisible(true);
	}

	@Override
	public void finish() {
		mIsContentSearch = false;	
		// onDestroy reads this to decide whether the open-info and current-editor entries still
		// need clearing.
		mbFinishCalled = true;

		// The files directory is kept when this close was triggered by another launch, since a new
		// document is about to open.
		if( m_bByMultipleLauncher == false && B2BConfig.Delete_TempFolder() && B2BConfig.isLibraryMode == false)	{
			PLFile file = new PLFile( getFilesDir().getAbsolutePath() );
			FileUtils.deleteDirectory( file, false );
		}
		
		if(B2BConfig.isLibraryMode == false)
			((PolarisApplication)getApplication()).setOpeninfoItem(null, 0, mInternalCmdType);
		if( B2BConfig.USE_EditCheck_Notification() ) {
			B2BConfig.notifyDocEditStatus(B2BUtils.mIsEdited);
		}
		if( B2BUtils.mIsEdited == true )	{
			B2BUtils.mIsEdited = false;
		}
		
		super.finish();
	}
	
	@Override
	public void fisnishbyMultipleLauncher(int intentID, Handler newOpen){
		mNewOpenHandler = newOpen;
		Intent intent = new Intent();
		intent.setAction("com.privenex.polarisoffice7.CLOSE");
		intent.putExtra("INTCMD", intentID);
		sendBroadcast(intent);
		m_bByMultipleLauncher = true;
		finish();
	}
	
	View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener(){

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom,
				int oldLeft, int oldTop, int oldRight, int oldBottom) 
		{
			// While the option menu is open, each layout change repositions it and hides the soft
			// keyboard.
			if(m_optionMenu != null && m_optionMenu.isShowing()) 
			{
				m_optionMenu.update();
				getEditCtrl().hideSoftKeyboard();
			}
		}

	};

	@Override
	public void onDestroy() {

		mDialog = null;
		
		// Text info and content are saved before the receivers and the open-path entry are
		// released.
		m_EditText.saveTextInfo(m_strFilePath);
		m_EditText.saveProcess(m_strFilePath, false, true, false);

		// SDCard Event Recever
		if (m_oSDReceiver != null) {
			unregisterReceiver(m_oSDReceiver);
		}
		if (m_TTSmanager != null) {
			m_TTSmanager.unregisterReceiver();
		};

		TextOpenFileList.removeTextOpenPathList(m_strFilePath);
		ActFragManager.getInstance().setCurrentTextEditor(null);

		// The print work file carries this instance's time suffix, so only this editor's copy is
		// deleted.
		PLFile tempFile = new PLFile(PATH_PRINTSTORAGE);
		if(tempFile.exists()) {
			tempFile.delete();
		}

		if( InterfaceManager.getInstance().isMemoryOpen() )
			EvInterface.getInterface().IReleaseMFileManager(); 
		super.onDestroy();
		// Font size (key 21) and encoding (key 23) are written back only when changed during this
		// session, and only after super.onDestroy.
		if(mIsChangedFontSizePref) {
			RuntimeConfig.getInstance().setIntPreference(this, 21, mTempPreferenceFontSize);
		}
		if(mIsChangedTextEncodingPref) {
			RuntimeConfig.getInstance().setIntPreference(this, 23, mTempPreferenceTextEncoding);
		}
		// These entries are cleared here only if finish() never ran, e.g. when the system destroys
		// the activity.
		if(mbFinishCalled == false){
			if(B2BConfig.isLibraryMode == false)
				((PolarisApplication)getApplication()).setOpeninfoItem(null, 0, mInternalCmdType);
			ActFragManager.getInstance().setCurrentTextEditor(null);
		}
		
		if( mNewOpenHandler != null ){
			mNewOpenHandler.sendEmptyMessageDelayed(2, 300);
			mNewOpenHandler = null;
		}
		
		if( B2BConfig.isBlackBerryApp() )
			B2BConfig.setICCEvent();
	}

	@Override
	public void onPause() {
		unregisterOnClickListener();
		
		// In find mode (2) the search box text is kept under "findtext" so it can be restored
		// later. apply() writes it without blocking onPause.
		if(getShowMode() == 2) {
			final String KFINDTEXT_SHARED = "findtext";
			final String KFINDTEXT_EXTRA = "findtext";

			SharedPreferences pref = getSharedPreferences(KFINDTEXT_SHARED,  Activity.MODE_PRIVATE);
			SharedPreferences.Editor ed = pref.edit();
			ed.putString(KFINDTEXT_EXTRA,  m_actionBar.m_edtFindModeSearch.getText().toString());
			ed.apply();
		}
	
		if (m_optionMenu != null) {
			m_optionMenu.dismissPopupWindow();
		}

		if (m_menuPopup != null) {
			m_menuPopup.dismiss();
		}

		if (m_formaticonMenu != null) {
			m_formaticonMenu.dismissPopupWindow();
		}

		super.onPause();
	}

	@Override
	public void onStop() {
		// TTS is paused only if the screen is still on, so switching the screen off doesn't stop
		// reading aloud.
		if( ((PowerManager)getSystemService(POWER_SERVICE)).isScreenOn() )
			m_TTSmanager.onPause(); 
		super.onStop();
	}

	@Override
	public void onResume() {
		registerOnClickListener();

		// The keyboard is shown only in edit view and only while the TTS bar is hidden.
		if (m_EditText.hasFocus() && m_actionBar.m_llTTS.getVisibility() != View.VISIBLE) { // @TTS
			if (getViewMode() == 0) {
				m_EditText.showSoftKeyboard();
			} else {
				m_EditText.hideSoftKeyboard();
			}
		} else if (m_actionBar.m_edtFindModeSearch.isFocused()){
			ImmManager imm = new ImmManager(this);
			imm.showDelayedIme();
		}
		super.onResume();

		// move focus from the editor to the search box in find / replace mode
		if (getShowMode() == 3 && m_EditText.hasFocus() == true)
			m_actionBar.m_edtReplaceModeSearch.requestFocus();
		if (getShowMode() == 2 && m_EditText.hasFocus() == true)
			m_actionBar.m_edtFindModeSearch.requestFocus();
		
		if(m_strFilePath != null)
			m_EditText.setOpenDialog(m_strFilePath);
	}

	private void initControls() {

		mViewSwitcher = (ViewSwitcher)findViewById(com.privenex.polarisoffice6.R.id.te_actionbar_switcher);

		m_actionBar = new EditActionBar(this, this);
		m_actionBar.initControls();
		m_actionBarParent = (LinearLayout) findViewById(com.privenex.polarisoffice6.R.id.te_actionbar_parent);

		m_EditText = (EditCtrl)findViewById(com.privenex.polarisoffice6.R.id.edtTextEdit);
		m_EditText.initialize(this, this);
		m_EditText.newInfo();

		// Use to Simulator scroll
		m_svEdit = (ScrollView)findViewById(com.privenex.polarisoffice6.R.id.svEdit );
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( 
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// Set LayoutParams
		LinearLayout llWrap = new LinearLayout(this);
		llWrap.setLayoutParams(layoutParams);

		m_svEdit.addView(llWrap);
		m_svEdit.setFocusable(false);

		m_viewInScroll = new View(this);
		m_viewInScroll.setBackgroundColor( getResources().getColor(com.privenex.polarisoffice6.R.color.officeview_scroll_background_color));
		// This is a fixed 8-pixel-wide strip inside the scroll view.
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams( 8, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_viewInScroll.setLayoutParams(lParam);
		llWrap.addView(m_viewInScroll);
		
		// Menu types: 0 and 1 are option menus, 2 and 3 find and replace option menus.
		m_optionMenu = getEditOptionMenu(0);
		m_formaticonMenu = getEditOptionMenu(1); 
		m_findopMenu = getEditFindOptionMenu(2);
		m_replaceopMenu = getEditFindOptionMenu(3);
		

		m_flScrollPos = (FrameLayout)findViewById(com.privenex.polarisoffice6.R.id.flScrollPos);
		m_ibScrollThumb = (ImageButton)findViewById(com.privenex.polarisoffice6.R.id.ibScrollThumb);

		m_Handler = new Handler();

		m_TTSmanager = new TTSManager(this, this);
		m_llTTSbar = (LinearLayout)findViewById(R.id.tts_bar);
		m_ttsbarBtnPrev = (ImageView)findViewById(R.id.tts_prev);
		m_ttsbarBtnPlay = (ImageButton)findViewById(R.id.tts_play_pause);
		m_ttsbarBtnNext = (ImageView)findViewById(R.id.tts_next);

	}

	private void loadEditConfig(){
		int nFontSize = RuntimeConfig.getInstance().getIntPreference(this, 21, 10);
		int nFontTheme = RuntimeConfig.getInstance().getIntPreference(this, 22, 0);

		mTempPreferenceFontSize = nFontSize;
		mTempPreferenceTextEncoding = RuntimeConfig.getInstance().getIntPreference(this, 23, 0);
		m_EditText.setFontSize(nFontSize);
		m_EditText.setFontPoolSync(nFontSize);
		m_EditText.setFontColor(nFontTheme);

		m_EditText.setBackgroundTheme(nFontTheme);
	}
	
	/**
	 * Each row is an icon and a label, and row order is the file menu order.
	 */
	private final int[][] mCmTxtFileMenu = 
		{
			{ R.drawable.filemenu_ico_close_selector, R.string.no_string_empty },
			{ R.drawable.filemenu_ico_save_selector, R.string.dm_save },
			{ R.drawable.filemenu_ico_saveas_selector, R.string.dm_save_as },
			{ R.drawable.filemenu_ico_share_selector, R.string.cm_btn_send },
			{ R.drawable.filemenu_ico_print_selector, R.string.dm_print },
			{ R.drawable.filemenu_ico_info_selector, R.string.cm_information },
			{ R.drawable.filemenu_ico_exit_selector, R.string.bc_tooltip_close }, }; 	
	
	Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 0 fills the find box with mFindText and puts the cursor at its end. "abc"
            // gives selection 3.
            if(msg.what == 0){
                int position = mFindText.length();
                m_actionBar.m_edtFindModeSearch.setText(mFindText);
                m_actionBar.m_edtFindModeSearch.setSelection(position);
            }
        }
    };

}
