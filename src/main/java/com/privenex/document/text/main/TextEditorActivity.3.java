package com.privenex.document.text.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.dialog.FileInfoEditDialog;
import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.component.FileInfoEditActivity;
import com.privenex.document.text.TextEditorInterface;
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
import com.privenex.util.Utils;
import java.util.StringTokenizer;

public class TextEditorActivity extends TextViewActivity implements View.OnClickListener, View.OnTouchListener,
        SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag,
        EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {

    protected EditCtrl m_EditText;
    protected TTSManager m_TTSmanager;

    //=================================
    // EditText Control
    //=================================
    protected EditActionBar m_actionBar;
    /**
     * When false, the action bar stays hidden in landscape.
     */
    private boolean m_bLandActionBar = true; //landsacpe일때 보이냐 안보이냐
    protected Handler m_Handler = null;
    protected ToastPopup m_menuPopup = null;
    protected EditOptionMenu m_optionMenu = null;
    protected EditOptionMenu m_formaticonMenu = null;
    protected EditFindOptionMenu m_findopMenu = null;
    protected EditFindOptionMenu m_replaceopMenu = null;

    /**
     * Kept here between the save and restore steps of onConfigurationChanged.
     */
    private String m_Findedt = "";
    private int m_FindedtPosition = 0;
    private String m_ReplaceedtFind = "";
    private int m_ReplaceedtFindPosition = 0;
    private String m_ReplaceedtReplace = "";
    private int m_ReplaceedtReplacePosition = 0;
    private String mFindText = "";

    private int m_nLocaleType = 0;
    private int m_lastCaret = 0;

    @Override
    public void onConfigurationChanged(Configuration Config) {

        //--------------------------------------------
        // Save before configuration changed.
        //--------------------------------------------
        if (getShowMode() == 2) {//find set
            // Find and replace field text and cursors are captured before
            // super.onConfigurationChanged and written back after it, so they survive the
            // configuration change.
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
        boolean selection_check = false;
        if (getShowMode() == 2 || getShowMode() == 3) {
            lastposition = m_EditText.getSelectBegin();
            lastposition2 = m_EditText.getSelectEnd();
            // The document selection is re-applied later only when it is a range; a bare caret is
            // not restored.
            if (lastposition != lastposition2) selection_check = true;
            else selection_check = false;// select check
        }

        int nLocaleType = Utils.getLocaleType(Config.locale);
        // Locale handling runs only when the locale type actually differs from the one last seen.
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

        if (m_EditText != null) {
            m_EditText.dismissPopupNotHideKeyboard();
        }

        if (getShowMode() == 1) {
            m_EditText.setFlingFlag(false);
            // In show mode 1 a range selection is collapsed to its end.
            if (m_EditText.getSelectionEnd() - m_EditText.getSelectionStart() > 0) {
                m_EditText.setSelection(m_EditText.getSelectionEnd());
            }
            if (Utils.isPhone(this)) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();

                // Rotations 0 and 2 are the portrait orientations, where the title is hidden while
                // the document has unsaved changes; in 1 and 3 it is always shown.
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

    public void onLocaleChange() {

        if (getShowMode() == 2) {//find mode일때
            SharedPreferences FindText = getSharedPreferences("findtext", MODE_PRIVATE);
            // A missing key yields "0", which is non-empty, so only a stored empty string reaches
            // the hint branch.
            String findtext = FindText.getString("findtext", "0");
            if (findtext.length() != 0) {
                mFindText = findtext;
                mHandler.sendEmptyMessage(0);
            } else
                m_actionBar.m_edtFindModeSearch.setHint(getResources().getString(R.string.cm_action_bar_find));
        }

        // Open option menus are rebuilt so their labels use the new locale, while find and replace
        // option menus are simply closed.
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

        if (m_actionBar.m_edtFindModeSearch != null)
            m_actionBar.m_edtFindModeSearch.setHint(getResources().getString(R.string.cm_action_bar_find));

        if (m_actionBar.m_edtReplaceModeSearch != null)
            m_actionBar.m_edtReplaceModeSearch.setHint(getResources().getString(R.string.cm_action_bar_find));

        if (m_actionBar.m_edtReplaceModeReplaceWord != null)
            m_actionBar.m_edtReplaceModeReplaceWord.setHint(getResources().getString(R.string.dm_replace));

        if (m_actionBar.m_tvTTSTitle != null)
            m_actionBar.m_tvTTSTitle.setText(getResources().getString(R.string.dm_tts));

        // The save prompt is dismissed and shown again so its text uses the new locale.
        if (m_needSaveAlertDialog != null) {
            m_needSaveAlertDialog.dismiss();
            showNeedSaveFileMsg();
        }

        m_EditText.dismissPopup(); // for orientation change... toast popup dismiss at configationchange
    }

    public void fileOperationInfo() {
        Intent intent;
        // Phones open file info as a full activity; other devices show it as a dialog.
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

    public void onSetting() {
        m_EditText.setShowSoftKeyBoard(false);
    }

    private void showPreferences() {
        m_EditText.hideSoftKeyboard();

        Intent intent = new Intent(getBaseContext(), PreferencesActivity.class);

        int nFontSize = mTempPreferenceFontSize;
        int nTheme = RuntimeConfig.getInstance().getIntPreference(this, 22, 0);
        int nEncode = mTempPreferenceTextEncoding;

        intent.putExtra("FontSize", nFontSize);
        intent.putExtra("Theme", nTheme);
        intent.putExtra("Encoding", nEncode);

        //UTF-8
        if (isASCFile() == true) {
            intent.putExtra("UTF-8", "UTF-8");
        }
        // 환경설정 들어가는 시점의 caret, 블럭 정보 저장한다.
        setLastDisplayPosition();

        if (m_EditText.isChanged()) {// modify document
            intent.putExtra("changed", true);
        }
        // The selection end at the moment settings open is kept, so returnLastDisplayPosition can
        // put the caret back there.
        m_lastCaret = m_EditText.getSelectEnd();
        intent.putExtra("INTCMD", mInternalCmdType);

        // Request code 1 is handled by case 1 in onActivityResult.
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
        // The position is keyed by file path in the "textinfo" preferences, e.g. caret 120 in
        // block 3 is stored as "120|3".
        String selection = selbegin + "|" + curblock;
        editor.putString(m_strFilePath, selection);
        editor.apply();
    }

    @Override
    public void returnLastDisplayPosition() {
        int nOffset;
        int nBlockIndex;

        SharedPreferences lastInfo = getApplicationContext().getSharedPreferences("textinfo", MODE_PRIVATE);
        String data = lastInfo.getString(m_strFilePath, "null");
        // The "null" default marks a file with no saved position; the caret is then left where it
        // is.
        if (data.equals("null")) return;

        // The stored value has the form "offset|block", as written by setLastDisplayPosition, so
        // it always splits into exactly two integer tokens.
        StringTokenizer st = new StringTokenizer(data, "|");
        nOffset = Integer.parseInt(st.nextToken());
        nBlockIndex = Integer.parseInt(st.nextToken());

        // value check
        if (nOffset == -1 || nBlockIndex == -1 || nBlockIndex >= m_EditText.getBlockCount())
            return;

        // caret 위치가 있는 블럭 로딩.
        if (nBlockIndex != m_EditText.getCurBlock()) {
            // The block is loaded first because the saved offset only applies within the block
            // that was current when it was saved.
            m_EditText.loadBlock(nBlockIndex, true);
        }

        // caret 위치가 같으면 return.
        int nSelectBegin = m_EditText.getSelectionStart();
        if (nOffset == nSelectBegin) return;

        // caret, selection 이동 - 실패하면 첫 블럭으로 돌아간다.
        try {
            m_EditText.setSelection(nOffset);
            m_EditText.setSelection(m_lastCaret);
        } catch (IndexOutOfBoundsException e) {
            m_EditText.loadBlock(0, true);
            m_EditText.setSelection(0);
        }
    }

    private void setPreferences(Intent intent) {
        // These defaults apply only when the settings screen returns no value.
        int nFontSize = intent.getIntExtra("FontSize", 10);
        int nTheme = intent.getIntExtra("Theme", 0);
        int nEncode = intent.getIntExtra("Encoding", 0);
        onFontSizeChanged(nFontSize);

        RuntimeConfig.getInstance().setIntPreference(this, 22, nTheme);
        onTextEncodeChanged(nEncode);

        m_EditText.setFontSize(nFontSize);
        m_EditText.setFontPoolSync(nFontSize);

        m_EditText.setBackgroundTheme(nTheme);
        // The position is restored only when the encoding is unchanged. An encoding change is
        // handled by directChangeEncoding, which restarts at block 0. The restore is posted so it
        // runs after the font and theme changes above have been applied.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // The unmount flag is checked for every result, including cancelled ones.
            if (data.getBooleanExtra("SdCardUnMounted", false)) {
                isSdCardAction(Intent.ACTION_MEDIA_UNMOUNTED);
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 15:
                    fileMenuPrint();
                    break;

                case 1:// setting
                    setPreferences(data);
                    setShowMode(1);
                    Configuration cfg = getResources().getConfiguration();
                    if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        actionBarVisible(false);
                    }
                    // Thumbnail
                    insertThumbnail();

                    // The encoding switch reloads the file, so it runs only when there are no
                    // unsaved edits and the document already exists on disk.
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

    private void directChangeEncoding(Intent data) {
        // Encoding이 변경됬을 경우에는 백그라운드 메모리 문맥별 저장되어있는 읽기 위치 저장부분 초기화
        int nEncoding = data.getIntExtra("Encoding", 0);
        if (m_nEncoding != nEncoding) {
            m_nEncoding = nEncoding;
            // The caret is moved to the start before saving the position, so the stored position
            // points to the top of the reloaded text rather than an offset from the old encoding.
            m_EditText.setCurBlock(0);
            m_EditText.setSelection(0);
            m_EditText.invalidate();
            setLastDisplayPosition();
            // runtimeconfig에 저장된 인코딩 값 변경
            RuntimeConfig.getInstance().setIntPreference(this, 23, nEncoding);
            // EditCtrl 다시세팅
            m_EditText.setBufferManagerReset();
            // Encoding 0 reopens the file through the normal open path; any other encoding reloads
            // it directly with that encoding.
            if (nEncoding == 0)
                openFile(m_strFilePath);
            else
                m_EditText.directReload(m_strFilePath, nEncoding);
        }
    }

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ctrlKey = false;

        if ((event.getMetaState() & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON)
            ctrlKey = true;
        switch (keyCode) {
            // Back closes the topmost transient UI first, and each step consumes the key. The save
            // prompt or keyboard hiding is reached only when nothing else is open.
            case KeyEvent.KEYCODE_BACK:// activity 종료
                if (m_menuPopup != null && m_menuPopup.isShowing()) {
                    m_menuPopup.dismiss();
                    return true;
                }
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


                if (m_nShowMode == 2 || m_nShowMode == 3) {
                    setShowMode(1);
                    // In landscape with the action bar set to hidden, leaving find or replace
                    // hides the bar again.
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

                // Only edit mode (view mode 0) with unsaved changes asks to save.
                if (m_EditText.isChanged() && getViewMode() == 0) {// modify document
                    showSaveDialog();
                } else {
                    if (m_EditText.isShowSoftKey()) {
                        m_EditText.hideSoftKeyboard();
                    }
                }
                break;

            case KeyEvent.KEYCODE_A:
                // Ctrl+A is swallowed when the editor cannot select all; otherwise it goes on to
                // the default handling.
                if (ctrlKey && ! m_EditText.isSelectAllSupport()) {
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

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
        builder.setMessage(getResources().getString(R.string.string_indicate_write_doc_password));
        builder.setPositiveButton(
                getResources().getString(R.string.cm_btn_done),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//done 클릭시
                        TextEditorActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        //Keyboard hidden
                        m_EditText.setCursorVisible(false);//EditCursor visible no
                    }
                });
        AlertDialog dlg = builder.show();
        // The dialog can only be closed with Done, which hides the keyboard and the caret.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
    }

    //NEW FILE을 위함
    public boolean isNewFile() {
        // INTCMD is read from the launching intent on every call; the value 1 marks a new file.
        // This local name shadows the field of the same name.
        int mInternalCmdType = getIntent().getIntExtra("INTCMD", 0);
        if (mInternalCmdType == 1)
            return true;
        else
            return false;
    }
}
