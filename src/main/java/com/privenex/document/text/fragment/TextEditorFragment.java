/*
 * Hosts the text editor screen on top of TextViewFragment. It builds the action bar, the EditCtrl
 * text control, the quick-scroll thumb and the popup menus, then opens the file, either from disk
 * or from the native memory-file layer when memory-open mode is on. It wires find, replace,
 * undo/redo, text-to-speech, save, send and print commands to that control. Long operations run on
 * worker threads (SaveProgress, FindProgress, ReplaceProgress, ReplaceAllProgress,
 * UndoRedoProgress, BufferProgress); each shows a progress dialog and posts its UI updates back
 * through m_Handler. Search state lives in shared fields, so each search call must be followed by
 * its matching view-process call on the UI thread. Saving goes from onSave or showSaveActivity to
 * SaveProgress, which writes through EditCtrl.saveProcess and then calls saveFile to update the
 * current path, title and changed flag.
 */
package com.privenex.document.text.fragment;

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
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.content.FileProvider;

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
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.control.ToastPopup;
import com.privenex.document.text.main.PreferencesActivity;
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
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.ISecureCallBack;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.IUserCustomMenu;
import com.privenex.sdk.IUserCustomMenuLeft;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.ImmManager;
import com.privenex.util.PhExternalClassUtil;
import com.privenex.util.TooltipUtil;
import com.privenex.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment for the text editor
 *
 * Text editor screen: opens a file, sampling up to 9000 bytes to detect its charset, then saves it
 * and handles back-key exit with unsaved changes.
 */
public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface
{
	/***************************
	 * 일반변수
	 ***************************/
	//================================
	// Variable
	//================================
	private static final int TEXT_INTERFACEHANDLE	= 123456789;
	
	/**
	 * When false, the action bar is hidden in landscape; onPostCreate, setShowMode(1), the back
	 * key, the completion buttons and actionBarVisible all test it before hiding the bar.
	 */
	private boolean m_bLandActionBar = true;

	/**
	 * Edit-control height cached on each thumb move and release; the runnable queued by
	 * asyncLoading reads it to get the scroll range (height minus thumb height).
	 */
	private int m_nQsEditHeight;
	/**
	 * Both are created lazily by asyncLoading; the runnable scrolls the text to m_nQsPos, but only
	 * while the thumb is still pressed.
	 */
	private Handler		m_Qshandler;
	private Runnable	m_Qsrunnable;
	// quick scroll thumb timer
	protected Handler		m_ScrollThumbHandler = null;
	/**
	 * Auto-hide task, created once and reused so that removeCallbacks in setScrollThumbTimer can
	 * cancel the pending copy before posting a new one.
	 */
	protected Runnable		m_ScrollThumbThread = null;
	/**
	 * Acts as a spacer above the thumb: its layout height is set to m_nQsPos, which pushes the
	 * thumb down to that pixel offset.
	 */
	protected FrameLayout	m_flScrollPos;							// quick scroll observer
	protected ImageButton	m_ibScrollThumb;						// quick scroll icon
	protected ScrollView	m_svEdit;								// scroll view
	/**
	 * Y of the finger inside the thumb at ACTION_DOWN; each move subtracts it, so the thumb keeps
	 * the same grab point under the finger.
	 */
	protected int			m_nScrollThumbPos = 0;
	/**
	 * Filler view, 8 pixels wide, inside m_svEdit; adjustEditScroll sets its height to the
	 * control's scroll height so that the ScrollView's scroll range follows the text.
	 */
	protected  View			m_viewInScroll;

	/**
	 * Main-thread handler created in initControls; every worker thread posts its UI work through
	 * it, so it must exist before any progress thread starts.
	 */
	protected Handler	m_Handler = null;

	// drawable EditText class
	protected EditCtrl			m_EditText;
	/**
	 * Dismissed on pause, on the back key, on configuration change and when switching to show mode
	 * 1, whenever it is showing.
	 */
	protected ToastPopup		m_menuPopup = null;
	//TTS
	protected TTSManager		m_TTSmanager;
	/**
	 * Created in initControls with type 0 (main menu) and type 1 (format-icon menu); the user menu
	 * gets type 4 and exists only when USE_UserOptionMenu is on, so every use of it is guarded.
	 */
	protected EditOptionMenu 	m_optionMenu = null;
	protected EditOptionMenu 	m_formaticonMenu = null;
	protected EditOptionMenu 	m_UserOptionMenu = null;

	/**
	 * Find and replace option popups (types 2 and 3); their check boxes toggle m_bFind_MachCase
	 * and m_bFind_MachWholeWord through optionPopupItemEvent.
	 */
	protected EditFindOptionMenu 	m_findopMenu = null;
	protected EditFindOptionMenu 	m_replaceopMenu = null;

    /**
     * Receiver for media-unmount broadcasts on file: URIs; it is registered in setEventListener
     * and unregistered in onDestroy.
     */
    protected SdCardEvent m_oSDReceiver = null;

    /**
     * Print singleton fetched in onActivityCreated; fileMenuPrint uses it only when the model
     * allows system printing.
     */
    private OfficePrintManager mOfficePrintManager;

    // File menu popup
    private ListView	mFileMenuListView;
    /**
     * The file-menu popup and its view are rebuilt each time the format icon opens them; see
     * intiActionbarFileButton.
     */
    private View		mFileMenuPopupView;
    private PopupWindow	mFileMenuPopupWindow;

    /**
     * Path and name remembered while onSendFileToGood points m_strFilePath at a temporary copy;
     * they are put back once the send finishes.
     */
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

    	/**
    	 * True once the document has a real file behind it (set by openFile and saveFile); onSave
    	 * overwrites in place only when it is true and otherwise asks for a location.
    	 */
    	private boolean	m_bSaved					= false;
    	private boolean	m_bOrgSaved				= false;

    	//FIND
    	private boolean	m_bFindMatchCase			= false;
    	private boolean m_bFindWhole				= false;
    	private boolean m_bFindDirect				= false;
    	// 대/소문자구분
    	private boolean	m_bFind_MachCase			= false;
    	// 단어단위
    	private boolean	m_bFind_MachWholeWord		= false;
    	/**
    	 * Set by the text watchers from whether the replace box, replace-with box or find box is
    	 * empty, then used to enable the matching buttons.
    	 */
    	private boolean	m_bEdtReplaceFindText		= false;
    	private boolean	m_bEdtReplaceText			= false;
    	private boolean	m_bEdtFindText			= false;
    	/**
    	 * True after a view-process step selected a match; it is cleared when a search fails or
    	 * wraps back to its first hit, and it changes the failure toast and the wrap check.
    	 */
    	private boolean	m_bFindSuccess			= false;
    	/**
    	 * Set when beforeTextChanged has already reported a deletion, so that onTextChanged
    	 * reports only the inserted characters.
    	 */
    	private boolean	m_bBeforeChange			= false;
    	private boolean	m_bOrgChanged			= false;

    	/**
    	 * m_nFindBeginBlock and m_nFindBeginPos mark where the current search began, so a failed
    	 * or wrapped search can put the caret back there. m_nFindFirstPos is the file offset of
    	 * the first hit, or -1 before any, and is used to detect a full wrap. m_nFindBlock is the
    	 * block that holds the latest result.
    	 */
    	private int		m_nFindBeginBlock;
    	private int		m_nFindBeginPos;
    	private int		m_nFindFirstPos;
    	private int		m_nFindBlock;

    	/**
    	 * Top of the thumb in pixels, kept between 0 and the edit height minus
    	 * m_sizequickthumbsize.
    	 */
    	private int		m_nQsPos;

    	private String	m_strFind				= "";
    	private String	mFindText				= "";
    	//REPLACE
    	private int		m_nReplaceCnt			= 0;

    	/**
    	 * Locale type recorded at creation; onConfigurationChanged compares it to detect a
    	 * language change.
    	 */
    	private int		m_nLocaleType			= 0;
    	/**
    	 * Thumb bitmap height in pixels, used to clamp thumb positions; 98 is the fallback when
    	 * the drawable cannot be decoded.
    	 */
    	private int		m_sizequickthumbsize	= 98;

        /**
         * Application context assigned in insertThumbnail when running as a fragment.
         */
        private Context mContext = null;

    	/**
    	 * Fling detector and the touch listener that feeds it; setGestureListener creates them,
    	 * and setViewchangeListener attaches the listener to action-bar views.
    	 */
    	protected GestureDetector.SimpleOnGestureListener mGestureListener = null;
    	protected GestureDetector mDetector = null;
    	protected View.OnTouchListener mTouchListener = null;

    	/**
    	 * Wrapper object for the bar's views; most buttons, edit boxes and sub-bars are reached
    	 * through its public fields.
    	 */
    	protected EditActionBar m_actionBar;
		/**
		 * Parent of the whole bar; show mode 5 (full screen) hides it, and the next switch back to
		 * mode 1 shows it again.
		 */
		private LinearLayout	m_actionBarParent;
    	private int m_lastCaret = 0;//마지막 캐럿위치값
    	private boolean m_bFindAtLeastOneWord = false;//단어 검색후 1개라도 찾은 단어가 있으면 true

    	//main view
    	protected ViewSwitcher mViewSwitcher = null;
    	/**
    	 * True while onSendFileToGood is sending a temporary copy, meaning the path and name must
    	 * be restored afterwards.
    	 */
    	private boolean bIsNotSaved;

		/**
		 * Built in onActivityCreated after initControls, because its constructor attaches key
		 * listeners to action-bar views that must already exist.
		 */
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

		/**
		 * Set by TempSaveForTransferFileService when the temporary save has finished;
		 * onSendFileToGood reads it to choose between starting a temporary save and sending.
		 */
		private boolean isDoneSaveProcess = false;
		/**
		 * Service id kept between the two calls of the two-phase send; it is cleared once the file
		 * has been sent.
		 */
		private String GDServiceID = null;
		/**
		 * The foreground-polling task and the last state it reported; mBackground makes each pause
		 * or resume callback fire once per change.
		 */
		private TimerTask mForeTimer = null;
		private boolean mBackground = false;
		/**
		 * SDK interface id captured in onCreate; onDestroy releases the InterfaceManager in
		 * library mode only if the current id still matches, so an instance owned by a newer
		 * editor is left alone.
		 */
		private long mSdkInterfaceId = 0L;

		/**
		 * Creates the TimerTask only once. The first check runs after 500 ms and then every second
		 * on the Timer's own thread, so the SDK callbacks are posted to mHandler to run on the
		 * main thread. Example: the office activity count drops from 1 to 0 and one onOfficePause
		 * is posted; later checks do nothing until the count rises again, which posts one
		 * onOfficeResume.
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
				// The Timer itself is not stored; onDestroy stops the polling by cancelling
				// mForeTimer.
				Timer timer = new Timer();
				timer.schedule(mForeTimer, 500, 1000);
			}


		}

		/**
		 * The SDK interface id is read before super.onCreate so that onDestroy has the value to
		 * compare. The fragment then registers itself as the current text editor and clears the
		 * buffer before any view exists.
		 */
		@Override
	    public void onCreate(Bundle savedInstanceState)
		{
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
			// Tells the SDK progress listener about the open step, passing false, when progress
			// callbacks are configured.
			if(B2BConfig.USE_ProgressCallback()) {
				InterfaceManager.getInstance().getSdkInterface().mIProgressCallback.onProgressCallback(IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, false);
			}
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.te_textmain, container, false);
		return v;
	}

	/**
	 * Order matters here. Controls must exist before setValueFromIntent and setEventListener. The
	 * temp paths must get their suffix before openFile creates buffers. loadEditConfig must run
	 * before openFile, because openFile reads mTempPreferenceTextEncoding, which loadEditConfig
	 * sets.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setDisplayType();
		loadAvailableCharsetList();
		initControls();
		setValueFromIntent();

		// 임시 파일 경로를 세션마다 구분하기 위한 접미사
		long pid = System.currentTimeMillis();
		// The current time in milliseconds becomes a per-session suffix on the buffer, print and
		// line-list paths, so two editor sessions do not share these files; e.g. a base path gets
		// "_12345" appended.
		PATH_TEXTBUFFER			= PATH_TEXTBUFFER + "_" + pid;
		PATH_TEXTBUFFER_TEMP	= PATH_TEXTBUFFER_TEMP + "_" + pid;
		PATH_PRINTSTORAGE		= PATH_PRINTSTORAGE + "_" + pid;
		PATH_LINELIST			= PATH_LINELIST + "_" + pid;

		setEventListener();
		loadEditConfig();
		openFile(m_strFilePath);

		// A content search runs only for an existing file; onCloseOpenLoadingProgress then starts
		// it once loading has finished.
		if(!m_EditText.isNewFile()){
			if (mContentSearchWord != null) {
				mIsContentSearch = true;
			}
		}
		IntentFilter  filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.SCREEN_ON");

		// Must come after initControls, since its constructor attaches key listeners to action-bar
		// views.
		mKeyContoller = new TextEditorKeyController();

		FileUtils.makeDirectory(CMDefine.OfficeDefaultPath.TEMP_PATH, false,  getActivity());

		if( !B2BConfig.isLibraryMode ) {
			((PolarisApplication) getApplication()).setOpeninfoItem(this, 123456789L, mInternalCmdType);
		}
		// The layout listener keeps a showing option menu positioned when the control's bounds
		// change.
		m_EditText.addOnLayoutChangeListener(mOnLayoutChangeListener);

		mOfficePrintManager = OfficePrintManager.getInsTance();

		// Called directly rather than by the framework, so that it runs after openFile has filled
		// the control.
		onPostCreate(savedInstanceState);
	}

	/**
	 * Clears the changed flag set while the file was loading. When m_bLandActionBar is false it
	 * shows or hides the bar by orientation. After 100 ms it switches the ViewSwitcher to the
	 * editing view, unless the file is over the size limit, read-only mode is on, or the model has
	 * no editor.
	 */
	protected void onPostCreate(Bundle savedInstanceState)
	{
		m_EditText.setChanged(false);
		
		if(m_bLandActionBar == false)
		{	
			int screenSize[] = getDisplaySize();

			// The bar is hidden when the first entry of the display size is at least the second
			// one.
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

		// Posted 100 ms later, so the view switch, the one-pixel scroll and the focus request run
		// after the first layout pass.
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
	
	/**
	 * Mode 0 is editing: the cursor shows, the control is focusable and the window resizes for the
	 * keyboard. Modes 1 and 2 hide the cursor and the keyboard. The mode-change notification
	 * receives true for modes 1 and 2 and false for mode 0; any other value only stores the mode
	 * and updates the bar.
	 */
	@Override
	protected void setViewMode(int mode)
	{
		m_ViewMode = mode;
    	m_actionBar.setViewMode(m_ViewMode);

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
		// decodeResource returns null when the drawable cannot be decoded; the
		// NullPointerException then falls back to 98 px.
		Bitmap oBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quick_scroll_n);

		try
		{
			m_sizequickthumbsize = oBitmap.getHeight();
		}
		catch( NullPointerException e )
		{
			m_sizequickthumbsize = 98;
		}
	}

	/**
	 * Captures the control's drawing cache and crops its top-left part. It scales the crop to at
	 * most 212 dp high, with a width of that height times 0.6855346, and stores the result as a
	 * PNG in the thumbnail DB. Example: a 318 px high control gives a 218 x 318 thumbnail when 212
	 * dp is at least 318 px. Out of memory shows a toast instead of failing the caller.
	 */
	@Override
	public void insertThumbnail()
	{
		if (!B2BConfig.USE_ThumbnailDB())
			return;

		// Called before capturing; the thumbnail is taken from the control's drawn state.
		m_EditText.prepareDocumentClose();

		float fTextHeight = m_EditText.getHeight();
		ThumbnailManager thumb = null;
		// In fragment mode the context comes from the activity only when it is attached; if no
		// context is available, thumb stays null and the DB insert is skipped.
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
			float fWidth = fHeight * 0.6855346f;

			Bitmap cropBitmap = null;

			// In portrait the crop box is based on the cache width: width x 0.6855346 by width.
			// E.g. a 1080-wide cache gives 740 x 1080. If either side exceeds the bitmap, e.g. the
			// cache is only 900 high, the whole bitmap is used.
			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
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
				// In landscape the crop box is based on the cache height in the same way; e.g. a
				// 720-high cache gives 493 x 720.
				int scaleX = (int)(((float)orgBitmap.getHeight()) * 0.6855346f);
				int scaleY = (int)(((float)orgBitmap.getHeight()));

				if( scaleX > orgBitmap.getWidth() || scaleY > orgBitmap.getHeight() ){
					scaleX = orgBitmap.getWidth();
					scaleY = orgBitmap.getHeight();
				}

				cropBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, scaleX, scaleY);
			}
			// The crop is stretched to fWidth x fHeight, so any mismatch in proportions distorts
			// the thumbnail rather than padding it.
			orgBitmap = Bitmap.createScaledBitmap(cropBitmap, (int)fWidth, (int)fHeight, true);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			orgBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] bImage = stream.toByteArray();
			if (thumb != null) {
				thumb.InsertFileInfoToDB(m_strFilePath, bImage, "", "", "", 0, 0);
			}
		} catch(Exception e) {
			// Any failure while cropping or encoding is only logged, and the DB is left unchanged.
			CMLog.trace(new Throwable().getStackTrace());
		} catch (OutOfMemoryError e) {
			ToastManager.INSTANCE.onMessage(this, R.string.cm_not_enough_memory);
		}

		if( getViewMode() == 0 )
			m_EditText.setCursorVisible(true);
	}

	@Override
	public void finish()
	{
		// mbFinishCalled tells onDestroy that the open-info item has already been cleared here.
		mIsContentSearch = false;
		mbFinishCalled = true;

		// The files directory is wiped only when the editor is not closing so that another
		// document can open, and only outside library mode.
		if( !m_bByMultipleLauncher && B2BConfig.Delete_TempFolder() && !B2BConfig.isLibraryMode ) {
			FileUtils.deleteDirectory(getFilesDir(), false);
		}

		if( !B2BConfig.isLibraryMode ) {
			((PolarisApplication)getApplication()).setOpeninfoItem(null, 0L, mInternalCmdType);
		}

		if( B2BConfig.USE_EditCheck_Notification() ) {
			// Reports the shared edited flag to the B2B listener first, then resets it so the next
			// document starts clean.
			B2BConfig.notifyDocEditStatus(B2BUtils.mIsEdited);
		}

		if( B2BUtils.mIsEdited ) {
			B2BUtils.mIsEdited = false;
		}

		super.finish();
	}
	
	@Override
	public void fisnishbyMultipleLauncher(int nType, Handler handler)
	{
		// onDestroy sends this handler message 2 300 ms after teardown, which tells the caller
		// that the old editor is gone. The CLOSE broadcast carries the command type.
		mNewOpenHandler = handler;
		Intent intent = new Intent();
		intent.setAction("com.privenex.polarisoffice7.CLOSE");
		intent.putExtra("INTCMD", nType);
		this.sendBroadcast(intent);

		m_bByMultipleLauncher = true;

		finish();
	}

    @Override
    public void onDestroy()
    {
    	// Teardown order: persist caret info and run one last saveProcess with its first flag
    	// false, then release receivers, the TTS receiver, the open-path entry, the print file
    	// and, in memory-open mode, the native handle.
    	mDialog = null;

		m_EditText.saveTextInfo(m_strFilePath);

		// Same call and flags as the Discard button in showSaveDialog.
		m_EditText.saveProcess(m_strFilePath, false, true, false);

        // SDcardEvent release
        if(m_oSDReceiver != null)
        	unregisterReceiver(m_oSDReceiver);

        if(m_TTSmanager != null) {
			m_TTSmanager.unregisterReceiver();
		}

		// Removes this path from the list of open text files so the path can be opened again.
		TextOpenFileList.removeTextOpenPathList(m_strFilePath);

		PLFile mPrintFile = new PLFile(PATH_PRINTSTORAGE);
		if(mPrintFile.exists()) {
			mPrintFile.delete();
		}

		//memory open 모드 종료시 처리되도록.
		if(InterfaceManager.getInstance().isMemoryOpen()){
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
			// Releases the shared InterfaceManager only if it is still the instance this editor
			// captured in onCreate.
			if(mSdkInterfaceId == libraryInterfaceId)
			{
				InterfaceManager.releaseInstance();
			}
		}

		super.onDestroy();

		// Font size and encoding changes made during the session are written back to preferences
		// 21 and 23 after super.onDestroy.
		if( mIsChangedFontSizePref ) {
			RuntimeConfig.getInstance().setIntPreference(getActivity(), 21, mTempPreferenceFontSize );
		}

		if( mIsChangedTextEncodingPref ) {
			RuntimeConfig.getInstance().setIntPreference(getActivity(), 23, mTempPreferenceTextEncoding );
		}

		// If finish was never called, the open-info item is cleared here instead.
		if( !B2BConfig.isLibraryMode && !mbFinishCalled )
		{
			((PolarisApplication)getApplication()).setOpeninfoItem(null, 0L, mInternalCmdType );
		}
		// Tells the handler given by fisnishbyMultipleLauncher or onSave to go on, with message 2
		// after 300 ms; the field is then cleared so the message is sent only once.
		if ( mNewOpenHandler != null ) {
			mNewOpenHandler.sendEmptyMessageDelayed(2, 300);
			mNewOpenHandler = null;
		}

	    if ( B2BConfig.isBlackBerryApp() ) {
	    	B2BConfig.setICCEvent();	
	    }
		// Cleared last, so code that runs during teardown can still reach this editor through
		// ActFragManager.
		ActFragManager.getInstance().setCurrentTextEditor(null);
    }
    
    /** 
     * onPause 콜백 메소드입니다. 
     */
    @Override
    public void onPause()
    {	
    	// Unless external copy and paste is allowed, the editor's clipboard is cleared on pause
    	// and restored in onResume.
    	if( !B2BConfig.USE_ExternalCopyPaste() ) { // can use the clipboard data on other window
			m_EditText.clearClipboard();
		}

		// Button click listeners are removed while paused and added back in onResume.
		unregisterOnClickListener();

   		// In find mode the search text is kept in the "findtext" preferences; onLocaleChange reads
   		// it back.
   		if( getShowMode() == 2 )
    	{
   			SharedPreferences sp = getSharedPreferences("findtext", Context.MODE_PRIVATE);
 			SharedPreferences.Editor ed = sp.edit();
 			ed.putString("findtext", m_actionBar.m_edtFindModeSearch.getText().toString());
 			ed.apply();
    	}

   		// Option and format popups are closed so they do not stay attached to a paused window.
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

	/**
	 * Keeps a showing option menu positioned when the control's layout changes, and hides the
	 * keyboard while that menu is up.
	 */
	View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener()
	{
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
		{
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
		// TTS is paused on stop only when the screen is still on, so turning the screen off does
		// not pause reading.
		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		boolean screenOn = powerManager.isScreenOn();

		if( screenOn )
			m_TTSmanager.onPause();

    	super.onStop();
    }
	/**
	 * Message 0 copies mFindText into the find box and moves the caret to its end. The handler
	 * also serves as a main-thread poster for checkForeground, the exit action and the file-menu
	 * popup.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		 public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				int nFindLength =  mFindText.length();
				m_actionBar.m_edtFindModeSearch.setText(mFindText);
				m_actionBar.m_edtFindModeSearch.setSelection(nFindLength);
				
			}
		 }
	};
	
	
	/**
	 * User menu id remembered while a save runs; SaveProgress runs it after saving and then clears
	 * it.
	 */
	private String mSelectedUserOptionMenu = null;
	
	/**
	 * Dialog shown through PhDialogFactory for save-as and file info on tablets; onDestroy drops
	 * the reference.
	 */
	protected PhBaseDialog		mDialog;
	
	/**
	 * Receives the save-as dialog result on tablets. Only RESULT_OK with request code 12 goes on
	 * to setResultSaves.
	 */
	private PhBaseDialog.DialogResultIntentListener mDialogResultIntentListener = new PhBaseDialog.DialogResultIntentListener()
	{
		@Override
		public void onDialogResult(final int requestCode, final int resultCode, final Intent returnedData)
		{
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

	/**
	 * Set when the save dialog sends the user to a custom save activity; when request 12 comes
	 * back, after-save mode 1 is chosen so that the editor closes after saving.
	 */
	private boolean m_backKeyCustomSave = false;

	/**
	 * Set while closing so another document can open; finish then keeps the files directory.
	 */
	private boolean m_bByMultipleLauncher = false;
	/**
	 * Handler a caller passes in to learn about completion: message 1 after a save, message 2
	 * after destroy.
	 */
	private Handler mNewOpenHandler = null;
	/**
	 * Set by finish; onDestroy clears the open-info item only when it is false.
	 */
	private boolean mbFinishCalled = false;


	@Override
	public void onResume() {
		// Puts back the clipboard that onPause cleared.
		if(!B2BConfig.USE_ExternalCopyPaste())
		{
			m_EditText.restoreClipboard();
		}

		// Key Listener 등록
		registerOnClickListener();
		// The keyboard is shown only when the control has focus, the TTS bar is hidden and the
		// view is in edit mode; a focused find box gets a delayed keyboard instead.
		if(m_EditText.hasFocus() && m_actionBar.m_llTTS.getVisibility() != View.VISIBLE)
		{
			if(getViewMode() == 0)
				m_EditText.showSoftKeyboard();
			else
				m_EditText.hideSoftKeyboard();
		}
		else if(m_actionBar.m_edtFindModeSearch.isFocused())
			new ImmManager(getActivity()).showDelayedIme();

		super.onResume();

		// After super.onResume, focus goes back to the replace or find box when the editor held it
		// in those modes.
		if(getShowMode() == 3 && m_EditText.hasFocus())
			m_actionBar.m_edtReplaceModeSearch.requestFocus();

		if(getShowMode() == 2 && m_EditText.hasFocus())
			m_actionBar.m_edtFindModeSearch.requestFocus();

		if( m_strFilePath != null )
			m_EditText.setOpenDialog( m_strFilePath );
	}

	/**
	 * initialize 영역<br>
	 * Control Initialize
	 */
	private void initControls() {
		// Looks up views from the inflated te_textmain layout, so it must run after onCreateView
		// has returned that view.
		mViewSwitcher = (ViewSwitcher)findViewById(com.privenex.polarisoffice6.R.id.te_actionbar_switcher);

		// action bar 생성
		m_actionBar = new EditActionBar(getActivity(), this);
		m_actionBar.initControls();
		m_actionBarParent = (LinearLayout)findViewById(com.privenex.polarisoffice6.R.id.te_actionbar_parent);

		// control 가져오기
		m_EditText = (EditCtrl) findViewById(com.privenex.polarisoffice6.R.id.edtTextEdit);
		// initialize links the control back to this fragment; newInfo resets its document info
		// before any file is read.
		m_EditText.initialize(getActivity(), this);
		m_EditText.newInfo();
		// The control's input filters become just the emoji filter from Utils.
		m_EditText.setFilters(new InputFilter[]{ Utils.getEmojiFilter() });
		m_svEdit = (ScrollView) findViewById(com.privenex.polarisoffice6.R.id.svEdit);
		// ScrollView안에 layout을 만들어서 추가한다.

		FrameLayout.LayoutParams  lParamsScrollsub = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The ScrollView holds one LinearLayout that contains only m_viewInScroll; its height, set
		// in adjustEditScroll, gives the ScrollView its scroll range.
		LinearLayout lLInscroll = new LinearLayout(getActivity());
		lLInscroll.setLayoutParams(lParamsScrollsub);
		m_svEdit.addView(lLInscroll);

		// 스크롤 영역에서 포커스를 없앤다.
		m_svEdit.setFocusable(false);


		m_viewInScroll = new View(getActivity());
		m_viewInScroll.setBackgroundColor(getActivity().getResources().getColor(com.privenex.polarisoffice6.R.color.officeview_scroll_background_color));

		// The filler is 8 pixels wide; only its height matters.
		LinearLayout.LayoutParams  mLayoutParams = new LinearLayout.LayoutParams(8, ViewGroup.LayoutParams.WRAP_CONTENT);
		m_viewInScroll.setLayoutParams(mLayoutParams);

		lLInscroll.addView(m_viewInScroll);

		// optionMenu 생성
        m_optionMenu		=	getEditOptionMenu		(0);   // 메인 옵션메뉴
		m_formaticonMenu	=	getEditOptionMenu		(1);   // 포맷 아이콘 옵션메뉴
        m_findopMenu		=	getEditFindOptionMenu	(2);
        m_replaceopMenu     =   getEditFindOptionMenu(3);


        // The user option menu exists only when it is configured, so all later uses check the same
        // flag.
        if(B2BConfig.USE_UserOptionMenu()) {
            m_UserOptionMenu =   getEditOptionMenu(4);
        }

		// scroll bar
		m_flScrollPos = (FrameLayout) findViewById(com.privenex.polarisoffice6.R.id.flScrollPos);
		m_ibScrollThumb = (ImageButton) findViewById(com.privenex.polarisoffice6.R.id.ibScrollThumb);

		// Created here on the main thread; the worker threads rely on it to return to the UI.
		m_Handler = new Handler();
		
		// TTS manager and the TTS bar's buttons; the bar becomes visible in show mode 4.
		m_TTSmanager = new TTSManager(getActivity(), this);
		m_llTTSbar = (LinearLayout)findViewById(R.id.tts_bar);
		m_ttsbarBtnPrev = (ImageView)findViewById(R.id.tts_prev);
		m_ttsbarBtnPlay = (ImageButton)findViewById(R.id.tts_play_pause);
		m_ttsbarBtnNext = (ImageView)findViewById(R.id.tts_next);
    }

	/**
	 * RuntimeConfig 설정값 읽어오기
	 *
	 */
	private void loadEditConfig() {
        // Preference 21 is the font size (default 10), 22 the font colour, also used as the theme
        // (default 0), and 23 the text encoding (default 0). The temp copies feed showPreferences
        // and openFile, and onDestroy writes them back when their change flags are set.
        int tempFontSize = RuntimeConfig.getInstance().getIntPreference(getActivity(), 21, 10);
        int tempFontColor = RuntimeConfig.getInstance().getIntPreference(getActivity(), 22, 0);
        mTempPreferenceFontSize = tempFontSize;
		mTempPreferenceTextEncoding = RuntimeConfig.getInstance().getIntPreference(getActivity(), 23, 0);

		m_EditText.setFontSize	( tempFontSize	);
		m_EditText.setFontPoolSync( tempFontSize	);
		m_EditText.setFontColor	( tempFontColor	);
		m_EditText.setBackgroundTheme(tempFontColor);
	}

	/**
	 * set event listener
	 */
	private void setEventListener() {
		// set ActionBar event listener
		m_actionBar.setEventListener();
		
		// set user menu list
		if(B2BConfig.USE_UserOptionMenu()) {
			// The user menu button is wired only when that menu exists; onClick treats an unknown
			// id as this button.
			m_actionBar.m_btnUserMenu.setOnClickListener(this);
		}

		// Forwards every edit to EditCtrl.changedText so the block buffer stays in step with the
		// visible text. When not composing and insertion is enabled, a change that removes at
		// least as many characters as it adds (count >= after) is reported in two steps: the
		// deletion here as (start, count, 0), then the insertion in onTextChanged as (start, 0,
		// count). Example: typing 2 characters over a 3-character selection reports a delete of 3,
		// then an insert of 2.
		m_EditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if( m_EditText.getComposingFlag() == false && m_EditText.getEnableInsert() ) {
                    if( count >= after ) {
						m_bBeforeChange = true;
						m_EditText.changedText(s, start, count, 0);
					}
                }
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Pre-reported changes: while composing, the whole change is sent at once;
				// otherwise only the insertion is sent, since the deletion went out earlier. A
				// StringIndexOutOfBoundsException is logged and skips the user-interaction notice,
				// and the flag is always cleared.
				if(m_bBeforeChange)
                {
					try{
                        if(m_EditText.getComposingFlag()) {
                            m_EditText.changedText(s, start, before, count);
                        }else{
                            m_EditText.changedText(s, start, 0, count);
                        }
                        m_bBeforeChange = false;
					}  catch (StringIndexOutOfBoundsException e1) {
						CMLog.trace(new Throwable().getStackTrace());
						m_bBeforeChange = false;
						return;
					} finally {
                        m_bBeforeChange = false;
					}
                }else{
					// Changes that were not pre-reported, such as pasting 5 characters over 2, go
					// out as one change with both counts.
					try {
						m_EditText.changedText(s, start, before, count);
					} catch (StringIndexOutOfBoundsException e2) {
						CMLog.trace(new Throwable().getStackTrace());
						return;
					}
                }
				/* UserInteraction 알림 */
				if(B2BConfig.USE_UserInteraction_Notification())
					B2BConfig.notifyUserInteraction();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit refreshes the enabled state of the undo and redo buttons.
				undoredoStateChange();
			}
		});

        // The replace, replace-all and replace-next buttons are enabled only while the replace
        // search box is not empty.
        m_actionBar.m_edtReplaceModeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() != 0)
                    m_bEdtReplaceFindText = true;
                else
                    m_bEdtReplaceFindText = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (m_bEdtReplaceFindText) {
                    m_actionBar.m_btnReplace.setEnabled(true);
                    m_actionBar.m_btnReplaceAll.setEnabled(true);
                    m_actionBar.m_btnReplaceNextFind.setEnabled(true);
                } else {
                    m_actionBar.m_btnReplace.setEnabled(false);
                    m_actionBar.m_btnReplaceAll.setEnabled(false);
                    m_actionBar.m_btnReplaceNextFind.setEnabled(false);
                }
            }
        });

        // The previous and next find buttons are enabled and focusable only while the find box is
        // not empty.
        m_actionBar.m_edtFindModeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() != 0)
                    m_bEdtFindText = true;
                else
                    m_bEdtFindText = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (m_bEdtFindText) {
                    m_actionBar.m_btnFindPrevFind.setEnabled(true);
                    m_actionBar.m_btnFindPrevFind.setFocusable(true);
                    m_actionBar.m_btnFindNextFind.setEnabled(true);
                    m_actionBar.m_btnFindNextFind.setFocusable(true);
                } else {
                    m_actionBar.m_btnFindPrevFind.setEnabled(false);
                    m_actionBar.m_btnFindPrevFind.setFocusable(false);
                    m_actionBar.m_btnFindNextFind.setEnabled(false);
                    m_actionBar.m_btnFindNextFind.setFocusable(false);
                }
            }
        });

		// The keyboard's Search action on either box starts FindProgress(0), which searches the
		// text of the find box; Next moves focus to the replace-with box.
		TextView.OnEditorActionListener l = new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					FindProgress thread = new FindProgress(0);
					thread.start();

					return true;
				}else if(actionId == EditorInfo.IME_ACTION_NEXT){
					m_actionBar.m_edtReplaceModeReplaceWord.requestFocus();
					return true;
				}
				return false;
			}
		};

		m_actionBar.m_edtFindModeSearch.setOnEditorActionListener( l);
		m_actionBar.m_edtReplaceModeSearch.setOnEditorActionListener( l);
		// Touch on the thumb goes to onTouch for dragging.
		m_ibScrollThumb.setOnTouchListener(this);

		// set gesture listener
		setGestureListener();

		setViewchangeListener();

		// set sd card event receiver
		m_oSDReceiver = new SdCardEvent();
		m_oSDReceiver.setSdListener(this);
		registerReceiver(m_oSDReceiver, getSdcardIntentFilter());

		// This replaces the gesture touch listener that setViewchangeListener put on the same view
		// a few lines earlier.
		m_actionBar.m_llActionBar.setOnTouchListener(new ActionBarTouchListener());

        // Consumes every touch on the TTS button. Release restores the transparent background and
        // toggles the TTS mode through changeTTSIcon, so the button's click listener never fires.
        m_actionBar.m_btnTTS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						m_actionBar.m_btnTTS.setBackgroundResource(R.drawable.bg_pressed);
						return true;

					case MotionEvent.ACTION_UP:
						m_actionBar.m_btnTTS.setBackgroundColor(getResources().getColor(R.color.officeview_transparent));
						changeTTSIcon();
						return true;

				}
				return true;
            }
        });

		// Long press shows a tooltip naming the button, anchored to the bar that holds it (main
		// bar, find bar, replace bar or TTS bar). The play button's tooltip follows the current
		// play state. Unknown ids return false so default long-click handling runs.
		View.OnLongClickListener longClickListener = new View.OnLongClickListener(){
            public boolean onLongClick(View v) {
            	int id = v.getId();
            	if(id == R.id.tvFormatIcon){
    				TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llActionBar, v, R.string.dm_file);
            	} else if(id == R.id.btnUndo){
    				TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llActionBar, v, R.string.dm_undo);
            	} else if(id == R.id.btnRedo){
    				TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llActionBar, v, R.string.dm_redo);
            	} else if(id == R.id.btnFind){
    				TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llActionBar, v, R.string.cm_action_bar_find_replace);
            	} else if(id == R.id.btnFull){
    				TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llActionBar, v, R.string.cm_action_bar_fullview);
            	} else if(id == R.id.btnProperties){
    				TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llActionBar, v, R.string.te_preferences);
            	} else if(id == R.id.btnMenu){
    				TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llActionBar, v, R.string.cm_action_bar_menu);
            	} else if(id == R.id.btnFindOption){
            		TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llFind, v, R.string.find_match_button);
            	} else if(id == R.id.btnReplaceOption){
            		TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llFind, v, R.string.dm_word_pagebackground_outline_applies_to_options);
            	} else if(id == R.id.btnFindNextFind){
            		TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llFind, v, R.string.cm_action_bar_next_find);
            	} else if(id == R.id.btnFindPrevFind){
            		TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llFind, v, R.string.cm_action_bar_prev_find);
            	} else if(id == R.id.btnReplaceNextFind){
            		TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llReplace, v, R.string.cm_action_bar_next_find);
            	} else if(id == R.id.btnReplace){
            		TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llReplace, v, R.string.dm_replace);
            	} else if(id == R.id.btnReplaceAll){
            		TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_llReplace, v, R.string.dm_replaceall);
            	} else if(id == R.id.btnDone){
    				TooltipUtil.showActionBarToolTip(getActivity(), m_actionBar.m_btnDone, v, R.string.cm_btn_done);
            	}else if(id == R.id.tts_prev){
            		TooltipUtil.showTTSbarToolTip(getActivity(), m_llTTSbar, v, R.string.cm_btn_tts_previous);
            	}else if(id == R.id.tts_play_pause){
            		if(m_TTSmanager.isPlay())
            			TooltipUtil.showTTSbarToolTip(getActivity(), m_llTTSbar, v, R.string.cm_btn_tts_pause);
            		else
            			TooltipUtil.showTTSbarToolTip(getActivity(), m_llTTSbar, v, R.string.cm_btn_tts_start);
            	}else if(id == R.id.tts_next){
            		TooltipUtil.showTTSbarToolTip(getActivity(), m_llTTSbar, v, R.string.cm_btn_tts_next);
               }else{
            		return false;
            		
            	}
            	return true;
            }
        };
        m_actionBar.m_btnReplaceOption.setOnLongClickListener(longClickListener);
        m_actionBar.m_btnFindOption.setOnLongClickListener(longClickListener);
        m_actionBar.m_btnFormatIcon.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnUndo.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnRedo.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnFind.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnProperties.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnMenu.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnFindNextFind.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnFindPrevFind.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnReplaceNextFind.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnReplace.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnReplaceAll.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnDone.setOnLongClickListener(longClickListener);
		m_actionBar.m_btnFull.setOnLongClickListener(longClickListener);
		m_ttsbarBtnPrev.setOnLongClickListener(longClickListener);
		m_ttsbarBtnPlay.setOnLongClickListener(longClickListener);
		m_ttsbarBtnNext.setOnLongClickListener(longClickListener);
		
		// Without the left menu the format icon shows no tooltip on long press.
		if (!B2BConfig.USE_LeftMenu())
        m_actionBar.m_btnFormatIcon.setLongClickable(false);
	}

    /**
     * register View.OnClickListener
     */
    private void registerOnClickListener() {
        // Completion buttons may be absent from the layout, hence the null checks; every other
        // button must exist.
        if (m_actionBar.m_btnFindCompletion != null)
            m_actionBar.m_btnFindCompletion.setOnClickListener(this);
        m_actionBar.m_btnUndo.setOnClickListener(this);
        m_actionBar.m_btnRedo.setOnClickListener(this);
        m_actionBar.m_btnFind.setOnClickListener(this);
        m_actionBar.m_btnFull.setOnClickListener(this);
        m_actionBar.m_btnProperties.setOnClickListener(this);
        m_actionBar.m_btnMenu.setOnClickListener(this);
        m_actionBar.m_btnFindOption.setOnClickListener(this);
        m_actionBar.m_btnFindPrevFind.setOnClickListener(this);
        m_actionBar.m_btnFindNextFind.setOnClickListener(this);

        if (m_actionBar.m_btnReplaceCompletion != null)
            m_actionBar.m_btnReplaceCompletion.setOnClickListener(this);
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

    
	/**
	 * Gestures go to the detector first. Otherwise, when there is any undo or redo history, the
	 * changed flag is cleared and a one-shot Timer sets it back after 2 s through m_Handler. The
	 * timer cancels itself inside its task so its thread ends. It always returns false so the
	 * touch still reaches the view.
	 */
	public class ActionBarTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if( mDetector.onTouchEvent(event) ) return true;
			
			// undo, redo 사용할 수 없을 때는 pass
			if( m_EditText.hasAnyUndoRedo() == false )
				return false;

			// 잠시 변경 상태를 끄고 2초 뒤에 다시 켠다.
			m_EditText.setChanged(false);
			final Timer timer = new Timer();
	        TimerTask task = new TimerTask(){

	            @Override
	            public void run() {
	            	timer.cancel();
	            	m_Handler.post (new Runnable() {
	            		@Override
                        public void run() {
	            			m_EditText.setChanged(true);
	            		}
	            	});
	            }
	        };
	        timer.schedule(task, 2000);
			return false;
		}
	}

	/**
	 * Mirror of registerOnClickListener; it must detach the same set of views so no stale click
	 * arrives while paused.
	 */
	private void unregisterOnClickListener(){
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

	
	/**
	 * Toggles between TTS mode 2 (selected text) and mode 1 (whole text); going from 1 to 2 also
	 * shows a toast. Any other mode leaves things unchanged.
	 */
	public void changeTTSIcon(){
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
		
		// For views whose toString contains "textview", the listener reports the touch as consumed
		// whatever the detector says; other views get the detector's result.
		mTouchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event){
				boolean ret = false;
				if(v.toString().toLowerCase().contains("textview")){
					mDetector.onTouchEvent(event);
					ret = true;
				}else{
					ret = mDetector.onTouchEvent(event);
				}
				return ret;
			}
		};
		
		// A fling counts only if both its speed and its horizontal distance exceed 50, and it is
		// honoured only outside read-only mode, below the size limit and when the view mode is
		// -99.
		mGestureListener = new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				
				// a long enough horizontal fling toggles the view mode
				if( B2BConfig.USE_ReadOnly() == false ) {
					if (getViewMode() == -99 && isOver5mb() == false) {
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
		
		// Long-press detection is off, so the detector reacts only to taps, scrolls and flings.
		mDetector = new GestureDetector( this.getActivity(), mGestureListener);
		mDetector.setIsLongpressEnabled(false);
	}

	private void setViewchangeListener(){
		
		// Nothing is attached if setGestureListener has not run yet.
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
		// Enables undo and redo from the control's history and invalidates both buttons so their
		// drawable state redraws at once.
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
		// Takes a snapshot of the find or replace text, carets and search selection before
		// super.onConfigurationChanged and restores them after it, because the boxes are reset in
		// between.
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
		if (getShowMode() == 2 || getShowMode() == 3) {
			temp_begin = m_EditText.getSelectBegin();
			temp_end = m_EditText.getSelectEnd();
			if (temp_begin != temp_end) {
				have_selection = true;
			}
		}

		// Compares the locale type to the one recorded earlier; on a change it relabels the UI
		// and, in edit mode, brings the keyboard back.
		int type = Utils.getLocaleType(newConfig.locale);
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

		// Every popup is dismissed on any configuration change.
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
		
		// Closes the control's popups but leaves the keyboard up.
		if(m_EditText != null)
			m_EditText.dismissPopupNotHideKeyboard();

		// In show mode 1 flinging is stopped and a selection collapses to its end. On phones the
		// title is hidden at rotation 0 or 180 while the document has changes, the same rule
		// setShowMode(1) applies.
		if (getShowMode() == 1) {
			m_EditText.setFlingFlag(false);

			if ((m_EditText.getSelectionEnd() - m_EditText.getSelectionStart()) > 0) {
				m_EditText.setSelection(m_EditText.getSelectionEnd());
			}

			if (Utils.isPhone(getActivity())) {
				int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
				switch (rotation) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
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
		// Popups built with the old language are closed or rebuilt. A showing option or format
		// menu is reopened, so its labels update; find and replace option popups are closed.
		if ( mFileMenuPopupWindow != null && mFileMenuPopupWindow.isShowing()) {
			mFileMenuPopupWindow.dismiss();
		}

		// The text saved by onPause goes back into the find box through mHandler message 0; an
		// empty string shows the hint instead.
		if (getShowMode() == 2) {
			SharedPreferences sf = getSharedPreferences("findtext", 0);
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
		
		// The need-save dialog is dismissed and shown again so its text uses the new language.
		if(m_needSaveAlertDialog != null){
			m_needSaveAlertDialog.dismiss();
			showNeedSaveFileMsg();
		}

		m_EditText.dismissPopup();
	}

	public void fileOperationInfo() {
		Intent intent = null;

		// Phones open file info as an activity; other devices show it as a dialog fragment. Both
		// get the path, the open-info flag and the command type.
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
		// Starts the settings screen for result 4117 in internal mode, with the soft keyboard
		// disabled first.
		startActivityForResult(intent, 4117);
	}

	private void showPreferences() {
		// Sends font size, theme (preference 22), encoding and the changed flag to
		// PreferencesActivity with request 1. It also saves the display position and the caret, so
		// setPreferences can return to them.
		m_EditText.hideSoftKeyboard();
		Intent intent = new Intent(getActivity().getBaseContext(), PreferencesActivity.class);
		int fontSize = mTempPreferenceFontSize;
		int textEncoding = mTempPreferenceTextEncoding;

		int txLen = RuntimeConfig.getInstance().getIntPreference(getActivity(), 22, 0);

		intent.putExtra("FontSize", fontSize);
		intent.putExtra("Theme", txLen);
		intent.putExtra("Encoding", textEncoding);

		// Adds an extra that makes UTF-8 an option for this file type.
		if (isASCFile()) {
			intent.putExtra("UTF-8", "UTF-8");
		}

		setLastDisplayPosition();
		if (m_EditText.isChanged()) {
			intent.putExtra("changed", true);
		}

		int currentCarret = m_EditText.getSelectEnd();
		m_lastCaret = currentCarret;
		
		intent.putExtra("INTCMD", mInternalCmdType);
		startActivityForResult(intent, 1);
	}

	
	@Override
	public void setLastDisplayPosition(){

		// Stores "cursor|block" in the textinfo preferences under the Base64 of the path's SHA
		// string, e.g. "120|3"; returnLastDisplayPosition reads the same key.
		int lastCursorPos = m_EditText.getSelectBegin();
		int lastBlockPos = m_EditText.getCurBlock();

		SharedPreferences sf = getApplicationContext().getSharedPreferences("textinfo", 0);
		SharedPreferences.Editor editor = sf.edit();
		editor.putString(Base64.encodeToString(Utils.encryptSHA(m_strFilePath).getBytes(), Base64.DEFAULT), lastCursorPos + "|" + lastBlockPos);
		editor.apply();
	}

	
	@Override
	public void returnLastDisplayPosition(){

		// "null" marks a missing key. For "120|3" it loads block 3 if another block is current,
		// then sets the saved cursor and then m_lastCaret, so the caret ends at m_lastCaret. A
		// value of -1, or a block at or past the block count, is ignored. An out-of-range caret
		// falls back to block 0, position 0.
		int lastCursorPos = 0;
		int lastBlockPos = 0;
		
		SharedPreferences sf = getApplicationContext().getSharedPreferences("textinfo", 0);
		String sfTemp = sf.getString(Base64.encodeToString(Utils.encryptSHA(m_strFilePath).getBytes(), Base64.DEFAULT), "null");
		if(sfTemp.equals("null")) return;
		// stored as "cursor|block"
		StringTokenizer strTokenizer = new StringTokenizer(sfTemp, "|");

		
		lastCursorPos = Integer.parseInt(strTokenizer.nextToken());
		lastBlockPos = Integer.parseInt(strTokenizer.nextToken());
		 
		if(lastCursorPos == -1 || lastBlockPos == -1) return;
		if(lastBlockPos >= m_EditText.getBlockCount()) return;
	
		if(  lastBlockPos !=m_EditText.getCurBlock() ){
			m_EditText.loadBlock(lastBlockPos, true);
		}
		// Nothing to do when the caret is already at the saved cursor.
		if ( lastCursorPos == m_EditText.getSelectionStart() ) {
			return;
		}
		
		try{
		m_EditText.setSelection(lastCursorPos);
		m_EditText.setSelection(m_lastCaret);
		}catch (IndexOutOfBoundsException ie){
			m_EditText.loadBlock(0, true);
			m_EditText.setSelection(0);
		}

	}

	
	private void setPreferences(Intent intent) {
		int nFontSize, encoding, theme;

		// Applies the values returned by PreferencesActivity: font size through onFontSizeChanged
		// and the control, theme to preference 22, encoding through onTextEncodeChanged.
		nFontSize = intent.getIntExtra("FontSize", 10);
		theme = intent.getIntExtra("Theme", 0);
		encoding = intent.getIntExtra("Encoding", 0);

		onFontSizeChanged(nFontSize);
		RuntimeConfig.getInstance().setIntPreference(getActivity(), 22, theme);

		onTextEncodeChanged(encoding);
		m_EditText.setFontSize(nFontSize);
		m_EditText.setFontPoolSync(nFontSize);
		m_EditText.setBackgroundTheme(theme);
		
		// The saved position is restored on the next loop only when the encoding is unchanged; a
		// new encoding goes through directChangeEncoding instead, which reloads the text.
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

		// Any result carrying SdCardUnMounted runs the unmount handling first, whatever the
		// request code.
		if( intent != null)
		{
			if( intent.getBooleanExtra("SdCardUnMounted", false) )
			{
				isSdCardAction( Intent.ACTION_MEDIA_UNMOUNTED );
			}
		}
		if (responseCode == Activity.RESULT_OK) {
			switch (requestCode) {		
			// Request 1 comes from preferences. The editor returns to show mode 1 (hiding the bar
			// in landscape) and refreshes the thumbnail, and an unedited, existing file is
			// reloaded if its encoding changed.
			case 1:
				setPreferences(intent);
				setShowMode(1);
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					actionBarVisible(false);
				}		
				insertThumbnail();
				if (!m_EditText.isChanged() && !m_EditText.isNewFile()) {
					directChangeEncoding(intent);
				}
				break;
			case 15:
				fileMenuPrint();
				break;
			// Request 12 comes from the save or save-as activity; after-save mode 1 (save then
			// close) is chosen only when the back-key custom save started it.
			case 12:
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
			// Only non-OK results reach this switch, and resultWebStorage switches on the result
			// code (4098 to 4100), which it receives as its first parameter.
			switch (requestCode) {
			case 50:
				resultWebStorage(responseCode, intent);
				break;
			}

		}
	}

	private void directChangeEncoding(Intent intent) {
		// Encoding 0 re-runs openFile, which detects the charset; any other value reloads the file
		// in that encoding. Before either, the caret goes to block 0, position 0, the new encoding
		// is stored in preference 23 and the buffer manager is reset.
		int textEncoding = intent.getIntExtra("Encoding", 0);
		if (m_nEncoding != textEncoding) {
			m_nEncoding = textEncoding;
			
			m_EditText.setCurBlock(0);
			m_EditText.setSelection(0);

			m_EditText.invalidate();
			setLastDisplayPosition();
			RuntimeConfig.getInstance().setIntPreference(getActivity(), 23, textEncoding);
			m_EditText.setBufferManagerReset();
			if (textEncoding == 0) {
				openFile(m_strFilePath);
			} else {
				m_EditText.directReload(m_strFilePath, textEncoding);
			}
		}
	}

	
	private void resultWebStorage( int requestCode, Intent intent){
		
	    int iMsgId = 0;

		// Result 4098 stores the sync fields and records the file in recent files; 4099 and 4100
		// toast a cancel or unknown-error message; any other code does nothing.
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

	    if( iMsgId > 0 )
	    {
	    	ToastManager.INSTANCE.onMessage(this, iMsgId);
	    }	
	}

	
	/**
	 * The back key closes the first open layer, in this order: toast menu, full-screen mode 5,
	 * format menu, option menu, find and replace option popups, user menu, the control's popups,
	 * find or replace mode (back to 1), TTS mode 4. With nothing open and unsaved edits in edit
	 * mode, it auto-saves and closes, opens a custom back activity, or shows the save dialog, and
	 * returns false. Otherwise it hides the keyboard and returns false.
	 */
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		boolean bRet = false;
		if (B2BConfig.USE_UserInteraction_Notification()) {
			B2BConfig.notifyUserInteraction();
		}
			
		// Ctrl is checked through the event's meta state.
		boolean bCntrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;
		switch( keyCode ) {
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
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !m_bLandActionBar ) {
						m_actionBar.setVisibility(View.GONE);
					}
					bRet = true;
				} else if(m_nShowMode == 4) {
					m_TTSmanager.doneTTS();
					bRet = true;
				}else if( m_EditText.isChanged() && getViewMode() == 0 ){
					// An auto-save on exit, or a back-key listener that agrees, saves with
					// after-save mode 1, so SaveProgress finishes the editor when the save
					// succeeds.
					if( (B2BConfig.USE_BackKey_Notification() && B2BConfig.notifyBackKeyStatus()) || B2BConfig.USE_AutoSaveInExit()){
						setAfterSave(1);
						onSave(null);
					}
					else if (B2BConfig.USE_UserCustomBackActivity()) {
						Intent oIntent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.BACK);
						if ( oIntent != null ) {
							// Request 12 brings the custom back activity's result to
							// onActivityResult.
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
					return false;
				} else {
					if(m_EditText.isShowSoftKey()) {
						m_EditText.hideSoftKeyboard();
					}
					return false;
				}
				break;
			case KeyEvent.KEYCODE_A:
				// Without select-all support Ctrl+A is swallowed; otherwise it falls through to
				// default and is not consumed.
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
		// True only for unsaved edits in edit mode; read-only view modes never count as modified.
		return m_EditText.isChanged() == true && getViewMode() == 0;
	}

	
	public void showSaveDialog() {
		// Save either starts a custom save activity, marking the document edited and flagging a
		// back-key save, or sets after-save mode 1 and calls onSave so the editor closes after
		// saving. Discard runs saveProcess with its first flag false, as onDestroy does, then
		// finishes. Cancel keeps editing. Touching outside does not dismiss it.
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
		// OK closes the editor and Cancel does nothing; touching outside does not dismiss it.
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
		// Shown by openFile when the file cannot be written. Done hides the keyboard and cursor,
		// and the dialog can be closed only with that button.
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

	
	
	public boolean isNewFile() {
		// INTCMD 1 in the launching intent marks a new document; a missing extra reads as 0, an
		// existing file.
		Intent intent = this.getIntent();
		int nCmd = intent.getIntExtra("INTCMD", 0);
		return nCmd == 1;
	}

	/**
	 * A new document takes its title from key_new_file and reads nothing. An existing file has at
	 * most its first 9000 bytes read, from disk or from the native memory file, and the result is
	 * repeated to fill a 9000-byte buffer for getCharset along with the preferred encoding. The
	 * control then gets the path and the detected charset. Afterwards the file counts as saved and
	 * unchanged; any failure shows a toast and leaves the control empty.
	 */
	private void openFile(String path) {
		if( isNewFile() ) {
			m_EditText.setIsNewFile(true);
			
			Intent intent = this.getIntent();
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
				
				// The encoding preference loaded by loadEditConfig, which therefore must run
				// first.
				int sntEncoding = mTempPreferenceTextEncoding;

				PLFile oFile = new PLFile( path );
				if(InterfaceManager.getInstance().isMemoryOpen() == false) {
					is = new PLFileInputStream( oFile );

					// A directory, or a file over Integer.MAX_VALUE bytes, is refused because
					// sizes are handled as int here; both end in the "cannot Read" toast.
					if(oFile.isDirectory()) {
						is.close();
						throw new IOException();
					}
					if(oFile.length() > Integer.MAX_VALUE) {
						is.close();
						throw new Exception();
					}

					boolean bReadable = oFile.canRead();
					boolean bWritable = oFile.canWrite();
					if( bReadable == false ) {
						throw new IOException();
					}

					// An unwritable file still opens, but in view mode 2, with the read-only
					// dialog.
					if(bWritable == false) {
						setViewMode( 2 );
						showDialogForOpeningFileAsReadOnly();
					}
					
					// At most 9000 bytes: a 20000-byte file reads 9000, a 300-byte file reads all
					// 300.
					int totalSize = (int) (oFile.length() <= 9000 ? oFile.length() : 9000);
					data = new byte[totalSize];
					int length;
					int index = 0;
					// read may return fewer bytes than asked for, so it loops until the buffer is
					// full or reaches EOF; ending short of the file's own length is an error.
					while (index < totalSize) {
						length = is.read(data, index, totalSize - index);
						if (length < 0) {
							break;
						}
						index += length;
					}
					if (index < totalSize) {
						is.close();
						throw new IOException("Could not completely read file " + oFile.getName());
					}
					is.close();
				}
				else {
					// Memory-open path: it creates and registers the native interface handle on
					// first use, initialises it with the screen size and a fixed 200, sets the
					// temp path (the user's if configured) and reads up to 9000 bytes from the
					// memory file.
					EvInterface oInterface = EvInterface.getInterface();

					long handle = oInterface.getNativeInterfaceHandle();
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

					// In memory mode the encoding comes straight from preference 23, with 0 as the
					// default.
					sntEncoding = RuntimeConfig.getInstance().getIntPreference(getActivity(), 23, 0);
					oInterface.ICloseMFile(fd);
					
					// Reports a normal document to the secure-file callback when
					// protected-document callbacks are on.
					if( B2BConfig.USE_ProtectedDocCallback() ) {
						InterfaceManager.getInstance().getSdkInterface().mISecureFile.onError("normal");
					}
				}
				
				// An empty file is passed as is, giving getCharset a zero-length sample.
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

				// Hands the path and the detected charset to the control, which loads the document
				// itself.
				m_EditText.setReadInfo(path, test);
				m_EditText.requestFocus();
				m_strFilePath = path;
				m_strFile = oFile.getName();
				m_bSaved = true;
				m_EditText.setChanged(false);
				setTitleText();
				// The stream was already closed on every successful read path; closing it again is
				// harmless for Java streams.
				if( is != null ) {
					try {
						is.close();
					} catch (IOException e) {
						CMLog.trace(new Throwable().getStackTrace());
					}
				}
			}
			catch(FileNotFoundException e) {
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
		
		// On disk, the method refuses to update state when the existing file, or the parent of a
		// new one, is not writable. It shows the SD-card or the general access-denied toast
		// depending on whether the path starts with te_dlgDefaultPath, then gives focus back to
		// the control.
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
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						m_EditText.requestFocus();
					}
				});
				return;
			}
		}
		
		// This is the state update after writing; in SaveProgress it runs only after saveProcess
		// succeeded. In after-save mode 3 (a temporary copy) the path, name and flags are left
		// alone.
		if (getAfterSave() != 3) {
			// Caret info is recorded under the new path before the path changes, so
			// returnLastDisplayPosition finds it after a save-as.
			m_EditText.saveTextInfo(path);
			m_strOrgFilePath = m_strFilePath;
			m_strFilePath = path;
			m_strFile = file.getName();
			m_bOrgSaved = m_bSaved;
			m_bSaved = true;
			m_bOrgChanged = m_EditText.isChanged();
			
			// The changed flag stays set only when undo and redo after save are enabled.
			if(false == B2BConfig.USE_UndoRedoAfterSave())
			{
				m_EditText.setChanged(false);
			}

			// This may run on a worker thread, so the title and focus updates go through
			// runOnUiThread.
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
		// Each title change also restarts the thumb auto-hide timer.
		setScrollThumbTimer();
		m_actionBar.m_tvTitle.setText(strFileName);
			
		// With the user option menu, the title text is replaced by a fixed-size view carrying the
		// user title image.
		if(B2BConfig.USE_UserOptionMenu()) {
			m_actionBar.m_tvTitle.setText("");
			setParam(m_actionBar.m_tvTitle);
			B2BConfig.setUserTitleImage(m_actionBar.m_tvTitle);
		}
	}

	
	private void setParam(View titleView) {
		// Fixed 75 dp wide, full height, a 5 dp left margin and weight 0, so the title no longer
		// stretches across the bar.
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
		// After a content-search open has finished loading, switches to find mode, fills in the
		// word and runs one forward search; the flag is cleared first so it runs only once.
		if (mIsContentSearch) {
			setShowMode(2);
			m_actionBar.m_edtFindModeSearch.setText(mContentSearchWord);
			mIsContentSearch = false;
			new FindProgress(0).start();
		}
	}

	
	@Override
	public void setShowMode(int nMode) {
		// Show modes: 1 normal bar, 2 find bar, 3 replace bar, 4 TTS bar, 5 full screen with the
		// whole bar hidden. The control's popups close first. m_nShowMode is updated only at the
		// end, so each branch still sees the mode being left; any other value only stores the
		// mode.
		if( m_EditText.isToastpopupShowing() || m_EditText.isMorepopupShowing() ) {
			m_EditText.dismissPopup();
		}
		m_EditText.removePopupCallback();
		switch( nMode ) {
			case 1 : 
				if( m_menuPopup != null && m_menuPopup.isShowing() )
					m_menuPopup.dismiss();
				// Coming back from full screen shows the bar parent again.
				if( getShowMode() == 5 ) {
					m_actionBarParent.setVisibility(View.VISIBLE);
				}
				if( getViewMode() == 0 )
					m_EditText.setCursorVisible(true);
				else
					m_EditText.setCursorVisible(false);
				// Leaving any mode for 1 clears the find box and its saved copy.
				m_actionBar.m_edtFindModeSearch.setText("");
				m_Findedt = "";
				
				if(m_bLandActionBar == false && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					m_actionBar.m_llActionBar.setVisibility(View.GONE); 
					m_actionBar.m_llFind.setVisibility(View.GONE);
					m_actionBar.m_llReplace.setVisibility(View.GONE);
					m_actionBar.m_llTTS.setVisibility(View.GONE);
				} else {
					m_actionBar.m_llActionBar.setVisibility(View.VISIBLE); 
					m_actionBar.m_llFind.setVisibility(View.GONE);
					m_actionBar.m_llReplace.setVisibility(View.GONE);
					m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
					m_actionBar.m_btnUndo.setVisibility(View.GONE);
					m_actionBar.m_btnRedo.setVisibility(View.GONE);
					m_actionBar.m_llTTS.setVisibility(View.GONE);
					m_llTTSbar.setVisibility(View.GONE);
					// Leaving find or replace mode collapses the highlighted match to its end, so
					// typing does not replace it.
					if (m_nShowMode == 2 || m_nShowMode == 3) {
						m_EditText.setSelection(m_EditText.getSelectEnd());
					}
					
					// Undo and redo buttons appear only in edit mode with changes. On phones the
					// title hides at rotation 0 and 180 and shows at 90 and 270.
					if (getViewMode() != 1 && getViewMode() != 2 && m_EditText.isChanged()) {
						if( Utils.isPhone(getActivity()) ) {
							Display display = getWindowManager().getDefaultDisplay();
							int rotation = display.getRotation();
							switch( rotation ) {
							case Surface.ROTATION_0:	m_actionBar.m_tvTitle.setVisibility(View.GONE);		break;
							case Surface.ROTATION_90:	m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);	break;
							case Surface.ROTATION_180:	m_actionBar.m_tvTitle.setVisibility(View.GONE);		break;
							case Surface.ROTATION_270:	m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);	break;
							}
						}
						
						m_actionBar.m_btnUndo.setVisibility(View.VISIBLE);
						m_actionBar.m_btnRedo.setVisibility(View.VISIBLE);
						m_actionBar.m_llTTS.setVisibility(View.GONE);
						m_llTTSbar.setVisibility(View.GONE);
					}
				}
				
				break;
			
			case 4 :
				m_EditText.hideSoftKeyboard();
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(View.GONE);
				m_actionBar.m_llFind.setVisibility(View.GONE);
				m_actionBar.m_llReplace.setVisibility(View.GONE);
				m_actionBar.m_llTTS.setVisibility(View.VISIBLE);
				m_llTTSbar.setVisibility(View.VISIBLE);
				
				// The TTS bar takes focus when nothing else holds it, so key navigation has a
				// starting point.
				if( getCurrentFocus() == null ) {
					m_actionBar.m_llTTS.requestFocus();
				}
				
				// TTS toolbar buttons start disabled.
				setTTSToolbarEnable(false);
				
				break;
				
			
			case 2 :
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(View.GONE);
				m_actionBar.m_llFind.setVisibility(View.VISIBLE);
				m_actionBar.m_llReplace.setVisibility(View.GONE);
				
				m_actionBar.m_llTTS.setVisibility(View.GONE);
				m_llTTSbar.setVisibility(View.GONE);
				
				m_EditText.hideSoftKeyboard();
				// The selection collapses to its end, so the next forward search starts after the
				// current match or caret.
				m_EditText.setSelection(m_EditText.getSelectEnd());

				m_actionBar.m_edtFindModeSearch.requestFocus();
				m_EditText.showSoftKeyboard();
				break;
			
			// The replace bar opens with the find box's text as its search term, an empty
			// replacement and the replace count reset.
			case 3 : //교체
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(View.GONE);
				m_actionBar.m_llFind.setVisibility(View.GONE);
				m_actionBar.m_llReplace.setVisibility(View.VISIBLE);
				
				m_actionBar.m_llTTS.setVisibility(View.GONE);
				m_llTTSbar.setVisibility(View.GONE);
				
				m_EditText.hideSoftKeyboard();
				if (m_actionBar.m_edtReplaceModeSearch != null) {
					m_actionBar.m_edtReplaceModeSearch.setText(m_actionBar.m_edtFindModeSearch.getText());
				}
				if (m_actionBar.m_edtReplaceModeReplaceWord != null) {
					m_actionBar.m_edtReplaceModeReplaceWord.setText("");
				}
				m_nReplaceCnt = 0;

				m_actionBar.m_edtReplaceModeSearch.requestFocus();
				m_actionBar.m_edtReplaceModeSearch.setSelection(m_actionBar.m_edtReplaceModeSearch.getText().length());
				m_EditText.showSoftKeyboard();
				break;
				
			case 5 :
				// Only the bar parent is hidden; setShowMode(1) shows it again.
				m_actionBarParent.setVisibility(View.GONE);
				break;
		}	
		m_nShowMode = nMode;
	}

	
	@Override
	public void setTTSMode(int nMode) {
		
		// Mode 1 reads the whole text and mode 2 the selection; the title label follows, and the
		// manager receives the same value.
		m_ttsMode = nMode;
		
		switch (nMode) {
		case 1 :
			m_actionBar.m_tvTTSTitle.setText(R.string.te_tts_title_whole);
			break;
		case 2 :
			m_actionBar.m_tvTTSTitle.setText(R.string.te_tts_title_selected);
			break;
		}
		
		m_TTSmanager.setTTSMode(nMode);
	}

	
	/**
	 * Searches forward from the end of the selection, or from its start when the selection is some
	 * other text (compared ignoring case). It returns the match index inside the block
	 * m_nFindBlock, or -1. A new term or option records a new begin block and position and resets
	 * the first hit. The code treats a block buffer as the previous block's characters followed by
	 * this block's, so later blocks are searched from the previous block's length.
	 */
	public synchronized int findNextText(String strFind, boolean bMatchCase, boolean bWholeWord, boolean bDirectChanged) {

		String strMain = null;
		try{
			strMain = m_EditText.getText().toString();
		} catch(Throwable e){
			e.printStackTrace();
		}
		// An empty single-block document has nothing to search.
		if(strMain.length() <= 0 && m_EditText.getBlockCount() == 1) {
			m_nFindBlock = 0;
			m_bFindSuccess = false;
			return -1;
		}
		
		int nIndex = -1;
		int nStartIndex = m_EditText.getSelectEnd();

		String strSelect = strMain.substring(m_EditText.getSelectBegin(), m_EditText.getSelectEnd());
		if (strSelect.length() != 0 ) {
			if ( strSelect.compareToIgnoreCase(strFind) != 0) {
				nStartIndex = m_EditText.getSelectBegin();
			}
		}
		
		// The direction flag is part of the key, so switching between next and previous also
		// restarts the search.
		if (	(strFind.compareTo(m_strFind) != 0) || 
				(bMatchCase != m_bFindMatchCase) || 
				(bWholeWord != m_bFindWhole) ||
				(m_bFindDirect != bDirectChanged) 
				) {
			m_bFindDirect = bDirectChanged;
			m_strFind = strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bWholeWord;
			m_nFindBeginPos = nStartIndex;
			m_nFindBeginBlock = m_EditText.getCurBlock();
			m_nFindFirstPos = -1;
		}

		// Case-insensitive search lowercases both texts before indexOf.
		if (!bMatchCase) {			
			strFind = strFind.toLowerCase();
			strMain = strMain.toLowerCase();
		}
		
		nIndex = strMain.indexOf(strFind, nStartIndex);			
		
		// Whole-word search replaces the plain index with findWholeWordIndex from the same start.
		if (bWholeWord) {
			nIndex = findWholeWordIndex(strMain, strFind, nStartIndex);
		}
		
		int nCurBlock = m_EditText.getCurBlock();
		// Not found in the current block: search the following blocks, wrapping around to the first
		while (nIndex == -1) {
			String strBuffer = null;
			
			// Cancelling the FindProgress dialog sets the stop flag; the loop clears it and gives
			// up with -1.
			if (getFindStopflag()) {
				setFindStopflag (false);
				nIndex = -1;
				break;
			}
			
			// After the last block it wraps to block 0; the loop ends at the block where the
			// search began, even if that block has no match.
			if (nCurBlock == (m_EditText.getBlockCount() - 1)) {
				strBuffer = m_EditText.getBlockBufferText(0);
				nCurBlock = 0;
			} else {
				strBuffer = m_EditText.getBlockBufferText(++nCurBlock);
			}
			
			// Block 0's buffer has no previous block in front, so its search starts at 0.
			int nBlockOffset = 0;
			if (nCurBlock == 0)
				nBlockOffset = 0;
			else
				nBlockOffset = m_EditText.getBlockCharCount(nCurBlock - 1);
			
			if (!bMatchCase) {
				strFind = strFind.toLowerCase();
				strBuffer = strBuffer.toLowerCase();
			}
			
			nIndex = strBuffer.indexOf(strFind, nBlockOffset);
			
			if (bWholeWord) {
				nIndex = findWholeWordIndex(strBuffer, strFind, nBlockOffset);
			}
			
			if (m_nFindBeginBlock == nCurBlock) {
				break;
			}
		}
		
		// Maps the buffer index into one block. In block 0, an index past block 0's length moves
		// to block 1: with 1000 characters, index 1200 becomes 200 in block 1. Elsewhere, with
		// previous length 1000 and current length 800, index 1500 becomes 500, index 1900 becomes
		// 100 in the next block, and an index below 1000 is kept.
		if (nCurBlock == 0) {			
			if (nIndex > m_EditText.getBlockCharCount(nCurBlock)) {
				nIndex -= (m_EditText.getBlockCharCount(nCurBlock));
				nCurBlock++;
			}
		} else { 
			int nTotalCharCount = m_EditText.getBlockCharCount(nCurBlock - 1) + m_EditText.getBlockCharCount(nCurBlock);
			
			if (nIndex <= nTotalCharCount) {
				if (nIndex >= m_EditText.getBlockCharCount(nCurBlock - 1)) {
					nIndex = nIndex - m_EditText.getBlockCharCount(nCurBlock - 1);
				}
			} else {
				nIndex = nIndex - nTotalCharCount;
				nCurBlock++;
			}
		}
		if (nIndex == -1) {
			m_bFindSuccess = false;
		}		
		m_nFindBlock = nCurBlock;
		return nIndex;
	}

	
	/**
	 * Applies a findNextText result on the UI thread. A hit is turned into a file offset; if it
	 * equals the first hit of this search, the search has wrapped all the way round, so the caret
	 * is reset and one new search runs from the begin position. Otherwise the first hit is
	 * recorded, the match is selected and success is set.
	 */
	public synchronized void findNextViewProcess(int nMode, String strResult, int nPosStart, boolean bWholeSlide) {
		String strMain = m_EditText.getText().toString();
		int nMainLen = strMain.length();		
		int nSelEnd = -1;
		
		// No match: the failure toast shows unless an earlier match exists and bWholeSlide is
		// false. The caret returns to the begin block and position, clamped to the text length,
		// e.g. a begin position of 500 in 300 characters gives 300.
		if (nPosStart == -1) {
			if (m_bFindSuccess || m_bFindAtLeastOneWord) {
				if(bWholeSlide == true) {
					ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
					m_bFindAtLeastOneWord = false;
				} 
			} else {	
				ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
			}
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			if (m_nFindBeginPos < nMainLen)
				m_EditText.setSelection(m_nFindBeginPos);
			else
				m_EditText.setSelection(nMainLen);
			m_bFindSuccess = false;	
			return;
		}
		
		int nOffset = m_EditText.getBlockOffsetInFile(m_EditText.getCurBlock());
		nSelEnd = nOffset + nPosStart;
		// find first position check
		if (m_bFindSuccess && nSelEnd == m_nFindFirstPos && bWholeSlide == true) {
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			if (m_nFindBeginPos < nMainLen)
				m_EditText.setSelection(m_nFindBeginPos);
			else
				m_EditText.setSelection(nMainLen);
			m_bFindSuccess = false;
			
			// The nested call runs with m_bFindSuccess false, so it cannot take this wrap branch
			// again. Mode 0 reads the find box and mode 2 the replace search box.
			nPosStart = -1;			
			
			String strFindEdt = "";
			switch(nMode) {
			case 0 : strFindEdt = m_actionBar.m_edtFindModeSearch.getText().toString();
				break;
			case 1 : break;
			case 2 : strFindEdt = m_actionBar.m_edtReplaceModeSearch.getText().toString();
				break;
			}
			nPosStart = findNextText(strFindEdt, m_bFind_MachCase, m_bFind_MachWholeWord, true);		
			findNextViewProcess(nMode, strFindEdt, nPosStart, true);
			return;
		}
		
		if (m_nFindFirstPos == -1)
			m_nFindFirstPos = nSelEnd;
		
		try{
			// Positions from findNextText are relative to the block; getBlockStartOffset converts
			// them to the control's text.
			int nStart = nPosStart + m_EditText.getBlockStartOffset();
			m_EditText.setSelection(nStart, nStart + strResult.length());
		} catch( IndexOutOfBoundsException exception ) {
			m_EditText.setSelection(0);			
		}
			
		m_bFindSuccess = true;	
		m_bFindAtLeastOneWord = true;
	}

	
	/**
	 * Backward version of findNextText. It starts one before the selection begin, or at the
	 * selection end when the selection is other text, and uses lastIndexOf. It walks to earlier
	 * blocks, wrapping from block 0 to the last, and stops at the begin block or when the stop
	 * flag is set. m_nFindBlock changes only on a hit.
	 */
	public synchronized int findPreText(String strFind, boolean bMatchCase, boolean bWholeWord, boolean bDirectChanged) {
		String strMain = null;
		try {
			strMain = m_EditText.getText().toString();
		}catch(Exception e) {
			e.printStackTrace();
		}

		if(strMain.length() <= 0 && m_EditText.getBlockCount() == 1) {
			m_nFindBlock = 0;
			m_bFindSuccess = false;
			return -1;
		}
		
		int nIndex = -1;
		int nStart = m_EditText.getSelectBegin() - 1;
		
		String strSelectText = strMain.substring(m_EditText.getSelectBegin(), m_EditText.getSelectEnd());
		if (strSelectText.length() != 0) {
			if ( strSelectText.compareToIgnoreCase(strFind) != 0) {
				nStart = m_EditText.getSelectEnd();
			}
		}

		if(	strFind.compareTo(m_strFind) != 0 ||
			bMatchCase != m_bFindMatchCase ||
			bWholeWord != m_bFindWhole ||
			m_bFindDirect != bDirectChanged) {
			m_bFindDirect = bDirectChanged;
			m_strFind = strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bWholeWord;
			// The recorded begin position is the selection start (nStart + 1), where a failed
			// search puts the caret back.
			m_nFindBeginPos = nStart + 1;
			m_nFindBeginBlock = m_EditText.getCurBlock();
			m_nFindFirstPos = -1;
		}
			
		if (!bMatchCase) {
			strFind = strFind.toLowerCase();
			strMain = strMain.toLowerCase();
		}
		
		nIndex = strMain.lastIndexOf(strFind, nStart);
		
		// The whole-word check runs only when there is a plain hit to test.
		if (bWholeWord && nIndex != -1) {
			nIndex = findWholeWordLastIndex(strMain, strFind, nIndex, nStart);
		}		
		
		int nCurBlock = m_EditText.getCurBlock();
		// Not found in the current block: search the preceding blocks, wrapping around to the last
		while (nIndex == -1) {
			String strBuffer = null;
			
			if (getFindStopflag()) {
				setFindStopflag (false);
				nIndex = -1;
				break;
			}
			
			if (nCurBlock == 0) {
				strBuffer = m_EditText.getBlockBufferText(nCurBlock = m_EditText.getBlockCount() - 1);
			} else {
				strBuffer = m_EditText.getBlockBufferText(--nCurBlock);
			}
			
			// Each earlier block's buffer is searched backwards from its own length plus the next
			// block's; for the last block, the buffer length is used.
			int nTotalCharCount = m_EditText.getBlockCharCount(nCurBlock) + m_EditText.getBlockCharCount(nCurBlock + 1);
			if(nCurBlock == m_EditText.getBlockCount() - 1)
				nTotalCharCount = strBuffer.length();
			
			if (!bMatchCase) {
				strFind = strFind.toLowerCase();
				strBuffer = strBuffer.toLowerCase();
			}
			
			nIndex = strBuffer.lastIndexOf(strFind, nTotalCharCount);
			if (bWholeWord) {
				nIndex = findWholeWordLastIndex(strBuffer, strFind, nIndex, nTotalCharCount);
			}
			
			if (m_nFindBeginBlock == nCurBlock) {
				break;
			}	
		}
		
		// With previous length A and current length B: a match ending within A stays at its index
		// and moves to the previous block; ending within A+B it becomes index minus A; beyond
		// that, index minus (A+B) in the next block. E.g. A=1000, B=800 and a 5-character match at
		// 1200 gives 200 in this block.
		if (nCurBlock != 0 && nIndex != -1) {
			int nTotalCharCount = m_EditText.getBlockCharCount(nCurBlock - 1) + m_EditText.getBlockCharCount(nCurBlock);
			
			if ((nIndex + strFind.length()) <= m_EditText.getBlockCharCount(nCurBlock - 1)) {
				nCurBlock--;
			} else if ((nIndex + strFind.length()) <= nTotalCharCount) {
				nIndex = nIndex - m_EditText.getBlockCharCount(nCurBlock - 1);
			} else {
				nIndex = nIndex - nTotalCharCount;
				nCurBlock++;
			}
		} else if (nIndex == -1) {
			m_bFindSuccess = false;
		}
		
		if (nIndex != -1) {
			m_nFindBlock = nCurBlock;
		}
		
		return nIndex;
	}

	
	public synchronized void findPrevViewProcess(String strResult, int nPosStart) {
		// No match: the failure toast shows only if nothing was found before. The caret returns to
		// the begin position, falling back to 0 when that is out of range.
		if (nPosStart == -1) {
			if (!m_bFindSuccess) {
				ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
			} 
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			try{
				m_EditText.setSelection(m_nFindBeginPos);
			} catch( IndexOutOfBoundsException exception ) {
				m_EditText.setSelection(0);			
			}
			m_bFindSuccess = false;	
			return;			
		}
		
		int nOffset = m_EditText.getBlockOffsetInFile(m_EditText.getCurBlock());
		int nStartPos = nOffset + nPosStart;
		
		// find first position check
		if (m_bFindSuccess && nStartPos == m_nFindFirstPos) {
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
				m_EditText.loadBlock(m_nFindBeginBlock, false);	
			try{
				m_EditText.setSelection(m_nFindBeginPos);
			}catch( IndexOutOfBoundsException exception ) {
				m_EditText.setSelection(0);			
			}
			m_bFindSuccess = false;
			
			nPosStart = -1;			
			
			String strFindEdt = m_actionBar.m_edtFindModeSearch.getText().toString();
			nPosStart = findPreText(strFindEdt, m_bFind_MachCase, m_bFind_MachWholeWord, false);
			findPrevViewProcess(strFindEdt, nPosStart);
			
			return;
		}
		
		// A hit records the first position if none is set, then selects the match, converted from
		// the block to the control's text.
		if (m_nFindFirstPos == -1)
			m_nFindFirstPos = nStartPos;
			
		nPosStart = nPosStart + m_EditText.getBlockStartOffset();
		m_EditText.setSelection(nPosStart, nPosStart + strResult.length());
		m_bFindSuccess = true;	
	}

	
	public synchronized boolean replaceText(String strSearch, String strReplace, boolean bMatchCase, boolean bNextPrevMode) {

		// Replaces the current selection only when it equals strSearch (compared in lower case
		// unless bMatchCase). The delete and insert are bracketed by setUndoOneAction(true) and
		// (false), as in replaceAllText. It returns whether a replacement happened.
		int nStartPos = m_EditText.getSelectBegin();
		int nEndPos = m_EditText.getSelectEnd();
		String strCompare = m_EditText.getText().toString().substring(nStartPos, nEndPos);
		
		if (!bMatchCase) {
			strSearch  = strSearch.toLowerCase();
			strCompare  = strCompare.toLowerCase();
		} 
		
		if (strCompare.equals(strSearch)) {
			m_EditText.setUndoOneAction(true);
			m_EditText.getText().delete(nStartPos, nEndPos);
			m_EditText.getText().insert(nStartPos, strReplace);
			m_EditText.setUndoOneAction(false);
			
			m_EditText.setChanged(true);
			
			return true;
		}
		return false;		
	}

	
	public synchronized void replaceViewProcess(String strResult, int nPosStart, boolean bWholeSlide, boolean bNextPrevMode) {
		// No further match: Replace Next is disabled, then enabled again in every case except an
		// earlier success with bWholeSlide false, which is what ReplaceProgress passes. The toast
		// says end of search when bNextPrevMode is true and not found otherwise. The caret returns
		// through setPreSelection.
		if (nPosStart == -1) {
			m_actionBar.m_btnReplaceNextFind.setEnabled(false);
			if (m_bFindSuccess) {
				if (bWholeSlide)
					m_actionBar.m_btnReplaceNextFind.setEnabled(true);
			} else { 
				if (bNextPrevMode)
					Toast.makeText(getActivity(), R.string.dm_result_search_end, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getActivity(), R.string.dm_result_search_fail, Toast.LENGTH_SHORT).show();
				
				m_actionBar.m_btnReplaceNextFind.setEnabled(true);
			}						
			
			setPreSelection(m_nFindBeginBlock, m_nFindBeginPos);
			
			m_bFindSuccess = false;
			return;
		}

		// A hit selects the match, converted from the block to the control's text.
		nPosStart = nPosStart + m_EditText.getBlockStartOffset();
		m_EditText.setSelection(nPosStart, nPosStart + strResult.length());
		m_bFindSuccess = true;
	}

    private void setPreSelection(int nBlock, int nPos) {
        // block index past the end: go to the end of the last block
        if(nBlock > m_EditText.getBlockCount()) {
            m_EditText.loadBlock(m_EditText.getBlockCount(), false);
            m_EditText.setSelection(m_EditText.length());
            return;
        }

        if(m_EditText.getCurBlock() != nBlock)
            m_EditText.loadBlock(nBlock, false);

        if(nPos > m_EditText.length())
            m_EditText.setSelection(m_EditText.length());
        else
            m_EditText.setSelection(nPos);
    }

    public void showSaveActivity(int save_mode) {
        Intent i;
        // save_mode 0 is save and 1 save as. A custom SDK save activity is used for mode 0 when
        // configured, otherwise a custom save-as activity if configured, otherwise
        // SaveAsEditActivity.
        if( 0 == save_mode && B2BConfig.USE_UserCustomSave()) {	// overwrite (save)
            i = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity( IUserCustomActivity.CUSTOM_TYPE.SAVE );
        } else if( B2BConfig.USE_UserCustomSaveAs() ) {
            i = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity( IUserCustomActivity.CUSTOM_TYPE.SAVEAS );
        } else {
            i = null;
        }
        if( null == i )
            i = getSaveAsIntent();

        String file_name = m_strFilePath;
        // When the file's folder cannot be saved to and the check is on, the suggested path
        // becomes preference 15 (by default external storage, or a fixed document folder in the
        // partner app mode) plus the file name, e.g. "/storage/x/notes.txt".
        if(!FileUtils.isSavableDirectory(m_strFilePath) && B2BConfig.USE_CheckSaveAsPath())
        {
            String defaultPath = Environment.getExternalStorageDirectory().toString();
            if(B2BConfig.isBlackBerryApp()){
                defaultPath = CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER;
            }
            RuntimeConfig rc = RuntimeConfig.getInstance();
            String currentPath = rc.getStringPreference(getActivity(), 15, defaultPath );
            file_name = currentPath + "/" + FileUtils.getFileName(m_strFilePath);
        }

        i.putExtra( "key_filename", 19);
        i.putExtra( "key_current_file", file_name);
        i.putExtra( "key_content_mode", 8);
        i.putExtra( "key_save_mode", save_mode );
        i.putExtra("INTCMD", mInternalCmdType);
        if( null != i ) {
            // Phones and custom activities start for request 12, which onActivityResult handles.
            // Other devices show the save-as dialog, whose result comes back through
            // mDialogResultIntentListener.
            if (Utils.isPhone(getApplicationContext()) || B2BConfig.USE_UserCustomSave() || B2BConfig.USE_UserCustomSaveAs()) {
                startActivityForResult( i, 12 );
            } else {
                onDialogWithIntent( DialogViewType.SAVE_AS_EDIT, i, 12, "save_as_edit",mDialogResultIntentListener);
            }
        }
    }

    private void saveAtWebStorage(String savePath){
        // Starts the sync activity with the stored sync ids for request 50; non-OK results come
        // back through resultWebStorage.
        Class cls = PhExternalClassUtil.getActivityClass( "com.privenex.filemanager.dialog.FileSyncActivity");

        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("key_current_file", savePath);
        intent.putExtra("key_sync_file_path", m_webFilepath);
        intent.putExtra("key_sync_file_id", m_webFileId);
        intent.putExtra("key_sync_target_id", m_webTargetId);
        intent.putExtra("key_sync_storage_id", m_webStorageId);
        intent.putExtra("key_sync_service_type", m_webServicetype);

        startActivityForResult(intent, 50);
    }

    // Saves over the current file when possible, otherwise asks for a save location.
    public void onSave(Handler h) {
        // Keeps the handler to notify with message 1 after saving. It overwrites in place only
        // when the file was saved before and its location is savable, on an SD card, or a web
        // account; otherwise the save activity opens. After-save mode 1 (save and close) uses
        // SaveProgress. Mode 0 uses the transfer-service send in the partner app mode with
        // save-back, the overwrite prompt in memory-save mode, or SaveProgress. Any other mode
        // does nothing.
        mNewOpenHandler = h;

        if( m_EditText.isChanged() )
            B2BUtils.mIsEdited = true;

        if( m_bSaved && (FileUtils.isSavableDirectory( m_strFilePath ) || FileUtils.isSdcard() || m_bIsWebAccount) ) {
            switch( getAfterSave() ) {
                case 1:
                    new SaveProgress( 1 ).start();
                    break;
                case 0:
                    if( B2BConfig.isBlackBerryApp() && B2BConfig.isSaveBack() )
                        {
                            isDoneSaveProcess = false;
                            onSendFileToGood( B2BConfig.getEditServiceId() );
                        }
                    else {
                        if (B2BConfig.USE_MemorySave() && B2BConfig.USE_MemoryOpen()) {
                            memoryOverwriteSave();
                        } else {
                            new SaveProgress(0).start();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            showSaveActivity( 0 );
        }
    }

    private void memoryOverwriteSave() {
        // In memory-save mode an existing target is overwritten only after the user confirms in
        // the overwrite dialog.
        if(InterfaceManager.getInstance().getSdkInterface().mISaveFile.isFileExist(m_strFilePath)){
            B2BUtils.showOverwriteDlg(getActivity(), m_strFilePath, new Runnable() {
                @Override
                public void run() {
                    new SaveProgress( 0).start();
                }
            });
        }
        else {
            new SaveProgress( 0).start();
        }
    }

    public void onSendFileToGood(String mGoodServiceID){
        // This is a two-phase send. On the first call (isDoneSaveProcess false) it keeps the
        // service id and remembers the path and name. A changed document, or an empty new one, is
        // redirected to a copy under /cache and saved by TempSaveForTransferFileService in
        // after-save mode 3. That task's onPostExecute calls back here with null, and this second
        // call sends, restores the path and name, and clears the id. An unchanged document is sent
        // on the first call.
        if (TextUtils.isEmpty(GDServiceID)){
            if (!TextUtils.isEmpty(mGoodServiceID))
                GDServiceID = mGoodServiceID;
        }

        if (!isDoneSaveProcess) {
            bIsNotSaved = false;
            strOriginalFileFullPath = m_strFilePath;
            strOriginalFileName = m_strFile;

            if (m_EditText.isChanged() || (m_EditText.isNewFile() && m_EditText.getText().toString().equals(""))) {
                bIsNotSaved = true;
            } else {
                B2BConfig.setSendFileInfo(m_strFilePath, GDServiceID);
            }
        }

        //저장되지 않았으면 임시 파일을 만든다.
        if(bIsNotSaved && !isDoneSaveProcess){ // not saved
            FileUtils.makeDirectory("office", true, getActivity().getApplicationContext());
            PLFile tempFile = new PLFile("/cache");
            if(!tempFile.exists())
                tempFile.mkdir();

            // Example: "/cache" becomes "/cache/" and then "/cache/notes.txt" for a file named
            // notes.txt.
            m_strFilePath = tempFile.getAbsolutePath();
            if(!m_strFilePath.endsWith("/"))
                m_strFilePath += "/";

            m_strFilePath += m_strFile;

            setAfterSave(3);
            B2BConfig.setSendFileInfo(m_strFilePath, GDServiceID);

            TempSaveForTransferFileService temp = new TempSaveForTransferFileService();
            temp.execute();

        } else{ // saved or SaveProgress is done
            if( B2BConfig.isBlackBerryApp() )
                B2BConfig.sendFile(getActivity());
            if( bIsNotSaved ){
                m_strFile = strOriginalFileName;
                m_strFilePath = strOriginalFileFullPath;
            }
            //reset service id
            GDServiceID = null;
        }
    }

    // Finds the next match from m_nFindBeginPos; sets m_nFindBlock and returns the offset in that block, or -1.
    public synchronized int replaceFindText(String strFind, boolean bMatchCase, boolean bWholeWord) {
        // 절대 위치로부터 block 번호를 가져온다.
        int nFindBlock = m_EditText.getBlockIndexFromOffset(m_nFindBeginPos);
        // On entry m_nFindBeginPos is an absolute file offset; it is first mapped to the block
        // that holds it, and that block's text is loaded.
        if(nFindBlock != m_nFindBlock)
            m_nFindBlock = nFindBlock;
        String fullText = m_EditText.getBlockBufferText(m_nFindBlock);

        nFindBlock = m_EditText.getBlockIndexFromOffset(m_nFindBeginPos);
        if(nFindBlock != m_nFindBlock) {
            m_nFindBlock = nFindBlock;
            fullText =  m_EditText.getBlockBufferText(nFindBlock);
        }

        // From here on, m_nFindBeginPos is an offset inside m_nFindBlock, not in the file.
        m_nFindBeginPos = m_EditText.getBlockOffsetFromOffset(m_nFindBeginPos);

        // An empty single-block document has nothing to replace.
        if(fullText.length() <= 0) {
            if(m_EditText.getBlockCount() == 1) {
                m_nFindBlock = 0;
                return -1;
            }
        }

        // Shifted by the previous block's length, because the block buffer is searched from that
        // point, as in findNextText; e.g. a previous block of 1000 characters and position 50
        // start at 1050.
        int nFindBeginPos = m_nFindBeginPos;
        if(m_nFindBlock > 0)
            nFindBeginPos = m_nFindBeginPos + m_EditText.getBlockCharCount(m_nFindBlock - 1);

        if( bMatchCase == false ) {
            fullText = fullText.toLowerCase();
            strFind = strFind.toLowerCase();
        }

        int byInC = fullText.indexOf(strFind, nFindBeginPos);

        if( bWholeWord )
            byInC = findWholeWordIndex(fullText, strFind, nFindBeginPos);

        int nTargetBlock = m_nFindBlock;

        // Searches later blocks only, never wrapping, until a match or the last block; replace-all
        // therefore stops at the end of the file.
        while(byInC == -1 && nTargetBlock != m_EditText.getBlockCount() -1) {
            nTargetBlock ++;
            fullText = m_EditText.getBlockBufferText(nTargetBlock);

            int nSize = m_EditText.getBlockCharCount(nTargetBlock - 1);

            if ( ! bMatchCase ) {
                fullText = fullText.toLowerCase();
                strFind = strFind.toLowerCase();
            }

            byInC = fullText.indexOf(strFind, nSize);
            if(bWholeWord)
                byInC = findWholeWordIndex(fullText, strFind, nSize);
        }

        // 찾은 위치를 그 위치가 속한 block 안의 offset으로 바꾼다.
        if(nTargetBlock == 0)
        {
            if(byInC > m_EditText.getBlockCharCount(nTargetBlock))
            {
                int nBlock1BufferSize = m_EditText.getBlockCharCount(nTargetBlock);
                byInC -= nBlock1BufferSize;

                nTargetBlock += 1;
            }
        }
        else
        {
            // With previous length 1000 and current length 800, index 1500 becomes 500 in this
            // block and 1900 becomes 100 in the next block; a lower index is kept.
            int nBlock1BufferSize = m_EditText.getBlockCharCount(nTargetBlock);
            int nBlock2BufferSize = m_EditText.getBlockCharCount(nTargetBlock - 1);

            if(byInC >= (nBlock1BufferSize + nBlock2BufferSize) )
            {
                byInC -= (nBlock1BufferSize + nBlock2BufferSize);
                nTargetBlock += 1;
            }
            else if(byInC >= nBlock2BufferSize)
            {
                byInC -= nBlock2BufferSize;
            }
        }

        m_nFindBlock = nTargetBlock;
        return byInC;

    }

    /**
     * 찾은 문자열을 모두 바꾼다.
     */
    public synchronized void replaceAllText( String strFind, String strRep, boolean bMatchCase, boolean bWholeWord ) {

        // Starts from the top of the file unless the last run hit the 100 limit, in which case it
        // resumes where it stopped. Each match is replaced in its block, and the search resumes
        // right after the inserted text, so a replacement that contains the term is not matched
        // again. E.g. replacing "cat" with "cats" at offset 10 of a block starting at 0 resumes at
        // 14. After 100 replacements the next match ends the loop unreplaced.
        if(m_nReplaceCnt < 100)
        {
            m_nFindBlock = 0;
            m_nFindBeginPos = 0;
        }

        m_nReplaceCnt = 0;
        // The whole run sits between setUndoOneAction(true) and (false).
        m_EditText.setUndoOneAction(true);

        while(true) {

            int byInC = replaceFindText(strFind, bMatchCase, bWholeWord);
            if(byInC == -1)
                break;

            // replaceAll 함수는 최대 100번만 실행하도록 한다.
            if(m_nReplaceCnt < 100)
                m_nReplaceCnt ++;
            else {
                break;
            }

            // 위에서 찾은 block index를 이용하여 replace한다.
            m_EditText.replaceSubBuffer(m_nFindBlock, byInC, byInC + strFind.length() , strRep);

            // 절대위치 갱신

            // 갱신할 절대 위치는 현재 block에서의 offset + 현재 block시작 위치 offset + replace되는 문자열
            m_nFindBeginPos = m_EditText.getBlockStartOffsetInFile(m_nFindBlock) + byInC + strRep.length();
        }

        m_EditText.setUndoOneAction(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id. Undo and redo, find, replace and replace-all run on worker
        // threads with progress dialogs; the others act directly on the UI thread.
        if( id == R.id.btnUndo ) { new UndoRedoProgress( true ).start(); }
        else if( id == R.id.btnRedo ) { new UndoRedoProgress( false ).start(); }
        else if( id == R.id.btnFind ) { setShowMode( 2 ); }
        else if( id == R.id.btnFull ) { setShowMode( 5 ); m_EditText.hideSoftKeyboard(); }
        else if( id == R.id.btnProperties ) { showPreferences(); }
        else if( id == R.id.btnMenu ) {
            // The main menu opens only while TTS mode is 0.
            if(m_TTSmanager.getTTSMode() == 0) {
                getEditCtrl().hideSoftKeyboard();
                getEditCtrl().removePopupCallback();
                m_actionBar.m_btnMenu.setSelected(true);
                m_optionMenu.optionPopupwindow();
            }
        }
        else if( id == R.id.btnFindOption ) {
            dismissPopup();
            getEditCtrl().hideSoftKeyboard();
            getEditCtrl().removePopupCallback();
            m_actionBar.m_btnFindOption.setSelected(true);
            m_findopMenu.optionPopupwindow(v);
            m_findopMenu.setCheckMatchCase(m_bFind_MachCase);
            m_findopMenu.setCheckWholeWord(m_bFind_MachWholeWord);
        }
        else if( id == R.id.btnFindPrevFind ) { new FindProgress(1).start(); }
        else if( id == R.id.btnFindNextFind ) { new FindProgress(0).start(); }
        else if( id == R.id.btnReplaceOption ) {
            getEditCtrl().hideSoftKeyboard();
            getEditCtrl().removePopupCallback();
            m_actionBar.m_btnReplaceOption.setSelected(true);
            m_replaceopMenu.optionPopupwindow(v);
            m_replaceopMenu.setCheckMatchCase(m_bFind_MachCase);
            m_replaceopMenu.setCheckWholeWord(m_bFind_MachWholeWord);
        }
        else if( id == R.id.btnReplaceNextFind ) { new FindProgress(2).start(); }
        else if( id == R.id.btnReplace ) { new ReplaceProgress().start(); }
        else if( id == R.id.btnReplaceAll ) { new ReplaceAllProgress().start(); }
        else if( id == R.id.btnTTS ) {
            // the TTS button itself has no action here
        }
        else if( id == R.id.btnDone ) {
            m_TTSmanager.doneTTS();
        }
        else if( id == R.id.tts_prev ) { m_TTSmanager.rewind(); ttsButtonImageChange(false); }
        else if( id == R.id.tts_play_pause ) { onPlayPauseTTSButton(); }
        else if( id == R.id.tts_next ) { m_TTSmanager.forward(); ttsButtonImageChange(false); }
        else if( id == R.id.tvFormatIcon ) {
            // The format icon does nothing without the left menu. As an exit it shows the save
            // dialog for unsaved edits, or finishes on the next loop. Otherwise it opens the
            // format menu and builds the file popup, shown 50 ms later at the icon and raised by
            // the bar's height.
            if( ! B2BConfig.USE_LeftMenu() ) return;
            if( B2BConfig.USE_LeftMenuAsExit() ) {
                if( m_EditText.isChanged() && getViewMode() == 0 ) showSaveDialog();
                else mHandler.post(new Runnable() {
                    public void run() {
                        finish();
                    }
                } );
            } else {
                getEditCtrl().hideSoftKeyboard();
                getEditCtrl().removePopupCallback();
                m_actionBar.m_btnFormatIcon.setSelected(true);
                m_formaticonMenu.optionPopupwindow();
                intiActionbarFileButton();
                setActionbarFileListView();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if(mFileMenuPopupWindow != null) {
                            mFileMenuPopupWindow.showAsDropDown(v, 0, - m_actionBar.m_llActionBar.getHeight());
                        }
                    }
                }, 50);
            }
        }
        else if( id == R.id.find_completion || id == R.id.replace_completion ) {
            // Leaving find or replace hides the keyboard, returns to mode 1 and hides the bar in
            // landscape when m_bLandActionBar is false.
            getEditCtrl().hideSoftKeyboard();
            getEditCtrl().removePopupCallback();
            setShowMode(1);

            if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && ! m_bLandActionBar ){
                m_actionBar.setVisibility(View.GONE);
            }
        }
        else {
            // Any unknown id is taken as the user menu button when that menu is enabled.
            if( B2BConfig.USE_UserOptionMenu() ) {
                getEditCtrl().hideSoftKeyboard();
                getEditCtrl().removePopupCallback();
                m_actionBar.m_btnUserMenu.setSelected(true);
                m_UserOptionMenu.optionPopupwindow();
            }
        }
    }

    @Override
    public void onPlayPauseTTSButton() {
        // Works only in show mode 4. A playing engine is paused and the button shows play;
        // otherwise the button shows pause and playback starts.
        if(m_nShowMode == 4) {
            if(m_TTSmanager.isPlay()) {
                ttsButtonImageChange(true);
                m_TTSmanager.pause();
            } else {
                ttsButtonImageChange(false);
                m_TTSmanager.play();
            }
        }
    }

    @Override
    public void ttsButtonImageChange(boolean bPlayOrPause) {
        // true shows the play image and marks the manager as not playing; false shows pause and
        // marks it as playing.
        if(bPlayOrPause) {
            m_ttsbarBtnPlay.setImageResource(com.privenex.polarisoffice6.R.drawable.btn_tts_play);
            m_TTSmanager.setIsPlay(false);
        } else {
            m_ttsbarBtnPlay.setImageResource(com.privenex.polarisoffice6.R.drawable.btn_tts_pause);
            m_TTSmanager.setIsPlay(true);
        }
    }

    @Override
    public void adjustEditScroll(int y) {
        // Sizes the filler view to the control's scroll height. If the control then reports a
        // position other than -1, it scrolls the ScrollView there and moves the thumb to match.
        int scrollPos;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)m_viewInScroll.getLayoutParams();
        m_EditText.calcScrollHeight();
        lp.height = m_EditText.getScrollHeight();
        m_viewInScroll.setLayoutParams(lp);
        m_EditText.calcScrollPos(y);
        scrollPos = m_EditText.getScrollPos();
        if(scrollPos != -1) {
            m_svEdit.scrollTo(0, scrollPos);
            moveThumbByScroll();
        }
    }

    @Override
    public void actionBarVisible(boolean visible) {
        // Hiding the bar happens only when m_bLandActionBar is false; showing always works.
        if(visible) {
            m_actionBar.m_llActionBar.setVisibility(View.VISIBLE);
        }
        else {
            if(!m_bLandActionBar)
                m_actionBar.m_llActionBar.setVisibility(View.GONE);
        }
    }

	
	@Override
	public void optionPopupItemEvent(int nMenu , View v) {

		// Every item first closes the option, format and user menus.
		m_optionMenu.dismissPopupWindow();
		m_formaticonMenu.dismissPopupWindow();

		if( B2BConfig.USE_UserOptionMenu() && m_UserOptionMenu != null)
			m_UserOptionMenu.dismissPopupWindow();

		// Codes: 0 save, 1 save as, 2 TTS of the whole text, 3 print, 8 file info, 9/10 match case
		// in the find/replace popup, 11/12 whole word, 13 switch to show mode 3, 14 switch to show
		// mode 2, 15 send; 5 and 6 do nothing.
		switch(nMenu){
		case 0:		// save
			setAfterSave( 0 );
			onSave(null);
			break;
		case 1:		// save as
			showSaveActivity(1);
			break;
		case 2:		// text to speech
			// Any selection collapses to its start before whole-text TTS (mode 1) begins.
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
		case 10:	// match case
			// The find and replace popups share one match-case flag; only the popup that was
			// tapped updates its check box.
			m_bFind_MachCase = !m_bFind_MachCase;
			if(nMenu==9){
				m_findopMenu.setCheckMatchCase(m_bFind_MachCase);	
			}else{
				m_replaceopMenu.setCheckMatchCase(m_bFind_MachCase);
			}	
			Utils.setCheckBoxAccessibility(v);
			break;
		case 11:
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

				// Codes 4096 to 4128 pick user option menu entries by code minus 4096, e.g. 4098
				// is entry 2.
				if(menuCode>= 4096 && menuCode <= 4128)
					processUserOptionMenu((String)InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.getOptionMenuList().get(menuCode-4096));
			}
			
			if(B2BConfig.USE_CustomMoreMenu() ) {
				int szByCustomMenuCodeIndexer = nMenu;

				// Codes 1280 to 1296 pick custom more-menu entries by code minus 1280, and the
				// entry's name is passed to the SDK callback.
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

	private void processUserOptionMenu(final String menuStringID) {

		// An unedited document runs the menu at once. With auto-save, the menu is remembered and
		// the document saved; SaveProgress runs the menu afterwards. Otherwise the user is asked:
		// OK saves and then runs, No runs without saving.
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

		// Passes the current path to the SDK handler, so a save before this call decides which
		// file it sees.
		InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.onClickOptionMenu(getActivity(),menuStringID, m_strFilePath);
	}

	private void onSendFilePath() {
		
		// Builds a share intent with a file URI and a MIME type taken from the extension; unknown
		// types become "application/" plus the extension, e.g. "application/abc". In the partner
		// app mode it goes through the transfer-service send instead.
		Uri uri = Uri.fromFile(new PLFile(this.m_strFilePath));
		
		int nIndex = this.m_strFilePath.lastIndexOf('.');
		String ext = this.m_strFilePath.substring( nIndex+1 );
		
		Intent it = new Intent(Intent.ACTION_SEND);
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
		// The partner app mode sends through onSendFilePath.
		if(B2BConfig.isBlackBerryApp())
		{
			onSendFilePath();
			return;
		}
		
		String orgPath = this.m_strFilePath;
		String orgName = this.m_strFile;
		
		// A changed document, an empty new file, or the send callback makes this save a temporary
		// copy first. The original path and name are restored afterwards only for the first two
		// cases.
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
		
		if( bCheck == true || B2BConfig.USE_SendDocumentCallBack() )
		{
			String tempSavePath = CMDefine.OfficeDefaultPath.TEMP_PATH + "/tempsave";
			
			// 파일객체 생성 : 존재하면 파일객체를 이용하여 tempsave폴더의 하위 파일을 지운다.			
			PLFile file = new PLFile(tempSavePath);
			
			// The tempsave folder is emptied, or created, so it only ever holds the file being
			// sent.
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
			
			if(  InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath != null )
			{
				this.m_strFilePath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath+"/" +this.m_strFile;
			}
			
			// After-save mode 3 makes saveFile leave the document record alone. join blocks the
			// calling thread until the copy is written, so the file exists before it is shared.
			setAfterSave(3);
			SaveProgress saveThread = new SaveProgress(3);
			saveThread.start();
			try {
				saveThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			
			if( B2BConfig.USE_SendDocumentCallBack() )
			{
				InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument(this.m_strFilePath);
			}
		}	
			
		if( B2BConfig.USE_SendDocumentCallBack() == false )
		{
			PLFile sendFile = new PLFile(this.m_strFilePath);
			// Shared through the app's FileProvider authority (package name plus ".fileprovider"),
			// so receivers get a content URI.
			Uri uri  = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".fileprovider", sendFile);
			int nIndex = this.m_strFilePath.lastIndexOf('.');
			
			String mimeType = FileUtils.getMimeTypeFromExtension(this.m_strFilePath.substring( nIndex+1 ).toLowerCase());
			List<Intent> targetedIntents = new ArrayList<Intent>();
			Intent emailIntent = new Intent( Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");

			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

			PackageManager  pm = getActivity().getPackageManager();
			// One ACTION_SEND per app that handles message/rfc822, each with the file's real MIME
			// type; apps whose package name contains a fixed excluded word are left out.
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

				// The first targeted intent becomes the chooser's main intent and the rest are
				// offered as initial intents.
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
		// While the buffer has pending changes, the thumb only starts a BufferProgress reload (if
		// none is running) and ignores the gesture.
		if( v.getId() == com.privenex.polarisoffice6.R.id.ibScrollThumb ){
			if(m_EditText.getBufferChanged())	{
				if(!m_EditText.getLoadingProgress()){
					new BufferProgress().start();
				}
				return false;
			}

			switch( event.getAction() ){
				// Down records the grab offset. Move sets the thumb top to view top plus y minus
				// that offset, clamped to 0 through edit height minus thumb height; e.g. height
				// 1000, thumb 98 and a computed 950 give 902. The spacer height follows. Up
				// scrolls the text to that spot and restarts the hide timer. It always returns
				// false.
				case MotionEvent.ACTION_DOWN:
					asyncLoading();
					v.setPressed(true);
					m_nScrollThumbPos = nY;
					return false;
				case MotionEvent.ACTION_MOVE:
					asyncLoading();
					if(!v.isPressed())
						v.setPressed(true);
					m_nQsPos = v.getTop() + nY - m_nScrollThumbPos;	// event.getY() only, return y pos.
					if(m_nQsPos < 0 )
						m_nQsPos = 0;

					m_nQsEditHeight = m_EditText.getHeight();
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

	private void asyncLoading(){

		// Drops any pending step before posting, so at most one scroll-by-thumb step is queued;
		// the step scrolls only while the thumb is still pressed.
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
		// Maps the scroll position to a thumb position: rate = scrollPos / (scrollHeight -
		// height), capped at 1, times (height - thumb). E.g. height 1000, scroll height 5000,
		// position 2000 and a 98 px thumb give 0.5 x 902 = 451.
		int nHeight = m_EditText.getHeight();
		float fRate = (float)m_EditText.getScrollPos()/(m_EditText.getScrollHeight()-nHeight);

		fRate = fRate > 1.0f? 1.0f : fRate;

		m_nQsPos = (int)( (float)(nHeight-m_sizequickthumbsize)*fRate );
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) m_flScrollPos.getLayoutParams();
		param.height = m_nQsPos;
		m_flScrollPos.setLayoutParams(param);
	}


	// Shows the scroll thumb and hides it again two seconds later unless it is pressed.
	@Override
	public void setScrollThumbTimer() {

		// Each call cancels the pending hide, so repeated calls keep the thumb visible until 2 s
		// after the last one; a pressed thumb is never hidden.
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
			m_ScrollThumbHandler.removeCallbacks(m_ScrollThumbThread);
		}
		if(m_EditText.isEnableScroll()) {
			showScrollThumb();
		}

		m_ScrollThumbHandler.postDelayed(m_ScrollThumbThread, 2000);
	}

	public void showScrollThumb() {
		// No thumb when the text fits in the control. A new document needs more than one line, and
		// TTS mode 4 never shows one.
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
		// Only when preference 12 is true and the file exists. The backup is "name_backup.ext"
		// when the extension has 1 to 4 characters, else path plus ".bak". E.g. /a/notes.txt gives
		// /a/notes_backup.txt, /a/README gives /a/README.bak and /a/file. gives /a/file..bak.
		if( RuntimeConfig.getInstance().getBooleanPreference( getActivity(), 12, false) == false ) return;

		PLFile sfile = new PLFile( this.m_strFilePath );
		if( sfile.exists() == false )
		{
			return;
		}
		
		String strFilePathWithExt = null;
		int nIndex = this.m_strFilePath.lastIndexOf('.');
		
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
		// true makes the bar buttons focusable and takes focus and cursor off the control. In
		// touch mode the menu button is not given focus.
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
		// Closes the main menu and, when it exists, the user menu; the format menu is left as is.
		if(m_optionMenu!= null)	m_optionMenu.dismissPopupWindow();

		if( B2BConfig.USE_UserOptionMenu() && m_UserOptionMenu != null)
			m_UserOptionMenu.dismissPopupWindow();
	}

	
	@Override
	public void setResultSaves(Intent _data, Handler newOpenHandler) {
		
		// The path comes from key_new_file, and the open-file list is updated from the old path to
		// the new one. Sync fields are stored for a web account or cleared otherwise, and the file
		// is recorded in recent files.
		mNewOpenHandler = newOpenHandler;
		
		String strOldPath = m_strFilePath;

		this.m_strFilePath	= _data.getStringExtra( "key_new_file");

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
		// Subclasses can return a different save-as screen; showSaveActivity falls back to this
		// one.
		return new Intent( getActivity(), SaveAsEditActivity.class);
	}

	
	protected EditFindOptionMenu getEditFindOptionMenu( int nType )
	{
		// Factories that subclasses can override to supply their own popup menus; both are called
		// only from initControls.
		return new EditFindOptionMenu( getActivity(), this, nType );
	}

	
	protected EditOptionMenu getEditOptionMenu( int nType )
	{
		return new EditOptionMenu( getActivity(), this, nType );
	}

    
	public void onDialogWithIntent(PhDialogFactory.DialogType p_DialogType, Intent p_Intent, int p_Request, Object... p_Param) {
		// Shows the dialog, then attaches the intent and request code that it returns through the
		// result listener.
		mDialog = PhDialogFactory.newInstance(p_DialogType, p_Param);
		mDialog.show(getFragmentManager(), p_DialogType.getString());
		mDialog.setIntent(p_Intent);
		mDialog.setRequestCode(p_Request);
	}	

	
	public void onDialogWithIntentForFileInfo(PhDialogFactory.DialogType p_DialogType, Intent p_Intent, Object... p_Param) {
		mDialog = PhDialogFactory.newInstance(p_DialogType, p_Param);
		mDialog.show(getFragmentManager(), p_DialogType.getString());
		mDialog.setIntent(p_Intent);
	}	

	protected void intiActionbarFileButton() {
		
		// Copies the window's display density into the Resources metrics before reading the popup
		// width.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getResources().getDisplayMetrics().density = metrics.density;

		int width = getResources().getDimensionPixelSize(R.dimen.actionbar_file_sliding_menu_width);
		
		mFileMenuPopupView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_file_popupwindow, null);
		// A new popup on each call: resource width, full height, closed by an outside touch,
		// focusable so back closes it, with an empty bitmap background.
		mFileMenuPopupWindow = new PopupWindow(mFileMenuPopupView, width, ViewGroup.LayoutParams.MATCH_PARENT );
		mFileMenuPopupWindow.setOutsideTouchable(true);
		mFileMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
		mFileMenuPopupWindow.setFocusable(true);
		mFileMenuPopupWindow.setAnimationStyle(R.style.sliding_animation);
	}

	/*
	 *  listview 세팅
	 */
	protected void setActionbarFileListView() {

		// Builds parallel lists of icon, title and enabled state from mCmTxtFileMenu. Row 0 always
		// appears. Rows 1 to 5 appear only when their feature is on and mostly take their enabled
		// state from the format menu's items. Row 6 (exit) always appears, after any custom
		// left-menu items.
		ArrayList<Integer> Ids = new ArrayList<Integer>();
		ArrayList<String> Texts = new ArrayList<String>();
		final ArrayList<Boolean> Enables = new ArrayList<Boolean>();

		for (int index = 0; index < mCmTxtFileMenu.length; ++index) {

			boolean bEnable = true;

			if (index == 0) {

				Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
				Ids.add(mCmTxtFileMenu[index][0]);
				Enables.add( true );
				continue;
			}

			// Save
			if (index == 1) {

				if (B2BConfig.USE_SaveMenu() && !B2BConfig.USE_ReadOnly()&& CMModelDefine.B.HAS_EDITOR()) {

					if ( B2BConfig.isBlackBerryApp() && B2BConfig.isSaveBack() ) {
						Texts.add(getResources().getString(R.string.dm_save_back));
					} else {
						Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					}
					Ids.add(mCmTxtFileMenu[index][0]);

					// In memory-save mode Save is always enabled; otherwise it follows the format
					// menu's save item.
					if (B2BConfig.USE_MemorySave() && B2BConfig.USE_MemoryOpen()) {
						bEnable = true;
					} else {
						bEnable = m_formaticonMenu.mSaveItem.isEnable();
					}
					Enables.add( bEnable );
					continue;
				}
			}

			// Save As
			if (index == 2) {

				if (B2BConfig.USE_SaveAsMenu() && CMModelDefine.B.HAS_EDITOR()) {

					Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					Ids.add(mCmTxtFileMenu[index][0]);
					bEnable = m_formaticonMenu.mSaveasItem.isEnable();
	        		Enables.add( bEnable );
					continue;
				}
			}

			// Share
			if (index == 3) {

				if (B2BConfig.USE_SendDocument()) {

					Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					Ids.add(mCmTxtFileMenu[index][0]);

					// In the partner app mode with no transfer services, Share is listed but
					// disabled.
					if (B2BConfig.isBlackBerryApp() && B2BConfig.getServiceListCount(getApplicationContext()) < 1) {
						bEnable = false;
						Enables.add(bEnable);
					} else {
						bEnable = m_formaticonMenu.mShareItem.isEnable() ;
					    Enables.add(bEnable);
						continue;
					}
					
				}
			}

			// Print
			if (index == 4) {

				if(CMModelDefine.B.USE_PRINT()){
					Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					Ids.add(mCmTxtFileMenu[index][0] );
					bEnable = m_formaticonMenu.mPrintItem.isEnable();
					Enables.add(bEnable);
					continue;
				}
			}

			// Information
			if (index == 5) {

				if (B2BConfig.USE_InfoMenu()) {

					Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					Ids.add(mCmTxtFileMenu[index][0]);
					Enables.add( true );
					continue;
				}
			}

			// Exit
			if (index == 6) {

				if ( B2BConfig.USE_CustomMoreMenuLeft() ) {
					ArrayList<IUserCustomMenuLeft.CustomMenuLeftInfo> CustomMenuList = 
							InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft.getMenuList();
					if( CustomMenuList != null ) {
						for (IUserCustomMenuLeft.CustomMenuLeftInfo mItem : CustomMenuList) {
							
							Texts.add( mItem.getMenuName() );
							Ids.add( mItem.getResId() );
							Enables.add( true );
						}
					}
				}
				
				Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
				Ids.add(mCmTxtFileMenu[index][0]);
				Enables.add( true );
				continue;
			}
		}

		mFileMenuListView = (ListView) mFileMenuPopupView.findViewById(R.id.actionbar_file_listview);
		mFileMenuListView.setDividerHeight(0);
		mFileMenuListView.setFadingEdgeLength(0);
		final ActionbarFileMenuAdapter adapter = new ActionbarFileMenuAdapter(getActivity(),Ids, Texts, Enables);
		mFileMenuListView.setAdapter(adapter);
		mFileMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// Rows are matched by title text, not position, because rows are skipped when
				// features are off. A custom item named like a built-in title runs both actions.
				String selItems = mFileMenuListView.getItemAtPosition(position).toString();

				// item 선택시 popup dismiss
				if( Enables.get( position ) == true )
				{
					if (mFileMenuPopupWindow != null) {
						mFileMenuPopupWindow.dismiss();
					}

					if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[1][1]))) {
						setAfterSave(0);
						onSave(null);
					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[2][1]))) {
						showSaveActivity(1);
					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[3][1]))) {
						onSendEmail();
					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[4][1]))) {

						fileMenuPrint();

					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[5][1]))) {
						fileOperationInfo();
					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[6][1]))) {

						// Exit saves and closes for auto-save or an agreeing back-key listener,
						// asks with the save dialog for other unsaved edits, and otherwise
						// finishes.
						if (m_EditText.isChanged() && getViewMode()== 0){
							if ( mFileMenuPopupWindow != null )
								mFileMenuPopupWindow.dismiss();
							if (( B2BConfig.USE_BackKey_Notification() && B2BConfig.notifyBackKeyStatus()) || B2BConfig.USE_AutoSaveInExit()) {
								setAfterSave(1);
								onSave( null );
							}else{
							showSaveDialog();
							}
						} else {
							finish();
						}
					}
					// 사용자 정의 메뉴 선택시
					if ( B2BConfig.USE_CustomMoreMenuLeft() )
					{
						ArrayList<IUserCustomMenuLeft.CustomMenuLeftInfo> CustomMenuList = 
								InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft.getMenuList();
						if( CustomMenuList != null ) {
							for (IUserCustomMenuLeft.CustomMenuLeftInfo mItem : CustomMenuList) {
								if( selItems.equalsIgnoreCase(mItem.getMenuName()))
								{
									InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft
										.onClickMenu(getActivity(), mItem.getMenuName());
									break;
								}
							}
						}
					}
				}
			}
		});
	}

	
	void fileMenuPrint() {
		// 옵션 및 암식 메뉴 닫기.
		if( m_optionMenu != null && m_optionMenu.isShowing() == true )
			m_optionMenu.dismissPopupWindow();
		if( m_formaticonMenu != null && m_formaticonMenu.isShowing() == true )
			m_formaticonMenu.dismissPopupWindow();

		// Prints only when the model allows system printing; the option and format menus are
		// closed either way.
		if (CMModelDefine.B.USE_GOOGLE_PRINT())
			mOfficePrintManager.print( getActivity(), m_EditText, m_strFilePath);

	}

	
	@Override
	public void onTTSDone(){
		// Returns to mode 1 and, if the bar was hidden for full screen, goes back to mode 5.
		setShowMode(1);
		if(m_actionBarParent.getVisibility() != View.VISIBLE)
			setShowMode(5);
	}

	
	public IntentFilter getSdcardIntentFilter() {

		// Only unmount broadcasts for file: URIs reach the receiver.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		iFilter.addDataScheme("file");
		return iFilter;
	}

	
	public void setClipBoardData(String strData ){
		m_EditText.setClipboardText(strData);
	}

	
	public void saveDocumentForOfficeAPI(String strFilePath){
		// The changed flag clears right after the save thread starts, not when it ends.
		m_strFilePath = strFilePath;
		new SaveProgress(0).start();
		m_EditText.setChanged(false);
	}

	
	public boolean getLandActionBar(){
		return m_bLandActionBar;
	}

	
	public EditActionBar getActionbar() {
		return m_actionBar;
	}

    // Routes hardware key events from the action bar views to per-view focus handlers.
    public class TextEditorKeyController {

        /**
         * Handler chosen by setKeyEventOwner for the view that received the key; each arrow or
         * Enter key is passed to it.
         */
        private KeyEventable mKeyEventable;

        private final int LEGACY_KEY_CTRL = 2;
        private final int METAKEY_CTRL_ON = KeyEvent.META_CTRL_ON;

        public TextEditorKeyController() {

            // Only these views get the key listener; the previous-find button has none, so keys on
            // it use default handling.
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

        public void setActionBarFocus(boolean set) {

            m_actionBar.m_btnFind.setFocusable(set);
            m_actionBar.m_btnProperties.setFocusable(set);
            m_actionBar.m_btnFull.setFocusable(set);
            m_actionBar.m_btnMenu.setFocusable(set);
            m_actionBar.m_btnFindOption.setFocusable(set);
            m_actionBar.m_btnFindPrevFind.setFocusable(set);
            m_actionBar.m_btnFindNextFind.setFocusable(set);
            m_actionBar.m_btnUndo.setFocusable(set);
            m_actionBar.m_btnRedo.setFocusable(set);
            m_actionBar.m_btnFormatIcon.setFocusable(set);

            if (set) {
                m_EditText.setCursorVisible(false);
                m_EditText.setFocusable(false);
            } else {
                m_EditText.setCursorVisible(true);
                m_EditText.setFocusable(true);
            }
        }

        public boolean isActionBarFocused() {

            boolean isFocused = false;

            // True when any of the buttons toggled by setActionBarFocus holds focus.
            isFocused |= m_actionBar.m_btnFind.isFocused();
            isFocused |= m_actionBar.m_btnProperties.isFocused();
            isFocused |= m_actionBar.m_btnFull.isFocused();
            isFocused |= m_actionBar.m_btnMenu.isFocused();
            isFocused |= m_actionBar.m_btnFindOption.isFocused();
            isFocused |= m_actionBar.m_btnFindPrevFind.isFocused();
            isFocused |= m_actionBar.m_btnFindNextFind.isFocused();
            isFocused |= m_actionBar.m_btnUndo.isFocused();
            isFocused |= m_actionBar.m_btnRedo.isFocused();
            isFocused |= m_actionBar.m_btnFormatIcon.isFocused();

            return isFocused;
        }

        public void setKeyEventOwner(View view){
            // A new handler is created for every key. The format icon uses the base class. Ids
            // without a case keep the previous handler, which starts as null.
            int layoutId = view.getId();

            if (layoutId == R.id.btnUndo) {
                mKeyEventable = new UndoKeyEvent();
            }
            else if ( layoutId == R.id.btnRedo ) {
                mKeyEventable = new RedoKeyEvent();
            }
            else if ( layoutId == R.id.btnFind ) {
                mKeyEventable = new FindKeyEvent();
            }
            else if ( layoutId == R.id.btnProperties ) {
                mKeyEventable = new PropertiesKeyEvent();
            }
            else if ( layoutId == R.id.btnFull ) {
                mKeyEventable = new FullKeyEvent();
            }
            else if ( layoutId == R.id.btnMenu ) {
                mKeyEventable = new MenuKeyEvent();
            }
            else if ( layoutId == R.id.tvFormatIcon ) {
                mKeyEventable = new KeyEventable();
            }
            else if ( layoutId == R.id.btnFindOption ) {
                mKeyEventable = new FindOptionKeyEvent();
            }
            else if ( layoutId == R.id.edtFind ) {
                mKeyEventable = new FindEditKeyEvent();
            }
            else if ( layoutId == R.id.btnFindNextFind ) {
                mKeyEventable = new FindNextKeyEvent();
            }
            else if ( layoutId == R.id.btnReplaceOption ) {
                mKeyEventable = new ReplaceOptionKeyEvent();
            }
            else if ( layoutId == R.id.edtReplaceFind ) {
                mKeyEventable = new ReplaceFindEditKeyEvent();
            }
            else if ( layoutId == R.id.btnReplaceNextFind ) {
                mKeyEventable = new ReplaceNextKeyEventable();
            }
            else if ( layoutId == R.id.btnReplace ) {
                mKeyEventable = new ReplaceKeyEventable();
            }
            else if ( layoutId == R.id.edtReplace ) {
                mKeyEventable = new ReplaceEditKeyEvent();
            }
            else if ( layoutId == R.id.btnReplaceAll ) {
                mKeyEventable = new ReplaceAllKeyEventable();
            }

        }

        private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Down and up go to separate handlers; other actions, such as multiple, are
                    // not consumed.
                    return onKeyDown(v, keyCode, event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    return TextEditorKeyController.this.onKeyUp(v, keyCode, event);
                }

                return false;
            }

            private boolean onKeyDown(View v, int keyCode, KeyEvent event) {

                boolean ctrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON;
                // Device id 0 counts as the built-in keyboard; there, and with Ctrl, Down only
                // hands focus back and is consumed.
                boolean isSymKeyboard = (event.getDeviceId() == 0)?true:false;

                setKeyEventOwner(v);

                boolean isConsumed = false;

                switch (keyCode) {

                    case KeyEvent.KEYCODE_ALT_LEFT :
                    case KeyEvent.KEYCODE_ALT_RIGHT :
                        // Alt gives focus back to the control.
                        setActionBarFocus(false);
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER :
                    case KeyEvent.KEYCODE_ENTER :
                        isConsumed = mKeyEventable.onKeyCode(keyCode, event.getAction());
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT :
                        isConsumed = mKeyEventable.onKeyRight();
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT :
                        isConsumed = mKeyEventable.onKeyLeft();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        isConsumed = mKeyEventable.onKeyUp();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down from a focused bar button moves focus into the control; otherwise
                        // the owner's onKeyDown decides.
                        if(!ctrl && !isSymKeyboard ){
                            if(isActionBarFocused()) {
                                setActionBarFocus(false);
                                m_EditText.requestFocus();
                                isConsumed = true;
                            }
                            else {
                                isConsumed = mKeyEventable.onKeyDown();
                            }
                        }
                        else{
                            setActionBarFocus(false);
                            isConsumed = true;
                        }
                        break;
                    default :
                        break;
                }

                return isConsumed;
            }
        };

        /**
         * Key-up shortcuts: Ctrl with A, C, X, V, S, Z, Y, P, F or H, plus period and comma for
         * scaling, F10 for the toast menu and F12 for save as. Only Enter or centre can return
         * true, so shortcuts do not consume the event.
         */
        public boolean onKeyUp(View v, int keyCode, KeyEvent event) {

            boolean isConsumed = false;
            boolean ctrl = (event.getMetaState() & KeyEvent.META_CTRL_ON) == METAKEY_CTRL_ON;
            boolean shift = (event.getMetaState() & KeyEvent.META_SHIFT_ON) == 1;

            setKeyEventOwner(v);

            switch (keyCode){

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    isConsumed = mKeyEventable.onKeyCode(keyCode, event.getAction());
                    break;

                case KeyEvent.KEYCODE_A:
                    // Ctrl+A selects everything only when the control supports it; onKeyDown
                    // swallows it otherwise.
                    if( ctrl && m_EditText.isSelectAllSupport() ) {
                        m_EditText.setSelection(0, m_EditText.getText().length());
                    }
                    break;
                case KeyEvent.KEYCODE_C:
                    if (ctrl && m_EditText.isTextSelection())
                        m_EditText.onCopy();
                    break;


                case KeyEvent.KEYCODE_S:
                    // Ctrl+S saves only with unsaved changes; undo and redo follow the buttons'
                    // enabled state.
                    if (ctrl && m_EditText.isChanged()) {
                        onSave(null);
                    }
                    break;
                case KeyEvent.KEYCODE_PERIOD:
                    if ((ctrl || shift)) {
                        m_EditText.scaleEvent(true);
                    }
                    break;
                case KeyEvent.KEYCODE_COMMA:
                    if ((ctrl || shift)) {
                        m_EditText.scaleEvent(false);
                    }
                    break;
                case KeyEvent.KEYCODE_Z:
                    if ( ctrl && m_actionBar.m_btnUndo.isEnabled()) {
                        new UndoRedoProgress(true).start();
                    }
                    break;
                case KeyEvent.KEYCODE_X:
                    if (ctrl && m_EditText.isTextSelection())
                        m_EditText.onCut();
                    break;
                case KeyEvent.KEYCODE_Y:
                    if ( ctrl && m_actionBar.m_btnRedo.isEnabled()) {
                        new UndoRedoProgress(false).start();
                    }
                    break;
                case KeyEvent.KEYCODE_V:
                    if (ctrl)
                        m_EditText.doPaste();
                    break;

                case KeyEvent.KEYCODE_P:
                    if (ctrl) {
                        fileMenuPrint();
                    }
                    break;

                case KeyEvent.KEYCODE_F10:
                    m_EditText.showToastPopup(0, 0);
                    break;
                case KeyEvent.KEYCODE_F12:
                    showSaveActivity(1);
                    break;
                case KeyEvent.KEYCODE_F:
                    if(ctrl)
                        setShowMode(2);
                    break;
                case KeyEvent.KEYCODE_H:
                    if(ctrl)
                        setShowMode(3);
                    break;
            }

            return isConsumed;
        }

        /**
         * Left from Find goes to Undo or the format icon, and stays unhandled when Redo is enabled
         * so default focus search moves to it; right goes to Properties.
         */
        public class FindKeyEvent extends KeyEventable {

            private FindKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                boolean isConsumed = false;

                if( !m_actionBar.m_btnRedo.isEnabled() && !m_actionBar.m_btnUndo.isEnabled() ) {
                    m_actionBar.m_btnFormatIcon.requestFocus();
                    isConsumed = true;
                } else if( m_actionBar.m_btnRedo.isEnabled() ) {
                    isConsumed = false;
                } else { // undo enable
                    if( m_actionBar.m_btnUndo.isEnabled() ) {
                        m_actionBar.m_btnUndo.requestFocus();
                        isConsumed = true;
                    }
                }

                return isConsumed;
            }
            @Override
            protected boolean onKeyRight() {
                m_actionBar.m_btnProperties.requestFocus();
                return true;
            }
        }

        /**
         * Properties sits between Find and Full.
         */
        public class PropertiesKeyEvent extends KeyEventable {

            private PropertiesKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                m_actionBar.m_btnFind.requestFocus();
                return true;
            }

            @Override
            protected boolean onKeyRight() {
                m_actionBar.m_btnFull.requestFocus();
                return true;
            }
        }

        /**
         * Full sits between Properties and Menu.
         */
        public class FullKeyEvent extends KeyEventable {

            private FullKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                m_actionBar.m_btnProperties.requestFocus();
                return true;
            }

            @Override
            protected boolean onKeyRight() {
                m_actionBar.m_btnMenu.requestFocus();
                return true;
            }
        }

        /**
         * Menu is the last button; right is not consumed.
         */
        public class MenuKeyEvent extends KeyEventable {

            private MenuKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                m_actionBar.m_btnFull.requestFocus();
                return true;
            }
        }

        /**
         * Left from Redo is consumed only when Undo is disabled, so focus does not move onto a
         * disabled button.
         */
        public class RedoKeyEvent extends KeyEventable {
            private RedoKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyLeft() {
                return !m_actionBar.m_btnUndo.isEnabled();
            }
        }

        /**
         * Right from Undo jumps to Find when Redo is disabled; otherwise default focus search
         * handles it.
         */
        public class UndoKeyEvent extends KeyEventable {
            private UndoKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyRight() {
                if (!m_actionBar.m_btnRedo.isEnabled())
                    m_actionBar.m_btnFind.requestFocus();
                else
                    return false;
                return true;
            }
        }

        /**
         * Left is always consumed and up is left to default handling.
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

        public class FindOptionKeyEvent extends KeyEventable {
            public FindOptionKeyEvent() {
                super();
            }
        }

        /**
         * Enter is consumed in the find box. Right goes to Next when Previous is disabled;
         * otherwise default handling moves on.
         */
        public class FindEditKeyEvent extends KeyEventable {

            private FindEditKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }

            @Override
            protected boolean onKeyRight() {
                boolean isConsumed = false;

                if( m_actionBar.m_btnFindPrevFind.isEnabled() ) {
                    isConsumed = false;
                } else {
                    if( m_actionBar.m_btnFindNextFind.isEnabled() ) {
                        m_actionBar.m_btnFindNextFind.requestFocus();
                    }

                    isConsumed = true;
                }

                return isConsumed;
            }
        }

        /**
         * Right is consumed on the last find-bar button, so focus stays there.
         */
        public class FindNextKeyEvent extends KeyEventable {
            private FindNextKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyRight() {
                return true;
            }
        }

        /**
         * Down is consumed while Replace is disabled.
         */
        public class ReplaceOptionKeyEvent extends KeyEventable {
            public ReplaceOptionKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyDown() {
                if (!m_actionBar.m_btnReplace.isEnabled())
                    return true;
                else
                    return false;
            }
        }

        /**
         * Down is consumed while Replace All is disabled, and right is always consumed.
         */
        public class ReplaceNextKeyEventable extends KeyEventable {
            private ReplaceNextKeyEventable() {
                super();
            }

            @Override
            protected boolean onKeyDown() {
                if (!m_actionBar.m_btnReplaceAll.isEnabled())
                    return true;
                else
                    return false;
            }
            @Override
            protected boolean onKeyRight() {
                return true;
            }
        }

        /**
         * Enter is consumed in the replace search box, down is not, and right is consumed unless
         * Replace Next is enabled.
         */
        public class ReplaceFindEditKeyEvent extends KeyEventable {

            private ReplaceFindEditKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }

            @Override
            protected boolean onKeyDown() {
                return false;
            }
            @Override
            protected boolean onKeyRight() {
                if(m_actionBar.m_btnReplaceNextFind.isEnabled())
                    return false;
                return true;
            }
        }

        /**
         * Enter is consumed in the replace-with box; left and right are consumed only when Replace
         * or Replace All is disabled.
         */
        public class ReplaceEditKeyEvent extends KeyEventable {
            private ReplaceEditKeyEvent() {
                super();
            }

            @Override
            protected boolean onKeyCode(int keyCode, int action) {
                return true;
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }

            @Override
            protected boolean onKeyLeft() {
                return !m_actionBar.m_btnReplace.isEnabled();
            }

            @Override
            protected boolean onKeyRight() {
                return !m_actionBar.m_btnReplaceAll.isEnabled();
            }
        }

        /**
         * Up is left to default handling; right is consumed on this last button.
         */
        public class ReplaceAllKeyEventable extends KeyEventable {
            private ReplaceAllKeyEventable() {
                super();
            }

            @Override
            protected boolean onKeyUp() {
                return false;
            }
            @Override
            protected boolean onKeyRight() {
                return true;
            }
        }

        /**
         * Defaults: Enter, left and right are not consumed, so default handling runs; up and down
         * are consumed, which keeps focus from leaving vertically.
         */
        public class KeyEventable {
            private KeyEventable() {}

            protected boolean onKeyCode(int keyCode, int action) {
                return false;
            }

            protected boolean onKeyUp() {
                return true;
            }

            protected boolean onKeyDown() {
                return true;
            }

            protected boolean onKeyLeft() {
                return false;
            }

            protected boolean onKeyRight() {
                return false;
            }
        }
    }

    // Loads the edit buffer in the background while a progress dialog is shown.
    private class BufferProgress extends Thread {
        /**
         * Dialog shown by the constructor, so the object must be created on the UI thread.
         */
        private ProgressDialog pd = null;

        /**
         * Marks the control as loading until the UI-thread post in run dismisses the dialog, so
         * the thumb does not start a second reload.
         */
        BufferProgress() {
            pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(),
                    ProgressDialog.STYLE_SPINNER,
                    R.string.dm_progress_loading);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            m_EditText.setLoadingProgress(true);
        }

        @Override
        public void run() {
            m_EditText.loadBuffer();
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    pd.dismiss();
                    m_EditText.setLoadingProgress(false);
                }
            });
        }
    };

	public class SaveProgress extends Thread {

		/**
		 * Created and shown only when save progress is configured; every later use checks the same
		 * flag.
		 */
		private ProgressDialog pd = null;
		private int type = 0;
		// the path when the save was asked for: a send points m_strFilePath at a temporary copy
		// only until it has started this save
		private final String strPath = m_strFilePath;

		// 0 : save
		// 1 : save and exit
		// 2 : save as
		// 3 : save, format conversion
		SaveProgress( int _type ) {

			// The write in run is chosen by getAfterSave when run starts; type only drives the
			// follow-up. Mode 3 keeps the show mode, and mode 1 finishes the editor on success.
			type = _type;
			if( B2BConfig.USE_SaveProgress() ) {
				pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(), 0, R.string.dm_progress_saving);

				pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						insertThumbnail();
					}});
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}

    		// The media DB broadcast goes out at once in fragment mode and otherwise 300 ms later,
    		// using the path current at that moment.
    		if( B2BConfig.USE_MediaDBBroadCast() ){
    			if (CMModelDefine.B.USE_FRAGMENT()) {
    				onMediaDBBroadCast( m_strFilePath );
    			} else {
        			new Handler().postDelayed(new Runnable() {
        			    public void run() {
        			    	onMediaDBBroadCast( m_strFilePath );
        			    }
        			}, 300);
    			}
    		}
		    if( B2BConfig.USE_SaveProgress() ) {
		        m_EditText.setLoadingProgress(true);
		    }
		}

		@Override
		public void run() {

			boolean result = true;

			switch( getAfterSave() ) {

			// Mode 1 sets the third saveProcess flag and mode 3 the fourth; modes 0 and 2 write
			// the same way.
			case 0:	//save
				result = m_EditText.saveProcess(strPath, true, false, false);
				break;
			case 1:
				result = m_EditText.saveProcess(strPath, true, true, false);
				break;
			case 2:
				result = m_EditText.saveProcess(strPath, true, false, false);
				break;
			case 3:	//save as for format conversion.
				result = m_EditText.saveProcess(strPath, true, false, true);
				break;
			}

			// saveFile updates the path, title and flags only when the write succeeded.
			if ( result ) {
			    saveFile(strPath);
			}

			final boolean finalResult = result;
			m_Handler.post(new Runnable() {
				@Override
				public void run() {

					if( B2BConfig.USE_SaveProgress() )
						pd.dismiss();

					// A temporary copy (type 3) keeps the current show mode.
					if( type != 3 )
						setShowMode( 1 );

					if( B2BConfig.USE_SaveProgress() )
					    m_EditText.setLoadingProgress(false);

					// The backup copies the file that is current after saving.
					makeBackupFile();
					if( finalResult && type == 1 ) {
						if(B2BConfig.isBlackBerryApp()) {
							B2BConfig.setICCEvent();
						}

						finish();
					}

					//새로운 파일 다시 열기 기능 프로토타입
					if(mNewOpenHandler != null)
						mNewOpenHandler.sendEmptyMessage(1);

					// Once an existing file has been saved, command type 1 (new file) becomes 0.
					if(!m_EditText.isNewFile()){
						if (mInternalCmdType == 1)
							mInternalCmdType = 0;
					}
						PLFile file = new PLFile(m_strFilePath);
						if(file.exists()){
							// Default limit 5 MB, i.e. 5 x 1024 x 1024 = 5242880 bytes. A saved
							// file at or over the limit switches to read-only view mode 2;
							// read-only mode does the same.
							int nMaxTxtFileSize = B2BConfig.USE_TxtSizeLimit();
							if( nMaxTxtFileSize == -1 )
								nMaxTxtFileSize = 5;

							if( file.length() >= (nMaxTxtFileSize * 1024 * 1024) ){
								setViewMode( 2 );
								setOver5mb(true);
							}else if( B2BConfig.USE_ReadOnly() ) {
								setViewMode( 2 );
							}
						}

					// A user menu item that was waiting for this save runs now and is cleared.
					if( B2BConfig.USE_UserOptionMenu() && mSelectedUserOptionMenu != null ) {
						runUserOptionMenu(mSelectedUserOptionMenu);
						mSelectedUserOptionMenu = null;
					}
				}});

			mHandler.post(new Runnable(){

				@Override
				public void run() {
					// SDK callbacks run on mHandler. The secure callback reports OPEN_IN for a
					// temporary mode-3 save and SAVE otherwise.
					if(B2BConfig.USE_SaveCallBack()) {
						InterfaceManager.getInstance().getSdkInterface().mISaveCallBack.OnSave( m_strFilePath );
					}
					if( B2BConfig.USE_ISecureCallBack() ) {
						if(getAfterSave() == 3) {
							InterfaceManager.getInstance().getSdkInterface().mISecureCallBack.callISecure( ISecureCallBack.CALLBACK_TYPE.OPEN_IN );
						}
						else {
							InterfaceManager.getInstance().getSdkInterface().mISecureCallBack.callISecure( ISecureCallBack.CALLBACK_TYPE.SAVE );
						}
					}
				}
			});

		}
	}

	public class TempSaveForTransferFileService extends AsyncTask<Void, Void, Void> {

		private ProgressDialog pd = null;

		private TempSaveForTransferFileService() {}

		/**
		 * Runs on the UI thread: it shows the dialog and calls saveFile first (mode 3 leaves the
		 * record alone) before doInBackground writes the copy with saveProcess's last flag set.
		 */
		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(getActivity(), CMModelDefine.I.DIALOG_THEME() );
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					insertThumbnail();
				}
			});
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage(getResources().getString(R.string.dm_progress_saving));
			pd.show();
			saveFile(m_strFilePath);

			m_EditText.setLoadingProgress(true);
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... arg0) {
			m_EditText.saveProcess(m_strFilePath, true, false, true);
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// Marks completion, then enters onSendFileToGood again with null to send the copy and
			// restore the original path and name.
			isDoneSaveProcess = true;
			onSendFileToGood(null);

			m_Handler.post(new Runnable() {

				@Override
				public void run() {

					pd.dismiss();
					m_EditText.setLoadingProgress(false);

					makeBackupFile();
					if(mNewOpenHandler != null)
						mNewOpenHandler.sendEmptyMessage(1);


					if(!m_EditText.isNewFile()){
						if (mInternalCmdType == 1)
							mInternalCmdType = 0;
					}

					// Same size check as SaveProgress, except that a file over the limit also
					// shows the over-size message.
					int nMaxTxtFileSize = B2BConfig.USE_TxtSizeLimit();
					if( nMaxTxtFileSize == -1 )
						nMaxTxtFileSize = 5;

					PLFile file = new PLFile(m_strFilePath);
					if(file.exists() && file.length() > (nMaxTxtFileSize * 1024 * 1024) ){
						setViewMode( 2 );
						setOver5mb(true);
						showOver5mbMsg();
					} else if( B2BConfig.USE_ReadOnly() ) {
						setViewMode( 2 );
					}
				}
			});
			super.onPostExecute(result);
		}
	}

	public class UndoRedoProgress extends Thread
	{
		/**
		 * Caret before the action and the position returned by undo or redo (-1 when there is
		 * nothing to apply).
		 */
		private int pos;
		private int startPos;
		private ProgressDialog pd = null;
		private boolean undo;
		UndoRedoProgress(boolean bUndo)
		{
			undo = bUndo;
			// The dialog keeps the screen undimmed and cannot be cancelled; the control is marked
			// loading until the UI-thread post clears it.
			pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(), 0, R.string.dm_undo);
			pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);

			if(undo)
			    pd.setMessage(getResources().getString(R.string.dm_undo));
			else
			    pd.setMessage(getResources().getString(R.string.dm_redo));
			pd.show();
			m_EditText.setLoadingProgress(true);
		}
		@Override
		public void run()
		{
			// The caret is read off the UI thread just before the history step; the control then
			// repositions from it on the UI thread.
			startPos = m_EditText.getSelectEnd();

			if(undo)
			    pos = m_EditText.undo();
			else
			    pos = m_EditText.redo();

			m_Handler.post(new Runnable()
			{
				@Override
				public void run() {
					if(pos != -1)
						m_EditText.undoRedoViewProcess(startPos, pos);
					undoredoStateChange();

					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	/**
	 * Modes: 0 next in the find box, 1 previous in the find box, 2 next in the replace search box.
	 * The constructor loads the buffer and shows a cancellable dialog; cancelling sets the stop
	 * flag that the block loops check.
	 */
	private class FindProgress extends Thread
	{
		private int nMode;
		private int nOffset = -1;
		private ProgressDialog pd = null;

		FindProgress(int mode)
		{
			nMode = mode;
			pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(), 0, R.string.dm_progress_searching);
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			m_EditText.setFlingFlag(false);
			m_EditText.loadBuffer();
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					setFindStopflag(true);
				}
			});
			m_EditText.setLoadingProgress(true);
            // hide keyboard
            m_EditText.requestFocus();
            m_EditText.hideSoftKeyboard();
		}

		@Override
		public void run()
		{
			// 특수문자 찾기여부
			if (hasSpecialCharacter(m_actionBar.m_edtFindModeSearch.getText().toString())) {
				m_bFind_MachWholeWord = false;
			}
			switch(nMode)
			{
				case 0:
					nOffset = findNextText(m_actionBar.m_edtFindModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);
					break;
				case 2:
					nOffset = findNextText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);
					break;
				case 1:
					nOffset = findPreText(m_actionBar.m_edtFindModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, false);
					break;
			}

			// The block holding the result is loaded first; the view-process call is posted 500 ms
			// later, after that load.
			m_Handler.post(new Runnable()
			{
				@Override
				public void run() {
					if(m_EditText.getCurBlock() != m_nFindBlock)
					{
						m_EditText.loadBlock(m_nFindBlock, false);
					}
					 if(B2BConfig.USE_UserInteraction_Notification()){
						 B2BConfig.notifyUserInteraction();
					 }
				}
			});

			m_Handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					switch(nMode)
					{
						case 0:
							findNextViewProcess(nMode, m_actionBar.m_edtFindModeSearch.getText().toString(), nOffset, true);
							break;
						case 2:
							findNextViewProcess(nMode, m_actionBar.m_edtReplaceModeSearch.getText().toString(), nOffset, true);
							break;
						case 1:
							findPrevViewProcess(m_actionBar.m_edtFindModeSearch.getText().toString(), nOffset);
							break;
					}

					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}
			}, 500);
		}
	}

	/**
	 * The constructor replaces the current selection on the UI thread if it matches, then run
	 * looks for the next match. mFindEnd stays true only when a replacement was made and no
	 * further match exists, and replaceViewProcess shows that as the end of the search.
	 */
	private class ReplaceProgress extends Thread
	{
		private int nOffset = -1;
		private ProgressDialog pd = null;
		private boolean mFindEnd = false;

		ReplaceProgress()
		{
			pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(), 0, R.string.dm_replace);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			// hide keyboard
			m_EditText.requestFocus();
			m_EditText.hideSoftKeyboard();

			mFindEnd = replaceText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_actionBar.m_edtReplaceModeReplaceWord.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord);

			m_EditText.setLoadingProgress(true);
		}

		@Override
		public void run()
		{
			nOffset = findNextText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);

			if(mFindEnd && nOffset != -1)
				mFindEnd = false;

			m_Handler.post(new Runnable()
			{
				@Override
				public void run() {
					// When the result lies in another block, the block-relative offset becomes a
					// file offset. That block is loaded, and the offset is mapped back into the
					// block that holds it before the view step.
					if( m_EditText.getCurBlock() != m_nFindBlock)
					{
						nOffset += m_EditText.getBlockOffsetInFile(m_nFindBlock);
						m_EditText.setCurBlock(m_nFindBlock);
						m_EditText.loadBuffer();

						int nBlockIdx = m_EditText.getBlockIndexFromOffset(nOffset);
						if( nBlockIdx != m_nFindBlock )
							m_nFindBlock = nBlockIdx;

						nOffset = m_EditText.getBlockOffsetFromOffset(nOffset);
						m_EditText.loadBlock(m_nFindBlock, false);
					}

			        if(B2BConfig.USE_UserInteraction_Notification()){
			            B2BConfig.notifyUserInteraction();
			        }
				}
			});

			m_Handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					replaceViewProcess(m_actionBar.m_edtReplaceModeSearch.getText().toString(), nOffset, false, mFindEnd);

					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	/**
	 * The dialog cannot be cancelled, and the control stays marked loading until the UI-thread
	 * post after the whole run.
	 */
	private class ReplaceAllProgress extends Thread
	{
		private ProgressDialog pd = null;

		ReplaceAllProgress()
		{
			pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(), 0, R.string.dm_replace);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();

			m_EditText.setLoadingProgress(true);

			// hide keyboard
			m_EditText.requestFocus();
			m_EditText.hideSoftKeyboard();
		}

		@Override
		public void run()
		{
			replaceAllText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_actionBar.m_edtReplaceModeReplaceWord.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord);

			m_Handler.post(new Runnable()
			{
				@Override
				public void run() {

					// At 100 replacements it stays where it stopped and shows the limit message.
					// Otherwise it returns to block 0 and reports none found or the count, e.g.
					// the completed message formatted with 7.
					if(m_nReplaceCnt >= 100)
					{
						m_EditText.loadBlock(m_nFindBlock, false);
						m_EditText.setSelection(m_nFindBeginPos);
						ToastManager.INSTANCE.onMessage(getActivity(), R.string.dm_replaceall_limit);
					}else
					{
						m_EditText.loadBlock(0, false);
						if(m_nReplaceCnt == 0)
						    ToastManager.INSTANCE.onMessage(getActivity(), R.string.dm_result_search_fail);
						else
						{
							String msg = String.format(getResources().getString(com.privenex.polarisoffice6.R.string.te_replacementcompleted), m_nReplaceCnt);
							ToastManager.INSTANCE.onMessage(getActivity(), msg);
						}
					}
					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

	/**
	 * Gestures go to the detector first. With any undo or redo history, the changed flag clears
	 * and is set back 2 s later through m_Handler; the touch is never consumed.
	 */
	public class UndoRedoTouchListener implements View.OnTouchListener
	{
		UndoRedoTouchListener() {}

		@Override
		public boolean onTouch(View v, MotionEvent e)
		{
			if(mDetector.onTouchEvent(e))
				return true;
			// undo delete ImageView Flag
			if(m_EditText.hasAnyUndoRedo())
			{
			    m_EditText.setChanged(false);
			    Timer timer = new Timer();
			    TimerTask task = new TimerTask()
			    {
			        @Override
			        public void run()
			        {
                        m_Handler.post(new Runnable()
                        {
                            @Override
                            public void run() {
                                m_EditText.setChanged(true);
                            }
                        });
			        }
			    };
			    timer.schedule(task, 2000);
			}
		    return false;
		}
	}
}
