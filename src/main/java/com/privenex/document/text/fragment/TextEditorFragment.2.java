package com.privenex.document.text.fragment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.document.manager.documentmanager.R;
import com.privenex.base.CMLog;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.event.SdCardEvent;
import com.privenex.common.event.SdCardListener;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.util.ImmManager;
import com.privenex.util.TooltipUtil;
import com.privenex.util.Utils;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment for the text editor
 */
public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {
	/***************************
	 * 일반변수
	 ***************************/
	protected Handler m_Handler = null;
	//main view
	protected ViewSwitcher mViewSwitcher = null;
	protected EditActionBar m_actionBar;
	private LinearLayout m_actionBarParent;
	protected EditCtrl m_EditText;
	protected ScrollView m_svEdit;

	protected View m_viewInScroll;
	protected FrameLayout m_flScrollPos;
	protected ImageButton m_ibScrollThumb;

	//TTS
	protected TTSManager m_TTSmanager;
	protected EditOptionMenu m_optionMenu = null;
	protected EditOptionMenu m_formaticonMenu = null;
	protected EditOptionMenu m_UserOptionMenu = null;
	protected EditFindOptionMenu m_findopMenu = null;
	protected EditFindOptionMenu m_replaceopMenu = null;
	protected SdCardEvent m_oSDReceiver = null;

    private boolean m_bEdtReplaceFindText = false;
    private boolean m_bEdtFindText = false;
    private boolean m_bBeforeChange = false;


	@Override
	public void onResume() {
		// The editor's own clipboard is restored only when external copy and paste is turned off.
		if(!B2BConfig.USE_ExternalCopyPaste())
		{
			m_EditText.restoreClipboard();
		}

		// Key Listener 등록
		registerOnClickListener();
		// The soft keyboard is shown for the editor only in view mode 0 and only while the TTS bar
		// is hidden; any other mode hides it.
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

		// After super.onResume, focus moves from the editor to the search field that matches the
		// show mode: 3 gives the replace search field and 2 gives the find search field.
		if(getShowMode() == 3 && m_EditText.hasFocus())
			m_actionBar.m_edtReplaceModeSearch.requestFocus();

		if(getShowMode() == 2 && m_EditText.hasFocus())
			m_actionBar.m_edtFindModeSearch.requestFocus();

		// The open dialog gets a path only after a file path has been set.
		if( m_strFilePath != null )
			m_EditText.setOpenDialog( m_strFilePath );
	}

	/**
	 * initialize 영역<br>
	 * Control Initialize
	 */
	private void initControls() {
		mViewSwitcher = (ViewSwitcher)findViewById(com.privenex.polarisoffice6.R.id.te_actionbar_switcher);

		// action bar 생성
		m_actionBar = new EditActionBar(getActivity(), this);
		m_actionBar.initControls();
		m_actionBarParent = (LinearLayout)findViewById(com.privenex.polarisoffice6.R.id.te_actionbar_parent);

		// control 가져오기
		m_EditText = (EditCtrl) findViewById(com.privenex.polarisoffice6.R.id.edtTextEdit);
		m_EditText.initialize(getActivity(), this);
		m_EditText.newInfo();
		// setFilters replaces every filter set before, so the emoji filter is the only input
		// filter on the editor.
		m_EditText.setFilters(new InputFilter[]{ Utils.getEmojiFilter() });
		m_svEdit = (ScrollView) findViewById(com.privenex.polarisoffice6.R.id.svEdit);
		// ScrollView안에 layout을 만들어서 추가한다.

		FrameLayout.LayoutParams  lParamsScrollsub = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout lLInscroll = new LinearLayout(getActivity());
		lLInscroll.setLayoutParams(lParamsScrollsub);
		m_svEdit.addView(lLInscroll);

		// 스크롤 영역에서 포커스를 없앤다.
		m_svEdit.setFocusable(false);


		m_viewInScroll = new View(getActivity());
		m_viewInScroll.setBackgroundColor(getActivity().getResources().getColor(com.privenex.polarisoffice6.R.color.officeview_scroll_background_color));

		// The scroll track view is 8 pixels wide and as tall as its content.
		LinearLayout.LayoutParams  mLayoutParams = new LinearLayout.LayoutParams(8, ViewGroup.LayoutParams.WRAP_CONTENT);
		m_viewInScroll.setLayoutParams(mLayoutParams);

		lLInscroll.addView(m_viewInScroll);

		// optionMenu 생성
        m_optionMenu		=	getEditOptionMenu		(0);   // 메인 옵션메뉴
		m_formaticonMenu	=	getEditOptionMenu		(1);   // 포맷 아이콘 옵션메뉴
        m_findopMenu		=	getEditFindOptionMenu	(2);
        m_replaceopMenu     =   getEditFindOptionMenu(3);


        // The user option menu exists only when B2BConfig enables it; otherwise m_UserOptionMenu
        // stays null.
        if(B2BConfig.USE_UserOptionMenu()) {
            m_UserOptionMenu =   getEditOptionMenu(4);
        }

		// scroll bar
		m_flScrollPos = (FrameLayout) findViewById(com.privenex.polarisoffice6.R.id.flScrollPos);
		m_ibScrollThumb = (ImageButton) findViewById(com.privenex.polarisoffice6.R.id.ibScrollThumb);

		// Created on the calling UI thread; ActionBarTouchListener posts to it, so it must exist
		// before the first action bar touch.
		m_Handler = new Handler();
		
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
        // Preference 21 gives the font size, default 10; preference 22 gives the font color,
        // default 0; preference 23 gives the text encoding, default 0.
        int tempFontSize = RuntimeConfig.getInstance().getIntPreference(getActivity(), 21, 10);
        int tempFontColor = RuntimeConfig.getInstance().getIntPreference(getActivity(), 22, 0);
        mTempPreferenceFontSize = tempFontSize;
		mTempPreferenceTextEncoding = RuntimeConfig.getInstance().getIntPreference(getActivity(), 23, 0);

		m_EditText.setFontSize	( tempFontSize	);
		m_EditText.setFontPoolSync( tempFontSize	);
		m_EditText.setFontColor	( tempFontColor	);
		// The same stored color value also selects the background theme.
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
			// m_btnUserMenu gets a listener only under the same flag that creates
			// m_UserOptionMenu.
			m_actionBar.m_btnUserMenu.setOnClickListener(this);
		}

		m_EditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Deletions and shrinking replacements (count >= after) are reported here in two
                // steps: first the removed range with no insertion, then onTextChanged reports
                // only the inserted part with before = 0. For example, replacing 3 characters with
                // 1 gives count = 3, after = 1, so changedText(s, start, 3, 0) runs here and
                // changedText(s, start, 0, 1) runs afterwards. IME composition and read-only
                // states skip this split.
                if( m_EditText.getComposingFlag() == false && m_EditText.getEnableInsert() ) {
                    if( count >= after ) {
						m_bBeforeChange = true;
						m_EditText.changedText(s, start, count, 0);
					}
                }
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// m_bBeforeChange marks that the removal was already reported in
				// beforeTextChanged, so the removed length must not be reported twice. The flag is
				// cleared on every path through the finally block.
				if(m_bBeforeChange)
                {
					try{
                        // The composing state may change between the two callbacks; if composition
                        // began, the full before count is passed again.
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
				undoredoStateChange();
			}
		});

        m_actionBar.m_edtReplaceModeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search text is checked here and applied in afterTextChanged. The three
                // replace buttons are enabled only while the search field is not empty.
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
                // Find prev and next buttons also lose focusability while the search text is
                // empty, so keyboard focus cannot land on a disabled button.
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

		// Both search fields share one listener. The search action starts FindProgress(0) on its
		// own thread, and the next action always moves focus to the replace word field, even from
		// the find field.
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
				// Other IME actions fall through to the default handling.
				return false;
			}
		};

		m_actionBar.m_edtFindModeSearch.setOnEditorActionListener( l);
		m_actionBar.m_edtReplaceModeSearch.setOnEditorActionListener( l);
		m_ibScrollThumb.setOnTouchListener(this);

		// set gesture listener
		setGestureListener();

		setViewchangeListener();

		// set sd card event receiver
		m_oSDReceiver = new SdCardEvent();
		m_oSDReceiver.setSdListener(this);
		registerReceiver(m_oSDReceiver, getSdcardIntentFilter());

		m_actionBar.m_llActionBar.setOnTouchListener(new ActionBarTouchListener());

        m_actionBar.m_btnTTS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				// Every touch event is consumed, so the click listener set in
				// registerOnClickListener does not fire from touch. The icon changes on ACTION_UP
				// instead.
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
            		// The tooltip follows the current TTS state: pause while playing, start
            		// otherwise.
            		if(m_TTSmanager.isPlay())
            			TooltipUtil.showTTSbarToolTip(getActivity(), m_llTTSbar, v, R.string.cm_btn_tts_pause);
            		else
            			TooltipUtil.showTTSbarToolTip(getActivity(), m_llTTSbar, v, R.string.cm_btn_tts_start);
            	}else if(id == R.id.tts_next){
            		TooltipUtil.showTTSbarToolTip(getActivity(), m_llTTSbar, v, R.string.cm_btn_tts_next);
               }else{
            		// Unknown ids return false, so the default long-press handling runs.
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
		
		// Without the left menu the format icon is not long-clickable, so its tooltip never shows.
		if (!B2BConfig.USE_LeftMenu())
        m_actionBar.m_btnFormatIcon.setLongClickable(false);
	}

    /**
     * register View.OnClickListener
     */
    private void registerOnClickListener() {
        // The completion buttons may be null and are guarded. This method runs on every resume,
        // and setting a listener again replaces the old one.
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
	 * Touch handler for the action bar. It passes gestures to mDetector and pauses the editor's
	 * change state briefly while undo or redo is available.
	 */
	public class ActionBarTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The gesture detector gets the event first; a consumed gesture ends handling here.
			if( mDetector.onTouchEvent(event) ) return true;
			
			// undo, redo 사용할 수 없을 때는 pass
			if( m_EditText.hasAnyUndoRedo() == false )
				return false;

			// 잠시 변경 상태를 끄고 2초 뒤에 다시 켠다.
			m_EditText.setChanged(false);
			Timer timer = new Timer();
	        TimerTask task = new TimerTask(){

	            @Override
	            public void run() {
	            	// TimerTask runs on the Timer's own thread; posting to m_Handler moves
	            	// setChanged back onto the thread that created the handler in initControls.
	            	m_Handler.post (new Runnable() {
	            		@Override
                        public void run() {
	            			m_EditText.setChanged(true);
	            		}
	            	});
	            }
	        };
	        timer.schedule(task, 2000);
			// Returning false lets the touched view handle the event as well.
			return false;
		}
	}
}
