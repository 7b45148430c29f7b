/*
 * Edit-mode command layer for an open document: it extends the viewer function class and turns
 * action-bar ids, inline-menu ids, activity messages and activity results into clipboard pastes,
 * insert helpers (gallery, camera, video, table, hyperlink) and calls on an EditPanelMain. It also
 * receives engine edit callbacks such as notify codes, undo/redo, chart insert errors and OLE
 * format info, and turns them into toasts, action-mode changes or activity launches. The most
 * recent insert helper is kept in mFuntionable so that a returning activity result reaches it.
 * Panels are shown through a posted runnable and hidden through hidePanelHandler. onFinalize tears
 * both down.
 */
package com.privenex.document.function;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.privenex.base.CMLog;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.DialogEditType;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.progress.ProgressViewType;
import com.privenex.common.toast.ToastManager;
import com.privenex.common.widget.marker.PenDrawOptionsView;
import com.privenex.component.FileInfoEditActivity;
import com.privenex.define.CMDefine.MimeInfo;
import com.privenex.define.CMDefine.OfficeDefaultPath;
import com.privenex.define.CMModelDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.extension.actionbar.ActionBarDefine.ActionBarCmd;
import com.privenex.document.function.clipboard.PhClipboardHelper;
import com.privenex.document.function.insert.IhHyperlinkEdit;
import com.privenex.document.function.insert.InsertPageBackground;
import com.privenex.document.function.insert.PhInsertCamera;
import com.privenex.document.function.insert.PhInsertGallery;
import com.privenex.document.function.insert.PhInsertTable;
import com.privenex.document.function.insert.PhInsertVideo;
import com.privenex.document.function.save.PhSaveEdit;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.engine.EngineListener;
import com.privenex.engine.api.BaseAPI;
import com.privenex.engine.api.findreplace.FindReplaceAPI;
import com.privenex.engine.api.property.ImageAPI;
import com.privenex.office.PhBaseDefine.ActivityMsg;
import com.privenex.office.PhBaseDefine.CmdFunction;
import com.privenex.office.PhBaseDefine.PhActionMode;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EV.SUMMARY_DATA;
import com.privenex.office.evengine.EV.WORD_COUNT_STATISTICS;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.ole.OleActivity;
import com.privenex.office.ole.OleSheetActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.panel.EditPanelMain;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.B2BConfig.COMPANY_LIST;
import com.privenex.porting.PLFile;
import com.privenex.sdk.ICopyPaste;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.PhImmUtil;
import com.privenex.util.Utils;

/**
 * Adds edit behaviour on top of PhDocViewExtFunction. Ids it does not recognise in each dispatcher
 * are passed to the superclass, so a case added here hides the inherited handling of the same id.
 */
public class PhDocEditFunction extends PhDocViewExtFunction implements EngineListener.EngineEditListener {

    private final String LOG_CAT = "PhDocEditFunction";
    /**
     * Negative chart error codes that the engine hands to onPptInsertChart. Each one maps to its
     * own toast, and any other value shows nothing.
     */
    private final int NOT_HLE_STOCK = -1;
    private final int NOT_MHLE_STOCK = -2;
    private final int NOT_VHLE_STOCK = -3;
    private final int NOT_VMHLE_STOCK = -4;
    private final int NOT_SURFACE = -5;
    
    /**
     * Only read through getCurrentShapeStyleNum. No code in this class assigns it after the
     * initial 1.
     */
    private int mStyle_num = 1;
    
    /**
     * Type codes for actionProperties, which arrive through DOC_PANEL_SHOW. A value of 0 instead
     * means "show the property panel for the current selection".
     */
    public static final int INSERT_SHAPE = 1;
    public static final int INSERT_SYMBOL = 2;
    public static final int INSERT_OBJECT = 3;
    
    private final int INSERT_TAB_ORDER_SHAPE = 0;
    private final int INSERT_TAB_ORDER_CHART = 1;
    private final int INSERT_TAB_ORDER_SYMBOL = 2;
    
    /**
     * The only message hidePanelHandler reacts to. Any other what value is ignored.
     */
    private final int MSG_HIDE_PANEL = 1;
    private EditPanelMain mPanelEditMain;
    
    // Handler
    private Handler hidePanelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch ( msg.what ) {
            case MSG_HIDE_PANEL:
                if(mPanelEditMain != null)
                    mPanelEditMain.hidePanel();
                break;
            }
        }
    };
    
    /**
     * The panel is bound to the same fragment as the superclass, so panel commands act on that
     * fragment's document.
     */
    public PhDocEditFunction(DocumentFragment baseFragment) {
        super(baseFragment);
        mPanelEditMain = new EditPanelMain(baseFragment);
    }

    /**
     * Installs the edit variants of the clipboard helper and save handler in the shared fields
     * that the inherited code reads.
     */
    @Override
    protected void setPortingInstance() {
        mClipBoardHelper = new PhClipboardHelper(mBaseActivity, mDocInfo);
        mSaveFuntionable = new PhSaveEdit(super.mBaseFragment);
        
    }
    
    /**
     * The panel is finalized first. Any queued show runnable is then removed, so a late showPanel
     * cannot reach the nulled panel, and only after that does the superclass finalize.
     */
    @Override
    public void onFinalize() {
        if( mPanelEditMain != null ) {
            mPanelEditMain.finalizeEditPanelMain();
            mPanelEditMain = null;
        }
         if( mShowPanelHandler != null) {
             if( mShowPanelRunnable != null)
                 mShowPanelHandler.removeCallbacks( mShowPanelRunnable );
            mShowPanelHandler = null;
        }

        if( mShowPanelRunnable != null )
            mShowPanelRunnable = null;
        
        super.onFinalize();
    }

    /**
     * The PPT fragment sees each code before it is handled here and the sheet fragment sees it
     * afterwards. Codes not listed go to the superclass, and both hooks still run for them.
     */
    @Override
    public void onCoreNotify(int what) {
        if(mBaseFragment instanceof PPTMainFragment)
            ((PPTMainFragment)mBaseFragment).PreOnCoreNotify(what);
        
        ((EvBaseViewerFragment)mBaseFragment).getScreenView();
        
        switch (what) {
        case 1:
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.multi_selection_limit_message);
            break;
        // Codes 5 and 6 switch between the normal and multi-select action modes, but only outside
        // view mode. In view mode they are ignored without a toast.
        case 5:
            if(!isViewMode()){
                ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_single_select);
                mBaseFragment.setActionMode(PhActionMode.NORMAL);
            }
            break;
        case 6:
            if(!isViewMode()){
                ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_multi_select);
                mBaseFragment.setActionMode(PhActionMode.MULTI_SELECT);
            }
            break;
        // Codes 7 and 8 leave and enter crop mode. Each only acts when the mode actually changes,
        // and entering crop also hides the soft keyboard.
        case 7:
            if(mBaseFragment.getActionMode() == PhActionMode.CROP)
                mBaseFragment.setActionMode(PhActionMode.NORMAL);
            break;
        case 8:
            if(mBaseFragment.getActionMode() != PhActionMode.CROP) {
                mBaseFragment.setActionMode(PhActionMode.CROP);
                PhImmUtil.hideIme(mBaseActivity);
            }
            break;
        case 9:
            mActionBar.onCommand(ActionBarCmd.UPDATE_ACTIONBAR);
            break;
        case 11:
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.dm_not_support_3dbevel);
            break;
        case 12:
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.dm_not_support_3dbevel);
            break;
        // The header/footer image warning appears only when an object is currently selected,
        // meaning its object type is nonzero.
        case 13:
            if(mObjectInfo.getObjectInfo().mObjectType != 0)
                ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.header_footer_imageover_message);
            break;
        default:
            super.onCoreNotify(what);
            break;
        }
        
        if(mBaseFragment instanceof SheetEditorFragment)
            ((SheetEditorFragment)mBaseFragment).PreOnCoreNotify(what);
    }

    /**
     * Paste results -2 and -32 both show the merged-cell warning. Every result, including those,
     * is still forwarded to the superclass unchanged.
     */
    @Override
    public void onEditCopyCut(int nCopy, int nCut, int nPaste, String strCopy, String strCut, int nPastePosition) {
        switch (nPaste) {
        case -2:
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.cm_err_change_part_of_merged_cell);
            break;
        case -32:
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.cm_err_change_part_of_merged_cell);
            break;
        case 1: break;
        }

        super.onEditCopyCut(nCopy, nCut, nPaste, strCopy, strCut, nPastePosition);
    }
    
    /**
     * A new document never fails this check. If it is being saved, the new flag is cleared so that
     * the next call goes through the superclass path validation. For example, a new document in
     * the middle of a save returns true now and is checked by super.isValidDocPath on the next
     * call.
     */
    @Override
    public boolean isValidDocPath() {
        
        boolean bResult = true;
        
        // The cast assumes that in edit mode the document info is always a PhDocEditInfo.
        PhDocEditInfo mEditDocInfo = (PhDocEditInfo) mDocInfo;
        
        if (mEditDocInfo.isNewDocument()) {
            if (mEditDocInfo.isSaving())
                mEditDocInfo.setNewDocument(false);
        } else {
            bResult = super.isValidDocPath();
        }
        return bResult;
    }

    @Override
    protected void onStartInfoActivity() {
        PhDocEditInfo docInfo = (PhDocEditInfo) mDocInfo;
        final int cmd = docInfo.getOpenType();
        
        Class<FileInfoEditActivity> activityClass = FileInfoEditActivity.class;
        Intent infoActivity = new Intent(mBaseActivity, activityClass);
        infoActivity.putExtra("INTCMD", cmd);
        infoActivity.putExtra("key_doc_open_info", true);
        infoActivity.putExtra("key_current_file", mDocInfo.getOpenPath());

        // Page, word, character, paragraph and line statistics are queried from the engine only
        // for doc types 1, 2, 3 and 6. For other types the info screen receives just the command,
        // flag and path.
        int nDocType = mDocInfo.getDocType();
        if(nDocType == 1 || nDocType == 2 || 
           nDocType == 3 || nDocType == 6 ) {
        
            SUMMARY_DATA summaryData = EvInterface.getInterface().IGetSummaryData();
            infoActivity.putExtra("key_current_file_doc_type", mDocInfo.getDocType());
            infoActivity.putExtra("key_current_file_doc_page", summaryData.nPage);
            infoActivity.putExtra("key_current_file_doc_words", summaryData.nWords);
            
            WORD_COUNT_STATISTICS word_count_statistics = EvInterface.getInterface().IGetWordCountStatistics(true);
            infoActivity.putExtra("key_current_file_doc_char_no_space", word_count_statistics.nCharWithoutSpaceCnt);
            infoActivity.putExtra("key_current_file_doc_char_space", word_count_statistics.nCharCnt);
            infoActivity.putExtra("key_current_file_doc_short", word_count_statistics.nParaCnt);
            infoActivity.putExtra("key_current_file_doc_line", word_count_statistics.nLineCnt);
            infoActivity.putExtra("key_current_file_doc_select_word", word_count_statistics.nWordCnt);
        }
        // Phones get a full activity. Other devices show the same intent inside a FILE_INFO_EDIT
        // dialog tagged "fileinfoedit".
        if ( Utils.isPhone( mBaseActivity ) ) {
            mBaseFragment.startActivity( infoActivity );
        }
        else {
            mBaseFragment.onDialogWithIntentNoRequstCode( DialogViewType.FILE_INFO_EDIT, infoActivity, "fileinfoedit" );
        }
    }
    
    /**
     * Each insert command builds a fresh helper and stores it in mFuntionable before starting it,
     * replacing any earlier one. As a result, onCmdResultActivity only ever delivers a result to
     * the newest helper.
     */
    @Override
    protected void onFunction(CmdFunction cmd, Object... objects) {
        switch (cmd) {
        case DOC_INSERT_IMAGE:
            mFuntionable = new PhInsertGallery(mBaseFragment);
            mFuntionable.onStart(objects);
            break;
        case DOC_INSERT_CAMERA:
            mFuntionable = new PhInsertCamera(mBaseFragment);
            mFuntionable.onStart(objects);
            break;
        case DOC_INSERT_VIDEO:
            mFuntionable = new PhInsertVideo(mBaseFragment);
            mFuntionable.onStart(objects);
            break;
        case DOC_INSERT_TABLE:
            mFuntionable = new PhInsertTable(mBaseFragment);
            mFuntionable.onStart(objects);
            break;
        // Movie and video insertion share PhInsertVideo and differ only in the arguments passed
        // on.
        case DOC_INSERT_MOVIE:
            mFuntionable = new PhInsertVideo(mBaseFragment);
            mFuntionable.onStart(objects);
            break;
        case DOC_EDIT_HYPERLINK:
            
            mFuntionable = new IhHyperlinkEdit(mBaseFragment);
            mFuntionable.onStart(objects);
            break;
        // objects[0] must be an Integer, or the cast throws. Any positive value becomes true, and
        // 0 or a negative value becomes false.
        case DOC_PANEL_HIDE :
            int nValue = ((Integer)objects[0]).intValue();
            hidePanel( nValue > 0 ? true : false );                       
            break;
        case DOC_PANEL_HIDE_COMPONENT:
            int nVal = ((Integer)objects[0]).intValue();
            hideComponentPanel( nVal > 0 ? true : false );                       
            break;
        case DOC_PANEL_SHOW :
            // The background-changed event is sent before the panel logic runs, even when
            // actionProperties ends up only hiding a panel.
            mBaseFragment.onActivityEvent(ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
            actionProperties( (Integer)objects[0] );
            break;
        case DOC_PANEL_ONOCALECHANGED:
            onLocaleChangePanel();
            break;
        case DOC_PANEL_SETFONTSTYLE:
            setPanelFontStyle( (Integer)objects[0], (Integer)objects[1] );
            break;
        case DOC_PANEL_SETFONTSIZE:
            setPanelFontSize( (Integer)objects[0] );
            break;
        case DOC_PANEL_SETPALIGN:
            setPanelPAlign( (Integer)objects[0] );
            break;
        case DOC_PANEL_HIDE_PPT_CHECK:
            hidePanelPPTCheck();
            break;
        default:
            super.onFunction(cmd, objects);
            break;
        }
    }
    
    /**
     * Several ids reuse onFunction so that they get the same helper setup as the menu paths. Id 24
     * always passes a single false instead of the caller's parameters.
     */
    @Override
    protected void onCmdActionBar(int nId,Object... param) {
        switch ( nId ) {
        case 2:
            mFuntionable = new PhExportViewExt(mBaseFragment);
            mFuntionable.onStart(param);
            
            break;
        // The share object is rebuilt on every press. For the company configured in B2BConfig, the
        // share is started directly. When onStart(false) returns false, the document is flagged
        // for export, a file must be created, and the save progress view is shown. Every other
        // build opens the share dialog, which is given the share handler.
        case 326:
            mShare = new ShareEdit( mBaseFragment, getEngineHandle() );
            if(COMPANY_LIST.AIRWATCH_OFFICE == B2BConfig.COMPANY) {
                if(!mShare.onStart(false)){
                    mShare.setNeedToCreateFile(true);
                    mShare.getDocFragment().getDocInfo().setExport(true);
                    mShare.getDocFragment().onProgress(ProgressViewType.SAVE, false);
                }                
            } else {
                mBaseFragment.onDialog(DialogViewType.SHARE, 60, mShare.getHandler(), mBaseFragment.getDocInfo());
            }
            
            break;
        case 329:
            mFuntionable = new InsertPageBackground( mBaseFragment );
            mFuntionable.onStart();
            break;
        case 18:
            onFunction(CmdFunction.DOC_INSERT_TABLE, param);
            break;
        // Video insertion here is started with fixed arguments (false, true) instead of the
        // action-bar parameters.
        case 118:
            mFuntionable = new PhInsertVideo(mBaseFragment);
            mFuntionable.onStart(false, true);
            break;
        case 23:
            onFunction(CmdFunction.DOC_INSERT_IMAGE, param);
            break;
        case 24:
            onFunction(CmdFunction.DOC_INSERT_CAMERA, false);
            break;    
        // Opens the insert-object panel directly with the indices 0 and 1.
        case 19:
            mPanelEditMain.showInsertObjectPanel(0, 1);
            break;
        // Undo and redo: the engine's edit commands 4 and 5; it answers through onUndoOrRedo.
        case 5:
            EvInterface.getInterface().IEditDocument(4, 0, null, 0);
            break;
        case 6:
            EvInterface.getInterface().IEditDocument(5, 0, null, 0);
            break;
        default:
            super.onCmdActionBar(nId, param);
            break;
        }
    }

    /**
     * Every paste variant hides the edit panel first, then calls onPaste with the document type
     * and a mode: 0 for a plain paste, 6, 3 or 4 for the other ids.
     */
    @Override
    protected void onCmdInline(int nId, Object... param) {
        switch (nId) {
        case 4:
            hidePanel( false );
            // When the clipboard callback is enabled, the paste does not run here. It waits until
            // the SDK calls performPaste, and the pasted text is then reported back through
            // afterPaste. The panel is hidden immediately either way.
            if(B2BConfig.USE_ClipboardCallBack()) {
                InterfaceManager.getInstance().getSdkInterface().mICopyPaste
                    .beforePaste(new ICopyPaste.CallBackListener() {
                    @Override
                    public void performPaste() {
                        CMLog.d(B2BConfig.COMPANY.toString(), "performPaste call, "+mClipBoardHelper.getText());
                        mClipBoardHelper.onPaste(mBaseFragment.getDocInfo().getDocType(), 0);
                        InterfaceManager.getInstance().getSdkInterface().mICopyPaste.afterPaste(mClipBoardHelper.getText());
                    }
                });
                
            } else
                mClipBoardHelper.onPaste(mBaseFragment.getDocInfo().getDocType(), 0);
            break;
        case 74:
            hidePanel( false );
            mClipBoardHelper.onPaste(mBaseFragment.getDocInfo().getDocType(), 6);
            break;
        case 47:
            hidePanel( false );
            mClipBoardHelper.onPaste(mBaseFragment.getDocInfo().getDocType(), 3);
            break;
        case 48:
            hidePanel( false );
            mClipBoardHelper.onPaste(mBaseFragment.getDocInfo().getDocType(), 4);
            break;
        // The replace dialog shares mOnReplaceImageListener with the blank-image insert, so both
        // end up in the same gallery and camera commands.
        case 33:
            mBaseFragment.onDialog(DialogEditType.INSERT_IMAGE, "replace",  mOnReplaceImageListener);
            break;
        case 24:
            onFunction(CmdFunction.DOC_EDIT_HYPERLINK, param);
            break;
        case 34:
            onFunction(CmdFunction.DOC_PANEL_SHOW, 0);
            break;
        // Cut (the engine reports it through onEditCopyCut) and delete the selection, and edit
        // the points of a shape: the engine's edit commands 0, 3 and 6.
        case 2:
            EvInterface.getInterface().IEditDocument(0, 0, null, 0);
            break;
        case 3:
            EvInterface.getInterface().IEditDocument(3, 0, null, 0);
            break;
        case 82:
            EvInterface.getInterface().IEditDocument(6, 0, null, 0);
            break;
        // Edit text: the engine puts the caret in the object's text (7) and the keyboard shows.
        case 60:
            EvInterface.getInterface().IEditDocument(7, 0, null, 0);
            ((EvBaseViewerFragment)mBaseFragment).getScreenView().onShowIme(true);
            break;
        // Rotate turns the object to the angle asked for.
        case 35:
            askValue(R.string.dm_rotate, mBaseActivity.getString(R.string.dm_rotate_angle), "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, new OnValue() {
                @Override
                public void onValue(String strValue) {
                    if( strValue.matches("-?\\d{1,3}") )
                        ImageAPI.getInstance().setRotation(Integer.parseInt(strValue), 0);
                }
            });
            break;
        // Crop: the engine starts cropping the picture and reports crop mode through
        // onCoreNotify (8).
        case 36:
            ImageAPI.getInstance().setImgCropMode(1, 0);
            break;
        case 45:
        case 46:
            ImageAPI.getInstance().setObjectGroup(nId == 45);
            break;
        // Spelling: the misspelt word (param[0]) becomes what the user writes in its place.
        case 68:
            final String strWrong = (String)param[0];
            askValue(R.string.inline_spelling, null, strWrong, InputType.TYPE_CLASS_TEXT, new OnValue() {
                @Override
                public void onValue(String strValue) {
                    if( strValue.length() > 0 )
                        FindReplaceAPI.getInstance().doReplace(strWrong, strValue, false);
                }
            });
            break;
        default:
            super.onCmdInline(nId, param);
            break;
        }
    }
    
    @Override
    protected void onCmdActivity(ActivityMsg nId, Object... param) {
        
        // Open popup menus on the screen view are dismissed for every blank-placeholder insert
        // before the switch, so that no menu stays over the picker or panel that follows.
        if(    ActivityMsg.ON_INSERT_BLANK_IMAGE   == nId 
            || ActivityMsg.ON_INSERT_BLANK_GALLERY == nId 
            || ActivityMsg.ON_INSERT_BLANK_MOVIE   == nId 
            || ActivityMsg.ON_INSERT_BLANK_CAMERA  == nId 
            || ActivityMsg.ON_INSERT_BLANK_VIDEO   == nId 
            || ActivityMsg.ON_INSERT_BLANK_TABLE   == nId 
            || ActivityMsg.ON_INSERT_BLANK_CHART   == nId ) {
            ((EvBaseViewerFragment)mBaseFragment).getScreenView().getGestureProc().getPopupMenuWindow().dismissAll();
        }
            
        
        switch ( nId ) {
        case ON_PASTE:
            hidePanel( false );
            mClipBoardHelper.onPaste( mBaseFragment.getDocInfo().getDocType(), 0 );
            break;
        case ON_INSERT_BLANK_IMAGE:
            mBaseFragment.onDialog(DialogEditType.INSERT_IMAGE, "blank", mOnReplaceImageListener);
            break;
        case ON_INSERT_BLANK_GALLERY:
            onFunction(CmdFunction.DOC_INSERT_IMAGE, param);
            break;
        case ON_INSERT_BLANK_MOVIE:
            onFunction(CmdFunction.DOC_INSERT_MOVIE, param);
            break;
        case ON_INSERT_BLANK_CAMERA:
            onFunction(CmdFunction.DOC_INSERT_CAMERA, param);
            break;
        case ON_INSERT_BLANK_VIDEO:
            onFunction(CmdFunction.DOC_INSERT_VIDEO, param);
            break;
        case ON_INSERT_BLANK_TABLE:
            onFunction(CmdFunction.DOC_INSERT_TABLE, param);
            break;
        // The chart insert panel receives the message's ordinal as its first index, unlike the 0
        // used by the action-bar path.
        case ON_INSERT_BLANK_CHART:
            mPanelEditMain.showInsertObjectPanel(ActivityMsg.ON_INSERT_BLANK_CHART.ordinal(), 0);
            break;
        default:
            super.onCmdActivity(nId, param);
            break;
        }
    }

    /**
     * The listed request codes belong to insert helpers, and their results go to whichever helper
     * mFuntionable currently holds. If none is set, the result is logged and dropped, not passed
     * to super.
     */
    @Override
    protected void onCmdResultActivity(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
        case 5:
        case 23:
        case 26:
        case 29:
        case 67:
        case 17:
        case 18:
        case 37:
        case 38:
            if(mFuntionable != null) {
                mFuntionable.onResult(data);
            } else {
                CMLog.e(LOG_CAT, "[onCmdResultActivity] mFuntionable == null");
            }
            break;
        default:
            super.onCmdResultActivity( requestCode, resultCode, data );
            break;
        }

    }

    public int getCurrentShapeStyleNum () {
        return mStyle_num;
    }
    
    /**
     * Both checks delegate to the clipboard helper installed in setPortingInstance.
     */
    public boolean hasClipboardData() {
        return mClipBoardHelper.hasData();
    }
    
    public boolean hasNativeClipboardData() {
        return mClipBoardHelper.hasText();
    }
    
    /**
     * The branch is chosen by open type. Type 1 creates a new document, types 2 and 3 open from a
     * template-style path, and anything else is an ordinary or recovery open. The instance flag
     * comes from the branch and asTemplate. For example, open type 2 with asTemplate true opens
     * with 36, while open type 0 with asTemplate false opens with 0.
     */
    @Override
    protected void openDocument(int width, int height, boolean asTemplate) {
        boolean bLandScape = false;
        if (mBaseFragment.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
            bLandScape = true;
        Resources resource = mBaseActivity.getResources();

        int _landscape = (bLandScape) ? 1 : 0;
        int _isLanguageKinds = Utils.getCurrentLocaleType(resource);

        String OpenPath = mDocInfo.getOpenPath();
        String viewerPath = mDocInfo.getBookmarkPath();
        int docExtType = mDocInfo.getDocExtType();
        int open_type = ((PhDocEditInfo) mDocInfo).getOpenType();
        int nInstance = 32;
        
        // Preference 135 defaults to true. In the ordinary-open branch it decides the first
        // CHANGE_MODE argument, which is its negation.
        boolean bscaling = RuntimeConfig.getInstance().getBooleanPreference(mBaseActivity.getApplicationContext(), 135 , true);
        
        // For a new document, the mode switch only happens for the listed extension types, 16
        // among them. The template type stored in the edit info is then passed to INewDocument.
        if (open_type == 1) {
            if (docExtType == 1 || docExtType == 2 || docExtType == 5 || 
                docExtType == 6 || docExtType == 3 || 
                docExtType == 4 || docExtType == 16){
                mActionBar.onCommand(ActionBarCmd.CHANGE_MODE, true, true);
            }
            
            int _nTemplateType = ((PhDocEditInfo)mDocInfo).getNewPptTemplate();
            
            EvInterface.getInterface().INewDocument(OpenPath, width, height, nInstance, _nTemplateType, _isLanguageKinds, _landscape, mDocInfo.getTempDirPath(), viewerPath, 
                    false, 0, 0 , 0);
            mBaseFragment.onActivityEvent(ActivityMsg.eOnNewDocument, 0, 0, 0, 0);
        } else if (open_type == 3 || open_type == 2) {
            // The same extension check as for new documents, without 16. Open type 3 switches with
            // false and open type 2 with true.
            if (docExtType == 1 || docExtType == 2 || docExtType == 5 || 
                docExtType == 6 || docExtType == 3 || docExtType == 4){
                
                if ( open_type == 3 ) {
                    mActionBar.onCommand(ActionBarCmd.CHANGE_MODE, false, true );
                } else if ( open_type == 2 ) {
                    mActionBar.onCommand(ActionBarCmd.CHANGE_MODE, true, true );
                }
                
            }

            nInstance = asTemplate ? 36 : 32;
            
            // The open time is recorded just before IOpen so that the FPS tracker measures from
            // the engine call.
            mSurfaceView.getFPS().setOpenTime(System.currentTimeMillis() );

            EvInterface.getInterface().IOpen(OpenPath, width, height, nInstance, _isLanguageKinds, _landscape, mDocInfo.getTempDirPath(), viewerPath);

            mBaseFragment.onActivityEvent(ActivityMsg.eOnTemplateDocument, 0, 0, 0, 0);
            
            // After the open, the open path is replaced by the intent's "key_new_file" extra.
            // Later getOpenPath calls therefore return that name, not the file that was read.
            mDocInfo.setOpenPath(mBaseActivity.getIntent().getStringExtra("key_new_file"));
        } else {
            // A recovery open reads the temp file path from the temp file name and opens the temp
            // file instead. A saved open mode is looked up under the name stored for the temp
            // path, and it replaces the current open type only when it differs and is 1, 2 or 3.
            // For example, open type 0 with a stored mode 2 becomes open type 2. A stored value
            // such as 5 is ignored.
            if(isRecoveryOpen() && !B2BConfig.isLibraryMode) {
                // 복구문서 open
                String tempfilename    = RuntimeConfig.getInstance().getStringPreference( mBaseActivity, mDocInfo.getTempPath(), null );
                int openMode = open_type;
                if(tempfilename != null) {
                    openMode = RuntimeConfig.getInstance().getIntPreference( mBaseActivity, tempfilename, open_type);
                    
                }
                if((openMode != open_type) && (openMode == 1 || 
                   openMode == 2 || openMode == 3)) {
                    ((PhDocEditInfo) mDocInfo).setOpenType( openMode );
                }
                
                OpenPath    = mDocInfo.getTempPath();
                
                mActionBar.onCommand(ActionBarCmd.CHANGE_MODE, true, true );
            } else{
                mActionBar.onCommand(ActionBarCmd.CHANGE_MODE, !bscaling, true );
            }
            
            // Ordinary and recovery opens use 4 for templates and 0 otherwise, not the 36/32 used
            // above.
            nInstance = asTemplate ? 4 : 0;
            
            mSurfaceView.getFPS().setOpenTime(System.currentTimeMillis() );
            
            EvInterface.getInterface().IOpen(OpenPath, width, height, nInstance, _isLanguageKinds, _landscape, mDocInfo.getTempDirPath(), viewerPath);
            
            CMLog.endTimeTrace("IOpen", mBaseFragment.getStartTime());
        }
    }

    /**
     * In any of the four pen modes, the chosen color goes to the pen options view. The engine pen
     * color is set directly only while that view is not visible. Any other mode sends the color
     * type and value to the edit panel.
     */
    @Override
    protected void onResultColorPickerActivity(Intent data) {
        int typeForColor = data.getIntExtra("color_type", 0);
        int currentColor = data.getIntExtra("color_value", 0);
        PenDrawOptionsView freedraw_pendraw_option = (PenDrawOptionsView) mBaseActivity.findViewById(R.id.freedraw_pendraw_option);
        if (   mBaseFragment.getActionMode() == PhActionMode.PEN_OPTION 
            || mBaseFragment.getActionMode() == PhActionMode.PEN_DRAW
            || mBaseFragment.getActionMode() == PhActionMode.PEN_HIGHLIGHT 
            || mBaseFragment.getActionMode() == PhActionMode.PEN_RULER 
            ) {
            freedraw_pendraw_option.setOtherColor(currentColor);
            if (freedraw_pendraw_option.getVisibility() != View.VISIBLE) {
                EvInterface.getInterface().ISetPenColor(currentColor);   
            }
        } else {
            mPanelEditMain.onChangeColorPicker(typeForColor, currentColor);
        }
   
    }

    @Override
    public void onNewDoc(int docType) {
        // Document 문서 새로 만들기.
        mBaseFragment.onActivityEvent(ActivityMsg.ON_NEW_DOCUMENT, 0, 0, 0, 0);
    }

    /**
     * Only the PPT fragment reacts: the master action bar is refreshed, then the fragment's own
     * undo/redo hook runs. Other fragments only log the call.
     */
    @Override
    public void onUndoOrRedo(boolean bUndo, int action, int type1, int type2) {
        
        CMLog.d("PhDocEditFunction", "[onUndoOrRedo] a_isUndo : " + bUndo +", a_action : " + action + ", a_page1 : " + type1 + ", a_page2 : " + type2);
        
        if( mBaseFragment instanceof PPTMainFragment ) {
            mActionBar.onCommand(ActionBarCmd.UPDATE_ACTIONBAR_MASTER);
            ((PPTMainFragment)mBaseFragment).PreOnUndoOrRedo(bUndo, action, type1, type2);
        }
    }

    /**
     * When the engine reports that a freeform shape was inserted, insert-freeform mode is ended by
     * returning the gesture processor to normal mode.
     */
    @Override
    public void onInsertFreeformShapes() {        
        if(mBaseFragment.getActionMode() == PhActionMode.INSERT_FREEFORM_SHAPES) {
            ((EvBaseViewerFragment) mBaseFragment).getScreenView().getGestureProc().setActionModeDeprecated(PhActionMode.NORMAL);
        }
    }
    
    /**
     * Codes outside the five constants leave nMsgId at -1, so nothing is shown. A matched code
     * shows a centered toast and resets the chart-type entry in the panel to an empty value.
     */
    @Override
    public void onPptInsertChart(int nErrorType) {
        // Chart insert error code -> toast message
        int nMsgId = -1;
        switch (nErrorType) {
        case NOT_HLE_STOCK:
            nMsgId = R.string.string_toast_error_hle_stock_chart;
            break;
        case NOT_MHLE_STOCK:
            nMsgId = R.string.string_toast_error_mhle_stock_chart;
            break;
        case NOT_VHLE_STOCK:
            nMsgId = R.string.string_toast_error_vhle_stock_chart;
            break;
        case NOT_VMHLE_STOCK:
            nMsgId = R.string.string_toast_error_vmhle_stock_chart;
            break;
        case NOT_SURFACE:
            nMsgId = R.string.toastpopup_chart_surface;
            break;
        }
        
        if( nMsgId != -1 ) {
            ToastManager.INSTANCE.onMessageCenter(mBaseActivity, nMsgId);
            mPanelEditMain.updatePanel(R.id.anchor_chart_type, "");
        }
    }
    
    /**
     * Cleanup runs before the fragment finishes. The recovery temp file is deleted, and its
     * preference entries are cleared only if the file still exists. When the B2B configuration
     * asks for it, the whole temporary save folder is emptied.
     */
    public void finish() {
        if( mDocInfo.getTempPath() != null ){
            PLFile tempfile = new PLFile( mDocInfo.getTempPath() );
            if( tempfile.exists() ) {
                tempfile.delete();
                RuntimeConfig.getInstance().setStringPreference(mBaseActivity, mDocInfo.getTempPath(), null);
                RuntimeConfig.getInstance().setIntPreference(mBaseActivity, mDocInfo.getOpenPath(), -1);
            }
        }
        
        if(B2BConfig.Delete_TempFolder()) {
            FileUtils.deleteAllFilesInDirectory(OfficeDefaultPath.TEMP_SAVE_PATH);
        }
        
        ((EvBaseViewerFragment)mBaseFragment).finish();
    }
    
    public EditPanelMain getPanelMain() {
        return mPanelEditMain;
    }
    
    /**
     * The hide is queued and only when the panel is showing. The refresh runs whenever the
     * argument is true, even if the panel was already hidden.
     */
    public void hidePanel(boolean isHideKeypad) {
        if( mPanelEditMain.isShown() ) {
            hidePanelHandler.sendEmptyMessage( MSG_HIDE_PANEL );
        }
        
        if( isHideKeypad ) {
            mPanelEditMain.refleshPanel();            
        }
    }
    
    /**
     * Nothing happens while inserting freeform shapes or while the panel type is 17 or 18.
     * Otherwise a hide is always queued, and the background-changed event is sent only if the
     * panel was actually visible.
     */
    public void hidePanelPPTCheck() {
        if(    mBaseFragment.getActionMode() != PhActionMode.INSERT_FREEFORM_SHAPES
            && mPanelEditMain.getPanelType() != 17
            && mPanelEditMain.getPanelType() != 18 ) {
            
            if( mPanelEditMain.isShown() ) {
                mBaseFragment.onActivityEvent(ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
            }
            hidePanelHandler.sendEmptyMessage( MSG_HIDE_PANEL );
        }
    }
    
    /**
     * Components are hidden for every object control type except 3. When the panel is showing and
     * isHide is true, only panel type 18 is changed: it moves to the panel for the current
     * selection, or is hidden when getShowPanelType returns -1. When isHide is false, a showing
     * panel is always hidden.
     */
    public void hideComponentPanel(boolean isHide) {
        if( mPanelEditMain != null ) {
            
            if( ((EvBaseViewerFragment)mBaseFragment).getScreenView().GetObjCtrlType() != 3 )
                mPanelEditMain.hideComponent(true);
            else
                mPanelEditMain.hideComponent(false);
            
            if( mPanelEditMain.isShown() ) {
                if( isHide ) {
                    if( 18 == mPanelEditMain.getPanelType()  ){
                        int showPanelType = getShowPanelType();
                        if(-1 == showPanelType ) {
                            hidePanelHandler.sendEmptyMessage( MSG_HIDE_PANEL );
                        } else {
                            mPanelEditMain.setHeadIndex(showPanelType, 0);
                        }
                    }                   
                } else {                 
                    hidePanelHandler.sendEmptyMessage( MSG_HIDE_PANEL );
                }
            }
        }
    }
    
    /**
     * Works as a toggle. If a panel is showing, it is hidden, and the method stops when that panel
     * already matches the current selection. For example, with the caret in text (panel type 1)
     * and panel 1 open, a second call just closes it.
     */
    public void actionProperties(int type) {
        if( mPanelEditMain != null && mPanelEditMain.isShown() ) {
            hidePanel( false );
            if( mPanelEditMain.getPanelType() == getShowPanelType() ) {
                return;
            }
        }

        ((EvBaseViewerFragment)mBaseFragment).getScreenView().clearFocus();
        
        if(mBaseFragment.getDocInfo().getDocType() == 2)
            mBaseFragment.onActivityEvent(ActivityMsg.ON_SHEET_HIDE_KEYPAD, 0, 0, 0, 0, 0);

        // Only type 0 looks up a selection panel. This lookup can itself show a toast and return
        // -1, in which case no panel is posted.
        int nPanelType = type == 0 ? getShowPanelType() : -1;
        
        // Shape and symbol types open the insert panel at tabs 0 and 2 and then skip the property
        // panel, because nPanelType is -1 for them. The object type opens tab 0 and returns at
        // once.
        if(type == INSERT_SHAPE)
            mPanelEditMain.showInsertObjectPanel(0, 0);
        else if(type == INSERT_SYMBOL)
            mPanelEditMain.showInsertObjectPanel(0, 2);
        else if(type == INSERT_OBJECT) {
            mPanelEditMain.showInsertObjectPanel(0, 0);
            return;
        }
        
        // The soft keyboard is hidden first, and the show is posted rather than called, so
        // showPanel runs on a later pass of the message loop. The runnable reads mTypePanelTemp
        // when it runs, so when several calls come before it executes, the last type wins.
        if( nPanelType != -1 ) {
            ((EvBaseViewerFragment)mBaseFragment).getScreenView().onShowIme(false);
            if( mShowPanelHandler == null ) 
                mShowPanelHandler = new Handler();
            if( mShowPanelRunnable == null ) {
                mShowPanelRunnable = new Runnable() {
                    public void run() {
                        showPanel( mTypePanelTemp, 0 );
                    }
                };
            }
            mTypePanelTemp = nPanelType;
            mShowPanelHandler.post( mShowPanelRunnable );
        }        
    }
    
    /**
     * Shared between actionProperties, which fills them, and onFinalize, which removes the pending
     * runnable and clears them.
     */
    private int mTypePanelTemp = 0;
    private Handler mShowPanelHandler = null;
    private Runnable mShowPanelRunnable = null;
    /**
     * Maps the engine's object control type for the current selection to an edit panel type, and
     * returns -1 when there is none. Some selections, such as OLE objects, pen objects and no
     * object, show a toast instead of a panel and also return -1.
     */
    public int getShowPanelType() {
        int nRetPanelType = -1;
        
        int _getObjCtrlType = ((EvBaseViewerFragment)mBaseFragment).getScreenView().GetObjCtrlType();
        
        switch( _getObjCtrlType ) {
        case 1:
        case 2:
        case 11:
        case 12:
            // Doc type 2 takes the cell panel from the sheet fragment, and every other type uses
            // panel 12.
            if(mDocInfo.getDocType() == 2) {
                nRetPanelType = setSheetEditPanelTypeCell();
            }
            else
                nRetPanelType = 12;
            break;
        case 4:
        case 27:
            nRetPanelType = 12;
            break;
        case 3:
            nRetPanelType = 1;
            break;
        case 5:
        case 25:
            nRetPanelType = 2;
            break;
        case 6:
        case 15:
        case 17:
        case 196:
            nRetPanelType = 4;
            break;
        case 7:
        case 18:
            nRetPanelType = 3;
            break;
        case 8:
            nRetPanelType = 11;
            break;
        case 9:
        case 96:
            nRetPanelType = 9;
            break;
        case 10:
            nRetPanelType = 8;
            break;
        case 14:
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.dm_ole_object_not_panel);
            break;
        case 16:
            nRetPanelType = 16;
            break;
        case 19:
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.dm_pen_object_not_panel);
            break;
        case 20:
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.dm_no_object);
            break;
        case 113:
            BaseObjectProc mObjectProc = ((EvBaseViewerFragment)mBaseFragment).getScreenView().getGestureProc().getObjectProc();
            if(mObjectProc.isMultiShape()) {
                nRetPanelType = 14;
            } else if(mObjectProc.isMultiLine()) {
                nRetPanelType = 15;
            } else if(mObjectProc.isMultiImage()) {
                nRetPanelType = 19;
            } else if(mObjectProc.isMultiVideo()) {
                nRetPanelType = 16;
            } else {
                nRetPanelType = 13;
            }
            break;
        case 0:
            // With no object selected, the caret type decides the panel. Values other than 1 and 2
            // produce the no-object toast. Doc types 1 and 6 always get panel 1, doc type 3 gets
            // it only with caret type 1, and doc type 2 uses the cell panel. Doc type 3 with caret
            // 2 returns -1 without a toast.
            int _nCaretType = EvInterface.getInterface().IGetCaretInfo_Editor().bCaret;
            if (_nCaretType != 1 && _nCaretType != 2) {
                ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.dm_no_object);
            }
            else if (   (mDocInfo.getDocType() == 3 && _nCaretType == 1  ) ||
                       mDocInfo.getDocType() == 1 ||
                       mDocInfo.getDocType() == 6) {
                nRetPanelType = 1;
            } else if(mDocInfo.getDocType() == 2) {
                nRetPanelType = setSheetEditPanelTypeCell();
            }
            
            break;
        default:
            break;
        }

        return nRetPanelType;
    }
    
    /**
     * Returns 6 when the sheet fragment reports a whole-table selection and 5 otherwise. The cast
     * requires the fragment to be a SheetEditorFragment, which is why callers only reach it for
     * doc type 2.
     */
    private int setSheetEditPanelTypeCell() {
        int nRetPanelType = 5;
        if(((SheetEditorFragment)mBaseFragment).isSelectAllTable())          
            nRetPanelType = 6;
        return nRetPanelType;
    }
    
    public void showPanel(int nPanelType, int indexType) {
        mPanelEditMain.showPanel( nPanelType, indexType );
    }
    
    public void onLocaleChangePanel() {
        mPanelEditMain.onLocaleChanged();
    }
    
    /**
     * The bold and italic values are passed as the fifth and sixth arguments of SetFont. All other
     * arguments are the fixed constants shown.
     */
    private void setPanelFontStyle( int a_nBold, int a_nItalic ) {
        
        mPanelEditMain.getEditPanelCmd().SetFont( 7, null, 0, 0, a_nBold, a_nItalic, 0, 
                                                  0, 0, 0, 0 );
    }
    
    /**
     * The size goes in the third argument. The remaining arguments are fixed constants, as in
     * setPanelFontStyle.
     */
    private void setPanelFontSize( int a_nSize ) {
        mPanelEditMain.getEditPanelCmd().SetFont( 0, null, a_nSize, 0, 
                                                  4, 0, 0, 0, 0, 0, 0 );
    }
    
    private void setPanelPAlign( int a_nAlign ) {
        mPanelEditMain.getEditPanelCmd().SetParaAlign(10, a_nAlign );
    }
    
    // SaveAsEditActivity
    protected Intent getSaveAsIntent() {
        return new Intent(mBaseActivity, SaveAsEditActivity.class);
    }
    
    /**
     * Only acts while the panel is showing: the panel height is adjusted, and the action bar is
     * hidden in landscape and shown in portrait. Any other orientation value changes only the
     * height.
     */
    public void onOrientationChanged(Configuration newConfig) {
        if( mPanelEditMain != null && mPanelEditMain.isShown() ) {
            mPanelEditMain.changeHeight( newConfig.orientation );
            
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                mActionBar.hide();
            else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                mActionBar.show();
        }
    }
    
    /**
     * Shared by the replace-image and blank-image dialogs. Choice 0 uses the gallery, or the
     * camera on models without one. Choice 1 always uses the camera. Other choices do nothing.
     */
    private DialogInterface.OnClickListener mOnReplaceImageListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case 0: // 사진첩
                if(!CMModelDefine.B.USE_Gallery()) {
                    onCommand(CmdFunction.DOC_INSERT_CAMERA, true );
                } else {
                    onCommand(CmdFunction.DOC_INSERT_IMAGE, true, false);
                }
                break;
            case 1: // 카메라
                onCommand(CmdFunction.DOC_INSERT_CAMERA, true);
            default:
                break;
            }
        }
    };

    /**
     * Refuses with a toast when OLE is disabled or the key is empty. Audio and video keys are
     * dropped without any message. A key whose extension type is 0 also gets the toast.
     */
    @Override
    public void OnOLEFormatInfo(int nType, String key) {
        if(!B2BConfig.USE_OLE() || TextUtils.isEmpty(key)) {
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.string_not_surport_ole);
            return;
        }
        
        MimeInfo mMimeInfo = Utils.getMimeInfo(mBaseActivity, key);
        if((mMimeInfo != null) && (mMimeInfo.mediaType == 3 
                || mMimeInfo.mimeType != null && mMimeInfo.mimeType.startsWith("video/") 
                || mMimeInfo.mediaType == 2  
                || mMimeInfo.mimeType != null && mMimeInfo.mimeType.startsWith("audio/")))
            return;
        
        int nExtType = BaseAPI.getInstance().getDocExtensionType(key);        
        if(nExtType == 0) {
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.string_not_surport_ole);
            return;
        }        
        
        // The fragment is told about the OLE format before the editor activity is launched.
        mBaseFragment.OnOLEFormatInfo(nType, key);
        
        Class<?> oleClass = OleActivity.class;
        // Extension types 3, 4, 9 and 10 open in the sheet OLE editor, and every other type opens
        // in the generic one.
        if( nExtType == 3 || nExtType == 4 ||
            nExtType == 9 || nExtType == 10)
            oleClass = OleSheetActivity.class;
        
        Intent data = new Intent(mBaseActivity, oleClass);
        data.putExtra("key_filename", key);
        data.putExtra("key_current_file_doc_type", nType);
        data.putExtra("key_is_ole", true);
        
        // Request code 1000 is not in the list in onCmdResultActivity, so its result goes to the
        // superclass handler, not to mFuntionable.
        mBaseFragment.startActivityForResult(data, 1000);
    }
    
    /**
     * Only fills an empty slot and never replaces a helper that is already stored, so a result
     * still goes to the existing helper.
     */
    public void setPhFunctionable(PhFuntionable phFuntionable){
        if(mFuntionable == null)
            mFuntionable = phFuntionable;
    }
}
