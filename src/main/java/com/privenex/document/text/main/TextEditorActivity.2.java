package com.privenex.document.text.main;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.document.manager.documentmanager.R;
import com.privenex.base.CMLog;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.event.SdCardEvent;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.TextViewActivity;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.util.TooltipUtil;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Text editor screen built on TextViewActivity. It wires the action bar, the find and replace
 * fields, the TTS bar, the gestures and the SD card events to the EditCtrl.
 */
public class TextEditorActivity extends TextViewActivity implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {

    // Base lib
    protected SdCardEvent                          m_oSDReceiver                    = null;

    // BaseView lib
    private boolean                                m_bBeforeChange                  = false;

    // Custom lib
    protected TTSManager                           m_TTSmanager;

    // Control
    protected EditCtrl                             m_EditText;
    protected EditActionBar                        m_actionBar;

    protected ImageButton                          m_ibScrollThumb;

    protected GestureDetector.SimpleOnGestureListener mGestureListener              = null;
    protected GestureDetector                      mDetector                        = null;
    protected View.OnTouchListener                 mTouchListener                   = null;

    /**
     * Carries the empty or non-empty state of the replace field from onTextChanged to
     * afterTextChanged.
     */
    private boolean                                m_bEdtReplaceFindText            = false;
    private boolean                                m_bEdtFindText                   = false;

    /**
     * Covers the deprecated Resources.getColor(int) call used to reset the TTS button background.
     */
    @SuppressWarnings("deprecation")
    private void setEventListener()
    {
        m_actionBar.setEventListener();

        m_EditText.addTextChangedListener(new TextWatcher(){

            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
                // Set only by beforeTextChanged, after it has already reported the removal. So the
                // removed length is zeroed here unless composition started in between, and the
                // edit is not applied twice.
                if( m_bBeforeChange )
                {
                    try{
                        if(m_EditText.getComposingFlag() == false)
                            before = 0;

                        m_EditText.changedText(sequence, start, before, count);
                    } catch(StringIndexOutOfBoundsException e)
                    {
                        CMLog.trace(new Throwable().getStackTrace());
                    }finally {
                        // Cleared in finally so that each early report pairs with exactly one
                        // onTextChanged, even when changedText throws.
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

            // The parameters here follow the framework order (s, start, count, after), so "before"
            // is the replaced length and "count" the new length. When a replacement is no longer
            // than what it replaces, the removal is reported now, while the sequence still holds
            // the old text. Example: 5 selected chars overtyped by 2 are sent as (start, 5, 0)
            // here and then as (start, 0, 2) from onTextChanged.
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

            public void afterTextChanged(Editable s)
            {
                undoredoStateChange();
            }
        });

        m_actionBar.m_edtReplaceModeSearch.addTextChangedListener(new TextWatcher(){

            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
                // Records only whether the field is empty; afterTextChanged then enables or
                // disables the replace buttons from it.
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

        m_actionBar.m_edtFindModeSearch.addTextChangedListener(new TextWatcher(){

            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
                // Same pattern as the replace field: an empty find field disables both find
                // buttons and removes them from focus.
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

        TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event)
            {
                // Shared by both search fields. The search action starts a find from index 0, and
                // the next action moves focus to the replacement word field. Any other action
                // returns false so the default handling runs.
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

        setGestureListener();
        // Must run after setGestureListener, because mTouchListener is still null before that and
        // the null check would skip every registration.
        setViewchangeListener();

        // SdCard 이벤트 리시버 등록
        m_oSDReceiver = new SdCardEvent();
        m_oSDReceiver.setSdListener(this);
        // The overload that takes an export flag exists only from API 33. Earlier versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(m_oSDReceiver, getSdcardIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(m_oSDReceiver, getSdcardIntentFilter());
        }

        // 모든 메뉴 리스너
        // actionBar 의 빈곳 누를시 빈곳 이밴트 처리
        m_actionBar.m_llActionBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // This listener is registered after setViewchangeListener, so it replaces
                // mTouchListener on m_llActionBar. It still forwards to mDetector first and stops
                // there when the detector consumes the event.
                if(mDetector.onTouchEvent(event)) {
                    return true;
                }

                // With undo or redo history present, the changed flag is cleared for 2000 ms and
                // then set back. Each unconsumed touch starts its own Timer, and the first one to
                // fire restores the flag. The reset is posted through m_Handler so that it runs
                // there rather than on the Timer's thread.
                if(m_EditText.hasAnyUndoRedo() == true) {
                    m_EditText.setChanged(false);
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            m_Handler.post(new Runnable() {
                                public void run() {
                                    m_EditText.setChanged(true);
                                }
                            });
                        }
                    }, 2000);   // n/1000 초 뒤에 실행
                }

                return false;
            }
        });

        m_actionBar.m_btnTTS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event on this button. The TTS mode toggle is
                // therefore driven from ACTION_UP here, and it runs even when the finger is lifted
                // outside the button.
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
                return true;
            }
        });

        View.OnLongClickListener evLongClick = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                int resId = v.getId();

                // The tooltip anchor depends on which bar holds the button: the action bar, the
                // find bar, the replace bar, the done button or the TTS bar.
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
                    // The play/pause tooltip reflects the current state: pause while speaking,
                    // start otherwise.
                    if (m_TTSmanager.isPlay()) {
                        TooltipUtil.showTTSbarToolTip(TextEditorActivity.this, m_llTTSbar, v, R.string.cm_btn_tts_pause);
                    } else {
                        TooltipUtil.showTTSbarToolTip(TextEditorActivity.this, m_llTTSbar, v, R.string.cm_btn_tts_start);
                    }
                }  else if(resId == R.id.tts_next) {
                    TooltipUtil.showTTSbarToolTip(TextEditorActivity.this, m_llTTSbar, v, R.string.cm_btn_tts_next);
                }
                else {
                    // Returning false for other ids leaves the long press to the default handling.
                    return false;
                }

                return true;
            }
        };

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
        // The completion buttons can be null, so they alone are checked. The unregister list
        // mirrors this one and must be kept in step with it.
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
     * Toggles between TTS modes 1 and 2; any other mode changes nothing. The toast is shown only
     * when switching to mode 2.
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
                // The choice rests on the class name in the view's toString. Text views always
                // consume the touch. Other views pass on the detector's result, so their own click
                // handling still runs when no gesture is taken.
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

        mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent currentEvent, float velocityX, float velocityY)
            {
                // A fling is acted on only in view mode -99 and when isOver5mb() is false. Both
                // the horizontal velocity and the horizontal travel must exceed 50, and vertical
                // movement is ignored.
                if(getViewMode() == -99 && !isOver5mb())
                {
                    float fVelocityX = velocityX;
                    float fCurrentX = currentEvent.getX();
                    float fFirstX = e1.getX();
                    float fTemp = fCurrentX - fFirstX;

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

                // Always returns false, so a fling never marks the touch as consumed for the
                // listeners that forward to mDetector.
                return false;
            }
        };
        mDetector = new GestureDetector(TextEditorActivity.this, mGestureListener);
        // With long press disabled, a press-and-hold followed by a swipe is still reported as a
        // fling instead of being swallowed after onLongPress.
        mDetector.setIsLongpressEnabled(false);
    }

    /**
     * 액션바 항목에 제스처 터치 리스너 등록
     */
    private void setViewchangeListener() {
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
     * Called after every edit of the main text, so the undo and redo buttons always follow the
     * current history.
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

}
