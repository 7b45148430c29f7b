/*
 * Runs the plain-text editor screen. onCreate builds the action bar, the EditCtrl editor, the
 * option menus and the listeners, then openFile reads at most 9000 bytes of the file to pick a
 * charset and hands the path to the editor, which holds the text as numbered blocks. Undo, redo,
 * save, find and replace each run on a Thread subclass behind a progress dialog and post their UI
 * work back through m_Handler. The find fields (begin block and position, first match offset,
 * success flag) carry state from each search call to its matching view-process call. Show modes 1
 * to 5 decide which action bar row is visible, and TextEditorKeyController routes D-pad and
 * shortcut keys by the focused view.
 */
package com.privenex.document.text.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.document.manager.documentmanager.R;
import com.privenex.PolarisApplication;
import com.privenex.base.CMLog;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.dialog.FileInfoEditDialog;
import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.PhDialogFactory;
import com.privenex.common.event.SdCardEvent;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.component.FileInfoEditActivity;
import com.privenex.database.ThumbnailManager;
import com.privenex.define.CMDefine;
import com.privenex.define.CMModelDefine;
import com.privenex.document.function.save.SaveAsEditActivity;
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
import com.privenex.filemanager.database.recent.RecentFileManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.util.EvUtil;
import com.privenex.polarisoffice6.common.ActionbarFileMenuAdapter;
import com.privenex.polarisoffice6.common.DlgFactory;
import com.privenex.polarisoffice6.print.OfficePrintManager;
import com.privenex.porting.ActFragManager;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.B2BUtils;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileInputStream;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.ImmManager;
import com.privenex.util.PhExternalClassUtil;
import com.privenex.util.TooltipUtil;
import com.privenex.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Text editor screen built on TextViewActivity. It wires the action bar, the find and replace
 * fields, the TTS bar, the gestures and the SD card events to the EditCtrl.
 *
 * Text editor screen. It opens and saves plain text files, switches the action bar between modes,
 * and runs find over the text block by block.
 *
 * <pre>
 * TextEditor Activity
 * </pre>
 *
 * Editor activity whose undo, redo, save, find and replace work runs on worker threads behind
 * progress dialogs; m_Handler must be set before any of them starts, because results are posted
 * back through it.
 */
public class TextEditorActivity extends TextViewActivity implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface{
	/*
	 * Member Variable
	 */
	private static final int TEXT_INTERFACEHANDLE = 123456789;
	
    /**
     * Set only by finish(). onDestroy reads it so the open-info item and the current-editor
     * registration are still cleared when the activity is destroyed without finish() being called.
     */
    private boolean	mbFinishCalled = false;
	
	//landsacpe일때 보이냐 안보이냐
	// 가로 모드에서 ActionBar 표시 여부
	// whether the action bar stays visible in landscape
	private boolean m_bLandActionBar = true;

	/**
	 * Handler and Runnable that hide the quick-scroll thumb after a delay; both are created lazily
	 * in setScrollThumbTimer and reused, so removeCallbacks can cancel the pending hide.
	 */
	protected Handler 			m_ScrollThumbHandler = null;
	protected Runnable 			m_ScrollThumbThread = null;
	/**
	 * Y of the touch-down inside the thumb, subtracted on each move so the thumb keeps the
	 * finger's offset instead of jumping its top to the finger.
	 */
	protected int 				m_nScrollThumbPos = 0;
	/**
	 * Created in initControls on the main thread, so every Runnable the worker threads post
	 * through it runs on the UI thread.
	 */
	protected Handler			m_Handler = null;
	
	// Control
	protected EditCtrl			m_EditText;
	//=================================
	// EditText Control
	//=================================
	// actionbar ui
	protected EditActionBar		m_actionBar;
	/**
	 * Parent of the whole action bar. Show mode 5 hides it, and setShowMode(1) shows it again only
	 * when the previous mode was 5.
	 */
	private LinearLayout		m_actionBarParent;
	// Custom lib
	// TTS
	protected TTSManager		m_TTSmanager;
	/**
	 * Built at the end of onCreate because its constructor attaches key listeners to m_actionBar
	 * views, which must already exist.
	 */
	private TextEditorKeyController mKeyContoller;

	/**
	 * Scroll view that holds only a thin spacer; its height follows EditCtrl's computed scroll
	 * height, so the scroll position can stand for the whole file and not just the loaded block.
	 */
	protected ScrollView		m_svEdit;
	/**
	 * The spacer whose height adjustEditScroll sets from m_EditText.getScrollHeight().
	 */
	protected View				m_viewInScroll;
	/**
	 * The height of this frame is the thumb's top offset in pixels; onTouch and moveThumbByScroll
	 * move the thumb by resizing it.
	 */
	protected FrameLayout		m_flScrollPos;
	/**
	 * Quick-scroll thumb. Its touch events go to this activity's onTouch.
	 */
	protected ImageButton		m_ibScrollThumb;

	/**
	 * While the thumb is pressed, this pair re-posts a scroll of the editor to the thumb's current
	 * position; asyncLoading creates them on first use.
	 */
	private Handler				m_Qshandler;
	private Runnable			m_Qsrunnable;
	/**
	 * Editor height read at the last move or release, used as the thumb's travel limit together
	 * with the thumb image height.
	 */
	private int					m_nQsEditHeight;
	/**
	 * Thumb top in pixels, clamped to 0 .. m_nQsEditHeight - m_sizequickthumbsize.
	 */
	private int					m_nQsPos;

	/**
	 * File menu slide-down popup; intiActionbarFileButton rebuilds the view and window each time
	 * the format icon is tapped.
	 */
	private ListView			mFileMenuListView;
	private View				mFileMenuPopupView;
	private PopupWindow			mFileMenuPopupWindow;

	// option menu
	protected EditFindOptionMenu m_findopMenu = null;
	/**
	 * Option popups; the type numbers passed in initControls are 0 and 1 for the two option menus,
	 * 2 for find and 3 for replace.
	 */
	protected EditFindOptionMenu m_replaceopMenu = null;
	protected EditOptionMenu 	m_optionMenu = null;
	protected EditOptionMenu 	m_formaticonMenu = null;
	// Edit Menu Popup
	protected ToastPopup 		m_menuPopup = null;
	
	/**
	 * File offset of the first match shown in the current search, or -1 before one is shown. A
	 * later match at the same offset means the search has wrapped round.
	 */
	private int 				m_nFindFirstPos;
	/**
	 * Caret position and block at the moment the search terms last changed; a failed or wrapped
	 * search puts the selection back here. Replace All also uses the position as a file offset to
	 * resume from.
	 */
	private int 				m_nFindBeginPos;
	private int					m_nFindBeginBlock;
	/**
	 * Options of the previous search. A change in any of them, or in m_strFind, resets the begin
	 * position and the first-match offset.
	 */
	private boolean 			m_bFindWhole;
	private boolean 			m_bFindMatchCase;
	private boolean 			m_bFindDirect;
	/**
	 * Block index where the last result lies; FindProgress and ReplaceProgress load this block
	 * before showing the selection.
	 */
	private int 				m_nFindBlock;
	protected OfficePrintManager	mOfficePrintManager;
	
	/**
	 * Last dialog fragment shown by onDialogWithIntent or onDialogWithIntentForFileInfo; onDestroy
	 * drops the reference.
	 */
	protected PhBaseDialog 		mDialog;
	// Base lib
	protected SdCardEvent 		m_oSDReceiver = null;
	
	/**
	 * Find box text and caret, captured before a configuration change and written back after it.
	 */
	private String m_Findedt = ""; 				/* 검색 */
	private int m_FindedtPosition = 0; 	/* 검색 : 찾은 위치 */

	/**
	 * Replace mode search text, replace word and their carets, kept across a configuration change
	 * like m_Findedt.
	 */
	private String m_ReplaceedtFind = ""; 		/* 검색 및 변경 : 찾을 내용 */
	private int m_ReplaceedtFindPosition = 0; 	/* 검색 및 변경 : 찾을 내용 위치 */

	private String m_ReplaceedtReplace = "";	/* 검색 및 변경 : 바꿀 내용 */
	private int m_ReplaceedtReplacePosition = 0;/* 검색 및 변경 : 바꿀 내용 위치 */

	/**
	 * True once the file was read from disk or written by saveFile. onSave saves in place only
	 * when it is true and otherwise opens Save As.
	 */
	private boolean m_bSaved = false;
	/**
	 * Value of m_bSaved just before saveFile overwrote it.
	 */
	private boolean m_bOrgSaved = false;
	/**
	 * Match case and whole word options shared by every find and replace thread; option items 9 to
	 * 12 toggle them.
	 */
	private boolean m_bFind_MachCase = false; 	/* 검색 : 대소문자 구분 */
	private boolean m_bFind_MachWholeWord = false; /* 검색 : 전체 단어 일치 */

	/**
	 * Whether each search or replace box holds any text, spaces included; the watchers in
	 * setEventListener enable or disable the buttons from these.
	 */
	private boolean m_bEdtReplaceFindText = false; /* 검색 및 변경 : 찾을 내용에 값이 있으면 true 없으면 false ( 공백 포함 ) */
	private boolean m_bEdtReplaceText = false;	   /* 검색 및 변경 : 바꿀 내용에 값이 있으면 true 없으면 false ( 공백 포함 )*/
	private boolean m_bEdtFindText = false; 	/* 검색 : 찾을 내용에 값이 있으면 true 없으면 false ( 공백 포함 )*/


	/**
	 * True after a match has been shown. The view-process methods use it to tell "never found"
	 * from "found before, now wrapped or exhausted".
	 */
	private boolean m_bFindSuccess = false; 		/* 찾기 성공 했는지 검사 */
	// BaseView lib
	private boolean m_bBeforeChange = false;
	/**
	 * Editor changed flag saved by saveFile before it clears the flag.
	 */
	private boolean m_bOrgChanged = false;

	/**
	 * Search text of the previous search, compared on each call to detect a new search.
	 */
	private String m_strFind = ""; 			/* 이전 찾기 내용 - 내용 변경 확인용*/
	/**
	 * Text onLocaleChange restores into the find box through mHandler message 0.
	 */
	private String mFindText = "";			/* 왼쪽 액션바 찾기 Edit Box에 넣을 키워드 */
	/**
	 * Replacements done by the last Replace All, capped at 100; it also decides whether the next
	 * Replace All resumes or starts from the top.
	 */
	private int m_nReplaceCnt = 0;
	/**
	 * Locale type when the screen was built; onConfigurationChanged calls onLocaleChange only when
	 * the new locale type differs.
	 */
	private int m_nLocaleType = 0;

	/* quick_scroll image_size compare */
	private int m_sizequickthumbsize = 98 ;

	/* Gesture */
	protected GestureDetector.SimpleOnGestureListener 	mGestureListener = null;
	/**
	 * Gesture detector fed by the action bar touch listeners; it reports flings to
	 * mGestureListener.
	 */
	protected GestureDetector 			mDetector = null;
	/**
	 * Touch listener shared by the action bar views; created in setGestureListener and attached in
	 * setViewchangeListener.
	 */
	protected View.OnTouchListener 			mTouchListener = null;
	/**
	 * onPostCreate advances this switcher once the file is under 5 MB.
	 */
	protected ViewSwitcher mViewSwitcher = null;

	/**
	 * Select end saved when the preferences screen opens; returnLastDisplayPosition puts the caret
	 * there last.
	 */
	private int m_lastCaret = 0;
	/**
	 * True once any match was shown in this editor; findNextViewProcess skips the "not found"
	 * toast while it is set, unless the search is recursive.
	 */
	private boolean m_bFindAtLeastOneWord = false;

	/**
	 * Set by fisnishbyMultipleLauncher so finish() keeps the app files folder.
	 */
	private boolean m_bByMultipleLauncher = false;
	/**
	 * Handler told when this editor is done: onDestroy sends it message 2 after 300 ms, and
	 * SaveProgress sends message 1 after a save.
	 */
	private Handler mNewOpenHandler = null;

	/**
	 * Builds the screen in a fixed order: layout, controls, intent values, temporary paths,
	 * listeners, editor settings, then the file itself.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		// Full screen is requested before any content view is set.
		super.onCreate(icicle);
		if(CMModelDefine.B.HIDE_INDICATOR_BAR()){
			// request full screen.
			Utils.fullScreenActivity(this);
		}
		// Saved so onConfigurationChanged can tell a locale change from other changes.
		m_nLocaleType = Utils.getCurrentLocaleType(getResources());
		bufferClear();
		// The window feature must be requested before setContentView in onSetContentView, or the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		onSetContentView();
		// Reads the thumb image height that the quick-scroll math depends on.
		setDisplayType();
		loadAvailableCharsetList();
		// Creates m_EditText, the menus and m_Handler, which every step below uses.
		initControls();
		// Runs before openFile(m_strFilePath) below.
		setValueFromIntent();

		// The same start time is appended to each temporary path, so two editor instances never
		// share buffer, print or line-list files; a path "X" becomes "X_12345" when the tick is
		// 12345.
		long tick = System.currentTimeMillis();
		PATH_TEXTBUFFER  += "_"+tick;
		PATH_TEXTBUFFER_TEMP += "_"+tick;
		PATH_PRINTSTORAGE += "_"+tick;
		PATH_LINELIST += "_"+tick;
		
		// Listeners are attached only after initControls, since they are added to views it
		// created.
		setEventListener();
		loadEditConfig();
		openFile(m_strFilePath);

		// A content search word only applies to an existing file; onCloseOpenLoadingProgress later
		// turns the flag into a find.
		if( m_EditText.isNewFile() == false ) {
			if( mContentSearchWord != null )
			{
				mIsContentSearch = true;
			}
		}
		IntentFilter homefilter = new IntentFilter();
		homefilter.addAction(Intent.ACTION_SCREEN_OFF);
		homefilter.addAction(Intent.ACTION_SCREEN_ON);
		// Needs the action bar views that initControls created.
		mKeyContoller = new TextEditorKeyController();
		FileUtils.makeDirectory(CMDefine.OfficeDefaultPath.TEMP_PATH, false, this);

		
		// In library mode no open-info item is registered; finish and onDestroy clear it again
		// under the same condition.
		if(B2BConfig.isLibraryMode == false)
			((PolarisApplication)getApplication()).setOpeninfoItem(this, TEXT_INTERFACEHANDLE, mInternalCmdType);
		
		// Keeps the option menu placed correctly when the editor is laid out again, for example
		// when the keyboard appears.
		m_EditText.addOnLayoutChangeListener(mOnLayoutChangeListener);
		
		mOfficePrintManager = OfficePrintManager.getInsTance();
		// Registers this editor; onDestroy clears it, and so does finish-less destruction through
		// mbFinishCalled.
		ActFragManager.getInstance().setCurrentTextEditor(this);
	}
	
	/**
	 * Hook that a subclass can override to inflate a different layout.
	 */
	protected void onSetContentView() {
        setContentView(R.layout.te_textmain);
	}

	/**
	 * Finishes setup after onCreate: the document starts unchanged, the action bar follows
	 * orientation, and the editor gets focus after a short delay.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Clears the changed flag after opening, so the loaded text does not count as an edit.
		m_EditText.setChanged(false);
		
		// With the landscape action bar turned off, the bar is shown only when the display is
		// taller than wide.
		if(!m_bLandActionBar)
		{
			int[] nLcd = getDisplaySize();
			if(nLcd[0]<nLcd[1])	{
				m_actionBar.setVisibility(View.VISIBLE);
			} else {
				m_actionBar.setVisibility(View.GONE);
			}
		}

		// Loads the stored encoding from preference 23, defaulting to -1 when none was saved.
		m_nEncoding = RuntimeConfig.getInstance().getIntPreference(this, 23, -1);		
		setScrollThumbTimer();
		// A new file always starts with background theme 0, whatever loadEditConfig set.
		if(m_EditText.isNewFile() == true) {
			m_EditText.setBackgroundTheme(0);
		}
	    
		// After 100 ms, and only for files under 5 MB, the switcher moves to its next view, the
		// editor scrolls by one pixel and takes focus.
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

	/**
	 * Mode 0 is editing with cursor and keyboard; modes 1 and 2 hide both. openFile sets 2 for
	 * unwritable files and SaveProgress sets it for files of 5 MB or more.
	 */
	@Override
	protected void setViewMode(int nViewMode){
		m_ViewMode = nViewMode;
		m_actionBar.setViewMode(nViewMode);
	
		// Values other than 0, 1 and 2 change m_ViewMode and the action bar but leave cursor and
		// keyboard as they are.
		switch(nViewMode) {
		// edit view
		case 0:
			if(m_EditText != null){
				m_EditText.setCursorVisible(true);
				m_EditText.setFocusable(true);
				// Shows the keyboard and lets the window resize around it while editing.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
			break;
		case 1:
		case 2:
			if(m_EditText != null) {
				m_EditText.setCursorVisible(false);
				// Keeps the keyboard hidden even when the editor gets focus.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				m_EditText.hideSoftKeyboard();
			}	
			break;
		}
	}
	

	/**
	 * Takes the thumb height from the bitmap itself; if decoding gives no bitmap, the
	 * NullPointerException falls back to 98 pixels.
	 */
	private void setDisplayType(){
		Bitmap bm  = BitmapFactory.decodeResource(getResources(), R.drawable.quick_scroll_n);
		try{
			m_sizequickthumbsize = bm.getHeight();
		} catch(NullPointerException e){
			m_sizequickthumbsize = 98;
		}
	}
	
	/**
	 * Makes a thumbnail from the editor's drawing cache and stores it as PNG for the current path.
	 */
	@Override
	public void insertThumbnail() {
		// Prepares the editor for the snapshot before the drawing cache is built.
		m_EditText.prepareDocumentClose();
		float height = m_EditText.getHeight();
		ThumbnailManager thumbmngr = ThumbnailManager.getInstance(getApplicationContext());
		m_EditText.buildDrawingCache();	

		try {
			Bitmap cahceBmp = m_EditText.getDrawingCache();

			// The thumbnail is at most 212 dp tall and never taller than the editor; its width
			// follows the fixed ratio below.
			float minheight = Math.min(height, Utils.dipToPixel(this, 212));
			float thumbratio = 0.6855346f;
			float minwidth = minheight * thumbratio;

			// crop a region with the thumbnail's aspect ratio before scaling
			Bitmap copy; 
			Bitmap shotbmp;
			// Crops from the top-left a region with the thumbnail's ratio, sized from the bitmap
			// width in portrait. A 1080x1920 cache gives int(1080 * ratio) = 740 wide by 1080
			// tall.
			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
				int newwidth = (int)(cahceBmp.getWidth() * thumbratio);
				int newheight = cahceBmp.getWidth();

				// When the computed crop would exceed the bitmap, the whole bitmap is used
				// instead.
				if(newwidth > cahceBmp.getWidth() || newheight > cahceBmp.getHeight())
					copy = Bitmap.createBitmap(cahceBmp, 0, 0, cahceBmp.getWidth(), cahceBmp.getHeight());	    		
				else
					copy = Bitmap.createBitmap(cahceBmp, 0, 0, newwidth, newheight);
			} else {
				// In landscape the crop is sized from the bitmap height, for example 1920x1080
				// gives 740x1080.
				int newwidth = (int)(cahceBmp.getHeight() * thumbratio);
				int newheight = cahceBmp.getHeight();

				if(newwidth > cahceBmp.getWidth() || newheight > cahceBmp.getHeight())
					copy = Bitmap.createBitmap(cahceBmp, 0, 0, cahceBmp.getWidth(), cahceBmp.getHeight());
				else
					copy = Bitmap.createBitmap(cahceBmp, 0, 0, newwidth, newheight);
			}    	
			// Scales the crop to the final size; with a 212 dp limit of 636 px at density 3, the
			// result is 436x636.
			shotbmp = Bitmap.createScaledBitmap(copy, (int)minwidth, (int)minheight, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			shotbmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] btArray = baos.toByteArray();
			// Only the image is stored; the other arguments are blanks and zeros.
			thumbmngr.InsertFileInfoToDB(m_strFilePath, btArray, "", "", "", 0, 0);
		}catch(Exception e) {
			// Any failure is logged and the thumbnail is skipped; running out of memory shows a
			// toast instead.
			CMLog.trace(new Throwable().getStackTrace());
		} catch (OutOfMemoryError e) {
			ToastManager.INSTANCE.onMessage(this, R.string.cm_not_enough_memory);
		}
		// The cursor is turned back on only in edit mode.
		if(getViewMode() == 0)
			m_EditText.setCursorVisible(true);
	}

	/**
	 * Cleans up before the activity closes: content search, temporary files, open-info
	 * registration and the static edit flag.
	 */
	@Override
	public void finish() {
		mIsContentSearch = false;	
		mbFinishCalled = true;

		// Deletes the app files folder unless the close came from a multiple-launcher handoff, the
		// configuration says not to, or the editor runs in library mode.
		if( m_bByMultipleLauncher == false && B2BConfig.Delete_TempFolder() && B2BConfig.isLibraryMode == false)	{
			PLFile file = new PLFile( getFilesDir().getAbsolutePath() );
			FileUtils.deleteDirectory( file, false );
		}
		
		if(B2BConfig.isLibraryMode == false)
			((PolarisApplication)getApplication()).setOpeninfoItem(null, 0, mInternalCmdType);
		// Reports the edit status first, then resets the static flag so the next document starts
		// unmarked.
		if( B2BConfig.USE_EditCheck_Notification() ) {
			B2BConfig.notifyDocEditStatus(B2BUtils.mIsEdited);
		}
		if( B2BUtils.mIsEdited == true )	{
			B2BUtils.mIsEdited = false;
		}
		
		super.finish();
	}
	
	/**
	 * Closes this editor so another document can be opened: it broadcasts a close action carrying
	 * the intent id, keeps newOpen for onDestroy to signal, and finishes without deleting the
	 * files folder.
	 */
	@Override
	public void fisnishbyMultipleLauncher(int intentID, Handler newOpen){
		mNewOpenHandler = newOpen;
		Intent intent = new Intent();
		intent.setAction("com.privenex.polarisoffice7.CLOSE");
		intent.putExtra("INTCMD", intentID);
		sendBroadcast(intent);
		// Must be set before finish(), which reads it.
		m_bByMultipleLauncher = true;
		finish();
	}
	
	/**
	 * While the option menu is showing, each layout change repositions it and hides the keyboard.
	 */
	View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener(){

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom,
				int oldLeft, int oldTop, int oldRight, int oldBottom) 
		{
			if(m_optionMenu != null && m_optionMenu.isShowing()) 
			{
				m_optionMenu.update();
				getEditCtrl().hideSoftKeyboard();
			}
		}

	};

	/**
	 * Saves text info and the buffer, unregisters receivers, deletes the print file, and stores
	 * preferences changed during the session.
	 */
	@Override
	public void onDestroy() {

		mDialog = null;
		
		// Same saveProcess call as the Discard button in showSaveDialog.
		m_EditText.saveTextInfo(m_strFilePath);
		m_EditText.saveProcess(m_strFilePath, false, true, false);

		// SDCard Event Recever
		if (m_oSDReceiver != null) {
			unregisterReceiver(m_oSDReceiver);
		}
		// TTS has its own receiver, unregistered through its manager.
		if (m_TTSmanager != null) {
			m_TTSmanager.unregisterReceiver();
		};

		// Removes this path from the list of open text files.
		TextOpenFileList.removeTextOpenPathList(m_strFilePath);
		ActFragManager.getInstance().setCurrentTextEditor(null);

		// The print storage path carries this instance's time suffix, so only its own file is
		// deleted.
		PLFile tempFile = new PLFile(PATH_PRINTSTORAGE);
		if(tempFile.exists()) {
			tempFile.delete();
		}

		// Releases the memory file manager when the file was opened from memory in openFile.
		if( InterfaceManager.getInstance().isMemoryOpen() )
			EvInterface.getInterface().IReleaseMFileManager(); 
		super.onDestroy();
		// Font size and encoding chosen during the session are written to preferences 21 and 23
		// only if they changed.
		if(mIsChangedFontSizePref) {
			RuntimeConfig.getInstance().setIntPreference(this, 21, mTempPreferenceFontSize);
		}
		if(mIsChangedTextEncodingPref) {
			RuntimeConfig.getInstance().setIntPreference(this, 23, mTempPreferenceTextEncoding);
		}
		// When destruction happens without finish(), the same registrations finish() clears are
		// cleared here.
		if(mbFinishCalled == false){
			if(B2BConfig.isLibraryMode == false)
				((PolarisApplication)getApplication()).setOpeninfoItem(null, 0, mInternalCmdType);
			ActFragManager.getInstance().setCurrentTextEditor(null);
		}
		
		// Tells the waiting opener, after 300 ms, that this editor is gone, then drops the handler
		// so it is signalled only once.
		if( mNewOpenHandler != null ){
			mNewOpenHandler.sendEmptyMessageDelayed(2, 300);
			mNewOpenHandler = null;
		}
		
		if( B2BConfig.isBlackBerryApp() )
			B2BConfig.setICCEvent();
	}

	/**
	 * Detaches click listeners, stores the find text and closes popups while the screen is not in
	 * front.
	 */
	@Override
	public void onPause() {
		// Paired with registerOnClickListener in onResume, so buttons do nothing while paused.
		unregisterOnClickListener();
		
		// In find mode the search text is saved under "findtext"; onLocaleChange reads it back.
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

	/**
	 * Pauses TTS only when the screen is on, so turning the screen off leaves reading running.
	 */
	@Override
	public void onStop() {
		if( ((PowerManager)getSystemService(POWER_SERVICE)).isScreenOn() )
			m_TTSmanager.onPause(); 
		super.onStop();
	}

	/**
	 * Reattaches click listeners and restores keyboard and focus for the current mode.
	 */
	@Override
	public void onResume() {
		registerOnClickListener();

		// The keyboard follows the view mode only when the editor has focus and the TTS row is
		// hidden.
		if (m_EditText.hasFocus() && m_actionBar.m_llTTS.getVisibility() != View.VISIBLE) { // @TTS
			if (getViewMode() == 0) {
				m_EditText.showSoftKeyboard();
			} else {
				m_EditText.hideSoftKeyboard();
			}
		} else if (m_actionBar.m_edtFindModeSearch.isFocused()){
			// If the find box kept focus, the keyboard is shown after a delay.
			ImmManager imm = new ImmManager(this);
			imm.showDelayedIme();
		}
		super.onResume();

		// move focus from the editor to the search box in find / replace mode
		if (getShowMode() == 3 && m_EditText.hasFocus() == true)
			m_actionBar.m_edtReplaceModeSearch.requestFocus();
		// In find and replace modes focus moves from the editor to the search box.
		if (getShowMode() == 2 && m_EditText.hasFocus() == true)
			m_actionBar.m_edtFindModeSearch.requestFocus();
		
		// Passes the path to the editor again on each resume.
		if(m_strFilePath != null)
			m_EditText.setOpenDialog(m_strFilePath);
	}

	/**
	 * Finds or creates every view and helper the activity uses; m_EditText and m_actionBar must
	 * exist before setEventListener and TextEditorKeyController run.
	 */
	private void initControls() {

		mViewSwitcher = (ViewSwitcher)findViewById(com.privenex.polarisoffice6.R.id.te_actionbar_switcher);

		// The action bar wrapper gets this activity twice, as context and as its callback target.
		m_actionBar = new EditActionBar(this, this);
		m_actionBar.initControls();
		m_actionBarParent = (LinearLayout) findViewById(com.privenex.polarisoffice6.R.id.te_actionbar_parent);

		m_EditText = (EditCtrl)findViewById(com.privenex.polarisoffice6.R.id.edtTextEdit);
		// Gives the editor this activity as both context and interface, then fresh document info.
		m_EditText.initialize(this, this);
		m_EditText.newInfo();

		// Use to Simulator scroll
		m_svEdit = (ScrollView)findViewById(com.privenex.polarisoffice6.R.id.svEdit );
		// The scroll view gets a wrapper layout holding a spacer view; the spacer's height is what
		// makes the scroll range.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( 
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// Set LayoutParams
		LinearLayout llWrap = new LinearLayout(this);
		llWrap.setLayoutParams(layoutParams);

		m_svEdit.addView(llWrap);
		// Not focusable, so focus stays with the editor.
		m_svEdit.setFocusable(false);

		m_viewInScroll = new View(this);
		m_viewInScroll.setBackgroundColor( getResources().getColor(com.privenex.polarisoffice6.R.color.officeview_scroll_background_color));
		// Eight pixels wide; adjustEditScroll sets its height later.
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams( 8, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_viewInScroll.setLayoutParams(lParam);
		llWrap.addView(m_viewInScroll);
		
		// The menu factories are overridable hooks; the numbers select the menu type.
		m_optionMenu = getEditOptionMenu(0);
		m_formaticonMenu = getEditOptionMenu(1); 
		m_findopMenu = getEditFindOptionMenu(2);
		m_replaceopMenu = getEditFindOptionMenu(3);
		

		// Thumb views for quick scroll; the thumb's touches reach onTouch once setEventListener
		// runs.
		m_flScrollPos = (FrameLayout)findViewById(com.privenex.polarisoffice6.R.id.flScrollPos);
		m_ibScrollThumb = (ImageButton)findViewById(com.privenex.polarisoffice6.R.id.ibScrollThumb);

		// Created here, on the main thread, before any progress thread can start.
		m_Handler = new Handler();

		// TTS manager and the TTS toolbar buttons; the buttons get click and long-click listeners
		// later.
		m_TTSmanager = new TTSManager(this, this);
		m_llTTSbar = (LinearLayout)findViewById(R.id.tts_bar);
		m_ttsbarBtnPrev = (ImageView)findViewById(R.id.tts_prev);
		m_ttsbarBtnPlay = (ImageButton)findViewById(R.id.tts_play_pause);
		m_ttsbarBtnNext = (ImageView)findViewById(R.id.tts_next);

	}

	/**
	 * Applies stored font size (preference 21, default 10) and theme (preference 22, default 0) to
	 * the editor and keeps the session copies of font size and encoding.
	 */
	private void loadEditConfig(){
		int nFontSize = RuntimeConfig.getInstance().getIntPreference(this, 21, 10);
		int nFontTheme = RuntimeConfig.getInstance().getIntPreference(this, 22, 0);

		mTempPreferenceFontSize = nFontSize;
		// The encoding default here is 0, while onPostCreate reads the same preference with
		// default -1.
		mTempPreferenceTextEncoding = RuntimeConfig.getInstance().getIntPreference(this, 23, 0);
		// Font size and font pool are set together, as setPreferences also does.
		m_EditText.setFontSize(nFontSize);
		m_EditText.setFontPoolSync(nFontSize);
		m_EditText.setFontColor(nFontTheme);

		m_EditText.setBackgroundTheme(nFontTheme);
	}
	
	/**
	 * Icon and title pairs of the file popup. The row order must match the bEnable list and the
	 * strTitle index checks in setActionbarFileListView.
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
	
	/**
	 * Message 0 fills the find box with mFindText and puts the caret at its end; onLocaleChange
	 * sends it.
	 */
	Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if(msg.what == 0){
                int position = mFindText.length();
                m_actionBar.m_edtFindModeSearch.setText(mFindText);
                m_actionBar.m_edtFindModeSearch.setSelection(position);
            }
        }
    };

    /**
     * Attaches text watchers, editor actions, touch, long-click and SD card listeners; runs once
     * from onCreate.
     */
    @SuppressWarnings("deprecation")
    private void setEventListener()
    {
        m_actionBar.setEventListener();

        // Keeps the editor's internal buffer in step with every edit through changedText, and
        // refreshes undo and redo after each one.
        m_EditText.addTextChangedListener(new TextWatcher(){

            // When beforeTextChanged already reported the removal, this call reports only the
            // insertion, passing before = 0 unless an IME composition is running.
            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
                if( m_bBeforeChange )
                {
                    try{
                        // Deleting three characters at 10 first sends changedText(10, 3, 0) from
                        // beforeTextChanged, then changedText(10, 0, 0) here.
                        if(m_EditText.getComposingFlag() == false)
                            before = 0;

                        // Out-of-range indexes from the editor are logged and the edit is left
                        // unreported.
                        m_EditText.changedText(sequence, start, before, count);
                    } catch(StringIndexOutOfBoundsException e)
                    {
                        CMLog.trace(new Throwable().getStackTrace());
                    }finally {
                        // Cleared in finally, so one early report covers exactly one
                        // onTextChanged.
                        m_bBeforeChange = false;
                    }
                }
                else
                {
                    try{
                        m_EditText.changedText(sequence, start, before, count);
                    } catch(StringIndexOutOfBoundsException e)
                    {
                        CMLog.trace(new Throwable().getStackTrace());
                    }
                }
            }

            // Here before holds the count of characters being replaced and count the count
            // replacing them. A deletion or shrinking edit, outside a composition and with insert
            // enabled, has its removed range reported now, while the old text is still present.
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count)
            {
                if( (m_EditText.getComposingFlag() == false) && (m_EditText.getEnableInsert()) )
                {
                    if(before >= count )
                    {
                        m_bBeforeChange = true;
                        m_EditText.changedText(sequence, start, before, 0);
                    }
                }
            }

            // Every edit can change the undo and redo history, so both buttons are refreshed.
            public void afterTextChanged(Editable s)
            {
                undoredoStateChange();
            }
        });

        // Replace, Replace All and Replace Next work only while the replace search box has text; a
        // single space counts.
        m_actionBar.m_edtReplaceModeSearch.addTextChangedListener(new TextWatcher(){

            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
                m_bEdtReplaceFindText = (sequence.length() != 0);
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
            {
            }

            public void afterTextChanged(Editable editable)
            {
                if(m_bEdtReplaceFindText)
                {
                    m_actionBar.m_btnReplace.setEnabled(true);
                    m_actionBar.m_btnReplaceAll.setEnabled(true);
                    m_actionBar.m_btnReplaceNextFind.setEnabled(true);
                }
                else
                {
                    m_actionBar.m_btnReplace.setEnabled(false);
                    m_actionBar.m_btnReplaceAll.setEnabled(false);
                    m_actionBar.m_btnReplaceNextFind.setEnabled(false);
                }
            }
        });

        // Previous and Next are enabled and focusable only while the find box has text.
        m_actionBar.m_edtFindModeSearch.addTextChangedListener(new TextWatcher(){

            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
                m_bEdtFindText = (sequence.length() != 0);
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
            {
            }

            public void afterTextChanged(Editable editable)
            {
                if(m_bEdtFindText)
                {
                    m_actionBar.m_btnFindPrevFind.setEnabled(true);
                    m_actionBar.m_btnFindPrevFind.setFocusable(true);

                    m_actionBar.m_btnFindNextFind.setEnabled(true);
                    m_actionBar.m_btnFindNextFind.setFocusable(true);
                }
                else
                {
                    m_actionBar.m_btnFindPrevFind.setEnabled(false);
                    m_actionBar.m_btnFindPrevFind.setFocusable(false);

                    m_actionBar.m_btnFindNextFind.setEnabled(false);
                    m_actionBar.m_btnFindNextFind.setFocusable(false);
                }
            }
        });

        // Search on the keyboard starts a forward find, Next moves to the replace word box, and
        // any other action is left to the default handling.
        TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event)
            {
                if( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    new FindProgress(0).start();
                } else if( actionId == EditorInfo.IME_ACTION_NEXT ) {
                    m_actionBar.m_edtReplaceModeReplaceWord.requestFocus();
                } else {
                    return false;
                }
                return true;
            }
        };

        // 찾기 텍스트뷰 에디터 액션 리스너
        m_actionBar.m_edtFindModeSearch.setOnEditorActionListener(enterListener);

        // 바꾸기 텍스트뷰 에디터 액션 리스너
        m_actionBar.m_edtReplaceModeSearch.setOnEditorActionListener(enterListener);

        // 스크롤바 터치 리스너
        m_ibScrollThumb.setOnTouchListener(this);

        // setGestureListener must run first because it creates mTouchListener, which
        // setViewchangeListener attaches.
        setGestureListener();
        setViewchangeListener();

        // SdCard 이벤트 리시버 등록
        m_oSDReceiver = new SdCardEvent();
        // The activity is the SD card listener; onDestroy unregisters the receiver.
        m_oSDReceiver.setSdListener(this);
        // From API 33 a runtime receiver must declare whether it is exported; it is registered as
        // not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(m_oSDReceiver, getSdcardIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(m_oSDReceiver, getSdcardIntentFilter());
        }

        // 모든 메뉴 리스너
        // actionBar 의 빈곳 누를시 빈곳 이밴트 처리
        m_actionBar.m_llActionBar.setOnTouchListener(new View.OnTouchListener() {

            // Replaces the mTouchListener set on the same view by setViewchangeListener, since a
            // view keeps one touch listener. Touches the detector consumes end here.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(mDetector.onTouchEvent(event)) {
                    return true;
                }

                // With undo or redo history present, the changed flag is cleared for 2000 ms and
                // then set back. Each unconsumed touch posts its own delayed reset to m_Handler,
                // and the first one to run restores the flag.
                if(m_EditText.hasAnyUndoRedo() == true) {
                    m_EditText.setChanged(false);
                    m_Handler.postDelayed(new Runnable() {
                        public void run() {
                            m_EditText.setChanged(true);
                        }
                    }, 2000);   // n/1000 초 뒤에 실행
                }

                // Returning false lets the view handle the touch as usual.
                return false;
            }
        });

        // Handles the TTS button fully: pressed background on down, then on up the background is
        // restored and the TTS mode toggled.
        m_actionBar.m_btnTTS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        m_actionBar.m_btnTTS.setBackgroundResource(R.drawable.bg_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        m_actionBar.m_btnTTS.setBackgroundColor(getResources().getColor(R.color.officeview_transparent));
                        changeTTSIcon();        // 아이콘 및 TTS 모드 변경
                        break;
                    default:
                        break;
                }
                // Consuming every event means the click listener registered for this button never
                // fires, which is why its branch in onClick does nothing.
                return true;
            }
        });

        // Shows a tooltip for each action bar and TTS button, anchored to the row that holds it;
        // unknown ids return false so the long click is not consumed.
        View.OnLongClickListener evLongClick = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                int resId = v.getId();

                if(resId == R.id.tvFormatIcon) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llActionBar, v, R.string.dm_file);
                } else if(resId == R.id.btnUndo) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llActionBar, v, R.string.dm_undo);
                } else if(resId == R.id.btnRedo) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llActionBar, v, R.string.dm_redo);
                } else if(resId == R.id.btnFind) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llActionBar, v, R.string.cm_action_bar_find_replace);
                } else if(resId == R.id.btnFull) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llActionBar, v, R.string.cm_action_bar_fullview);
                } else if(resId == R.id.btnProperties) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llActionBar, v, R.string.te_preferences);
                } else if(resId == R.id.btnMenu) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llActionBar, v, R.string.cm_action_bar_menu);
                }  else if(resId == R.id.btnFindOption) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llFind, v, R.string.find_match_button);
                } else if(resId == R.id.btnReplaceOption) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llFind, v, R.string.dm_word_pagebackground_outline_applies_to_options);
                } else if(resId == R.id.btnFindNextFind) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llFind, v, R.string.cm_action_bar_next_find);
                }  else if(resId == R.id.btnFindPrevFind) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llFind, v, R.string.cm_action_bar_prev_find);
                }  else if(resId == R.id.btnReplaceNextFind) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llReplace, v, R.string.cm_action_bar_next_find);
                } else if(resId == R.id.btnReplace) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llReplace, v, R.string.dm_replace);
                } else if(resId == R.id.btnReplaceAll) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_llReplace, v, R.string.dm_replaceall);
                }  else if(resId == R.id.btnDone) {
                    TooltipUtil.showActionBarToolTip(TextEditorActivity.this, m_actionBar.m_btnDone, v, R.string.cm_btn_done);
                } else if(resId == R.id.tts_prev) {
                    TooltipUtil.showTTSbarToolTip(TextEditorActivity.this, m_llTTSbar, v, R.string.cm_btn_tts_previous);
                } else if(resId == R.id.tts_play_pause) {
                    // The play button's tooltip describes what a tap would do, pause while playing
                    // and start otherwise.
                    if (m_TTSmanager.isPlay()) {
                        TooltipUtil.showTTSbarToolTip(TextEditorActivity.this, m_llTTSbar, v, R.string.cm_btn_tts_pause);
                    } else {
                        TooltipUtil.showTTSbarToolTip(TextEditorActivity.this, m_llTTSbar, v, R.string.cm_btn_tts_start);
                    }
                }  else if(resId == R.id.tts_next) {
                    TooltipUtil.showTTSbarToolTip(TextEditorActivity.this, m_llTTSbar, v, R.string.cm_btn_tts_next);
                }
                else {
                    return false;
                }

                return true;
            }
        };

        // Attaches the tooltip listener to every button it knows.
        m_actionBar.m_btnReplaceOption.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnFindOption.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnFormatIcon.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnUndo.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnRedo.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnFind.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnProperties.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnMenu.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnFindNextFind.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnFindPrevFind.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnReplaceNextFind.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnReplace.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnReplaceAll.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnDone.setOnLongClickListener(evLongClick);
        m_actionBar.m_btnFull.setOnLongClickListener(evLongClick);

        m_ttsbarBtnPrev.setOnLongClickListener(evLongClick);
        m_ttsbarBtnPlay.setOnLongClickListener(evLongClick);
        m_ttsbarBtnNext.setOnLongClickListener(evLongClick);
    }

    /***
     * view의 onclick 리스너 등록
     */
    private void registerOnClickListener()
    {
        // Completion buttons may be missing from the layout, so they are null-checked; onPause
        // detaches the same set.
        if(m_actionBar.m_btnFindCompletion != null) m_actionBar.m_btnFindCompletion.setOnClickListener(this);
        m_actionBar.m_btnUndo.setOnClickListener(this);
        m_actionBar.m_btnRedo.setOnClickListener(this);
        m_actionBar.m_btnFind.setOnClickListener(this);
        m_actionBar.m_btnFull.setOnClickListener(this);
        m_actionBar.m_btnProperties.setOnClickListener(this);
        m_actionBar.m_btnMenu.setOnClickListener(this);
        m_actionBar.m_btnFindOption.setOnClickListener(this);
        m_actionBar.m_btnFindPrevFind.setOnClickListener(this);
        m_actionBar.m_btnFindNextFind.setOnClickListener(this);
        if(m_actionBar.m_btnReplaceCompletion != null) m_actionBar.m_btnReplaceCompletion.setOnClickListener(this);
        m_actionBar.m_btnReplaceOption.setOnClickListener(this);
        m_actionBar.m_btnReplaceNextFind.setOnClickListener(this);
        m_actionBar.m_btnReplace.setOnClickListener(this);
        m_actionBar.m_btnReplaceAll.setOnClickListener(this);
        m_actionBar.m_btnTTS.setOnClickListener(this);
        m_actionBar.m_btnDone.setOnClickListener(this);
        m_ttsbarBtnNext.setOnClickListener(this);
        m_ttsbarBtnPlay.setOnClickListener(this);
        m_ttsbarBtnPrev.setOnClickListener(this);
        m_actionBar.m_btnFormatIcon.setOnClickListener(this);
    }

    /***
     * view의 onclick 리스너 해제
     */
    private void unregisterOnClickListener()
    {
        // Mirror of registerOnClickListener; runs from onPause.
        if(m_actionBar.m_btnFindCompletion != null) m_actionBar.m_btnFindCompletion.setOnClickListener(null);
        m_actionBar.m_btnUndo.setOnClickListener(null);
        m_actionBar.m_btnRedo.setOnClickListener(null);
        m_actionBar.m_btnFind.setOnClickListener(null);
        m_actionBar.m_btnFull.setOnClickListener(null);
        m_actionBar.m_btnProperties.setOnClickListener(null);
        m_actionBar.m_btnMenu.setOnClickListener(null);
        m_actionBar.m_btnFindOption.setOnClickListener(null);
        m_actionBar.m_btnFindPrevFind.setOnClickListener(null);
        m_actionBar.m_btnFindNextFind.setOnClickListener(null);
        if(m_actionBar.m_btnReplaceCompletion != null) m_actionBar.m_btnReplaceCompletion.setOnClickListener(null);
        m_actionBar.m_btnReplaceOption.setOnClickListener(null);
        m_actionBar.m_btnReplaceNextFind.setOnClickListener(null);
        m_actionBar.m_btnReplace.setOnClickListener(null);
        m_actionBar.m_btnReplaceAll.setOnClickListener(null);
        m_actionBar.m_btnTTS.setOnClickListener(null);
        m_actionBar.m_btnDone.setOnClickListener(null);
        m_ttsbarBtnNext.setOnClickListener(null);
        m_ttsbarBtnPlay.setOnClickListener(null);
        m_ttsbarBtnPrev.setOnClickListener(null);
        m_actionBar.m_btnFormatIcon.setOnClickListener(null);
    }

    /**
     * Toggles TTS between mode 1 and mode 2, changing the icon; switching to mode 2 also shows a
     * toast. Any other mode is left alone.
     */
    public void changeTTSIcon()
    {
        switch (getTTSMode())
        {
            case 1:
                m_actionBar.m_btnTTS.setImageResource(com.privenex.polarisoffice6.R.drawable.title_ico_startpoint);
                ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.dm_msg_tts_modechange);
                setTTSMode(2);
                break;
            case 2:
                m_actionBar.m_btnTTS.setImageResource(com.privenex.polarisoffice6.R.drawable.title_ico_tts);
                setTTSMode(1);
                break;
            default:
                return;
        }
    }

    /***
     * Editor View 의 제스쳐 리스너를 등록하는 로직입니다.
     */
    private void setGestureListener() {

        // 텍스트뷰는 제스처 처리 결과와 관계없이 터치 이벤트를 소비함
        mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Views whose toString contains "textview", in any case, always consume the touch
                // after feeding the detector; for other views the detector's result decides.
                String string = v.toString();
                string = string.toLowerCase();

                if(string.contains("textview")) {
                    mDetector.onTouchEvent(event);
                    return true;
                } else {
                    return mDetector.onTouchEvent(event);
                }
            }
        };

        // Toggles between view modes 0 and 1 on a horizontal fling, but only when the view mode is
        // -99 and the file is under 5 MB.
        mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent currentEvent, float velocityX, float velocityY)
            {
                if(getViewMode() == -99 && !isOver5mb())
                {
                    float fVelocityX = velocityX;
                    float fCurrentX = currentEvent.getX();
                    float fFirstX = e1.getX();
                    float fTemp = fCurrentX - fFirstX;

                    // Needs both speed and distance above 50: a 120 px swipe at 800 px/s passes, a
                    // 30 px flick does not.
                    if ( Math.abs(fVelocityX) > 50 && Math.abs(fTemp) > 50 )
                    {
                        if( getViewMode() != 1 && getViewMode() != 2 )
                        {
                            setViewMode(1);
                        }
                        else
                        {
                            setViewMode(0);
                        }
                    }
                }

                // Never consumes the fling.
                return false;
            }
        };
        mDetector = new GestureDetector(TextEditorActivity.this, mGestureListener);
        // Long presses are not reported by the detector.
        mDetector.setIsLongpressEnabled(false);
    }

    /**
     * 액션바 항목에 제스처 터치 리스너 등록
     */
    private void setViewchangeListener() {
        // Does nothing if setGestureListener has not created mTouchListener yet.
        if(mTouchListener != null) {
            m_actionBar.m_llActionBar.setOnTouchListener(mTouchListener);
            m_actionBar.m_btnFormatIcon.setOnTouchListener(mTouchListener);
            m_actionBar.m_tvTitle.setOnTouchListener(mTouchListener);
            m_actionBar.m_btnFind.setOnTouchListener(mTouchListener);
            m_actionBar.m_btnProperties.setOnTouchListener(mTouchListener);
            m_actionBar.m_btnMenu.setOnTouchListener(mTouchListener);
            m_actionBar.m_btnUndo.setOnTouchListener(mTouchListener);
            m_actionBar.m_btnRedo.setOnTouchListener(mTouchListener);
        }
    }

    /**
     * Enables undo and redo from the editor's history and redraws both buttons at once.
     */
    @Override
    public void undoredoStateChange()
    {
        if(m_EditText.hasMoreUndo())
        {
            m_actionBar.m_btnUndo.setEnabled(true);
        }
        else
        {
            m_actionBar.m_btnUndo.setEnabled(false);
        }

        if(m_EditText.hasMoreRedo())
        {
            m_actionBar.m_btnRedo.setEnabled(true);
        }
        else
        {
            m_actionBar.m_btnRedo.setEnabled(false);
        }

        m_actionBar.m_btnUndo.invalidate();
        m_actionBar.m_btnRedo.invalidate();
    }

    /**
     * Keeps find and replace state, the editor selection and popups consistent across a
     * configuration change; values are read before the base handler runs and written back after
     * it.
     */
    @Override
    public void onConfigurationChanged(Configuration Config) {

        //--------------------------------------------
        // Save before configuration changed.
        //--------------------------------------------
        if (getShowMode() == 2) {//find set
            // Texts and carets are read only in the matching show mode and restored only in that
            // mode.
            m_Findedt = m_actionBar.m_edtFindModeSearch.getText().toString();
            m_FindedtPosition = m_actionBar.m_edtFindModeSearch.getSelectionEnd();
        }
        if (getShowMode() == 3) {//replace set
            m_ReplaceedtFind = m_actionBar.m_edtReplaceModeSearch.getText().toString();
            m_ReplaceedtFindPosition = m_actionBar.m_edtReplaceModeSearch.getSelectionEnd();
            m_ReplaceedtReplace = m_actionBar.m_edtReplaceModeReplaceWord.getText().toString();
            m_ReplaceedtReplacePosition = m_actionBar.m_edtReplaceModeReplaceWord.getSelectionEnd();
        }

        int lastposition = 0;
        int lastposition2 = 0;
        // A selection is restored only if one existed, meaning begin and end differed.
        boolean selection_check = false;
        if (getShowMode() == 2 || getShowMode() == 3) {
            lastposition = m_EditText.getSelectBegin();
            lastposition2 = m_EditText.getSelectEnd();
            if (lastposition != lastposition2) selection_check = true;
            else selection_check = false;// select check
        }

        int nLocaleType = Utils.getLocaleType(Config.locale);
        // A locale change refreshes texts through onLocaleChange; in edit mode the editor also
        // gets focus and the keyboard.
        if (m_nLocaleType != nLocaleType) {
            m_nLocaleType = nLocaleType;
            onLocaleChange();
            if (getViewMode() == 0) {
                m_EditText.requestFocus();
                m_EditText.showSoftKeyboard();
            }
        }

        super.onConfigurationChanged(Config);

        Configuration cfg = getResources().getConfiguration();
        if (Config.fontScale == cfg.fontScale) {
            if ((getShowMode() == 3 || getShowMode() == 2)) {
                TypedValue outValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.textAppearanceListItemSmall, outValue, true);
            }
        }

        // Popups are positioned for the old layout, so all of them are closed.
        m_findopMenu.dismissPopupWindow();
        m_replaceopMenu.dismissPopupWindow();
        if (m_menuPopup != null) {
            m_menuPopup.dismiss();
        }
        if (m_optionMenu != null) {
            m_optionMenu.dismissPopupWindow();
        }
        if (m_formaticonMenu != null) {
            m_formaticonMenu.dismissPopupWindow();
        }
        //--------------------------------------------
        // Restore before configuration changed.
        //--------------------------------------------
        if (getShowMode() == 2) {//find set
            m_actionBar.m_edtFindModeSearch.setText(m_Findedt);
            m_actionBar.m_edtFindModeSearch.setSelection(m_FindedtPosition);
        }
        if (getShowMode() == 3) {//replace set
            m_actionBar.m_edtReplaceModeSearch.setText(m_ReplaceedtFind);
            m_actionBar.m_edtReplaceModeSearch.setSelection(m_ReplaceedtFindPosition);
            m_actionBar.m_edtReplaceModeReplaceWord.setText(m_ReplaceedtReplace);
            m_actionBar.m_edtReplaceModeReplaceWord.setSelection(m_ReplaceedtReplacePosition);
        }

        if ((getShowMode() == 2 || getShowMode() == 3)) {
            if (selection_check) m_EditText.setSelection(lastposition, lastposition2);
        }

        // Closes the editor popup without hiding the keyboard.
        if (m_EditText != null) {
            m_EditText.dismissPopupNotHideKeyboard();
        }

        // In mode 1 fling is turned off and a selection collapses to its end.
        if (getShowMode() == 1) {
            m_EditText.setFlingFlag(false);
            if (m_EditText.getSelectionEnd() - m_EditText.getSelectionStart() > 0) {
                m_EditText.setSelection(m_EditText.getSelectionEnd());
            }
            // On phones in rotation 0 or 2, the title is hidden while the document is changed; in
            // rotation 1 or 3 it is always shown.
            if (Utils.isPhone(this)) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();

                switch (rotation) {
                    case 0:
                    case 2:
                        if (m_EditText.isChanged()) {
                            m_actionBar.m_tvTitle.setVisibility(View.GONE);
                        } else {
                            m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                    case 3:
                        m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
    }

    /**
     * Redoes texts that depend on the locale: find box, menus, hints, TTS title and the need-save
     * dialog.
     */
    public void onLocaleChange() {

        if (getShowMode() == 2) {//find mode일때
            // Restores the find text saved in onPause; an empty stored string keeps the hint
            // instead.
            SharedPreferences FindText = getSharedPreferences("findtext", MODE_PRIVATE);
            String findtext = FindText.getString("findtext", "0");
            if (findtext.length() != 0) {
                mFindText = findtext;
                mHandler.sendEmptyMessage(0);
            } else
                m_actionBar.m_edtFindModeSearch.setHint(getResources().getString(R.string.cm_action_bar_find));
        }

        // Open option menus are rebuilt so their items pick up the new language; find and replace
        // option menus are closed.
        if (m_optionMenu.isShowing()) {//more popupmenu관리
            m_optionMenu.optionPopupwindow();
        }
        if (m_formaticonMenu.isShowing()) {//more popupmenu관리
            m_formaticonMenu.optionPopupwindow();
        }
        if (m_findopMenu.isShowing()) {//more popupmenu닫아주기
            m_findopMenu.dismissPopupWindow();
        }
        if (m_replaceopMenu.isShowing()) {//more popupmenu닫아주기
            m_replaceopMenu.dismissPopupWindow();
        }

        // Hints are set again from the resources of the new locale.
        if (m_actionBar.m_edtFindModeSearch != null)
            m_actionBar.m_edtFindModeSearch.setHint(getResources().getString(R.string.cm_action_bar_find));

        if (m_actionBar.m_edtReplaceModeSearch != null)
            m_actionBar.m_edtReplaceModeSearch.setHint(getResources().getString(R.string.cm_action_bar_find));

        if (m_actionBar.m_edtReplaceModeReplaceWord != null)
            m_actionBar.m_edtReplaceModeReplaceWord.setHint(getResources().getString(R.string.dm_replace));

        if (m_actionBar.m_tvTTSTitle != null)
            m_actionBar.m_tvTTSTitle.setText(getResources().getString(R.string.dm_tts));

        // The need-save dialog is dismissed and shown again so its text is in the new language.
        if (m_needSaveAlertDialog != null) {
            m_needSaveAlertDialog.dismiss();
            showNeedSaveFileMsg();
        }

        // Also closes the editor's toast popup.
        m_EditText.dismissPopup(); // for orientation change... toast popup dismiss at configationchange
    }

    /**
     * Opens file info with the path, a flag that a document is open and the command type; phones
     * get an activity and other devices a dialog fragment.
     */
    public void fileOperationInfo() {
        Intent intent;
        if (Utils.isPhone(getApplicationContext())) {
            intent = new Intent(this, FileInfoEditActivity.class);
        } else {
            intent = new Intent(this, FileInfoEditDialog.class);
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

    /**
     * Stops the editor from showing the keyboard on its own.
     */
    public void onSetting() {
        m_EditText.setShowSoftKeyBoard(false);
    }

    /**
     * Opens the preferences screen with request code 1 and the current font size, theme and
     * encoding; onActivityResult applies the result.
     */
    private void showPreferences() {
        m_EditText.hideSoftKeyboard();

        Intent intent = new Intent(getBaseContext(), PreferencesActivity.class);

        // Session values are sent, so unsaved changes from earlier visits are shown.
        int nFontSize = mTempPreferenceFontSize;
        int nTheme = RuntimeConfig.getInstance().getIntPreference(this, 22, 0);
        int nEncode = mTempPreferenceTextEncoding;

        intent.putExtra("FontSize", nFontSize);
        intent.putExtra("Theme", nTheme);
        intent.putExtra("Encoding", nEncode);

        //UTF-8
        if (isASCFile() == true) {
            // The UTF-8 extra is added only when isASCFile reports true.
            intent.putExtra("UTF-8", "UTF-8");
        }
        // 환경설정 들어가는 시점의 caret, 블럭 정보 저장한다.
        setLastDisplayPosition();

        // Tells the preferences screen that the document has unsaved edits.
        if (m_EditText.isChanged()) {// modify document
            intent.putExtra("changed", true);
        }
        // Remembered so returnLastDisplayPosition can restore the caret after the settings are
        // applied.
        m_lastCaret = m_EditText.getSelectEnd();
        intent.putExtra("INTCMD", mInternalCmdType);

        startActivityForResult(intent, 1);
    }

    /**
     * Stores the caret position and the currently loaded block for this file.
     */
    @Override
    public void setLastDisplayPosition() {

        int selbegin = m_EditText.getSelectBegin();
        int curblock = m_EditText.getCurBlock();
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("textinfo", MODE_PRIVATE).edit();
        // Stored as "begin|block" under the file path, for example caret 120 in block 3 gives
        // "120|3".
        String selection = selbegin + "|" + curblock;
        editor.putString(m_strFilePath, selection);
        editor.apply();
    }

    /**
     * Reads the position saved by setLastDisplayPosition, loads that block and restores the caret,
     * falling back to block 0 if the offsets no longer fit.
     */
    @Override
    public void returnLastDisplayPosition() {
        int nOffset;
        int nBlockIndex;

        SharedPreferences lastInfo = getApplicationContext().getSharedPreferences("textinfo", MODE_PRIVATE);
        String data = lastInfo.getString(m_strFilePath, "null");
        // "null" is the default when nothing was stored for this path.
        if (data.equals("null")) return;

        // Two tokens split at "|": offset first, block second.
        StringTokenizer st = new StringTokenizer(data, "|");
        nOffset = Integer.parseInt(st.nextToken());
        nBlockIndex = Integer.parseInt(st.nextToken());

        // value check
        if (nOffset == -1 || nBlockIndex == -1 || nBlockIndex >= m_EditText.getBlockCount())
            return;

        // caret 위치가 있는 블럭 로딩.
        if (nBlockIndex != m_EditText.getCurBlock()) {
            m_EditText.loadBlock(nBlockIndex, true);
        }

        // caret 위치가 같으면 return.
        int nSelectBegin = m_EditText.getSelectionStart();
        // Nothing to do when the caret is already at the stored offset.
        if (nOffset == nSelectBegin) return;

        // caret, selection 이동 - 실패하면 첫 블럭으로 돌아간다.
        try {
            // The stored offset is set first, then the caret saved in showPreferences, which wins.
            m_EditText.setSelection(nOffset);
            m_EditText.setSelection(m_lastCaret);
        } catch (IndexOutOfBoundsException e) {
            // An offset outside the loaded text sends the caret to the start of block 0.
            m_EditText.loadBlock(0, true);
            m_EditText.setSelection(0);
        }
    }

    /**
     * Applies the preferences result: font size, theme and encoding go to preferences and the
     * editor.
     */
    private void setPreferences(Intent intent) {
        int nFontSize = intent.getIntExtra("FontSize", 10);
        int nTheme = intent.getIntExtra("Theme", 0);
        int nEncode = intent.getIntExtra("Encoding", 0);
        // Font size and encoding go through the base class handlers, which can mark them for
        // saving in onDestroy.
        onFontSizeChanged(nFontSize);

        RuntimeConfig.getInstance().setIntPreference(this, 22, nTheme);
        onTextEncodeChanged(nEncode);

        m_EditText.setFontSize(nFontSize);
        m_EditText.setFontPoolSync(nFontSize);

        m_EditText.setBackgroundTheme(nTheme);
        // With the encoding unchanged, the saved position is restored after the new font size is
        // applied; an encoding change is handled by directChangeEncoding instead.
        if (m_nEncoding == nEncode) {
            // 인코딩을 변환한것이 아니라면 화면조정한다.
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    returnLastDisplayPosition();
                }
            });
        }
    }

    /**
     * Handles results by request code: 15 print, 1 preferences, 12 Save As, and 50 web storage for
     * any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // Any result can report that the SD card was unmounted, which is handled as an unmount
            // event.
            if (data.getBooleanExtra("SdCardUnMounted", false)) {
                isSdCardAction(Intent.ACTION_MEDIA_UNMOUNTED);
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 15:
                    fileMenuPrint();
                    break;

                // After preferences the screen returns to mode 1, hides the bar in landscape if
                // configured, and refreshes the thumbnail.
                case 1:// setting
                    setPreferences(data);
                    setShowMode(1);
                    Configuration cfg = getResources().getConfiguration();
                    if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        actionBarVisible(false);
                    }
                    // Thumbnail
                    insertThumbnail();

                    // Reloading with a new encoding is done only for unchanged, existing files, so
                    // no edits are lost.
                    if (!m_EditText.isChanged() && !m_EditText.isNewFile()) {
                        directChangeEncoding(data);
                    }
                    break;

                case 12:
                    setResultSaves(data, null);
                    break;
            }
        } else if (requestCode == 50) {
            resultWebStorage(resultCode, data);
        }
    }

    /**
     * Reloads the file when the chosen encoding differs from the current one, resetting to block 0
     * and caret 0 first.
     */
    private void directChangeEncoding(Intent data) {
        // Encoding이 변경됬을 경우에는 백그라운드 메모리 문맥별 저장되어있는 읽기 위치 저장부분 초기화
        int nEncoding = data.getIntExtra("Encoding", 0);
        if (m_nEncoding != nEncoding) {
            m_nEncoding = nEncoding;
            m_EditText.setCurBlock(0);
            m_EditText.setSelection(0);
            m_EditText.invalidate();
            // Saves the reset position, so the reload starts from the top.
            setLastDisplayPosition();
            // runtimeconfig에 저장된 인코딩 값 변경
            RuntimeConfig.getInstance().setIntPreference(this, 23, nEncoding);
            // EditCtrl 다시세팅
            m_EditText.setBufferManagerReset();
            // Encoding 0 reopens through openFile, which detects the charset; any other value
            // reloads directly with that encoding.
            if (nEncoding == 0)
                openFile(m_strFilePath);
            else
                m_EditText.directReload(m_strFilePath, nEncoding);
        }
    }

    /**
     * Handles the web sync result: 4098 stores the sync fields and records the file as recent,
     * 4099 shows the canceled message, 4100 the unknown error.
     */
    private void resultWebStorage(int resultCode, Intent data) {

        switch(resultCode){
            case 4098:
                m_webAbsolutePath = data.getStringExtra("key_sync_current_file");
                m_webFilepath = data.getStringExtra("key_sync_file_path");
                m_webTargetId = data.getStringExtra("key_sync_target_id");
                m_webFileId = data.getStringExtra("key_sync_file_id");
                m_webStorageId = data.getStringExtra("key_sync_storage_id");
                m_webContenetSrc = data.getStringExtra("key_contentsrc");
                m_webServicetype = data.getIntExtra("key_sync_service_type", -1);
                m_webFileUpdatTime = data.getLongExtra("key_sync_updatetime", 0);
                m_webFileSize = data.getLongExtra("key_sync_size", 0);

                RecentFileManager.getInstance().InsertFileInfoToDB(this, m_webAbsolutePath, m_webFileSize, m_webFileUpdatTime, m_webServicetype, m_webStorageId, m_webFileId, m_webTargetId, m_webContenetSrc);
                break;
            case 4099:
                ToastManager.INSTANCE.onMessage(this, R.string.fm_err_canceled_by_user);
                break;
            case 4100:
                ToastManager.INSTANCE.onMessage(this, R.string.fm_err_unknown);
                break;
            default:
                break;
        }
    }

    /**
     * Back closes one thing per press in a fixed order: editor menu, hidden bar mode, option
     * menus, editor popups, find or replace mode, TTS, then unsaved changes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ctrlKey = false;

        // Ctrl is read from the key's meta state.
        if ((event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON)
            ctrlKey = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// activity 종료
                if (m_menuPopup != null && m_menuPopup.isShowing()) {
                    m_menuPopup.dismiss();
                    return true;
                }
                // From mode 5 the first Back shows the bar again.
                if (getShowMode() == 5) {
                    setShowMode(1);
                    return true;
                }

                if (m_formaticonMenu != null && m_formaticonMenu.isShowing()) {// option
                    m_formaticonMenu.dismissPopupWindow();
                    return true;
                }
                if (m_optionMenu != null && m_optionMenu.isShowing()) {// option
                    m_optionMenu.dismissPopupWindow();
                    return true;
                }
                if (m_findopMenu != null && m_findopMenu.isShowing()) {// option
                    m_findopMenu.dismissPopupWindow();
                    return true;
                }
                if (m_replaceopMenu != null && m_replaceopMenu.isShowing()) {// option
                    m_replaceopMenu.dismissPopupWindow();
                    return true;
                }


                if (m_EditText.isToastpopupShowing() || m_EditText.isMorepopupShowing()) {
                    m_EditText.dismissPopup();
                    return true;
                }


                // Leaving find or replace returns to mode 1 and hides the bar again in landscape
                // if so configured.
                if (m_nShowMode == 2 || m_nShowMode == 3) {
                    setShowMode(1);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !m_bLandActionBar) { // landscape에서 action bar를 숨기는 설정이면 다시 숨긴다.
                        m_actionBar.setVisibility(View.GONE);
                    }
                    return true;
                }
                if (m_nShowMode == 4) {//TTS mode일때 return
                    //ttscontrol로 부터TTS 종료
                    m_TTSmanager.doneTTS();
                    return true;
                }

                // With unsaved edits in edit mode the save dialog is shown; otherwise Back only
                // hides the keyboard, and the super call below handles it further.
                if (m_EditText.isChanged() && getViewMode() == 0) {// modify document
                    showSaveDialog();
                } else {
                    if (m_EditText.isShowSoftKey()) {
                        m_EditText.hideSoftKeyboard();
                    }
                }
                break;

            case KeyEvent.KEYCODE_A:
                // Ctrl+A is swallowed when the editor does not support select all; otherwise
                // TextEditorKeyController selects all on key up.
                if (ctrlKey && ! m_EditText.isSelectAllSupport()) {
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks to save, discard or cancel. Save sets after-save 1, so SaveProgress finishes the
     * activity after a successful save; Discard runs the same saveProcess call as onDestroy and
     * finishes.
     */
    public void showSaveDialog() {
        new PhAlertDialog.Builder(this, PhAlertDialog.getAlertDialogTheme()).setTitle(getResources().getString(R.string.dm_save)).setMessage(R.string.dm_save_changes_confirm).setPositiveButton(R.string.dm_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setAfterSave(1);
                onSave(null);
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

    private void showDialogForOpeningFileAsReadOnly() {
        //editmode
        AlertDialog.Builder builder = new PhAlertDialog.Builder(this, PhAlertDialog.getAlertDialogTheme());
        // Tells the user the file opens read-only; the dialog cannot be canceled, so Done is the
        // only way out.
        builder.setMessage(getResources().getString(R.string.string_indicate_write_doc_password));
        builder.setPositiveButton(
                getResources().getString(R.string.cm_btn_done),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//done 클릭시
                        // Done keeps the keyboard hidden and the cursor off.
                        TextEditorActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        //Keyboard hidden
                        m_EditText.setCursorVisible(false);//EditCursor visible no
                    }
                });
        AlertDialog dlg = builder.show();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
    }

    //NEW FILE을 위함
    public boolean isNewFile() {
        // A command type of 1 in the intent marks a new file; the local value shadows the field.
        int mInternalCmdType = getIntent().getIntExtra("INTCMD", 0);
        if (mInternalCmdType == 1)
            return true;
        else
            return false;
    }

	
	/**
	 * Opens a file: new files only set the title, others are checked, read up to 9000 bytes for
	 * charset detection, and handed to the editor. Failures show a toast and leave the editor
	 * empty.
	 */
	private void openFile(String strFile)
	{
		// New files take their name from "key_new_file" and have nothing to read.
		if (isNewFile()){
			m_EditText.setIsNewFile( true);
			m_strFile = FileUtils.getFileName(getIntent().getStringExtra( "key_new_file"));
			if (m_strFile != null) {
				setTitleText();
			}
			return;
		}
		PLFileInputStream is = null;
		try {
			// Disk reads use the session encoding; memory reads replace it with the stored
			// preference.
			int mtempPreferenceTextEncoding = mTempPreferenceTextEncoding;
			PLFile file = new PLFile(strFile);
			
			byte[] buffer;

			if (InterfaceManager.getInstance().isMemoryOpen() == false)
			{
				is = new PLFileInputStream(file);
				
				// Directories and files too long for int are refused by throwing, which leads to
				// the "cannot Read" toast.
				if (file.isDirectory()){
					is.close();
					throw new IOException();
				}
				
				if (file.length() > Integer.MAX_VALUE)
				{
					is.close();
					throw new Exception();
				}

				boolean isReadable = false;
				boolean isWriteable = false;

				isReadable = file.canRead();
				isWriteable = file.canWrite();

				// An unreadable file throws; an unwritable one opens in read-only view mode 2 with
				// a dialog.
				if (isReadable == false )
				{
					throw new IOException();
				}

				if (isWriteable == false)
				{
					setViewMode( 2);
					showDialogForOpeningFileAsReadOnly();
				}
				
				// 최대 9000 byte 까지만 읽는다.
				int size = (int) (file.length() > 9000L ? 
									9000L : file.length());
				// A 20,000 byte file yields a 9000 byte sample; a 500 byte file is read whole.
				buffer = new byte[(int) size];
				
				int rc = 0;
				int pos = 0;

				// read may return fewer bytes than asked, so it loops until the sample is full or
				// read returns -1 at the end of the stream.
				while(true){
					if(pos < size ){
						if ((rc = is.read(buffer, pos, size - pos)) >= 0) {
							pos += rc;
						} else {
							break;
						}
					} else {
						break;
					}
				}

				// A stream that ends before the expected size is treated as a read failure.
				if (pos < size) {
					is.close();
					throw new IOException("Could not completely read file "
							+ file.getName());
				}
				is.close();
			}
			else
			{
				// Memory-opened files are loaded, opened read-only, sampled and closed through the
				// engine interface.
				EvInterface.getInterface().ILoadMFileData(strFile);
				final long HANDLE = EvInterface.getInterface().IOpenMFile(strFile, "r");
				
				final int SIZE = EvInterface.getInterface().IGetLengthMFile(HANDLE);
				final int TEXT_SIZE = SIZE > 9000 ? 9000 : SIZE;
				
				buffer = new byte[TEXT_SIZE];

				EvInterface.getInterface().IReadMFile(HANDLE, buffer);
				mtempPreferenceTextEncoding = RuntimeConfig.getInstance().getIntPreference( this, 23, 0);
				
				EvInterface.getInterface().ICloseMFile(HANDLE);
			}
			
			// ***************************************
			// 문서의 인코딩 정보 확인
			// ***************************************

			String encdoing = this.getCharset(buffer, mtempPreferenceTextEncoding);
			
			// The editor gets the path and the detected charset.
			m_EditText.setReadInfo(strFile, encdoing);
			m_EditText.requestFocus();

			m_strFilePath = strFile;
			m_strFile = file.getName();
			// The file now counts as saved and unchanged, so onSave can save it in place.
			m_bSaved = true;
			m_EditText.setChanged(false);
			setTitleText();

			if(is != null)
				try {
					is.close();
				} catch (IOException e) {
					CMLog.trace(new Throwable().getStackTrace());
				}
		} catch (FileNotFoundException fnfe) {
	        String strMsg = String.format("%s%s", m_strFile, "cannot found.");
	        ToastManager.INSTANCE.onMessage(this, strMsg);
		} catch (Exception e) {
	        // Any other exception, including the deliberate throws above, shows this message.
	        String strMsg = String.format("%s%s", m_strFile, "cannot Read.");
	        ToastManager.INSTANCE.onMessage(this, strMsg);
		} finally {
			if(is != null)
				try {
					is.close();
				} catch (IOException e) {
					CMLog.trace(new Throwable().getStackTrace());
				}
		}
	}

	/**
	 * Called from SaveProgress on a worker thread after the editor wrote the file; it updates the
	 * path, title and saved state, and shows access errors. UI work goes through runOnUiThread.
	 */
	public void saveFile(String strFile)
	{
		PLFile file = null;
		
		try
		{
			file = new PLFile(strFile);
		}
		catch( Exception e )
		{
			// Paths under the default path resource get the SD card access message, others the
			// general one.
			if( strFile.indexOf( this.getString(com.privenex.polarisoffice6.R.string.te_dlgDefaultPath) ) == 0 )
			{
				this.runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.te_dlgAccessDeniedSDcard);
					}
				});
			}
			else
			{
				this.runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.te_dlgAccessDenied);
					}
				});
			}
		}
		
		// Saving is allowed for an existing writable file or a new file whose parent folder is
		// writable.
		if( ( file.exists() && file.canWrite() ) || 
						( !file.exists() && file.getParentFile().canWrite() ) )
		{
			// After-save mode 3 keeps the path and flags unchanged.
			if( getAfterSave() != 3 )
			{
				m_EditText.saveTextInfo(strFile);
				// The old path and flags are kept before being overwritten.
				m_strOrgFilePath = m_strFilePath;
				m_strFilePath = strFile;
				m_strFile = file.getName();
				m_bOrgSaved = m_bSaved;
				m_bSaved = true;
				m_bOrgChanged = m_EditText.isChanged();
				m_EditText.setChanged(false);
				this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{						
						setTitleText();
					}
				});
			}
		}
		else
		{
			if( strFile.indexOf( this.getString(com.privenex.polarisoffice6.R.string.te_dlgDefaultPath) ) == 0 )
			{
				this.runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.te_dlgAccessDeniedSDcard);
					}
				});
			}
			else
			{
				this.runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.te_dlgAccessDenied);
					}
				});
			}
			
			// On failure the editor only gets focus back; path and flags stay.
			m_EditText.requestFocus();
			return;
		}
		m_EditText.requestFocus();
	}

	/**
	 * Also restarts the scroll thumb timer, so a title change briefly shows the thumb.
	 */
	@Override
	public void setTitleText()
	{
		String CurrentTitle = m_strFile;
		
		// 파일이름 갱신
		setScrollThumbTimer();
		m_actionBar.m_tvTitle.setText(CurrentTitle);
	}

	
	
	/*******************************************************/
	/*** Interface Override Method 								***/
	/*******************************************************/
	@Override
	public void onCloseOpenLoadingProgress()
	{
		// 내용 검색으로 열린 경우 찾기 모드로 전환 후 검색
		if( mIsContentSearch )
		{
			// Called when opening finishes; a pending content search switches to find mode, fills
			// the box and searches forward once.
			setShowMode(2);
			m_actionBar.m_edtFindModeSearch.setText(mContentSearchWord);
			mIsContentSearch = false;
			new FindProgress(0).start();
		}
	}

	
	/**
	 * Switches among show modes: 1 normal, 2 find, 3 replace, 4 TTS, 5 action bar hidden. Editor
	 * popups are closed first.
	 */
	@Override
	public void setShowMode(int mode) {
		
		// 모든 ShowMode 전환시 Pop-Up 닫기 처리
		if( m_EditText.isToastpopupShowing() || m_EditText.isMorepopupShowing() )
		{
			m_EditText.dismissPopup();
		}
		// Pending popup callbacks are removed too, so none appear after the switch.
		m_EditText.removePopupCallback();
		// ShowMode 처리
		switch(mode)
		{
			case 1:// ViewMode
				if(m_menuPopup != null && m_menuPopup.isShowing())
					m_menuPopup.dismiss();
				// m_nShowMode is assigned after the switch, so getShowMode() here still gives the
				// previous mode.
				if( getShowMode() == 5 )
					m_actionBarParent.setVisibility(android.view.View.VISIBLE);
				if( getViewMode() == 0 )
					m_EditText.setCursorVisible(true);
				else
					m_EditText.setCursorVisible(false);
				// Leaving for mode 1 clears the find box and the saved find text.
				m_actionBar.m_edtFindModeSearch.setText("");
				m_Findedt = "";

				// 가로 ActionBar 안보이게 하기 처리
				if( m_bLandActionBar == false && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
				{
					// In landscape with the bar turned off, every row is hidden and the rest of
					// this case is skipped; the mode is still recorded below.
					m_actionBar.m_llActionBar.setVisibility(android.view.View.GONE);
					m_actionBar.m_llFind.setVisibility(android.view.View.GONE);
					m_actionBar.m_llReplace.setVisibility(android.view.View.GONE);
					m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
					break;
				}				
				
				// Normal mode shows the main row and title and hides undo, redo and TTS until the
				// checks below.
				m_actionBar.m_llActionBar.setVisibility(android.view.View.VISIBLE);
				m_actionBar.m_llFind.setVisibility(android.view.View.GONE);
				m_actionBar.m_llReplace.setVisibility(android.view.View.GONE);
				m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
				m_actionBar.m_btnUndo.setVisibility(android.view.View.GONE);
				m_actionBar.m_btnRedo.setVisibility(android.view.View.GONE);
				m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
				m_llTTSbar.setVisibility(android.view.View.GONE);
				// Coming from find or replace, the selection collapses to its end.
				if((m_nShowMode == 2) || (m_nShowMode == 3))
					m_EditText.setSelection(m_EditText.getSelectEnd());
				
				// Undo and redo appear only in edit mode once the document has changed; on phones
				// the title is then hidden in rotations 0 and 180.
				if( getViewMode() != 1 && getViewMode() != 2 )
				{
					if( m_EditText.isChanged() == true )
					{
						if( Utils.isPhone(this) )
						{
							Display display = getWindowManager().getDefaultDisplay();
							int rotation = display.getRotation();
							switch(rotation)
							{
							case Surface.ROTATION_0:
								m_actionBar.m_tvTitle.setVisibility(View.GONE);
								break;
							case Surface.ROTATION_90:			
								m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
								break;
							
							case Surface.ROTATION_270:
								m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);						
								break;
								
							case Surface.ROTATION_180:
								m_actionBar.m_tvTitle.setVisibility(View.GONE);
								break;
							}						
						}
						m_actionBar.m_btnUndo.setVisibility(android.view.View.VISIBLE);
						m_actionBar.m_btnRedo.setVisibility(android.view.View.VISIBLE);
						m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
						m_llTTSbar.setVisibility(android.view.View.GONE);						
					}
				}			
				break;
				
			// Find mode shows only the find row and focuses the search box with the keyboard.
			case 2:// FindMode				
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(android.view.View.GONE);
				m_actionBar.m_llFind.setVisibility(android.view.View.VISIBLE);
				m_actionBar.m_llReplace.setVisibility(android.view.View.GONE);
				m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
				m_llTTSbar.setVisibility(android.view.View.GONE);				
				m_EditText.hideSoftKeyboard();
				
				// Restores text kept in m_Findedt; mode 1 resets it to empty.
				if( m_Findedt != null )
					m_actionBar.m_edtFindModeSearch.setText(m_Findedt);
				m_EditText.setSelection(m_EditText.getSelectEnd());
				m_actionBar.m_edtFindModeSearch.requestFocus();
				m_EditText.showSoftKeyboard();
				break;
				
			// Replace mode copies the find text into its search box, clears the replace word and
			// resets the replace count.
			case 3:// FindReplaceMode				
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(android.view.View.GONE);
				m_actionBar.m_llFind.setVisibility(android.view.View.GONE);				
				m_actionBar.m_llReplace.setVisibility(android.view.View.VISIBLE);
				m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
				m_llTTSbar.setVisibility(android.view.View.GONE);
				m_EditText.hideSoftKeyboard();
				if( m_actionBar.m_edtReplaceModeSearch != null )
					m_actionBar.m_edtReplaceModeSearch.setText(m_actionBar.m_edtFindModeSearch.getText());
				if( m_actionBar.m_edtReplaceModeReplaceWord != null )
					m_actionBar.m_edtReplaceModeReplaceWord.setText("");
				m_nReplaceCnt = 0;
				m_actionBar.m_edtReplaceModeSearch.requestFocus();
				// Caret goes to the end of the copied search text.
				m_actionBar.m_edtReplaceModeSearch.setSelection(m_actionBar.m_edtReplaceModeSearch.getText().length());
				m_EditText.showSoftKeyboard();
				break;
				
			// TTS mode shows the TTS row and toolbar with the toolbar disabled.
			case 4: // TTS
				m_EditText.hideSoftKeyboard();
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(android.view.View.GONE);
				m_actionBar.m_llFind.setVisibility(android.view.View.GONE);
				m_actionBar.m_llReplace.setVisibility(android.view.View.GONE);
				m_actionBar.m_llTTS.setVisibility(android.view.View.VISIBLE);
				m_llTTSbar.setVisibility(android.view.View.VISIBLE);
				// Focus goes to the TTS row only if nothing has focus.
				if( this.getCurrentFocus() == null )
					m_actionBar.m_llTTS.requestFocus();
				setTTSToolbarEnable(false);
				break;
				
			// Mode 5 only hides the action bar parent; the rows keep their state.
			case 5: // ActionBar 숨김
				m_actionBarParent.setVisibility(android.view.View.GONE);
				break;
		}
		
		m_nShowMode = mode;
	}

	
	/**
	 * Mode 1 reads the whole text and mode 2 the selection; the title changes, then the manager
	 * switches.
	 */
	@Override
	public void setTTSMode(int mode){
		m_ttsMode = mode;
		
		switch(mode)
		{
		case 1:
			m_actionBar.m_tvTTSTitle.setText(R.string.te_tts_title_whole);
			break;
			
		case 2:
			m_actionBar.m_tvTTSTitle.setText(R.string.te_tts_title_selected);			
			break;
		}
		m_TTSmanager.setTTSMode(mode);
	}	

	

	/************************************************
	 * 														*
	 * 							<<<Find>>>						*
	 * 														*
	 ***********************************************/
	public synchronized int findNextText(String strFind, boolean bMatchCase, boolean bWholeWord, boolean bDirect)
	{
		// 작업버퍼의 텍스트 유무 확인
		String buffer = m_EditText.getText().toString();
		
		// ex) blockCount = 1이고, 해당 block의 BufferText가 ""인 경우 -1을 리턴한다.
		if(!(buffer.length() > 0) && !( m_EditText.getBlockCount() != 1 ))
		{
			// Only a single block with empty text stops at once: block 0, not found, -1.
			m_nFindBlock = 0;
			m_bFindSuccess = false;
			return -1;
		}
		
		// 작업버퍼의 검색시작위치 (같은 버퍼내 재검색시 커서 위치에서 시작되게 한다.)
		int nFindStart = m_EditText.getSelectEnd();
		
		// set Starting Point
		String strCurWord = buffer.substring(m_EditText.getSelectBegin(), m_EditText.getSelectEnd());
		
		// The search starts at the selection end, or at its beginning when the selection holds
		// other text, so a selected earlier match is skipped and unrelated selected text is
		// searched.
		if (strCurWord.length() != 0 && strCurWord.compareToIgnoreCase(strFind) != 0)
		{
			nFindStart = m_EditText.getSelectBegin();
		}

		// 현재 검색하고자 하는데이타가 이전검색데이타와 다르면 초기화
		if( !(strFind.compareTo(m_strFind) == 0) || !(bMatchCase == m_bFindMatchCase) || 
			!(bWholeWord == m_bFindWhole)		|| !(bDirect == m_bFindDirect) )
		{
			// New terms or options restart the search: the start position and block become the
			// begin point and the first-match offset is cleared.
			m_bFindDirect = bDirect;
			m_strFind	= strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bWholeWord;
			m_nFindBeginPos = nFindStart;
			m_nFindBeginBlock = m_EditText.getCurBlock();		
			m_nFindFirstPos = -1;
		}
		
		String find = strFind;
		
		// 연산에 사용할 string
		String cmpWord;
		
		// Case-insensitive search lowercases both the text and the term.
		if(!bMatchCase)
		{
			find = strFind.toLowerCase();
			buffer = buffer.toLowerCase();
		}
	
		// When whole word is on, the plain indexOf result is replaced by findWholeWordIndex from
		// the same start.
		cmpWord = buffer;
		
		// Set position
		int nFindPos = cmpWord.indexOf(find, nFindStart);		
	
		// 전체 낱말 검색의 경우
		if( bWholeWord )
			nFindPos = this.findWholeWordIndex( buffer, find, nFindStart );
		
		// 시작 Block 번호 Set
		int		curBlock;
		// The search continues block by block from the current one until a match, a cancel or a
		// return to the begin block.
		curBlock = m_EditText.getCurBlock();
		
		// 검색
		while(nFindPos == -1) // Return"==-1" (검색된 문자가 없는 경우)
		{
			// The stop flag set by canceling the progress dialog ends the search as not found and
			// is reset.
			if(getFindStopflag())
			{
				nFindPos = -1;
				setFindStopflag(false);
				break;
			}
			// Moves to the next block, wrapping from the last to block 0.
			if( curBlock != m_EditText.getBlockCount()-1 )
			{
				//blockDownNext
				curBlock++;
				buffer = m_EditText.getBlockBufferText(curBlock);				
			}
			else // 마지막 블럭이면 처음 블럭으로
			{
				curBlock = 0;
				buffer = m_EditText.getBlockBufferText(curBlock);
			}
			
			// 시작Point설정.
			if(curBlock == 0)
			{
				// The text of block b > 0 starts with block b-1, so the search skips
				// getBlockCharCount(b-1) characters; block 0 starts at 0.
				nFindStart = 0;	
			}
			else
			{
				nFindStart = m_EditText.getBlockCharCount((curBlock-1));
			}
			
			cmpWord = buffer;
				
			if(!bMatchCase)
			{
				find = strFind.toLowerCase();
				cmpWord = buffer.toLowerCase();
			}

			// Case folding and whole word are applied again to each block's text.
			nFindPos = cmpWord.indexOf(find, nFindStart);		
			
			if( bWholeWord )
				nFindPos = findWholeWordIndex(cmpWord, find, nFindStart);
			
			// 검색 시작 블럭으로 돌아오면 종료
			if( m_nFindBeginBlock == curBlock )
				break;
		}

		//블럭번호 찾기.
		//시작 블럭 == 0.
		if( curBlock == 0 )
		{
			// Converts the position in the loaded text to a position in a block. In block 0's
			// text, a match past block 0's length belongs to block 1.
			if( nFindPos > m_EditText.getBlockCharCount(curBlock)  )
			{
				nFindPos -= m_EditText.getBlockCharCount(curBlock);
				curBlock++;
			}
		}
		else
		{
			// With block counts 1000, 1200, 900 and block 2 loaded, 2300 is past 2100 and becomes
			// 200 in block 3; 1500 becomes 300 in block 2; a match before 1200 keeps its value and
			// block.
			if( nFindPos > m_EditText.getBlockCharCount(curBlock)+m_EditText.getBlockCharCount((curBlock-1)) )
			{
				nFindPos -= ( m_EditText.getBlockCharCount(curBlock)+m_EditText.getBlockCharCount((curBlock-1)) );
				curBlock++;
			}
			else if( nFindPos < m_EditText.getBlockCharCount((curBlock-1)) )
			{
				
			}
			else
				nFindPos -= m_EditText.getBlockCharCount((curBlock-1));
		}
		
		// nFindPos 리턴.(검색결과)
		if(nFindPos == -1)
		{
			// Not found marks the search unsuccessful; the found block is recorded either way.
			m_bFindSuccess = false;
		}
		m_nFindBlock = curBlock;
		return nFindPos;
	}

	/**
	 * Shows the result of findNextText on the UI thread: selects the match, or restores the begin
	 * point when nothing was found or the search wrapped to its first match.
	 */
	public synchronized void findNextViewProcess( int nMode, String strFind, int nFindPos, boolean bRecursive )
	{
		EditCtrl edit = (EditCtrl)m_EditText;
		// 버퍼의 문자길이
		int nLength = 0;
		// Text length is used to clamp the restore position.
		String text = edit.getText().toString();
		nLength = text.length();
		if(nFindPos == -1)	// 검색된 단어가 없다면
		{
			// The fail toast appears when nothing was ever found; a recursive call also shows it
			// and clears the at-least-one flag.
			if(m_bFindSuccess == false && !m_bFindAtLeastOneWord)
			{
				ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
			}
			else if(bRecursive)
			{
				ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
				m_bFindAtLeastOneWord = false;
			}
			
			// 블럭 번호가 다르다면 최초 검색한 블럭위치로 이동
			if(edit.getCurBlock() != m_nFindBeginBlock )
				edit.loadBlock(m_nFindBeginBlock, false);
			
			// 최초 블럭 위치 낱말 이동.
			if(m_nFindBeginPos < nLength)
				edit.setSelection(m_nFindBeginPos);
			else
				edit.setSelection(nLength);

			// After a miss the next search starts fresh.
			m_bFindSuccess = false;
		}
		else
		{
			// A match at the first match's file offset after a success means the search went all
			// the way round.
			if((m_bFindSuccess) &&
			   (edit.getBlockOffsetInFile(edit.getCurBlock())+nFindPos) == m_nFindFirstPos &&
			   (bRecursive))	// 최초 검색 위치와 같다면
			{
				// After a wrap, selection returns to the begin point and one more search runs from
				// there with the same box text, so the first match is shown again.
				if(edit.getCurBlock() != m_nFindBeginBlock )
					edit.loadBlock(m_nFindBeginBlock, false);
				
				if(m_nFindBeginPos < nLength)
					edit.setSelection(m_nFindBeginPos);
				else
					edit.setSelection(nLength);
				
				m_bFindSuccess = false;
				
				String strTemp = "";
				// Mode 0 reads the find box and mode 2 the replace search box.
				switch( nMode )
				{
				case 0:
					strTemp = m_actionBar.m_edtFindModeSearch.getText().toString();
					break;
				case 2:
					strTemp = m_actionBar.m_edtReplaceModeSearch.getText().toString();
					break;
				}
				
				int n = findNextText(strTemp, m_bFind_MachCase, m_bFind_MachWholeWord, true);
				
				findNextViewProcess(nMode, strTemp, n, true );
				return;
			}
			
			// File offsets are block offset plus position, so the first match can be recognized
			// across blocks.
			int nCurBlock = edit.getCurBlock();
			int nOffset = edit.getBlockOffsetInFile(nCurBlock);
			
			if(m_nFindFirstPos == -1)
				m_nFindFirstPos = (int)(nFindPos+nOffset);
			
			// Adds the block start offset to turn the in-block position into an index in the
			// editor text.
			int nFindPosTemp = (int)(nFindPos+edit.getBlockStartOffset());
			
			// 찾은 단어 Selection
			try
			{
				edit.setSelection( (int)(nFindPosTemp), 
						(int)(nFindPosTemp+strFind.length()));
			}
			catch( IndexOutOfBoundsException e )
			{
				// A selection outside the text falls back to the start.
				edit.setSelection( 0 );
			}
			
			m_bFindSuccess = true;
			m_bFindAtLeastOneWord = true;
		}
	}

	
	/**
	 * Searches backwards from the caret through the loaded text, then through earlier blocks,
	 * wrapping from block 0 to the last, until a match, a cancel or the begin block.
	 */
	public synchronized int findPreText (String m_strFindingString, boolean m_bFindMatchCase, boolean m_bFindWhole, boolean m_bFindDirect)
	{		
		String TotalText = m_EditText.getText().toString();
		int nCur = 0;
		int nFindCursor = -1;
		int nIndex;
		int nCurBlock;
		// A single empty block returns -1 at once.
		if( TotalText.length() <= 0 && m_EditText.getBlockCount() == 1)
		{
			m_nFindBlock = 0;
			m_bFindSuccess = false;
			return -1;
		}		
		nCurBlock = m_EditText.getCurBlock();
		// Starts one character before the selection; if the selection holds text other than the
		// term, it starts at the selection end instead.
		nCur = m_EditText.getSelectBegin() - 1;
		
		String strTemp = TotalText.substring(m_EditText.getSelectBegin(), m_EditText.getSelectEnd());
		if (strTemp.length() != 0 && strTemp.compareToIgnoreCase(m_strFindingString) != 0)
			nCur = m_EditText.getSelectEnd();
		
		
		// New terms or options reset the begin point to the character after nCur and clear the
		// first match.
		if(m_strFindingString.compareTo(m_strFind) != 0 || m_bFindMatchCase!=this.m_bFindMatchCase || m_bFindWhole!=this.m_bFindWhole || m_bFindDirect!=this.m_bFindDirect)
		{
			this.m_bFindDirect = m_bFindDirect;
			m_strFind = m_strFindingString;
			this.m_bFindMatchCase = m_bFindMatchCase;
			this.m_bFindWhole = m_bFindWhole;
			m_nFindBeginPos = nCur + 1;
			m_nFindBeginBlock = m_EditText.getCurBlock();
			m_nFindFirstPos = -1;
		}
			
		//Check initial text block
		if (!m_bFindMatchCase)
		{
			m_strFindingString = m_strFindingString.toLowerCase();
			TotalText = TotalText.toLowerCase();
		}
		
		// lastIndexOf finds the last occurrence starting at or before nCur.
		nFindCursor = TotalText.lastIndexOf(m_strFindingString, nCur);

		// Whole word refines only an existing hit, using findWholeWordLastIndex with the same
		// limit.
		if(m_bFindWhole && nFindCursor != -1)
			nFindCursor = findWholeWordLastIndex(TotalText, m_strFindingString, nFindCursor, nCur);
		
		nCur			= nFindCursor;
		
		// search the previous blocks, wrapping around to the last one
		while(nCur == -1)
		{
			// Canceling the dialog ends the search as not found.
			if (getFindStopflag())
			{
				setFindStopflag(false);
				nCur = -1;
				break;
			}

			// Steps back one block, or wraps to the last block; the search limit is derived from
			// the counts of that block and the next one.
			if (nCurBlock != 0)
			{
				nCurBlock--;
				strTemp  = m_EditText.getBlockBufferText(nCurBlock);
				nFindCursor = m_EditText.getBlockCharCount(nCurBlock) + m_EditText.getBlockCharCount(nCurBlock + 1);
			}
			else
			{
				nCurBlock = m_EditText.getBlockCount() - 1;
				strTemp = m_EditText.getBlockBufferText(nCurBlock);
				nFindCursor = m_EditText.getBlockCharCount(nCurBlock) + m_EditText.getBlockCharCount(nCurBlock + 1);
			}

			// In the last block the whole loaded text is searched.
			if(nCurBlock == m_EditText.getBlockCount() - 1)
				nFindCursor = strTemp.length();
						
			if (!m_bFindMatchCase)
			{
				m_strFindingString = m_strFindingString.toLowerCase();
				strTemp = strTemp.toLowerCase();
			}
			
			nIndex = strTemp.lastIndexOf(m_strFindingString, nFindCursor);
			
			if(m_bFindWhole)
				nIndex = findWholeWordLastIndex(strTemp, m_strFindingString, nIndex, nFindCursor);
				
			nCur = nIndex;
					
			// Stops after searching the begin block again.
			if ( m_nFindBeginBlock == nCurBlock )
				break;			
		}
		nIndex = nCur;
		
		// Maps a hit in block b's text to a block. With counts 1000, 1200, 900 and block 2 loaded,
		// a 5-character match at 1100 ends by 1200 and belongs to block 1; one at 1500 ends by
		// 2100 and becomes 300 in block 2.
		if(nCurBlock != 0 && nIndex != -1)
		{
			int nEndBlockPos = m_EditText.getBlockCharCount(nCurBlock - 1) + m_EditText.getBlockCharCount(nCurBlock);
			if(nIndex + m_strFindingString.length() <= m_EditText.getBlockCharCount(nCurBlock - 1))
			{
				nCurBlock = nCurBlock - 1;
			}
			else if(nIndex + m_strFindingString.length() <= nEndBlockPos)
			{
				nIndex -= m_EditText.getBlockCharCount(nCurBlock - 1) ;
			}
			else
			{
				// A match ending beyond both blocks moves to the next block.
				nIndex -= nEndBlockPos ;
				nCurBlock += 1;
			}
		}
		else if (nIndex == -1)
		{
			// A miss clears the success flag; the found block is updated only on a hit.
			m_bFindSuccess	= false;
		}

		if (nIndex != -1)
			m_nFindBlock = nCurBlock;

		return nIndex;
	}

		
	/**
	 * Shows the result of findPreText: selects the match, or restores the begin point on a miss or
	 * a full wrap.
	 */
	public synchronized void findPrevViewProcess (String m_strFindingString, int nIndex)
	{
		if (nIndex == -1)
		{
			// The fail toast appears only when no match was shown since the last reset.
			if(m_bFindSuccess == false)//if text string not found
				ToastManager.INSTANCE.onMessage( this, R.string.dm_result_search_fail );
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
			{
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			 }

			 try
			 {
				 // A begin position outside the loaded text falls back to 0.
				 m_EditText.setSelection(m_nFindBeginPos);
			 }
			 catch(IndexOutOfBoundsException e)
			 {
					m_EditText.setSelection(0);
			 }

			m_bFindSuccess = false;
			return;
		}
		// File offset of the match, compared with the first match to detect a full wrap.
		int nPos = m_EditText.getBlockOffsetInFile(m_EditText.getCurBlock()) + nIndex;

		// After a full wrap the selection goes back to the begin point and one more backward
		// search runs, so the first match is shown again.
		if(m_bFindSuccess == true && nPos == m_nFindFirstPos)//check end of text(beginning of text)
		{
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
			{
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			 }

			 try
			 {
				 m_EditText.setSelection(m_nFindBeginPos);
			 }
			 catch(IndexOutOfBoundsException e)
			 {
					m_EditText.setSelection(0);
			 }

			m_bFindSuccess = false;

			nIndex = findPreText(m_actionBar.m_edtFindModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, false);
			findPrevViewProcess(m_actionBar.m_edtFindModeSearch.getText().toString(), nIndex);

			return;
		}

		// The first match shown is remembered as the wrap marker.
		if(m_nFindFirstPos == -1)
			m_nFindFirstPos = nPos;

		// Converts to an editor text index before selecting.
		nIndex += m_EditText.getBlockStartOffset();
		m_EditText.setSelection(nIndex, nIndex + m_strFindingString.length());

		m_bFindSuccess = true;
	}

		
	/**
	 * Replaces the current selection when it equals the search text, folding case unless match
	 * case is set. Whole word plays no part here.
	 */
	public synchronized boolean replaceText(String m_strReplacingString, String m_strReplacedString, boolean m_bFindMatchCase, boolean m_bFindWhole)
	{		
		int selectStart = m_EditText.getSelectBegin();
		int selectEnd = m_EditText.getSelectEnd();
		// The selection is compared with the search text, not searched for.
		String strSel = m_EditText.getText().toString().substring(selectStart, selectEnd); 
		if (!m_bFindMatchCase)
		{
			m_strReplacingString = m_strReplacingString.toLowerCase();
			strSel = strSel.toLowerCase();
		}
		if(strSel.equals(m_strReplacingString))
		{
			// Delete and insert are grouped into one undo action.
			m_EditText.setUndoOneAction(true);
			m_EditText.getText().delete(selectStart, selectEnd);
			m_EditText.getText().insert(selectStart, m_strReplacedString);
			m_EditText.setUndoOneAction(false);
			// Returns true only after a replacement.
			m_EditText.setChanged(true);
			return true;			
		}		
		return false;
	}

	
	/**
	 * Shows the result of the search after a replacement: selects the next match, or restores the
	 * begin point and reports the end or a miss.
	 */
	public synchronized void replaceViewProcess (String m_strReplacingString, int nIndex, boolean bCheckNextblock, boolean bblockend)
	{
		// On a miss Replace Next is first disabled.
		if (nIndex == -1)
		{
			m_actionBar.m_btnReplaceNextFind.setEnabled(false);
			// After an earlier success it stays disabled unless bCheckNextblock is set.
			if(m_bFindSuccess)
			{
				if (bCheckNextblock)
					m_actionBar.m_btnReplaceNextFind.setEnabled(true);
			}
			else
			{				
				// Otherwise the end toast appears when a replacement was just made with no match
				// after it, and the fail toast when nothing was found; Replace Next is enabled
				// again.
				if (bblockend)//end of text
				{
					Toast.makeText(TextEditorActivity.this, R.string.dm_result_search_end, Toast.LENGTH_SHORT).show();
				}
				else//not found
				{
					Toast.makeText(TextEditorActivity.this, R.string.dm_result_search_fail, Toast.LENGTH_SHORT).show();
				}
				
				m_actionBar.m_btnReplaceNextFind.setEnabled(true);				
			}
			// Returns to the begin block and position, clamped by setPreSelection.
			setPreSelection(m_nFindBeginBlock, m_nFindBeginPos);
			m_bFindSuccess = false;
			return;
		}

		// Converts to an editor text index and selects the match.
		nIndex += m_EditText.getBlockStartOffset();
		m_EditText.setSelection(nIndex, nIndex + m_strReplacingString.length());

		m_bFindSuccess = true;
	}

		
	/**
	 * Loads the given block and puts the caret at the given index, clamped to the text length; a
	 * block index above the count loads the count and puts the caret at the end.
	 */
	private void setPreSelection(int nBlockIndex, int nInd)
	{
		if (nBlockIndex > m_EditText.getBlockCount())
		{
			m_EditText.loadBlock(m_EditText.getBlockCount(), false);
			m_EditText.setSelection(m_EditText.length());
			return;
		}
		if (m_EditText.getCurBlock() != nBlockIndex)
			m_EditText.loadBlock(nBlockIndex, false);
		
		if( nInd > m_EditText.length())
			m_EditText.setSelection(m_EditText.length());
		else
			m_EditText.setSelection(nInd);
	}

		
	/**
	 * Finds the next occurrence for Replace All from the file offset in m_nFindBeginPos, searching
	 * forward only and stopping at the last block; it returns the in-block index and sets
	 * m_nFindBlock.
	 */
	public synchronized int replaceFindText(String m_strFindingString, boolean m_bFindMatchCase, boolean m_bFindWhole)
	{
		String		strTotal;
		int			nCur, nIndex;
		// Turns the file offset into a block index and loads that block's text; the check runs
		// twice with the same offset.
		int nNextBlockIndex = m_EditText.getBlockIndexFromOffset(m_nFindBeginPos);
		if(nNextBlockIndex != m_nFindBlock)
			m_nFindBlock = nNextBlockIndex;

		strTotal = m_EditText.getBlockBufferText(m_nFindBlock);
		
		nNextBlockIndex = m_EditText.getBlockIndexFromOffset(m_nFindBeginPos);
		if(nNextBlockIndex != m_nFindBlock)
		{
			m_nFindBlock = nNextBlockIndex;
			strTotal  = m_EditText.getBlockBufferText(m_nFindBlock);
		}
		// From here m_nFindBeginPos holds the offset inside the block.
		m_nFindBeginPos = m_EditText.getBlockOffsetFromOffset(m_nFindBeginPos);

		// A single empty block has nothing to replace.
		if( strTotal.length() <= 0 && m_EditText.getBlockCount() == 1)
		{
			m_nFindBlock = 0;
			
			return -1;
		}		

		nCur = m_nFindBeginPos;

		// Block b's text starts with block b-1, so its length is added to reach block b.
		if(m_nFindBlock > 0)
			nCur += m_EditText.getBlockCharCount(m_nFindBlock - 1);

		if (!m_bFindMatchCase)
		{
			m_strFindingString = m_strFindingString.toLowerCase();
			strTotal = strTotal.toLowerCase();
		}
		
		// Whole word, when set, replaces the plain indexOf result.
		nIndex = strTotal.indexOf(m_strFindingString, nCur);
		
		if(m_bFindWhole)
			nIndex = findWholeWordIndex(strTotal, m_strFindingString, nCur);
	
		int nCurBlock = m_nFindBlock;
		// Moves forward block by block with no wrap; at the last block it gives up with -1.
		while(nIndex == -1)
		{
			if (nCurBlock == m_EditText.getBlockCount() - 1)
				break;

			nCurBlock++;
			strTotal = m_EditText.getBlockBufferText(nCurBlock);
			// Each later block is searched from after its preceding block.
			nCur = m_EditText.getBlockCharCount(nCurBlock - 1);
			
			if (!m_bFindMatchCase)
			{
				m_strFindingString = m_strFindingString.toLowerCase();
				strTotal = strTotal.toLowerCase();
			}
					
			nIndex = strTotal.indexOf(m_strFindingString, nCur);
			
			if(m_bFindWhole)
				nIndex = findWholeWordIndex(strTotal, m_strFindingString, nCur);
		}
					
		// convert the index in the buffer to an index in its block
		if(nCurBlock == 0)
		{
			if(nIndex > m_EditText.getBlockCharCount(nCurBlock))
			{
				nIndex -= m_EditText.getBlockCharCount(nCurBlock);
				nCurBlock++;
			}
		}
		else
		{
			// A match at or past the end of block b moves to block b+1; one inside block b has
			// block b-1's length removed. With counts 1200 and 900, 1500 becomes 300 and 2200
			// becomes 100 in the next block.
			int nEndBlockPos = m_EditText.getBlockCharCount(nCurBlock - 1) + m_EditText.getBlockCharCount(nCurBlock);
			if(nIndex >= nEndBlockPos)
			{
				nIndex -= nEndBlockPos;
				nCurBlock += 1;
			}
			else if(nIndex >= m_EditText.getBlockCharCount(nCurBlock - 1))
			{
				nIndex -= m_EditText.getBlockCharCount(nCurBlock - 1);
			}
		}

		// The result's block is stored for replaceAllText and ReplaceAllProgress.
		m_nFindBlock = nCurBlock;

		return nIndex;
	}

		
	/**
	 * Replaces up to 100 occurrences per call as a single undo action. When the previous call
	 * stopped at the cap, it continues from there instead of the top.
	 */
	public synchronized void replaceAllText (String strSrc, String strDst, boolean bMachCase, boolean bMachWholeWord)
	{
		int nIndex;

		// After 250 matches, the first press replaces 100, the second the next 100, and the third
		// the last 50.
		if (m_nReplaceCnt < 100)
		{
			m_nFindBlock = 0;
			m_nFindBeginPos = 0;
		}

		// The counter restarts for this call.
		m_nReplaceCnt = 0;

		m_EditText.setUndoOneAction(true);
		// Each pass finds, checks the cap, then replaces in the block buffer.
		do {
			nIndex = replaceFindText(strSrc, bMachCase, bMachWholeWord);
			if(nIndex == -1) break;
			// Checked after a successful find, so the cap stops with m_nFindBeginPos just after
			// the 100th replacement.
			if (m_nReplaceCnt >= 100) break;
			m_nReplaceCnt++;
			m_EditText.replaceSubBuffer(m_nFindBlock, nIndex, nIndex + strSrc.length(), strDst);
			// The next search starts after the inserted text, so replacement text that contains
			// the search text is not matched again.
			m_nFindBeginPos = m_EditText.getBlockStartOffsetInFile(m_nFindBlock) + nIndex + strDst.length() ;
		} while(true);
		// Closes the undo group opened above.
		m_EditText.setUndoOneAction(false);
	}	

	/**
	 * Opens Save As with a suggested path; saveMode 0 comes from onSave and 1 from the Save As
	 * menu and key.
	 */
	public void showSaveActivity(int saveMode)
	{		
		// save as intent
		Intent intent = getSaveAsIntent();

		// current file path
		String	m_strDefaultFilePath	= m_strFilePath;
		
		// If the current folder cannot be saved to, the suggestion is the stored save folder
		// (preference 15, default external storage) plus the file name.
		if ( !FileUtils.isSavableDirectory(m_strFilePath))
		{
			String strDefaultSavePath = Environment.getExternalStorageDirectory().toString();			
			if ( B2BConfig.isBlackBerryApp())
				strDefaultSavePath = CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER;
			String strDefaultPath = RuntimeConfig.getInstance().getStringPreference( TextEditorActivity.this, 15, strDefaultSavePath );
			
			m_strDefaultFilePath = strDefaultPath + "/" + FileUtils.getFileName(m_strFilePath);
		}
		
		// A user save folder from the SDK configuration wins when it is an existing, savable
		// directory.
		String strFilepath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveFolderPath;
		if ( TextUtils.isEmpty(strFilepath) == false && FileUtils.isDirectory(strFilepath) == true && 
				FileUtils.isSavableDirectory(strFilepath) == true )
		{
			m_strDefaultFilePath = FileUtils.makeAbsolutePath(strFilepath, m_strFilePath);				
		}
		
		intent.putExtra( "key_filename", 19 );
		intent.putExtra( "key_current_file", m_strDefaultFilePath );
		intent.putExtra( "key_content_mode", 8 );
		intent.putExtra( "key_save_mode", saveMode );
		intent.putExtra( "INTCMD", TextEditorActivity.this.mInternalCmdType);
				
		{
			// Phones use an activity with request code 12; other devices use a dialog that returns
			// through onActivityResultByDialog with the same code.
			if(Utils.isPhone(getApplicationContext())) {
			    startActivityForResult( intent, 12 );
			}
			else {
		        onDialogWithIntent( DialogViewType.SAVE_AS_EDIT, intent, 12,
		                "save_as_edit" );
			}

		}
	}

	/**
	 * Starts the sync screen with the stored web file fields; request code 50 goes to
	 * resultWebStorage.
	 */
	private void saveAtWebStorage(String fullFilePath){
		// The sync activity class is looked up by name at run time.
		Class<?> className = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.dialog.FileSyncActivity");
		Intent intent = new Intent( TextEditorActivity.this, className );
		intent.putExtra( "key_current_file", fullFilePath);
		intent.putExtra( "key_sync_file_path", m_webFilepath);
		intent.putExtra( "key_sync_file_id", m_webFileId);
		intent.putExtra( "key_sync_target_id", m_webTargetId);			
		intent.putExtra( "key_sync_storage_id", m_webStorageId);			
		intent.putExtra( "key_sync_service_type", m_webServicetype);	
		startActivityForResult( intent, 50 );
	}

	
	/**
	 * Saves in place through SaveProgress when the file is known and its location can be written;
	 * otherwise opens Save As. After-save values other than 0 and 1 start nothing.
	 */
	public void onSave(Handler handler)
	{
		// Kept so SaveProgress can send message 1 when the save finishes.
		mNewOpenHandler = handler;
		// Marks the static edit flag that finish() reports.
		if(m_EditText.isChanged())
			B2BUtils.mIsEdited = true;
		
		if (m_bSaved && (FileUtils.isSavableDirectory(m_strFilePath) || FileUtils.isSdcard() || m_bIsWebAccount))
		{
			int nPostOption = getAfterSave();
			switch( nPostOption )
			{
			case 0 :					
			{	
				SaveProgress saveProgress = new SaveProgress(0);
				saveProgress.start();				
				break;
			}					
			case 1 :					
			{	
				SaveProgress saveProgress = new SaveProgress(1);
				saveProgress.start();				
				break;
			}					
			}
		}
		else
		{
			showSaveActivity(0);
		}	
	}

	
	/**
	 * Dispatches clicks on the action bar and TTS toolbar by view id.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.btnUndo)
		{		
			// Undo and redo run on worker threads behind a progress dialog.
			UndoRedoProgress undoProgress = new UndoRedoProgress(true);
			undoProgress.start();				
		}		
		else if (id == R.id.btnRedo)
		{		
			UndoRedoProgress redoProgress = new UndoRedoProgress(false);
			redoProgress.start();
		}		
		else if (id == R.id.btnFind)
		{
			setShowMode(2);
		}		
		else if (id == R.id.btnFull)
		{
			// Full view hides the action bar through show mode 5.
			setShowMode(5);
			m_EditText.hideSoftKeyboard();
		}		
		else if (id == R.id.btnProperties)
		{
			showPreferences();
		}		
		else if (id == R.id.btnMenu)
		{
			// Each menu button hides the keyboard and pending popups before opening its popup.
			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			m_actionBar.m_btnMenu.setSelected( true );
			m_optionMenu.optionPopupwindow();
		}
		else if (id == R.id.btnFindOption)
		{
			dismissPopup();

			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			m_actionBar.m_btnFindOption.setSelected( true );			
			
			// The checkboxes are set from the current options after the popup opens.
			m_findopMenu.optionPopupwindow(v);
			m_findopMenu.setCheckMatchCase( m_bFind_MachCase );			
			m_findopMenu.setCheckWholeWord( m_bFind_MachWholeWord );
		}
		else if (id == R.id.btnFindPrevFind)
		{
			// Find modes are 0 next, 1 previous, 2 next in replace mode.
			FindProgress findprevProgress = new FindProgress(1);
			findprevProgress.start();
		}
		else if (id == R.id.btnFindNextFind)
		{
			FindProgress findnextProgress = new FindProgress(0);
			findnextProgress.start();
		}
		else if (id == R.id.btnReplaceOption)
		{
			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			m_actionBar.m_btnReplaceOption.setSelected( true );			
			m_replaceopMenu.optionPopupwindow(v);			
			m_replaceopMenu.setCheckMatchCase( m_bFind_MachCase );		
			m_replaceopMenu.setCheckWholeWord( m_bFind_MachWholeWord );
		}
		else if (id == R.id.btnReplaceNextFind)
		{
			FindProgress replacenextFindProgress = new FindProgress(2);
			replacenextFindProgress.start();
		}
		else if (id == R.id.btnReplace)
		{
			// Replace edits the selection first, then searches for the next match.
			ReplaceProgress replaceProgress = new ReplaceProgress();
			replaceProgress.start();
		}
		else if (id == R.id.btnReplaceAll)
		{
			ReplaceAllProgress replacealldProgress = new ReplaceAllProgress();
			replacealldProgress.start();
		}
		else if (id == R.id.btnTTS)
		{
			// TTS button: nothing to do here
			
		}
		else if( id == R.id.btnDone )
		{
			// Done ends TTS; the manager then calls back onTTSDone.
			m_TTSmanager.doneTTS();
		}
		else if( id == R.id.tts_prev )
		{
			// Rewind and forward continue playing, so the play button shows pause.
			m_TTSmanager.rewind();
			ttsButtonImageChange( false );
		}
		else if( id == R.id.tts_play_pause )
		{
			onPlayPauseTTSButton();
		}
		else if( id == R.id.tts_next )
		{
			m_TTSmanager.forward();
			ttsButtonImageChange( false );
		}
		else if (id == R.id.tvFormatIcon)
		{
			// The format icon opens both its option menu and the file slide popup just below the
			// bar.
			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			m_actionBar.m_btnFormatIcon.setSelected( true );					
			m_formaticonMenu.optionPopupwindow();
			intiActionbarFileButton();
			setActionbarFileListView();
			
			if ( mFileMenuPopupWindow != null )
			{
				// A negative Y offset of the bar height makes the popup start at the bar's top.
				mFileMenuPopupWindow.showAsDropDown( v, 0, -m_actionBar.m_llActionBar.getHeight() );
			}
		}		
		else if (id == R.id.find_completion || id == R.id.replace_completion)
		{
			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			// Completion returns to mode 1 and hides the bar again in landscape if so configured.
			setShowMode(1);
			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
					m_bLandActionBar == false)
			{
				m_actionBar.setVisibility(View.GONE); 
			}
			
		}
	}

	/**
	 * Works only in TTS mode 4: playing pauses, otherwise playback starts.
	 */
	@Override
	public void onPlayPauseTTSButton()
	{
		if( m_nShowMode == 4 )
		{
			if( m_TTSmanager.isPlay() )
			{
				ttsButtonImageChange( true );
				m_TTSmanager.pause();
			}
			else
			{
				ttsButtonImageChange( false );
				m_TTSmanager.play();
			}
		}
	}

	
	/**
	 * true shows the play icon and records not playing; false shows the pause icon and records
	 * playing.
	 */
	@Override
	public void ttsButtonImageChange(boolean bplay)
	{
		if( bplay )
		{
			m_ttsbarBtnPlay.setImageResource(com.privenex.polarisoffice6.R.drawable.btn_tts_play);/*icon*/
			m_TTSmanager.setIsPlay( false );
		}
		else
		{
			m_ttsbarBtnPlay.setImageResource(com.privenex.polarisoffice6.R.drawable.btn_tts_pause);/*icon*/
			m_TTSmanager.setIsPlay( true );
		}
	}

	/**
	 * Sets the spacer height to the editor's computed scroll height, then scrolls and moves the
	 * thumb unless the computed position is -1.
	 */
	@Override
	public void adjustEditScroll(int nOption) 
	{
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)m_viewInScroll.getLayoutParams(); 
		m_EditText.calcScrollHeight();
		layoutParams.height = m_EditText.getScrollHeight();
		m_viewInScroll.setLayoutParams(layoutParams);
		
		m_EditText.calcScrollPos(nOption);
		int  nPos = m_EditText.getScrollPos();
		if (nPos != -1)
		{
			m_svEdit.scrollTo(0, nPos);
			moveThumbByScroll();
		}
	}	

	/**
	 * Showing always works; hiding happens only when the landscape action bar setting is off.
	 */
	@Override
	public void actionBarVisible(boolean bValue)
	{
		if (bValue) {
			m_actionBar.m_llActionBar.setVisibility(View.VISIBLE);
		}
		else {
			if(!m_bLandActionBar)
				m_actionBar.m_llActionBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles option menu item numbers: 0 save, 1 Save As, 2 start TTS, 3 print, 8 info, 9 and 10
	 * match case, 11 and 12 whole word, 13 to replace, 14 to find, 15 send.
	 */
	@Override
	public void optionPopupItemEvent(int nItem, View v) {
		// Both option menus close before the action runs.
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
    		// Items 9 and 11 belong to the find menu and 10 and 12 to the replace menu; the option
    		// itself is shared, so both menus show the same value.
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
    	// Switches between find and replace rows, closing the menu of the mode being left.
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
    		// TTS starts from the caret, so a selection collapses to its beginning first.
    		if(m_EditText.getSelectEnd() - m_EditText.getSelectBegin()!= 0)
    			m_EditText.setSelection(m_EditText.getSelectBegin());
    		setTTSMode(1);
    		m_EditText.dismissPopup();
    		m_TTSmanager.onTTS();
    		break;
    	default: break;
    	}
    }


	/**
	 * Shares the file through a chooser, with the MIME type taken from the extension.
	 */
	public void onSendFilePath() {
		Uri uri = Uri.fromFile(new PLFile(m_strFilePath));

		// With no dot, lastIndexOf gives -1 and the whole path counts as the extension.
		int nPos = m_strFilePath.lastIndexOf('.');
		String strExt = m_strFilePath.substring(nPos + 1);

		Intent it = new Intent(Intent.ACTION_SEND);

		String strExtType = strExt.toLowerCase();
		// A four-letter extension ending in x drops it: "docx" looks up "doc", "txt" stays "txt".
		if (strExtType.length() == 4 && strExtType.charAt(3) == 'x')
			strExtType = strExtType.substring(0, 3);

		String strMemeType = FileUtils.getMimeTypeFromExtension(strExtType);

		// An unknown extension becomes "application/" plus the extension.
		if (strMemeType == null) {
			strMemeType = "application/" + strExt.toLowerCase();
		}

		it.setType(strMemeType);
		it.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(it, getString(R.string.dm_send_file)));
	}

	/**
	 * Emails the file; an unsaved or empty new document shows the need-save message instead.
	 */
	private void onSendEmail(){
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

		Intent it = new Intent(Intent.ACTION_SEND);
		// Apps that accept message/rfc822 are listed, then one send intent is built per app,
		// skipping packages whose names contain a fixed word.
		it.setType("message/rfc822");
		it.putExtra(Intent.EXTRA_STREAM, uri);

		PackageManager pm = getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);

		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {

			String packageName = info.activityInfo.packageName;

			if( packageName.contains("evernote") )
				continue;

			Intent targetShare = new Intent(android.content.Intent.ACTION_SEND);
			targetShare.setType(strMemeType);
			targetShare.putExtra(Intent.EXTRA_STREAM, uri);
			targetShare.setPackage(packageName);
			targetShareIntents.add(targetShare);
			}

			// The first target is the chooser's main intent and the rest are extra choices;
			// nothing happens when no app matched.
			Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), null);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));

			chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(chooserIntent);
		}
	}

	/**
	 * Drags the quick-scroll thumb; the editor scrolls while dragging and on release.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int nPos = (int)event.getY();
		// Only the thumb's events are handled, and false is always returned.
		if (v.getId() == com.privenex.polarisoffice6.R.id.ibScrollThumb) {
			// If the buffer has changed, the touch only starts a reload, unless one is already
			// running.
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
					// Remembers where inside the thumb the finger landed.
					m_nScrollThumbPos = nPos;
					break;
				case MotionEvent.ACTION_MOVE:
					asyncLoading();
					if (!v.isPressed()) v.setPressed(true);
					// New top is the thumb's top plus the finger's travel; with editor height 1000
					// and thumb 98, a top of 950 is clamped to 902.
					m_nQsPos = v.getTop() + nPos - m_nScrollThumbPos;
					if (m_nQsPos < 0) m_nQsPos = 0;

					m_nQsEditHeight = m_EditText.getHeight();
					if (m_nQsPos + m_sizequickthumbsize > m_nQsEditHeight)
						m_nQsPos = m_nQsEditHeight - m_sizequickthumbsize;

					// Resizing the spacer frame above the thumb moves it.
					LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) m_flScrollPos.getLayoutParams();
					fp.height = m_nQsPos;
					m_flScrollPos.setLayoutParams(fp);
					break;
				case MotionEvent.ACTION_UP:
					m_nQsEditHeight = m_EditText.getHeight();
					// On release the editor scrolls to the thumb's share of its travel, and the
					// hide timer restarts.
					m_EditText.scrollByThumb(m_nQsPos, m_nQsEditHeight - m_sizequickthumbsize);
					setScrollThumbTimer();
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Shows the thumb and posts one scroll for the current thumb position; a pending one is
	 * removed first so only one waits.
	 */
	private void asyncLoading() {
		if (m_Qsrunnable == null)
			m_Qsrunnable = new Runnable() {
				@Override
				public void run() {
					// Scrolls only while the thumb is still pressed.
					if (m_ibScrollThumb.isPressed()) {
						m_EditText.scrollByThumb( m_nQsPos, m_nQsEditHeight - m_sizequickthumbsize);
					}
				}
			};

		if (m_Qshandler == null)
			m_Qshandler = new Handler();
		else
			m_Qshandler.removeCallbacks(m_Qsrunnable);
		showScrollThumb();
		m_Qshandler.post(m_Qsrunnable);
	}

	/**
	 * Places the thumb from the scroll position: share = pos / (scroll height - view height),
	 * capped at 1.
	 */
	private void moveThumbByScroll ()
	{
    	int sizeView = m_EditText.getHeight();
    	float percent = (float)m_EditText.getScrollPos() / (m_EditText.getScrollHeight() - sizeView);
    	if (percent > 1) percent = 1;
    	// View 1000, scroll height 5000 and position 2000 give 0.5, so the thumb top is (1000 -
    	// 98) * 0.5 = 451.
    	m_nQsPos = (int)((float)(sizeView - m_sizequickthumbsize) * percent);

 		LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) m_flScrollPos.getLayoutParams();
		fp.height = m_nQsPos;
		m_flScrollPos.setLayoutParams(fp);
	}

	/**
	 * Shows the thumb when scrolling is enabled and restarts a 2 second hide; each call replaces
	 * the pending hide.
	 */
	@Override
	public void setScrollThumbTimer() {

		if (m_ScrollThumbThread == null) {
			m_ScrollThumbThread = new Runnable() {
				@Override
				public void run() {
					// A pressed thumb stays visible.
					if (m_ibScrollThumb.isPressed()) { return; }
					hideScrollThumb();
				}
			};
		}

		if (m_ScrollThumbHandler == null) {
			 m_ScrollThumbHandler = new Handler();
		} else {
			 m_ScrollThumbHandler.removeCallbacks(m_ScrollThumbThread);
		}

		if(m_EditText.isEnableScroll())
			showScrollThumb();

		m_ScrollThumbHandler.postDelayed(m_ScrollThumbThread, 2000);
	}

	/**
	 * The thumb stays hidden when the text fits, when a new file has at most one line, or in TTS
	 * mode.
	 */
	public void showScrollThumb()
	{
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
		// Copies the file to a backup when preference 12 is on; SaveProgress calls it after
		// saving, so the backup holds the saved text.
		boolean bBackupCheck = RuntimeConfig.getInstance().getBooleanPreference( this, 12, false );

		if(bBackupCheck){
			PLFile fBackup = new PLFile(m_strFilePath);
			int nBackupPos = m_strFilePath.lastIndexOf('.');
			String strBackupFileName;

			// The dot must be within the last five characters and not the last one: "notes.txt"
			// gives "notes_backup.txt", while "README" or "file." get ".bak" appended.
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
		// Sets focusability through the key controller; when enabled outside touch mode, the menu
		// button takes focus.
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

	/**
	 * Takes the Save As result: new path, open file list, web sync fields and recent files, then
	 * saves to the new path.
	 */
	@Override
	public void setResultSaves(Intent rdata, android.os.Handler h) {
		mNewOpenHandler = h;
		String strSrcPath = m_strFilePath;
		// The new path replaces the current one before saving.
		m_strFilePath = rdata.getStringExtra("key_new_file");

		TextOpenFileList.updateTextOpenPathList(strSrcPath, m_strFilePath);

		// A sync path in the result marks a web account file; otherwise all web fields are cleared
		// and the service type becomes 1.
		if(rdata.getStringExtra("key_sync_file_path") != null){
			// intent로 받은 sync파일 정보  파싱해서 기억해둬야 한다.
			m_webFilepath = rdata.getStringExtra("key_sync_file_path");
			m_webTargetId = rdata.getStringExtra("key_sync_target_id");
			m_webStorageId = rdata.getStringExtra("key_sync_storage_id");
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

		// A new file with after-save 1 is saved and then closed; otherwise it is saved and stays
		// open.
		if(m_EditText.isNewFile() && getAfterSave() == 1)
			new SaveProgress(1).start();
		else
			new SaveProgress(0).start();
	}

	@Override
	public RelativeLayout getTextEditorActionBar() {
		return m_actionBar.m_llActionBar;
	}

	// Save As Dialog=========================================================================
	
	protected Intent getSaveAsIntent() {
		// Overridable hook for the Save As screen class.
		return new Intent(this, SaveAsEditActivity.class);
	}

	protected EditFindOptionMenu getEditFindOptionMenu(int type) {
		return new EditFindOptionMenu(this, this, type);
	}

	protected EditOptionMenu getEditOptionMenu(int menuid) {
		return new EditOptionMenu(this, this, menuid);
	}

	/**
	 * Shows a dialog fragment and gives it the intent and request code, which come back through
	 * onActivityResultByDialog.
	 */
	public void onDialogWithIntent(PhDialogFactory.DialogType dtype, Intent intent, int requestCode, Object... args)
	{
		mDialog = PhDialogFactory.newInstance(dtype, args);
		mDialog.show(getFragmentManager(), dtype.getString());
		mDialog.setIntent(intent);
		mDialog.setRequestCode(requestCode);
	}

	
	/**
	 * Same as onDialogWithIntent but without a request code.
	 */
	public void onDialogWithIntentForFileInfo(PhDialogFactory.DialogType dtype, Intent intent, Object... args)
	{
		mDialog = PhDialogFactory.newInstance(dtype, args);
		mDialog.show(getFragmentManager(), dtype.getString());
		mDialog.setIntent(intent);
	}

	
	/**
	 * Only successful results with request code 12 are handled, as Save As.
	 */
	@Override
	public void onActivityResultByDialog(int requestCode, int resultCode, Intent data)
	{
		switch(resultCode)
		{
		case Activity.RESULT_OK:
			switch(requestCode)
			{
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
		// Copies the display density into the resources before reading the popup width dimension.
		getResources().getDisplayMetrics().density = metrics.density;
		int width = getResources().getDimensionPixelSize(R.dimen.actionbar_file_sliding_menu_width);
		
		mFileMenuPopupView = getLayoutInflater().inflate(R.layout.actionbar_file_popupwindow, null);
		// The popup takes the dimension's width and full height.
		mFileMenuPopupWindow = new PopupWindow(mFileMenuPopupView, width, ViewGroup.LayoutParams.MATCH_PARENT);
		mFileMenuPopupWindow.setOutsideTouchable(true);
		// An empty bitmap background, outside touch and focus let a tap outside or Back close the
		// popup.
		mFileMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
		mFileMenuPopupWindow.setFocusable(true);
		mFileMenuPopupWindow.setAnimationStyle(R.style.sliding_animation);
	}

	
	/**
	 * Fills the file popup list; each entry's enabled state mirrors the format icon menu's items.
	 */
	protected void setActionbarFileListView() {
		ArrayList<Integer> lst = new ArrayList<Integer>();
		ArrayList<String> strTitle = new ArrayList<String>();
		ArrayList<Boolean> bEnable = new ArrayList<Boolean>();
		// Close, info and exit are always enabled; save, save as, share and print follow the menu.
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
		// A click on a disabled row does nothing; otherwise the popup closes and the action is
		// chosen by comparing the clicked title with each row title in order.
		mFileMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String fileTitle = (String) mFileMenuListView.getItemAtPosition(position).toString();
				if (!bEnable.get(position))
					return;
				
				if (mFileMenuPopupWindow != null)
					mFileMenuPopupWindow.dismiss();
				
				if (strTitle.get(0).equalsIgnoreCase(fileTitle)) {
					// the first item has no action here
				} else if (strTitle.get(1).equalsIgnoreCase(fileTitle)) {
					// Save with after-save 0 keeps the editor open.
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
					// Exit asks to save when there are unsaved edits in edit mode; otherwise it
					// finishes.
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

    /**
     * After TTS the screen returns to mode 1; if the action bar parent is still hidden, mode 5 is
     * restored.
     */
    @Override
    public void onTTSDone() {
        setShowMode(1);
        if (m_actionBarParent.getVisibility() != View.VISIBLE) {
            setShowMode(5);
        }
    }

    /**
     * Gives D-pad navigation and keyboard shortcuts to the action bar views. Each key picks a
     * KeyEventable subclass from the focused view's id, and its methods say whether the key is
     * consumed.
     */
    public class TextEditorKeyController {
        private final int LEGACY_KEY_CTRL = 2;
        private final int METAKEY_CTRL_ON = 0x1000;
        /**
         * Replaced on every key event by setKeyEventOwner.
         */
        private KeyEventable mKeyEventable;

        /**
         * Base behaviour: center or enter not consumed, up and down consumed, left and right not
         * consumed, so focus moves freely sideways and not vertically.
         */
        public class KeyEventable {
            private KeyEventable() {}

            protected boolean onKeyCode(int keyCode, int action) { return false; }
            protected boolean onKeyDown() { return true; }
            protected boolean onKeyUp() { return true; }
            protected boolean onKeyLeft() { return false; }
            protected boolean onKeyRight() { return false; }
        }

        public class FindOptionKeyEvent extends KeyEventable {
            public FindOptionKeyEvent() {
                super();
            }
        }

        public class FindEditKeyEvent extends KeyEventable {
            private FindEditKeyEvent() {
                super();
            }

            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }

            /**
             * Right from the find box goes to Next only when Previous is disabled; otherwise
             * normal focus search runs.
             */
            protected boolean onKeyRight() {
                if(m_actionBar.m_btnFindPrevFind.isEnabled()) {
                    return false;
                } else {
                    if(m_actionBar.m_btnFindNextFind.isEnabled())
                        m_actionBar.m_btnFindNextFind.requestFocus();
                    return true;
                }
            }
        }

        public class FindNextKeyEvent extends KeyEventable {
            private FindNextKeyEvent() {
                super();
            }

            protected boolean onKeyRight() {
                return true;
            }
        }

        public class ReplaceOptionKeyEvent extends KeyEventable {
            public ReplaceOptionKeyEvent() { super(); }
            /**
             * Down is consumed only while Replace is disabled.
             */
            protected boolean onKeyDown() {
                return !m_actionBar.m_btnReplace.isEnabled();
            }
        }

        /**
         * The replace search box consumes enter and lets down through; right is consumed while
         * Replace Next is disabled.
         */
        public class ReplaceFindEditKeyEvent extends KeyEventable {
            private ReplaceFindEditKeyEvent() {
                super();
            }
            protected boolean onKeyDown() { return false; }
            protected boolean onKeyCode(int keyCode, int action) { return true; }
            protected boolean onKeyRight() {
                return !m_actionBar.m_btnReplaceNextFind.isEnabled();
            }
        }

        /**
         * Right is always consumed; down only while Replace All is disabled.
         */
        public class ReplaceNextKeyEventable extends KeyEventable {
            private ReplaceNextKeyEventable() {
                super();

            }
            @Override
            protected boolean onKeyRight() {
                return true;
            }

            @Override
            protected boolean onKeyDown() {
                return !m_actionBar.m_btnReplaceAll.isEnabled();
            }
        }

        /**
         * Left is consumed and up passes through.
         */
        public class ReplaceKeyEventable extends KeyEventable {
            private ReplaceKeyEventable() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                return true;
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }
        }

        /**
         * Left and right are consumed while the neighbour button is disabled; up passes through
         * and enter is consumed.
         */
        public class ReplaceEditKeyEvent extends KeyEventable {
            private ReplaceEditKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                return !m_actionBar.m_btnReplace.isEnabled();
            }

            @Override
            protected boolean onKeyRight() {
                return !m_actionBar.m_btnReplaceAll.isEnabled();
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }

            @Override
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }
        }

        /**
         * Right is consumed and up passes through.
         */
        public class ReplaceAllKeyEventable extends KeyEventable {
            private ReplaceAllKeyEventable() {
                super();
            }

            @Override
            protected boolean onKeyRight() {
                return true;
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }
        }

        public class UndoKeyEvent extends KeyEventable {
            private UndoKeyEvent() {
                super();
            }

            /**
             * Right from Undo skips a disabled Redo and goes to Find.
             */
            protected boolean onKeyRight() {
                if(m_actionBar.m_btnRedo.isEnabled()) {
                    return false;
                } else {
                    m_actionBar.m_btnFind.requestFocus();
                    return true;
                }
            }
        }

        /**
         * Left from Redo is consumed while Undo is disabled.
         */
        public class RedoKeyEvent extends KeyEventable {
            private RedoKeyEvent() {
                super();
            }
            protected boolean onKeyLeft() {
                return !m_actionBar.m_btnUndo.isEnabled();
            }
        }

        /**
         * Left from Find goes to the format icon when undo and redo are both disabled, to Undo
         * when only Undo is enabled, and to the normal search when Redo is enabled.
         */
        public class FindKeyEvent extends KeyEventable {
            private FindKeyEvent() {
                super();
            }

            protected boolean onKeyLeft() {
                if(!m_actionBar.m_btnRedo.isEnabled() && !m_actionBar.m_btnUndo.isEnabled()) {
                    m_actionBar.m_btnFormatIcon.requestFocus();
                    return true;
                } else if (m_actionBar.m_btnRedo.isEnabled()) {
                    return false;
                } else if (m_actionBar.m_btnUndo.isEnabled()) {
                    m_actionBar.m_btnUndo.requestFocus();
                    return true;
                }
                return true;
            }

            /**
             * Right moves focus along Find, Properties, Full, Menu.
             */
            protected boolean onKeyRight() {
                m_actionBar.m_btnProperties.requestFocus();
                return true;
            }
        }

        public class PropertiesKeyEvent extends KeyEventable {
            private PropertiesKeyEvent() {
                super();
            }

            protected boolean onKeyLeft() {
                m_actionBar.m_btnFind.requestFocus();
                return true;
            }

            protected boolean onKeyRight() {
                m_actionBar.m_btnFull.requestFocus();
                return true;
            }
        }

        public class FullKeyEvent extends KeyEventable {
            private FullKeyEvent() {
                super();
            }

            protected boolean onKeyLeft() {
                m_actionBar.m_btnProperties.requestFocus();
                return true;
            }

            protected boolean onKeyRight() {
                m_actionBar.m_btnMenu.requestFocus();
                return true;
            }
        }

        public class MenuKeyEvent extends KeyEventable {
            private MenuKeyEvent() {
                super();
            }

            protected boolean onKeyLeft() {
                m_actionBar.m_btnFull.requestFocus();
                return true;
            }
        }



        /**
         * Makes the action bar buttons focusable and hides and unfocuses the editor, or the
         * reverse.
         */
        public void setActionBarFocus(boolean bEnable) {
            m_actionBar.m_btnFind.setFocusable(bEnable);
            m_actionBar.m_btnProperties.setFocusable(bEnable);
            m_actionBar.m_btnFull.setFocusable(bEnable);
            m_actionBar.m_btnMenu.setFocusable(bEnable);
            m_actionBar.m_btnFindOption.setFocusable(bEnable);
            m_actionBar.m_btnFindPrevFind.setFocusable(bEnable);
            m_actionBar.m_btnFindNextFind.setFocusable(bEnable);
            m_actionBar.m_btnUndo.setFocusable(bEnable);
            m_actionBar.m_btnRedo.setFocusable(bEnable);
            m_actionBar.m_btnFormatIcon.setFocusable(bEnable);
            if(bEnable) {
                m_EditText.setCursorVisible(false);
                m_EditText.setFocusable(false);
            } else {
                m_EditText.setCursorVisible(true);
                m_EditText.setFocusable(true);
            }
        }

        /**
         * True when any of the ten buttons setActionBarFocus handles has focus.
         */
        public boolean isActionBarFocused() {
            return (
                    m_actionBar.m_btnFind.isFocused()
                    || m_actionBar.m_btnProperties.isFocused()
                    || m_actionBar.m_btnFull.isFocused()
                    || m_actionBar.m_btnMenu.isFocused()
                    || m_actionBar.m_btnFindOption.isFocused()
                    || m_actionBar.m_btnFindPrevFind.isFocused()
                    || m_actionBar.m_btnFindNextFind.isFocused()
                    || m_actionBar.m_btnUndo.isFocused()
                    || m_actionBar.m_btnRedo.isFocused()
                    || m_actionBar.m_btnFormatIcon.isFocused()
            ) ? true : false;
        }

        /**
         * Picks the key behaviour for the focused view; the format icon uses the base class, and
         * an unknown id keeps the previous one.
         */
        public void setKeyEventOwner(View v) {
            int id = v.getId();
            if(id == R.id.btnUndo) {
                mKeyEventable = new UndoKeyEvent();
            } else if(id == R.id.btnRedo) {
                mKeyEventable = new RedoKeyEvent();
            } else if(id == R.id.btnFind) {
                mKeyEventable = new FindKeyEvent();
            } else if(id == R.id.btnProperties) {
                mKeyEventable = new PropertiesKeyEvent();
            } else if(id == R.id.btnFull) {
                mKeyEventable = new FullKeyEvent();
            } else if(id == R.id.btnMenu) {
                mKeyEventable = new MenuKeyEvent();
            } else if(id == R.id.tvFormatIcon) {
                mKeyEventable = new KeyEventable();
            } else if(id == R.id.btnFindOption) {
                mKeyEventable = new FindOptionKeyEvent();
            } else if(id == R.id.edtFind) {
                mKeyEventable = new FindEditKeyEvent();
            } else if(id == R.id.btnFindNextFind) {
                mKeyEventable = new FindNextKeyEvent();
            } else if(id == R.id.btnReplaceOption) {
               mKeyEventable = new ReplaceOptionKeyEvent();
            } else if(id == R.id.edtReplaceFind) {
                mKeyEventable = new ReplaceFindEditKeyEvent();
            } else if(id == R.id.btnReplaceNextFind) {
                mKeyEventable = new ReplaceNextKeyEventable();
            } else if(id == R.id.btnReplace) {
                mKeyEventable = new ReplaceKeyEventable();
            } else if(id == R.id.edtReplace) {
                mKeyEventable = new ReplaceEditKeyEvent();
            } else if(id == R.id.btnReplaceAll) {
                mKeyEventable = new ReplaceAllKeyEventable();
            }
        }

        /**
         * Attaches one key listener to each navigable action bar view, both buttons and search
         * boxes.
         */
        public TextEditorKeyController() {
            m_actionBar.m_btnFormatIcon.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnUndo.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnRedo.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnFind.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnProperties.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnFull.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnMenu.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnFindOption.setOnKeyListener(onKeyListener);
            m_actionBar.m_edtFindModeSearch.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnFindNextFind.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnReplaceOption.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnReplaceNextFind.setOnKeyListener(onKeyListener);
            m_actionBar.m_edtReplaceModeSearch.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnReplace.setOnKeyListener(onKeyListener);
            m_actionBar.m_edtReplaceModeReplaceWord.setOnKeyListener(onKeyListener);
            m_actionBar.m_btnReplaceAll.setOnKeyListener(onKeyListener);
        }

        private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Down and up go to their handlers; other actions are not consumed.
                return (event.getAction() == KeyEvent.ACTION_DOWN) ?
                        onKeyDown(v, keyCode, event)
                :
                    (event.getAction() == KeyEvent.ACTION_UP ? onKeyUp(v, keyCode, event): false);
            }

            private boolean onKeyDown(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Ctrl is read from the meta state.
                boolean bCtrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;

                setKeyEventOwner(v);

                switch (keyCode) {
                    // Center and enter are consumed only when the focused view's behaviour says
                    // so.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        ret = mKeyEventable.onKeyCode(keyCode, event.getAction());
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return mKeyEventable.onKeyUp();
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // device id 0 is the virtual keyboard
                        boolean bVirtual = event.getDeviceId() == 0 ? true : false;
                        // Down with Ctrl, or from device id 0, releases action bar focus and is
                        // consumed.
                        if(bCtrl || bVirtual) {
                            setActionBarFocus(false);
                            return true;
                        }
                        // Down from the bar moves focus back to the editor; elsewhere the view's
                        // behaviour decides.
                        if(!isActionBarFocused()) {
                            return mKeyEventable.onKeyDown();
                        } else {
                            setActionBarFocus(false);
                            m_EditText.requestFocus();
                            return true;
                        }
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return mKeyEventable.onKeyLeft();
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return mKeyEventable.onKeyRight();
                    // Alt releases bar focus but is not consumed.
                    case KeyEvent.KEYCODE_ALT_LEFT:
                    case KeyEvent.KEYCODE_ALT_RIGHT:
                        setActionBarFocus(false);
                        return false;
                }
                return ret;
            }
        };

        /**
         * Runs shortcuts on key release for keys that reach the action bar views; only center and
         * enter can be consumed.
         */
        public boolean onKeyUp(View v, int keyCode, KeyEvent event) {
            boolean ret = false;
            boolean bCtrl = false;
            boolean bShift = false;

            bCtrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;
            // Shift is read from the meta state.
            bShift = (event.getMetaState() & KeyEvent.META_SHIFT_ON) == 1 ? true : false ;

            setKeyEventOwner(v);

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    ret = mKeyEventable.onKeyCode(keyCode, event.getAction());
                    break;
                // Ctrl+Z and Ctrl+Y run only while their buttons are enabled, so an empty history
                // does nothing.
                case KeyEvent.KEYCODE_Z:
                    if(bCtrl == true && m_actionBar.m_btnUndo.isEnabled())//undo
                        new UndoRedoProgress(true/*undo*/).start();
                    break;
                case KeyEvent.KEYCODE_Y:
                    if(bCtrl == true && m_actionBar.m_btnRedo.isEnabled() )//redo
                        new UndoRedoProgress(false/*redo*/).start();
                    break;

                // Comma and period scale the text when Ctrl or Shift is held.
                case KeyEvent.KEYCODE_COMMA://zoom out
                    if(bCtrl || bShift)
                        m_EditText.scaleEvent( false );
                    break;
                case KeyEvent.KEYCODE_PERIOD://zoom in
                    if(bCtrl || bShift)
                        m_EditText.scaleEvent( true );
                    break;

                case KeyEvent.KEYCODE_F10: // TTS
                    m_EditText.showToastPopup(0, 0);
                    break;

                // Selects the whole loaded text; onKeyDown already swallowed Ctrl+A when select
                // all is not supported.
                case KeyEvent.KEYCODE_A:    // select all
                    if(bCtrl  && m_EditText.isSelectAllSupport()) {
                        m_EditText.setSelection(0, m_EditText.getText().length());
                    }
                    break;
                case KeyEvent.KEYCODE_F:
                    if( bCtrl )
                        setShowMode(2);
                    break;
                case KeyEvent.KEYCODE_H:
                    if( bCtrl )
                        setShowMode(3);
                    break;
                case KeyEvent.KEYCODE_P:    // print
                    if( bCtrl )
                        fileMenuPrint();
                    break;
                // Ctrl+S saves only when there are unsaved changes.
                case KeyEvent.KEYCODE_S:    // ctrl+s
                    if( bCtrl == true && m_EditText.isChanged() )
                        onSave(null);
                    break;

                // F12 opens Save As without needing a modifier.
                case KeyEvent.KEYCODE_F12: // save as
                    showSaveActivity( 1 );
                    break;
                // Cut and copy need a selection; paste does not.
                case KeyEvent.KEYCODE_X:    // cut
                	if(bCtrl == true && m_EditText.isTextSelection())
                		m_EditText.onCut();
                    break;
                case KeyEvent.KEYCODE_C:    // copy
                	if(bCtrl == true && m_EditText.isTextSelection())
                		m_EditText.onCopy();
                    break;
                case KeyEvent.KEYCODE_V:    // paste
                	if(bCtrl == true)
                		m_EditText.doPaste();
                    break;
            }

            return ret;
        }
    }


	/**
	 * Reloads the editor buffer on a worker thread after it changed, with a loading dialog that
	 * cannot be canceled.
	 */
	private class BufferProgress extends Thread {
        private ProgressDialog pd = null;
        BufferProgress(){

			// The constructor runs on the caller's thread, here the UI thread in onTouch, so the
			// dialog is shown there.
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, ProgressDialog.STYLE_SPINNER, R.string.dm_progress_loading);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);

            pd.show();
			// The loading flag stops onTouch from starting a second load.
			m_EditText.setLoadingProgress(true);

        }
        @Override
        public void run() {
            // The buffer loads on the worker thread; the dialog is dismissed and the flag cleared
            // on the UI thread.
            m_EditText.loadBuffer();
            m_Handler.post(new Runnable() {
				public void run() {
					pd.dismiss();
					m_EditText.setLoadingProgress( false );
				}
			});
        }
    }


	@Override
	public void setUserMenuButtonSelected(boolean bFullscreen){
	}

    /*****************************************************
     *
     * print
     *
     *****************************************************/
	void fileMenuPrint()
    {
    	if(m_optionMenu!=null&&m_optionMenu.isShowing()){
    		m_optionMenu.dismissPopupWindow();
    	}

    	if(m_formaticonMenu!=null&&m_formaticonMenu.isShowing()){
    		m_formaticonMenu.dismissPopupWindow();
    	}

        // Prints only when the model allows the print service; otherwise the call just closes the
        // menus.
        if(CMModelDefine.B.USE_GOOGLE_PRINT()) {
            mOfficePrintManager.print(this, m_EditText, m_strFilePath);
        }
        return;
    }

	/**
	 * Undoes or redoes on a worker thread and then updates the selection and buttons on the UI
	 * thread.
	 */
	public class UndoRedoProgress extends Thread {
		private int startPos;
		private int pos;
		private boolean undo;

		private ProgressDialog pd = null;

		/**
		 * Created on the UI thread, so the dialog shows before the work starts.
		 */
		UndoRedoProgress(boolean undo) {
			this.undo = undo;
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_undo);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			if (this.undo) {
				pd.setMessage(getResources().getString(R.string.dm_undo));
			} else {
				pd.setMessage(getResources().getString(R.string.dm_redo));
			}
			pd.show();
			m_EditText.setLoadingProgress(true);
		}

		public void run() {
			// Selection end before the change, so the view can place the caret against the new
			// position.
			startPos = m_EditText.getSelectEnd();

			if (undo)
				pos = m_EditText.undo();
			else
				pos = m_EditText.redo();

			m_Handler.post(new Runnable() {
				public void run() {
					// A position of -1 leaves the view as it is; the buttons are refreshed either
					// way.
					if (pos != -1)
						m_EditText.undoRedoViewProcess(startPos, pos);

					undoredoStateChange();

					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	/**
	 * Saves the file on a worker thread with flags chosen by the after-save mode, then finishes,
	 * notifies and checks the size on the UI thread.
	 */
	public class SaveProgress extends Thread {
		private ProgressDialog pd = null;
		private int type;

		SaveProgress(int type) {
			this.type = type;
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_progress_saving);
			// Dismissing the dialog refreshes the thumbnail with the saved text.
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					insertThumbnail();
				}
			});
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			// The media database broadcast for the path runs 300 ms after the constructor,
			// whatever the save's progress.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					onMediaDBBroadCast(m_strFilePath);
				}
			}, 300);
			m_EditText.setLoadingProgress(true);
		}

		public void run() {
			final boolean result;
			// The save flags depend on what happens after saving
			switch (getAfterSave()) {
			// After-save 0 and 2 use the same flags, 1 differs in the third argument, 3 in the
			// last.
			case 0:
				result = m_EditText.saveProcess(m_strFilePath, true, false, false);
				break;
			case 1:
				result = m_EditText.saveProcess(m_strFilePath, true, true, false);
				break;
			case 2:
				result = m_EditText.saveProcess(m_strFilePath, true, false, false);
				break;
			case 3:
				result = m_EditText.saveProcess(m_strFilePath, true, false, true);
				break;
			// Any other after-save value skips writing and counts as success.
			default:
				result = true;
				break;
			}


			// saveFile updates the path and flags only after the editor reported a successful
			// write.
			if (result) {
				saveFile(m_strFilePath);
			}

			m_Handler.post(new Runnable() {
				public void run() {
					pd.dismiss();

					// Type 3 keeps the show mode; others return to mode 1.
					if (type != 3)
						setShowMode(1);
					m_EditText.setLoadingProgress(false);
					makeBackupFile();

					// Type 1, from the save dialog or Save As for a new file, closes the editor
					// after a successful save.
					if (result && type == 1) {
						finish();
					}

					if (mNewOpenHandler != null)
						mNewOpenHandler.sendEmptyMessage(1);

					// Once saved, a new-file command type is cleared.
					if (!m_EditText.isNewFile() && mInternalCmdType == 1)
						mInternalCmdType = 0;

					// Files of 5 MB or more are switched to read-only view
					PLFile check = new PLFile(m_strFilePath);
					// 5242880 bytes is 5 * 1024 * 1024.
					if (check.exists() && check.length() >= 5242880L) {
						setViewMode(2);
						setOver5mb(true);
						showOver5mbMsg();
					}
				}
			});

		}
	}

	/**
	 * Runs a find on a worker thread behind a cancelable dialog; mode 0 is next from the find box,
	 * 1 previous, 2 next from the replace search box.
	 */
	private class FindProgress extends Thread {
		private int nMode;
		/**
		 * Result offset from the find call, -1 until set.
		 */
		private int nOffset = -1;

		private ProgressDialog pd = null;

		FindProgress(final int mode) {
			nMode = mode;

			// Canceling the dialog sets the stop flag, which the block loops check.
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_progress_searching, false);
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			// Fling is turned off and the buffer loaded on the UI thread before the worker starts.
			m_EditText.setFlingFlag(false);
			m_EditText.loadBuffer();

			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					setFindStopflag(true);
				}
			});

			m_EditText.setLoadingProgress(true);
			m_EditText.requestFocus();
			m_EditText.hideSoftKeyboard();
		}

		/**
		 * Whole word is turned off, for this and later searches, when the find box text contains
		 * special characters.
		 */
		public void run() {
			if (hasSpecialCharacter(m_actionBar.m_edtFindModeSearch.getText().toString()))
				m_bFind_MachWholeWord = false;

			switch (nMode) {
			case 0:
				nOffset = findNextText(m_actionBar.m_edtFindModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);
				break;

			case 1:
				nOffset = findPreText(m_actionBar.m_edtFindModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, false);
				break;

			case 2:
				nOffset = findNextText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);
				break;
			}

			// The first post loads the found block; the delayed one shows the result on that
			// block, then dismisses the dialog.
			m_Handler.post(new Runnable() {
				public void run() {
					if (m_EditText.getCurBlock() != m_nFindBlock)
						m_EditText.loadBlock(m_nFindBlock, false);
				}
			});

			m_Handler.postDelayed(new Runnable() {
				public void run() {
					switch (nMode) {
					case 0:
						findNextViewProcess(nMode, m_actionBar.m_edtFindModeSearch.getText().toString(), nOffset, true);
						break;

					case 1:
						findPrevViewProcess(m_actionBar.m_edtFindModeSearch.getText().toString(), nOffset);
						break;

					case 2:
						findNextViewProcess(nMode, m_actionBar.m_edtReplaceModeSearch.getText().toString(), nOffset, true);
						break;

					}

					pd.dismiss();

					m_EditText.setLoadingProgress(false);
				}
			}, 200);

		}
	}

	/**
	 * Runs Replace All on a worker thread behind a dialog that cannot be canceled, then reports
	 * the count.
	 */
	private class ReplaceAllProgress extends Thread {
		private ProgressDialog pd = null;

		ReplaceAllProgress() {
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_replace);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			m_EditText.setLoadingProgress(true);
			m_EditText.requestFocus();
			m_EditText.hideSoftKeyboard();
		}

		/**
		 * Uses the replace mode search and replace boxes with the shared options.
		 */
		public void run() {
			replaceAllText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_actionBar.m_edtReplaceModeReplaceWord.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord);

			m_Handler.post(new Runnable() {
				public void run() {
					// At the cap the view goes to where replacing stopped and the limit toast
					// appears; otherwise block 0 is loaded and the count or a fail message shown.
					if (m_nReplaceCnt >= 100) {
						m_EditText.loadBlock(m_nFindBlock, false);
						m_EditText.setSelection(m_nFindBeginPos);

						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, R.string.dm_replaceall_limit);
					} else {
						m_EditText.loadBlock(0, false);
						if (m_nReplaceCnt == 0)
							ToastManager.INSTANCE.onMessage(TextEditorActivity.this, R.string.dm_result_search_fail);
						else
							ToastManager.INSTANCE.onMessage(TextEditorActivity.this, String.format(getResources().getString(com.privenex.polarisoffice6.R.string.te_replacementcompleted), m_nReplaceCnt));
					}

					pd.dismiss();

					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	/**
	 * Replaces the selection on the UI thread, then searches for the next match on a worker thread
	 * and shows it.
	 */
	private class ReplaceProgress extends Thread {
		private int nOffset = -1;

		private ProgressDialog pd = null;
		/**
		 * True only when a replacement was made and no later match exists; it selects the end
		 * message in replaceViewProcess.
		 */
		private boolean mFindEnd = false;

		ReplaceProgress() {
			pd = DlgFactory.getInstance().createSimpleProgressDlg(TextEditorActivity.this, 0, R.string.dm_replace, false);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			m_EditText.requestFocus();
			m_EditText.hideSoftKeyboard();

			// The replacement edits the editor text, so it runs in the constructor on the UI
			// thread, before the worker starts.
			mFindEnd = replaceText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_actionBar.m_edtReplaceModeReplaceWord.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord);

			m_EditText.setLoadingProgress(true);
		}

		public void run() {
			// Searching runs on the worker thread.
			nOffset = findNextText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);
			if (mFindEnd)
				if (nOffset != -1)
					mFindEnd = false;

			m_Handler.post(new Runnable() {
				public void run() {
					// Convert the offset when the match lies in another block
					if (m_EditText.getCurBlock() != m_nFindBlock) {
						// A match in another block is turned into a file offset, the buffer
						// reloaded at that block, and the block and in-block offset derived again
						// before loading it.
						nOffset = m_EditText.getBlockOffsetInFile(m_nFindBlock) + nOffset;
						m_EditText.setCurBlock(m_nFindBlock);
						m_EditText.loadBuffer();

						int nBlock = m_EditText.getBlockIndexFromOffset(nOffset);
						if (nBlock != m_nFindBlock)
							m_nFindBlock = nBlock;

						nOffset = m_EditText.getBlockOffsetFromOffset(nOffset);
						m_EditText.loadBlock(m_nFindBlock, false);

					}
				}
			});

			// Posted after the block switch, so the selection uses the loaded block.
			m_Handler.post(new Runnable() {
				public void run() {
					replaceViewProcess(m_actionBar.m_edtReplaceModeSearch.getText().toString(), nOffset, false, mFindEnd);

					pd.dismiss();

					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	/**
	 * Touch listener that passes touches to the gesture detector and otherwise clears the changed
	 * flag for two seconds when there is undo or redo history.
	 */
	public class UndoTouchListener implements View.OnTouchListener {

		UndoTouchListener() {
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (mDetector.onTouchEvent(event))
				return true;

			// Suspend the changed state for two seconds after a touch
			if (m_EditText.hasAnyUndoRedo()) {
				m_EditText.setChanged(false);

				// The Timer fires on its own thread, so the flag is set again through m_Handler on
				// the UI thread.
				new Timer().schedule(new TimerTask() {
					public void run() {
						m_Handler.post(new Runnable() {
							public void run() {
								m_EditText.setChanged(true);
							}
						});
					}
				}, 2000);
			}

			return false;
		}

	}

}
