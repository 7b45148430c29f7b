package com.privenex.document.text.fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.event.SdCardListener;
import com.privenex.define.CMDefine;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.B2BUtils;
import com.privenex.porting.PLFile;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.PhExternalClassUtil;
import com.privenex.util.Utils;

public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener,
SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag,
EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {

    protected EditCtrl m_EditText;          // drawable EditText class

    private PopupWindow mFileMenuPopupWindow;
    protected EditActionBar m_actionBar;
    private boolean m_bLandActionBar = true;
    protected TTSManager m_TTSmanager;

    protected EditOptionMenu m_optionMenu = null;
    protected EditOptionMenu m_formaticonMenu = null;
    protected EditOptionMenu m_UserOptionMenu = null;

    protected EditFindOptionMenu m_findopMenu = null;
    protected EditFindOptionMenu m_replaceopMenu = null;

    protected ScrollView m_svEdit;
    protected View m_viewInScroll;

    private String strOriginalFileFullPath;
    private boolean bIsNotSaved;
    private String strOriginalFileName;
    private int m_nReplaceCnt = 0;
    private int m_nFindBeginPos;
    private int m_nFindBlock;

    private Handler mNewOpenHandler = null;

    private boolean m_bSaved = false;

    private boolean m_bFind_MachCase = false;
    private boolean m_bFind_MachWholeWord = false;

    private void setPreSelection(int nBlock, int nPos) {
        // block index past the end: go to the end of the last block
        if(nBlock > m_EditText.getBlockCount()) {
            m_EditText.loadBlock(m_EditText.getBlockCount(), false);
            m_EditText.setSelection(m_EditText.length());
            return;
        }

        // The block is reloaded only when it is not already the current one.
        if(m_EditText.getCurBlock() != nBlock)
            m_EditText.loadBlock(nBlock, false);

        // A position past the loaded text is clamped to its end.
        if(nPos > m_EditText.length())
            m_EditText.setSelection(m_EditText.length());
        else
            m_EditText.setSelection(nPos);
    }

    public void showSaveActivity(int save_mode) {
        Intent i;
        // save_mode 0 is an overwrite. The custom SAVE activity is used only then, any other case
        // tries the custom SAVEAS activity, and getSaveAsIntent is the fallback when neither gives
        // an intent.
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
        // When the file's folder cannot be written, the suggested name is placed in the folder
        // stored under preference 15. That folder defaults to external storage, or to a fixed
        // document folder in the BlackBerry build.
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
            // Phones and custom save activities get a full activity. Other devices get a dialog.
            // Both report back with request code 12.
            if (Utils.isPhone(getApplicationContext()) || B2BConfig.USE_UserCustomSave() || B2BConfig.USE_UserCustomSaveAs()) {
                startActivityForResult( i, 12 );
            } else {
                onDialogWithIntent( DialogViewType.SAVE_AS_EDIT, i, 12, "save_as_edit",mDialogResultIntentListener);
            }
        }
    }

    private void saveAtWebStorage(String savePath){
        Class cls = PhExternalClassUtil.getActivityClass( "com.privenex.filemanager.dialog.FileSyncActivity");

        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("key_current_file", savePath);
        intent.putExtra("key_sync_file_path", m_webFilepath);
        intent.putExtra("key_sync_file_id", m_webFileId);
        intent.putExtra("key_sync_target_id", m_webTargetId);
        intent.putExtra("key_sync_storage_id", m_webStorageId);
        intent.putExtra("key_sync_service_type", m_webServicetype);

        // The result comes back with request code 50.
        startActivityForResult(intent, 50);
    }

    // Saves over the current file when possible, otherwise asks for a save location.
    public void onSave(Handler h) {
        // The handler is kept so it can be used after the save finishes.
        mNewOpenHandler = h;

        if( m_EditText.isChanged() )
            B2BUtils.mIsEdited = true;

        // The file is overwritten in place only if it has been saved before and its location is
        // writable, on the SD card, or a web account. Otherwise the save-as flow runs in overwrite
        // mode.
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
        // An existing target file needs the user's confirmation before the overwrite save starts.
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
    private String GDServiceID = null;

    public void onSendFileToGood(String mGoodServiceID){
        // The first non-empty service id is kept until the send completes, and later ids are
        // ignored until then.
        if (TextUtils.isEmpty(GDServiceID)){
            if (!TextUtils.isEmpty(mGoodServiceID))
                GDServiceID = mGoodServiceID;
        }

        // The path and name are saved only on the first pass. A pass after the save has finished
        // skips this and goes straight to sending.
        if (!isDoneSaveProcess) {
            bIsNotSaved = false;
            strOriginalFileFullPath = m_strFilePath;
            strOriginalFileName = m_strFile;

            // A changed text, or a new file that is still empty, must be written out before it can
            // be sent.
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

            // The current path is pointed at a copy with the same name under /cache. The real path
            // and name are restored once the send is done.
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
            // The path and name are restored only when they were swapped for the temporary copy.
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
        // The block index is taken from the absolute position in m_nFindBeginPos, so the caller
        // must set it as an absolute file offset before each call.
        if(nFindBlock != m_nFindBlock)
            m_nFindBlock = nFindBlock;
        String fullText = m_EditText.getBlockBufferText(m_nFindBlock);

        nFindBlock = m_EditText.getBlockIndexFromOffset(m_nFindBeginPos);
        if(nFindBlock != m_nFindBlock) {
            m_nFindBlock = nFindBlock;
            fullText =  m_EditText.getBlockBufferText(nFindBlock);
        }

        // From here m_nFindBeginPos holds an offset inside m_nFindBlock, not an absolute one;
        // replaceAllText sets it back to absolute after every replacement.
        m_nFindBeginPos = m_EditText.getBlockOffsetFromOffset(m_nFindBeginPos);

        // An empty document with one block has nothing to find, so the block is reset to 0 and -1
        // is returned. An empty block among several falls through to the block-by-block search.
        if(fullText.length() <= 0) {
            if(m_EditText.getBlockCount() == 1) {
                m_nFindBlock = 0;
                return -1;
            }
        }

        int nFindBeginPos = m_nFindBeginPos;
        // In the buffer text, this block starts after the previous block's characters, so the
        // start is shifted by that count. For example, block 2 at in-block offset 5 with 1000
        // chars in block 1 starts the search at 1005.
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

        // Moves forward one block at a time until a match is found or the last block has been
        // searched. There is no wrap to block 0, so -1 means no match after the start position.
        while(byInC == -1 && nTargetBlock != m_EditText.getBlockCount() -1) {
            nTargetBlock ++;
            fullText = m_EditText.getBlockBufferText(nTargetBlock);

            int nSize = m_EditText.getBlockCharCount(nTargetBlock - 1);

            if ( ! bMatchCase ) {
                fullText = fullText.toLowerCase();
                strFind = strFind.toLowerCase();
            }

            // Each later block is searched from the previous block's char count, which skips the
            // previous block's text held in front of it in the buffer.
            byInC = fullText.indexOf(strFind, nSize);
            if(bWholeWord)
                byInC = findWholeWordIndex(fullText, strFind, nSize);
        }

        // 찾은 위치를 그 위치가 속한 block 안의 offset으로 바꾼다.
        if(nTargetBlock == 0)
        {
            // A hit past block 0's char count is moved into block 1 by subtracting that count.
            if(byInC > m_EditText.getBlockCharCount(nTargetBlock))
            {
                int nBlock1BufferSize = m_EditText.getBlockCharCount(nTargetBlock);
                byInC -= nBlock1BufferSize;

                nTargetBlock += 1;
            }
        }
        else
        {
            int nBlock1BufferSize = m_EditText.getBlockCharCount(nTargetBlock);
            int nBlock2BufferSize = m_EditText.getBlockCharCount(nTargetBlock - 1);

            // Converts a buffer index back to an in-block offset. For example, with block 2 at
            // 1000 chars and block 3 at 800, searching block 3: a hit at 1200 gives 200 in block
            // 3, and a hit at 1900 gives 100 in block 4.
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

        // After a run stops at the 100 cap, m_nReplaceCnt stays at 100, so the next call keeps the
        // search position and does not restart from the top.
        if(m_nReplaceCnt < 100)
        {
            m_nFindBlock = 0;
            m_nFindBeginPos = 0;
        }

        m_nReplaceCnt = 0;
        // All replacements made between the true and false calls share setUndoOneAction, so the
        // loop must reach the false call on every exit.
        m_EditText.setUndoOneAction(true);

        while(true) {

            int byInC = replaceFindText(strFind, bMatchCase, bWholeWord);
            if(byInC == -1)
                break;

            // replaceAll 함수는 최대 100번만 실행하도록 한다.
            if(m_nReplaceCnt < 100)
                m_nReplaceCnt ++;
            else {
                // The 101st match is found but not replaced, and the count stays at 100 for the
                // next call.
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
        if( id == R.id.btnUndo ) { new UndoRedoProgress( true ).start(); }
        else if( id == R.id.btnRedo ) { new UndoRedoProgress( false ).start(); }
        else if( id == R.id.btnFind ) { setShowMode( 2 ); }
        else if( id == R.id.btnFull ) { setShowMode( 5 ); m_EditText.hideSoftKeyboard(); }
        else if( id == R.id.btnProperties ) { showPreferences(); }
        else if( id == R.id.btnMenu ) {
            // The menu opens only when TTS mode is 0.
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
                // The file menu is shown 50 ms later and shifted up by the action bar height, so
                // that it drops down over the bar.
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
            getEditCtrl().hideSoftKeyboard();
            getEditCtrl().removePopupCallback();
            setShowMode(1);

            // In landscape with m_bLandActionBar false, the action bar stays hidden after find or
            // replace closes.
            if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && ! m_bLandActionBar ){
                m_actionBar.setVisibility(View.GONE);
            }
        }
        else {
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
        // Play and pause take effect only in show mode 4.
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
        // true shows the play image and marks TTS as not playing, so the image always shows the
        // next action.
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
        int scrollPos;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)m_viewInScroll.getLayoutParams();
        m_EditText.calcScrollHeight();
        // The inner view's height is set to the computed scroll height, so the ScrollView's range
        // matches the text. A scroll position of -1 leaves the scroll and thumb unchanged.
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
        if(visible) {
            m_actionBar.m_llActionBar.setVisibility(View.VISIBLE);
        }
        else {
            // Hiding has effect only when m_bLandActionBar is false.
            if(!m_bLandActionBar)
                m_actionBar.m_llActionBar.setVisibility(View.GONE);
        }
    }

    private boolean isDoneSaveProcess = false;
}
