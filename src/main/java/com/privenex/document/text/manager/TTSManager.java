/*
 * Reads the editor's text aloud with the platform TextToSpeech engine, one layout line at a time,
 * and highlights each spoken span. onTTS creates the engine and picks the start offset, and onInit
 * sets the language and then calls sayText after 300 ms. sayText speaks from m_ttsStartingPosition
 * to the next line break and advances that offset; each finished utterance calls
 * onUtteranceCompleted, which schedules the next sayText or, once the end of the text was reached,
 * doneTTS. doneTTS shuts down and nulls the engine, so each later read needs a new onTTS. Losing
 * audio focus, pausing the activity and headset events all interrupt playback.
 */
package com.privenex.document.text.manager;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.document.manager.documentmanager.R;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.polarisoffice6.common.HeadsetBroadcastReceiver;
import com.privenex.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class TTSManager implements TextToSpeech.OnInitListener, TEConstant.StringReference, TEConstant.Flag {

    private Context mContext;
    private TextEditorInterface m_EditorContainer;
    private TextToSpeech mTTSEngine;
    /**
     * Message code handled by mBGMResumeHandler; doneTTS and onInitFail send it 500 ms later to
     * give up audio focus.
     */
    private final int BGM_RESUME = 1;
    /**
     * Offset saved by onPause when nothing is selected; onResume restarts reading from it.
     */
    private int m_stopTTSPosition = 0;
    /**
     * Set by onPause when an engine existed, so onResume knows to restore the position and
     * restart; cleared at the start of onResume.
     */
    private boolean m_bStopDuringTTS = false;
    private boolean m_bIsSelected = false;
    /**
     * Offset where the next sayText starts; sayText moves it past each line it speaks, and forward
     * and textReadAndPlay move it to the end of the highlight.
     */
    private int m_ttsStartingPosition = 0;
    private int m_ttsSelectionPosition = 0;
    private int m_ttsSelectionPosition2 = 0;
    /**
     * Set by sayText once the line being read reaches the end of the text, so that
     * onUtteranceCompleted ends reading instead of scheduling another line; reset whenever the
     * engine is shut down.
     */
    private boolean m_finish = false;
    /**
     * When true, the next utterance completion is consumed without advancing: pause, forward,
     * rewind and the percentage announcement set it, and onUtteranceCompleted clears it.
     */
    private boolean m_bPressBtn = false;
    /**
     * Only onTTS reads it, where mode 2 makes reading start at the selection start even when the
     * selection is empty; doneTTS resets it to 0.
     */
    private int m_TTSMode = 0;
    private boolean m_bIsPlay = false;
    private HeadsetBroadcastReceiver mHeadsetBroadcastReceiver = null;
    
    private boolean m_isPrev = false;
    
    private AudioManager mAudioManager;
    /**
     * Any transient or permanent loss of audio focus ends the whole reading session rather than
     * pausing it.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                doneTTS();
                break;
            }

        };
    };
    /**
     * Time of the last onUtteranceCompleted plus MINIMUM_TIME_FOR_A_LINE; 0 until the first
     * completion, so the first following line is scheduled at once.
     */
    private long mPrevStartTime = 0;
    private final long MINIMUM_TIME_FOR_A_LINE = 500;
    private int lineS;
    private int lineE;
    private int MSG_DELAY_PLAY_TTS = 5;
    /**
     * Runs sayText for each MSG_DELAY_PLAY_TTS message. A Handler built without a Looper posts to
     * the thread that created this object, so sayText runs there whatever thread reports
     * completion.
     */
    private Handler mPrevHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            sayText();
        }
    };

    /**
     * Called from the engine's onDone and from sayText. Because mPrevStartTime is the last
     * completion plus 500 ms, the next line is held back 500 ms when two completions come less
     * than 1000 ms apart: completions at 0 and 700 ms give 700 - 500 = 200 < 500, so sayText runs
     * 500 ms later. forward and rewind cancel these pending messages.
     */
    public void onUtteranceCompleted(String utteranceId) {

        if (isPressBtn() == false) {
            if (m_finish == false) {
                if (System.currentTimeMillis() - mPrevStartTime < MINIMUM_TIME_FOR_A_LINE) {
                    mPrevHandler.sendEmptyMessageDelayed(MSG_DELAY_PLAY_TTS, MINIMUM_TIME_FOR_A_LINE);
                } else {
                    mPrevHandler.sendEmptyMessage(MSG_DELAY_PLAY_TTS);
                }
            } else {
                mPrevHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        doneTTS();
                    }
                });
            }
        } else {
            // A completion after a button stop or after the percentage announcement only clears
            // the flag, so reading does not move on by itself.
            setPressBtn(false);
        }
        mPrevStartTime = System.currentTimeMillis() + MINIMUM_TIME_FOR_A_LINE;
    }

    @Deprecated
    private boolean isPressBtn() {
        return m_bPressBtn;
    }

    @Deprecated
    private void setPressBtn(boolean pressBtn) {
        m_bPressBtn = pressBtn;
    }

    /**
     * Registers the headset receiver at once; only unregisterReceiver releases it. The engine is
     * not created until onTTS.
     */
    public TTSManager(Activity ctx, TextEditorInterface editorContainer) {
        mContext = ctx;
        m_EditorContainer = editorContainer;
        mAudioManager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
            
        registerReceiver();
    }
    
    private Handler mBGMResumeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BGM_RESUME:
                    resumeBGM();
                    break;
            }
        }
    };

    /**
     * Called by the engine once it is ready. A null engine here means doneTTS or onInitFail
     * already ended the session, so nothing is spoken.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (mTTSEngine == null)
                return;

            int nResult = mTTSEngine.setLanguage(getAvailableLocale());
            if (nResult == TextToSpeech.LANG_MISSING_DATA || nResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                ToastManager.INSTANCE.onMessageCenter(mContext, R.string.te_tts_not_found_tts_engine);
                doneTTS();
                return;
            }
            
            // Only onDone matters: each completed utterance drives the line-by-line loop, while
            // starts and errors are ignored.
            mTTSEngine.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onError(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    onUtteranceCompleted(utteranceId);
                }
            });

            // setIsPlay(true) comes before the first sayText, so textReadAndPlay treats later
            // calls as normal playback rather than as the percentage announcement.
            m_EditorContainer.getEditCtrl().postDelayed(new Runnable() {

                @Override
                public void run() {
                    setIsPlay(true);
                    sayText();
                }
            }, 300);
        } else {
            onInitFail();
        }
    }
    
    /**
     * Resets the UI like doneTTS but without notifying the editor or showing the done toast: show
     * mode 1, focus restored, highlight cleared, and the engine shut down in a posted task.
     */
    private void onInitFail() {
        
        ToastManager.INSTANCE.onMessage(mContext, R.string.toastpopup_fail_texttospeech);
        
        m_EditorContainer.setShowMode(1);
        m_EditorContainer.getEditCtrl().setFocusable(true);
        m_EditorContainer.getEditCtrl().setTTSSelection(0, 0);
        m_EditorContainer.getEditCtrl().invalidate();
        setIsPlay(false);
        m_EditorContainer.ttsButtonImageChange(false);
        
        mBGMResumeHandler.sendEmptyMessageDelayed(BGM_RESUME, 500);
        
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (mTTSEngine != null) {
                    mTTSEngine.stop();
                    mTTSEngine.shutdown();
                    mTTSEngine = null;
                    m_finish = false;
                }
            }
        });
    }

    /**
     * True from 300 ms after a successful init until doneTTS or onInitFail.
     */
    public boolean isPlay() {
        return m_bIsPlay;
    }

    public void setIsPlay(boolean isPlay) {
        m_bIsPlay = isPlay;
    }
    
    /**
     * Prefers the device's default locale, then the first entry of LOCALES the engine supports,
     * then Locale.US. From Lollipop on, LOCALES is matched against getAvailableLanguages by exact
     * Locale equality and an empty set goes straight to Locale.US; earlier versions probe each
     * locale with isLanguageAvailable.
     */
    private Locale getAvailableLocale() {
        if (null == mTTSEngine)
            return null;
        
        if (isLanguageAvailable(Locale.getDefault()))
            return Locale.getDefault();
            
        final Locale LOCALES[] = {
                Locale.US, Locale.KOREA, Locale.UK, Locale.GERMAN, Locale.FRANCE
                , Locale.ITALY, new Locale("spa", "ESP"), Locale.SIMPLIFIED_CHINESE
                , Locale.TRADITIONAL_CHINESE, Locale.TAIWAN, Locale.JAPAN
        };
        
        if(Utils.isAboveLOLLIPOP()) {
            Set<Locale> avaliableLocales = mTTSEngine.getAvailableLanguages();
            
            if (avaliableLocales.isEmpty()) {
                return Locale.US;
            }

            for (Locale locale : LOCALES) {
                if (avaliableLocales.contains(locale))
                    return locale;
            }
        
        } else {
            
            for (Locale loc : LOCALES) {
                if (isLanguageAvailable(loc)) {
                    return loc;
                }
            }
        }
        
        return Locale.US;
    }

    private boolean isLanguageAvailable(Locale locale) {
        // Any of the three positive availability codes counts, so a language supported without the
        // requested country still qualifies.
        final int availableType = mTTSEngine.isLanguageAvailable(locale);
        return (availableType == TextToSpeech.LANG_AVAILABLE || availableType == TextToSpeech.LANG_COUNTRY_AVAILABLE || availableType == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE);
    }

    /**
     * Ends reading and remembers where to resume: a non-empty selection is kept as a range,
     * otherwise the offset of the next unread line. doneTTS has already nulled the engine, so
     * onResume must create a new one.
     */
    public void onPause() {

        if (mTTSEngine != null) {
            doneTTS();
            m_bStopDuringTTS = true;

            if (0 < m_EditorContainer.getEditCtrl().getSelectionEnd() - m_EditorContainer.getEditCtrl().getSelectionStart()) {
                m_bIsSelected = true;
                m_ttsSelectionPosition = m_EditorContainer.getEditCtrl().getSelectionStart();
                m_ttsSelectionPosition2 = m_EditorContainer.getEditCtrl().getSelectionEnd();
            } else {
                m_bIsSelected = false;
                m_stopTTSPosition = m_ttsStartingPosition;
            }
        }
    }

    public void onResume() {
        if (m_bStopDuringTTS) {
            m_bStopDuringTTS = false;
            if (m_bIsSelected) {
                m_EditorContainer.getEditCtrl().setSelection(m_ttsSelectionPosition, m_ttsSelectionPosition2);
            } else {
                m_EditorContainer.getEditCtrl().setSelection(m_stopTTSPosition);
            }

            // The restart is posted to run after onResume returns, and it always uses
            // m_stopTTSPosition, even when a selection range was restored.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    onTTS(m_stopTTSPosition);
                }
            });
        }
    }

    private void stop() {
        if (mTTSEngine != null) {
            mTTSEngine.stop();
        }
    }

    public void play() {
        int startSearch = 0;
        int endSearch = 0;

        String strAll = m_EditorContainer.getEditCtrl().getText().toString();
        startSearch = m_EditorContainer.getEditCtrl().getTTSSelectEnd() - 1;
        endSearch = m_EditorContainer.getEditCtrl().getTTSSelectEnd() - 1;

        int startLine = m_EditorContainer.getEditCtrl().getLayout().getLineForOffset(startSearch);
        int endLine = m_EditorContainer.getEditCtrl().getLayout().getLineForOffset(endSearch);

        // 한줄짜리 파일도 제작할 수 있어야 한다.
        if (endLine == 0 && m_EditorContainer.getEditCtrl().getLineCount() == 1) {
            textReadAndPlay(strAll);
            return;
        }

        while (startLine == endLine) {
            if (endLine > 0) {
                startSearch--;
                startLine = m_EditorContainer.getEditCtrl().getLayout().getLineForOffset(startSearch);
            } else {
                break;
            }
        }
        int firstStart = (startLine != endLine ? startSearch + 1 : 0);
        String str = strAll.substring(firstStart, endSearch + 1);
        textReadAndPlay(str);
    }

    public void setTTSStartPos(int pos) {
        m_ttsStartingPosition = pos;
    }

    /**
     * Stops the current utterance and flags its completion so the next line is not scheduled; the
     * engine stays alive and m_ttsStartingPosition still points to the following line.
     */
    public void pause() {
        setPressBtn(true);
        stop();
    }

    /**
     * Cancels any pending next-line message and restarts from the end of the highlighted span.
     * What follows that span on its line is only whitespace, so sayText skips it as blank and
     * speaks the next line with visible text at once.
     */
    public void forward() {
        if (null == mTTSEngine)
            return;
        
        if (mTTSEngine.isSpeaking()) {
            setPressBtn(true);
            stop();
        }
        mPrevHandler.removeMessages(MSG_DELAY_PLAY_TTS);
        m_ttsStartingPosition = m_EditorContainer.getEditCtrl().getTTSSelectEnd();
        sayText();
    }

    /**
     * Stops and cancels like forward, then leaves repositioning to movePrevLine.
     */
    public void rewind() {
        if (null == mTTSEngine)
            return;
        
        if (mTTSEngine.isSpeaking()) {
            setPressBtn(true);
            stop();
        }
        mPrevHandler.removeMessages(MSG_DELAY_PLAY_TTS);
        movePrevLine();
    }
    
    /**
     * Restarts reading from offset 0.
     */
    private void negativeCase() {
        m_ttsStartingPosition = 0;
        sayText();
    }
    
    private void movePrevLine() {
    }


    /**
     * Ends a session from any path: editor notified, editing restored, highlight cleared, engine
     * stopped, shut down and released, audio focus given up 500 ms later and mode reset to 0. With
     * no engine it still resets the UI and shows the done toast.
     */
    public void doneTTS() {

        m_EditorContainer.onTTSDone();

        m_EditorContainer.getEditCtrl().setFocusable(true);
        m_EditorContainer.getEditCtrl().setTTSSelection(0, 0);
        m_EditorContainer.getEditCtrl().invalidate();
        setIsPlay(false);
        m_EditorContainer.ttsButtonImageChange(false);

        if (mTTSEngine != null) {
            mTTSEngine.stop();
            mTTSEngine.shutdown();
            mTTSEngine = null;
            m_finish = false;
        }

        mBGMResumeHandler.sendEmptyMessageDelayed(BGM_RESUME, 500);
        setTTSMode(0);

        ToastManager.INSTANCE.onMessage(mContext, R.string.te_tts_read_done);
    }

    /**
     * Starts a session unless TalkBack is in use. With no selection and outside mode 2 the editor
     * chooses the start; otherwise reading starts at the selection start, and the view scrolls up
     * when that position lies above the visible area. Speaking waits for onInit.
     */
    public void onTTS() {
        if(Utils.isUsingTalkBackService(mContext)){
            return;
        }
        m_EditorContainer.setShowMode(4);
        pauseBGM();
        
        mTTSEngine = new TextToSpeech(mContext, this);
        if (0 >= m_EditorContainer.getEditCtrl().getSelectionEnd() - m_EditorContainer.getEditCtrl().getSelectionStart() && getTTSMode() != 2) {
            m_EditorContainer.getEditCtrl().setTTSStartSelection();
            m_ttsStartingPosition = m_EditorContainer.getEditCtrl().getTTSSelectStart();

        } else {
            m_EditorContainer.getEditCtrl().setTTSSelection(m_EditorContainer.getEditCtrl().getSelectionStart(), m_EditorContainer.getEditCtrl().getSelectionStart());
            m_ttsStartingPosition = m_EditorContainer.getEditCtrl().getSelectionStart();
            Rect rectNew = m_EditorContainer.getEditCtrl().getSelectboundRect(true);
            Rect rectOld = new Rect();
            m_EditorContainer.getEditCtrl().getDrawingRect(rectOld);

            if (rectOld.top > rectNew.top) {
                m_EditorContainer.getEditCtrl().scrollTo(0, rectNew.top);
            }
        }
    }

    /**
     * Restart used by onResume: it skips the TalkBack check and only collapses the highlight to
     * the given offset, while sayText still starts from m_ttsStartingPosition.
     */
    public void onTTS(int positioAfterButton) {

        m_EditorContainer.setShowMode(4);
        pauseBGM();
        mTTSEngine = new TextToSpeech(mContext, this);
        m_EditorContainer.getEditCtrl().setTTSSelection(positioAfterButton, positioAfterButton);
    }

    /**
     * Requests audio focus on the music stream for the whole session; mAudioFocusListener ends
     * reading on any loss.
     */
    private void pauseBGM() {
            mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void resumeBGM() {
    		mAudioManager.abandonAudioFocus(mAudioFocusListener);
    }

    /**
     * 현재 읽기 위치부터 한 줄 단위로 잘라 읽는다.
     */
    protected void sayText() {

        // A delayed message can arrive after doneTTS has released the engine.
        if (mTTSEngine == null)
            return;

        String mStrAll;
        mStrAll = m_EditorContainer.getEditCtrl().getText().toString();

        // A start at or past the end of the text ends the session.
        if (mStrAll.length() <= m_ttsStartingPosition) {
            setPressBtn(false);
            doneTTS();
            return;
        }

        lineS = m_EditorContainer.getEditCtrl().getLayout().getLineForOffset(m_ttsStartingPosition);
        lineE = m_EditorContainer.getEditCtrl().getLayout().getLineForOffset(m_ttsStartingPosition);

        String sel;
        String selectStringTemp;
        int[] nTrimStartEndPos;
        int iStart = m_ttsStartingPosition;
        int iEnd = m_ttsStartingPosition;
        while (true) {

            if (m_finish == false || m_isPrev == true) {

                lineE = m_EditorContainer.getEditCtrl().getLayout().getLineForOffset(iEnd);

                if (iEnd >= mStrAll.length()) {
                    if (m_isPrev == true) {
                        doneTTS();
                        return;
                    }
                    m_finish = true;
                } else if (m_finish == true && m_isPrev == true) {
                    m_finish = false;
                }
            }

            // 같은 줄이면 끝 위치를 다음 글자로 넘긴다.
            if (lineS == lineE && m_finish == false) {
                iEnd++;
                continue;
            }

            if (iStart >= iEnd) { // 선택영역이 0 또는 뒤쪽에 있을경우 TTS 종료.
                doneTTS();
                return;
            }

            if (mStrAll.length() < iEnd) {
                setPressBtn(false);
                doneTTS();
                return;
            }

            sel = mStrAll.substring(iStart, iEnd);

            selectStringTemp = sel.trim();

            if (!selectStringTemp.equals("")) {
                break;
            }

            lineS = m_EditorContainer.getEditCtrl().getLayout().getLineForOffset(iEnd + 1);
            lineE = m_EditorContainer.getEditCtrl().getLayout().getLineForOffset(iEnd + 1);
            m_ttsStartingPosition = iEnd;
            iStart = iEnd;
            iEnd += 1;
        }

        // The highlight leaves out surrounding whitespace: "ab\n" at 0..3 becomes 0..2. A null
        // result returns without speaking or ending the session.
        nTrimStartEndPos = trim(iStart, iEnd);
        if (nTrimStartEndPos == null) {
            return;
        }
        // The next call starts right after this line, including its line break.
        m_ttsStartingPosition = iEnd;

        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        // Every utterance shares this id; completion handling does not tell lines apart.
        myHashAlarm.put("utteranceId", "textEditorTTS");
        if (mTTSEngine != null) {
            if (sel.equals("\r\n") || sel.equals("\n\r") || sel.equals("\n") || sel.equals("\r") || selectStringTemp.equals("")) {
                onUtteranceCompleted("textEditorTTS");
                return;
            }

            m_EditorContainer.getEditCtrl().setTTSSelection(nTrimStartEndPos[0], nTrimStartEndPos[1]);

            // QUEUE_FLUSH drops anything still queued, so each line replaces the previous
            // utterance.
            if (mTTSEngine.speak(selectStringTemp, TextToSpeech.QUEUE_FLUSH, myHashAlarm) == TextToSpeech.ERROR) {
                doneTTS();
            }

            if (m_EditorContainer.isTTSToolbarEnable() == false) {
                m_EditorContainer.setTTSToolbarEnable(true);
            }

            m_EditorContainer.getTTSToolbar().invalidate();
            m_EditorContainer.getEditCtrl().invalidate();
        }
    }

    /** Trim 처리
    *@param	insStartPosition Trim할 텍스트의 시작 위치
    *@param	insEndPosition Trim할 텍스트의 끝 위치
    *@return	int형 배열[2] : Trim 된 텍스트의 시작위치와 끝 위치
     */
    private int[] trim(int insStartPosition, int insEndPosition) {
    	// Finds the first and the one-past-last non-whitespace offsets by scanning forward from
    	// the start and backward from the end. The forward scan is not bounded by insEndPosition;
    	// sayText only passes spans that contain visible text. An empty text, or a scan that runs
    	// off the text and throws, gives null.
    	String str = m_EditorContainer.getEditCtrl().getText().toString();

    	if(str.length() == 0){
    		return null;
    	}
    	int[] nTrimStartEndPos = new int[2]; 
    	char sLetter;
    	boolean bSpaceCheck = true;

		try {
            int iSelStartRange = insStartPosition;

            // Trim 앞부분 처리
            while (bSpaceCheck && iSelStartRange <= str.length()) {
                sLetter = str.charAt(iSelStartRange);
                if (Character.isWhitespace(sLetter) == true) {
                    iSelStartRange ++;
                }else {
                    bSpaceCheck = false;
                    nTrimStartEndPos[0] = iSelStartRange;
                }
            }
            
            bSpaceCheck = true;
            int iSelEndRange = insEndPosition;
            
            // Trim 끝부분 처리
            while (bSpaceCheck) {
                sLetter = str.charAt(iSelEndRange-1); 
                if (Character.isWhitespace(sLetter) == true) {
                	iSelEndRange --;
                }else {
                    bSpaceCheck = false;
                    nTrimStartEndPos[1] = iSelEndRange;
                }
            }
            return nTrimStartEndPos;
        } catch (Exception e) {
            return null;
        }
	}


	/**
	 * 0 is the idle mode set by doneTTS; only 2 changes behaviour, in onTTS.
	 */
	public void setTTSMode(int mode) {
        m_TTSMode = mode;
    }

    public int getTTSMode() {
        return m_TTSMode;
    }

    /**
     * Speaks one string outside the line loop. While playing it speaks strRead as given; otherwise
     * it replaces strRead with a percentage message built from calcPosition and flags the
     * completion so no line follows. In both cases the next sayText starts at the end of the
     * current highlight.
     */
    public boolean textReadAndPlay(String strRead) {
    	m_EditorContainer.getEditCtrl().hideSoftKeyboard();
        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put("utteranceId", "textEditorTTS");
        m_EditorContainer.getEditCtrl().invalidate();
        if (mTTSEngine != null) {
        	if(isPlay()){ 
        		setPressBtn(false);
        	} else {
        		int percent = m_EditorContainer.getEditCtrl().calcPosition();
	        	Resources res = mContext.getResources();
	        	String strOneTemp = String.format(res.getString(com.privenex.polarisoffice6.R.string.te_tts_percentage2), percent);
	        	strRead = strOneTemp;
        		setPressBtn(true);
        	}
            mTTSEngine.speak(strRead.trim(), TextToSpeech.QUEUE_FLUSH, myHashAlarm);
            m_ttsStartingPosition = m_EditorContainer.getEditCtrl().getTTSSelectEnd();
        }
        return true;
    }
    
    /**
     * Messages from the headset receiver toggle play and pause through the editor; the message
     * contents are ignored.
     */
    private final Handler mStopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            m_EditorContainer.onPlayPauseTTSButton();
        }

    };

    /**
     * Registers at most once per instance; from TIRAMISU on it passes RECEIVER_NOT_EXPORTED.
     */
    private void registerReceiver() {
        if (null != mHeadsetBroadcastReceiver)
            return;

        mHeadsetBroadcastReceiver = new HeadsetBroadcastReceiver();
        mHeadsetBroadcastReceiver.setHandler(mStopHandler);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mHeadsetBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mHeadsetBroadcastReceiver, filter);
        }
    }

    /**
     * The field is not cleared, so a later registerReceiver on this instance returns without
     * registering again.
     */
    public void unregisterReceiver() {
        if (null != mHeadsetBroadcastReceiver)
            mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
    }

}
