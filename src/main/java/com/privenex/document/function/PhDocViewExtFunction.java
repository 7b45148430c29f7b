/*
 * Extends the document view function with recovery timing, auto-save testing, handling of results
 * from the cloud-sync activity, and page-thumbnail capture. The constructor creates the recovery
 * and auto-save helpers, starts recovery at once for a new document and, outside library mode,
 * records the open info on the application. When loading completes, either the auto-save test or
 * recovery is started, and each save reports its result back to recovery. Thumbnail capture takes
 * two phases: getPageThumbnail makes mThumbnailPath and, after a 100 ms delay, asks the engine to
 * render into it; the engine then calls onDrawGetPageThumbnail, which reads the PNG and stores it
 * with summary data in the thumbnail database. Commands this class does not handle go to the
 * superclass.
 */
package com.privenex.document.function;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.privenex.PolarisApplication;
import com.privenex.base.CMLog;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.toast.ToastManager;
import com.privenex.database.ThumbnailManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.clipboard.PhClipboardHelper;
import com.privenex.document.function.save.PhAutoSaveTest;
import com.privenex.document.function.save.PhRecovery;
import com.privenex.document.function.save.PhSaveViewExt;
import com.privenex.engine.EngineListener;
import com.privenex.filemanager.database.recent.RecentFileManager;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFileInputStream;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class PhDocViewExtFunction extends PhDocViewFunction implements EngineListener.EngineViewExtListener
{
    private final String LOG_CAT = "PhDocViewExtFunction";
    private PhRecovery mRecovery;
    private PhAutoSaveTest mAutoSaveTest;
    /**
     * Directory made by getPageThumbnail for the engine to render into and read back by
     * onDrawGetPageThumbnail. A null or empty value means no capture was requested, and the
     * callback then does nothing.
     */
    private String mThumbnailPath;
    
    public PhDocViewExtFunction(DocumentFragment fragment)
    {
        super(fragment);
        
        mRecovery = new PhRecovery(fragment); 
        mAutoSaveTest = new PhAutoSaveTest(fragment);
        
        // A new document starts recovery here, before loading completes; onTotalLoadComplete
        // starts it again unless the auto-save test is active.
        if(mDocInfo instanceof PhDocEditInfo){
            
            if(((PhDocEditInfo) mDocInfo).isNewDocument())
            {
                mRecovery.onStart();
            }
        }
        
        if (!B2BConfig.isLibraryMode)
        {
            // Outside library mode mDocInfo must be a PhDocEditInfo, because this cast has no
            // instanceof check like the one above.
            PhDocEditInfo docInfo = (PhDocEditInfo)mDocInfo;
            int openType = docInfo.getOpenType();
            PolarisApplication PA = (PolarisApplication) mBaseFragment.getApplication();
            PA.setOpeninfoItem(mBaseFragment, getEngineHandle(), openType);
        }
    }

    @Override
    protected void setPortingInstance()
    {
        // Installs this variant's clipboard helper and save function in fields that the base class
        // and onEditCopyCut use later.
        mClipBoardHelper = new PhClipboardHelper(mBaseActivity, mDocInfo);
        mSaveFuntionable = new PhSaveViewExt(mBaseFragment);
    }

    @Override
    public void onFinalize()
    {
        mRecovery.onFinalize();
        
        super.onFinalize();
    }
    
    @Override
    public void onTotalLoadComplete()
    {
        super.onTotalLoadComplete();
        
        // When the open path equals the stored recovery path, the document is forced to count as
        // modified even though nothing has been edited since loading.
        if(isRecoveryOpen()){
            EvInterface.getInterface().ISetForceDocumentModified(true);
        }
        // The auto-save test and recovery are exclusive here: in test mode the recovery timer is
        // not started after load.
        if (mDocInfo.isAutoSaveTest()) {
            mAutoSaveTest.onStart();
        } else {
            mRecovery.onStart();
        }
    }

    @Override
    protected void onFunction(PhBaseDefine.CmdFunction cmd, Object... params)
    {
        switch (cmd)
        {
            // The two thumbnail commands differ only in the flag passed to getPageThumbnail.
            // DOC_BITMAP goes through updatePageThumbnail, which acts only when a thumbnail was
            // requested on save.
            case GET_PAGE_THUMBNAIL:
                getPageThumbnail();
                break;
                
            case DOC_BITMAP:
                updatePageThumbnail();
                break;
                
            case GET_PAGE_THUMBNAIL_WITH_PEN:
                getPageThumbnail(true);
                break;
                
            default:
                super.onFunction(cmd, params);
                break;
        }
    }

    @Override
    protected void onCmdActionBar(int nId, Object... params)
    {
        switch (nId)
        {
            case 326:
                {
                    // Action 326 creates a ShareEdit bound to the engine handle and posts message
                    // 60 with arg1 0 to its handler, so the work runs later on that handler's
                    // looper and not inside this call.
                    mShare = new ShareEdit(mBaseFragment, getEngineHandle());
                    Message msg = mShare.getHandler().obtainMessage();
                    msg.what = 60;
                    msg.arg1 = 0;
                    mShare.getHandler().sendMessage(msg);
                }
                break;
            default:
                super.onCmdActionBar(nId, params);
                break;
        }
    }

    @Override
    protected void onCmdActivity(PhBaseDefine.ActivityMsg nId, Object... params)
    {
        switch (nId)
        {
            case ON_RECOVERY_RESET_TIMER:
                mRecovery.onResetTimer();
                break;
            case ON_RECOVERY_PAUSE_TIMER:
                mRecovery.onPauseTimer();
                break;
            case ON_RECOVERY_RESUME_TIMER:
                mRecovery.onResumeTimer();
                break;
            default:
                super.onCmdActivity(nId, params);
                break;
        }
    }
    
    @Override
    protected void onCmdResultActivity(int requestCode, int resultCode, Intent data)
    {
       switch(requestCode)
       {
           // Request code 50 is handled by resultCloud, where the result code, not the request
           // code, decides what happens.
           case 50:
               resultCloud(data, resultCode);
               break;
           default:
               super.onCmdResultActivity(requestCode, resultCode, data);
               break;
       }
    }
    
    
    @Override
    public void onDrawGetPageThumbnail(int height)
    {
        PhDocViewExtInfo docViewExtDoc = (PhDocViewExtInfo)mDocInfo;
        String requestThumbnailPath = docViewExtDoc.getRequestThumbnailPath();
        
        // A request path under the cache template directory is replaced by the document's open
        // path, and the replacement is saved back into the info, so the database entry is keyed by
        // the opened file.
        if(requestThumbnailPath.startsWith(getTemplateName()))
        {
            requestThumbnailPath = mDocInfo.getOpenPath();
            docViewExtDoc.setRequestThumbnailPath(requestThumbnailPath);
        }
        
        byte[] imgBytes = null;
        if(mThumbnailPath != null && mThumbnailPath.length() != 0)
        {
            PLFileInputStream fis = null;
            int len = 0;
            try
            {
                // The engine writes the image under a fixed name inside mThumbnailPath. A missing
                // file is logged and ends the callback with no database write.
                fis = new PLFileInputStream(mThumbnailPath +"/"+getThumbnailDefaultName());

            }
            catch (FileNotFoundException e)
            {
                CMLog.trace(new Throwable().getStackTrace());
                CMLog.w(LOG_CAT, "Tried to get a thumbnail from \"" + mThumbnailPath + "\"");
                return;
            }
            try
            {
                // available() is taken as the whole file length and a single read fills the
                // buffer. Any failure closes the stream and returns before the database is
                // touched.
                len = fis.available();
            }
            catch (IOException e)
            {
                CMLog.trace(new Throwable().getStackTrace());
                try
                {
                    fis.close();
                }
                catch (IOException e1)
                {
                    CMLog.trace(new Throwable().getStackTrace());
                }
                return;
            }
            imgBytes = new byte[len];
            try
            {
                fis.read(imgBytes);
            }
            catch (IOException e)
            {
                CMLog.trace(new Throwable().getStackTrace());
                try
                {
                    fis.close();
                }
                catch (IOException e1)
                {
                    CMLog.trace(new Throwable().getStackTrace());
                }
                return;
            }
            try
            {
                fis.close();
            }
            catch (IOException e)
            {
                CMLog.trace(new Throwable().getStackTrace());
            }
            
            // In library mode the rendered files are deleted once their bytes are held in memory.
            if(B2BConfig.isLibraryMode)
            {
                String libThumbnailPath = mThumbnailPath;
                FileUtils.deleteAllFilesInDirectory(libThumbnailPath);
            }
            
            String title = ""; 
            String author = ""; 
            String modified = ""; 
            int page = 0; 
            int words = 0;
            // For doc type 5 only the title and author come from the PDF calls, with null turned
            // into an empty string, and modified, page and words stay empty or 0. Every other type
            // takes all five fields from the engine summary.
            if(mDocInfo.getDocType() != 5){
                EV.SUMMARY_DATA sumamryData = EvInterface.getInterface().IGetSummaryData();
                title = sumamryData.szTitle;author = sumamryData.szAuthor; 
                modified = sumamryData.szModifiedBy; 
                page = sumamryData.nPage; 
                words = sumamryData.nWords;
            }else{
                String pdfTitle = EvInterface.getInterface().IGetPDFTitle();
                String pdfAuthor = EvInterface.getInterface().IGetPDFAuthor();
                title = pdfTitle == null ? "":pdfTitle;
                author = pdfAuthor == null ? "":pdfAuthor;   
            }

            ThumbnailManager.getInstance(mBaseActivity.getApplicationContext()).InsertFileInfoToDB(requestThumbnailPath, imgBytes, title, author, modified, page, words);
            // For doc type 2 the on-save request flag is cleared here, not in updatePageThumbnail,
            // and the configured zoom ratio is applied again. Both steps are skipped while the
            // fragment is saving and finishing.
            if( mDocInfo.getDocType() == 2 && ((PhDocViewExtInfo) mDocInfo).isRequestedThumbnailOnSave() && mBaseFragment.isSaveAndFinish() == false) {
                ((PhDocViewExtInfo) mDocInfo).setRequestedThumbnailOnSave( false );
                EV.CONFIG_INFO evConfigInfo = EvInterface.getInterface().IGetConfig();
                EvInterface.getInterface().ISetZoom(0, evConfigInfo.nZoomRatio, 0, 0, 0, 0, 0, 0, 0, 0, 0);    
            }
            // While saving and finishing, the save function is notified once the thumbnail has
            // been stored.
            if( mBaseFragment.isSaveAndFinish() ) {
                mSaveFuntionable.onGetPageThumbnail();
            }
        }
    }
    
    @Override
    public void onEditCopyCut(int startPage, int startPos, int endPos, String szSelectionText, String szClipArt, int nSelectAction)
    {
        // An empty selection shows no toast and sends nothing to the clipboard.
        if(szSelectionText == null || szSelectionText.length() == 0)
            return;
        
        switch(nSelectAction)
        {
        case 1: // copy             
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.copy_has_done);
            break;
        case 0: // cut
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.cut_has_done);
            break;
        case 2: // paste
            ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.paste_has_done);
            // Paste returns after its toast, so only copy, cut and unknown actions reach the
            // clipboard helper.
            return;
        default:
            ;
            break;
        }
     
        mClipBoardHelper.onEditCopyCut(startPage, startPos, endPos, szSelectionText, szClipArt);
    }
    
    @Override
    protected void setEngineHandle()
    {
        long Handle = EvInterface.getInterface().getNativeInterfaceHandle();
        // A zero handle means the native interface has not been set. It is created once and
        // stored, and any nonzero handle is reused.
        if( Handle == 0 ){
            long InterfaceHandleAddrress = EvInterface.getInterface().IInitInterfaceHandleAddress();
            EvInterface.getInterface().setNativeInterfaceHandle(InterfaceHandleAddrress);
        }
    }
    
    @Override
    public void onSaveDoc(int msgId)
    {
        // Recovery receives the save message id after the base save handling. The auto-save test
        // is finalized only in test mode.
        super.onSaveDoc(msgId);
        mRecovery.onResult(msgId);
        if (mDocInfo.isAutoSaveTest()) {
            mAutoSaveTest.onFinalize();
        }
    }
    
    protected boolean isRecoveryOpen()
    {
        // The preference stored under the temp-path key is compared with the open path. An exact
        // match counts as a recovery open, and a missing preference gives false.
        String tempPath = RuntimeConfig.getInstance().getStringPreference(mBaseActivity, mDocInfo.getTempPath(), null);
        if(tempPath != null && tempPath.contentEquals(mDocInfo.getOpenPath())){
            return true;
        }
        
        return false;
    }
    
    private void resultCloud(Intent data, int resultCode)
    {
        int strId = 0;
        PhDocViewExtInfo docViewExtDoc = (PhDocViewExtInfo)mDocInfo;
        
        switch (resultCode)
        {
            // 4098 copies the sync extras into the document info, captures a new thumbnail and
            // records the file in the recent list. Missing string extras become null, the service
            // type defaults to -1, and the time and size default to 0.
            case 4098:
                String key_sync_current_file = data.getStringExtra("key_sync_current_file");
                String key_sync_file_path = data.getStringExtra("key_sync_file_path");
                String key_sync_target_id = data.getStringExtra("key_sync_target_id");
                String key_sync_file_id = data.getStringExtra("key_sync_file_id");
                String key_sync_storage_id = data.getStringExtra("key_sync_storage_id");
                String key_content_src = data.getStringExtra("key_contentsrc");
                int serviceType = data.getIntExtra("key_sync_service_type" , -1);
                long updateTime = data.getLongExtra("key_sync_updatetime", 0);
                long fileSize = data.getLongExtra("key_sync_size", 0);
                
                docViewExtDoc.setSyncAbsPath(key_sync_current_file);
                docViewExtDoc.setSyncFilePath(key_sync_file_path);
                docViewExtDoc.setSyncFileTargetId(key_sync_target_id);
                docViewExtDoc.setSyncFileStorageId(key_sync_storage_id);
                docViewExtDoc.setSyncFileId(key_sync_file_id);
                docViewExtDoc.setSyncFileContentSrc(key_content_src);
                docViewExtDoc.setSyncFileServiceType(serviceType);
                docViewExtDoc.setSyncFileUpdatTime(updateTime);
                docViewExtDoc.setSyncFileSize(fileSize);
 
                getPageThumbnail(false);
                RecentFileManager.getInstance().InsertFileInfoToDB(mBaseActivity, key_sync_current_file, fileSize, updateTime, serviceType, key_sync_storage_id, key_sync_file_id, key_sync_target_id, key_content_src);
                
                break;
            case 4099:
                // 4099 and 4100 only choose a toast message; any other result code leaves strId at
                // 0, so nothing is shown.
                strId = R.string.fm_err_canceled_by_user;
                break;
            case 4100:
                strId = R.string.fm_err_unknown;
                break;
        }
        
        if (strId > 0) 
            ToastManager.INSTANCE.onMessage(mBaseActivity, strId);
    }
    
    private void getPageThumbnail()
    {
        // Runs only when the thumbnail database is enabled, for a document without a password
        // whose stored entry is reported as modified, and only for open type 0 or -1.
        if(!B2BConfig.USE_ThumbnailDB())
            return;
        
        int docType = mDocInfo.getDocExtType();
        boolean isModified = ThumbnailManager.getInstance(mBaseActivity.getApplicationContext()).isModified(mDocInfo.getOpenPath());
        
        if(isModified && !mDocInfo.isPassword())
        {
            PhDocViewExtInfo docViewExtDoc = (PhDocViewExtInfo)mDocInfo;
            int openType = docViewExtDoc.getOpenType();
            if(openType == 0 || (docViewExtDoc.getOpenType() == -1))
            {
                getPageThumbnail(false);
            }
        }
    }
    
    private void updatePageThumbnail()
    {
        PhDocViewExtInfo docViewExtDoc = ( PhDocViewExtInfo)mDocInfo;
        // Acts only when a thumbnail was requested on save. For types other than 2 the flag is
        // cleared now; type 2 clears it in onDrawGetPageThumbnail after resetting the zoom.
        if( docViewExtDoc.isRequestedThumbnailOnSave() == false ) {
            return;
        }
        
        if( mDocInfo.getDocType() != 2){
            docViewExtDoc.setRequestedThumbnailOnSave( false );
        }
        getPageThumbnail( true );
    }
    
    private void getPageThumbnail(final boolean pen)
    {        
        // Without the thumbnail database the request stops here. If the fragment is saving and
        // finishing, the save function is notified at once and no capture is made.
        if(!B2BConfig.USE_ThumbnailDB())
        {
            if(!mBaseFragment.isSaveAndFinish())
                return;
            mSaveFuntionable.onGetPageThumbnail();
            return;
        }
        
        mThumbnailPath = FileUtils.makeThumbnailDir(mBaseActivity, getEngineHandle());

        // The render is posted 100 ms later on the calling thread's looper and is skipped if the
        // fragment has closed in the meantime.
        new Handler().postDelayed(new Runnable() 
        { 
            public void run() 
            { 
                if(mBaseFragment.isClose())
                    return;
                // Width and height are both 212 dp converted to pixels, and the engine replies
                // through onDrawGetPageThumbnail.
                EvInterface.getInterface().IGetPageThumbnail(1, 1, Utils.dipToPixel(mBaseActivity, getThumbnailSize()), Utils.dipToPixel(mBaseActivity, getThumbnailSize()), mThumbnailPath);
            }
        }, 100);
    }
    
    private String getThumbnailDefaultName()
    {
        return "thumb_img001.png";
    }
    
    private String getTemplateName()
    {
        // Request paths that start with this prefix are swapped for the open path in
        // onDrawGetPageThumbnail.
        return mBaseActivity.getApplicationContext().getCacheDir().getPath() + "/template";
    }
    
    private float getThumbnailSize()
    {
        return 212;
    }
}
