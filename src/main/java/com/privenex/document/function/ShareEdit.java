/*
 * Shares the document being edited, either as a PDF export or as a copy of the document itself,
 * driven by messages posted to the handler built in the constructor. The handler picks the mode
 * from msg.arg1 and calls onStart. When onStart returns false, a file is still being written, so
 * the handler marks the export, shows a progress view and leaves the actual send to a later
 * onStart call. State carried between calls lives in the inherited mNeedToCreateFile, mTempPath
 * and mTempFileFullPath, plus mSaveInk, which the handler sets before onStart reads it. B2BConfig
 * flags decide where the temporary file goes and whether sending goes through the SDK callback,
 * the B2BConfig transfer call or Utils.onSendFile.
 */
package com.privenex.document.function;

import android.os.Handler;
import android.os.Message;

import com.privenex.common.progress.ProgressViewType;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

public class ShareEdit extends ShareView{

	/**
	 * Set by the handler before onStart(true) runs: true makes the PDF save use mode 2 and false
	 * uses mode 0; it is reset to true after a document-copy save.
	 */
	private boolean mSaveInk	= true;
	private int USE_FOR_SHARE	= 1;
	/**
	 * Open type captured once at construction; types 1, 2 and 3 force a fresh temporary copy
	 * before sending even when the document is unmodified.
	 */
	private int mInternalCmdType;
	
	public ShareEdit(DocumentFragment fragment, long timeStamp) {
		
		super(fragment, timeStamp);
		
		mInternalCmdType = ((PhDocEditInfo)mFragment.getDocInfo()).getOpenType();
		
		mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				if(msg.what != 60)
					return;

				// arg1 0 shares the document itself, while 1 and 2 both export a PDF and differ
				// only in mSaveInk.
				switch(msg.arg1) {
				case 0:
					
					// A false return means onStart started writing a file, so export mode and a
					// save progress view cover that write; true means the send already happened or
					// was refused.
					if( !onStart( false ) ) {
						mNeedToCreateFile = true;
						mFragment.getDocInfo().setExport(true);
						mFragment.onProgress(ProgressViewType.SAVE, false);
					}
					
					break;
				case 1:

					mSaveInk	= true;
					
					if( !onStart( true ) ) {
						mNeedToCreateFile = true;
						mFragment.getDocInfo().setExport(true);
						// Orientation stays locked while the PDF export progress is shown, and
						// USE_FOR_SHARE is passed to onProgress as an extra argument.
						Utils.setOrientationLock(mFragment.getActivity(), true);
						mFragment.onProgress(ProgressViewType.PDF_EXPORT, mFragment.getDocInfo(), USE_FOR_SHARE);	
					}
					
					break;
				case 2:

					mSaveInk	= false;
					
					if( !onStart( true ) ) {
						mNeedToCreateFile = true;
						mFragment.getDocInfo().setExport(true);
						Utils.setOrientationLock(mFragment.getActivity(), true);
						mFragment.onProgress(ProgressViewType.PDF_EXPORT, mFragment.getDocInfo(), USE_FOR_SHARE);
					}
					
					break;	
				}						
			}
		};
	}
	
	@Override
	public boolean onStart(boolean isSavePdfInk) {
		
		String strOpenPath = mFragment.getDocInfo().getOpenPath();
		int docType	= mFragment.getDocInfo().getSaveDocType();
		int docExt	= mFragment.getDocInfo().getDocExtType();
		PLFile sendFile = null;
		
		// With no open path there is nothing to share, and returning true keeps the handler from
		// starting any progress view.
		if( strOpenPath == null )
			return true;
		
		// Bare file name after the last separator, e.g. /docs/report.docx gives report.docx.
		String strSendFile = strOpenPath.substring( strOpenPath.lastIndexOf(PLFile.separator) + 1 );

		if( isSavePdfInk ) {
			
			// PDF export is refused for save types 1 and 4 while the engine is in web mode; a
			// toast is shown and true stops the handler from showing progress.
			if( ( docType == 1 || docType == 4 ) && ( EvInterface.getInterface().IsWebMode() == 1 ) ) {
				ToastManager.INSTANCE.onMessage(mFragment, R.string.pdf_can_not_save_in_reflowtext);
				return true;				
			}
			
			mNeedToCreateFile = true;
			
			{
				// report.docx becomes report.pdf; the name needs a dot, because lastIndexOf
				// returning -1 makes substring throw.
				String strPDF = strSendFile.substring( 0, strSendFile.lastIndexOf('.') ) + ".pdf";
				
				// In this build the temp file goes under a cache directory appended to the app's
				// office directory and is registered with B2BConfig for transfer.
				if( B2BConfig.isBlackBerryApp() ) {
					mTempPath = FileUtils.makeDirectory("office", true, mFragment.getActivity());
					PLFile cacheDir = new PLFile("/cache");
					
					if(!cacheDir.exists() || !cacheDir.isDirectory())
						cacheDir.mkdir();
					
					mTempPath += cacheDir.getAbsolutePath();
				}
				else {
					
					// Without a user-set temp path, mTempPath keeps the per-timestamp share folder
					// set in ShareView's constructor.
					if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath != null)
						// 임시폴더를 사용자가 지정했을 경우 그 경로를 사용한다.
						mTempPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath;
				}
				
				FileUtils.makeDirectories(mTempPath);
				mTempFileFullPath = mTempPath + PLFile.separator + strPDF;
				
				if( B2BConfig.isBlackBerryApp() )
					B2BConfig.setSendFileInfo( mTempFileFullPath, B2BConfig.getTransferServiceId() );
				// mSaveInk, not the isSavePdfInk parameter, picks the save mode here.
				if(!mSaveInk)
					EvInterface.getInterface().ISaveDocument( mTempFileFullPath , 0 );
				else
					EvInterface.getInterface().ISaveDocument( mTempFileFullPath , 2 );
				
				// With the SDK send callback enabled, the PDF path is handed to it right after
				// ISaveDocument is called, and one company setting also passes the activity.
				if( B2BConfig.USE_SendDocumentCallBack() ) {
					
					if(B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU) {
						InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument(mFragment.getActivity(), mTempFileFullPath );
					} else {
						InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument( mTempFileFullPath );
					}
						
				}
			}
			
			// False tells the handler the PDF is being written so it shows export progress.
			return false;
		}
		
		// The original file is sent as is only when nothing forces a new copy: no edits, no
		// pending PDF update for save type 7, none of open types 1 to 3, and no SDK send callback.
		if( !EditAPI.getInstance().isModifiedDocument() 
			&& !( docType == 7 && EvInterface.getInterface().IPDFUpdated() )
			&& !( mInternalCmdType == 1 )
			&& !( mInternalCmdType == 2 )
			&& !( mInternalCmdType == 3 )
			&& !B2BConfig.USE_SendDocumentCallBack() ) {

			// If an earlier run already made a temp file, that registration is kept; otherwise the
			// original path is registered for transfer.
			if( B2BConfig.isBlackBerryApp() && !mNeedToCreateFile )
				B2BConfig.setSendFileInfo( strOpenPath, B2BConfig.getTransferServiceId() );
		}
		else {
		
			// A copy is written only once per share; if mNeedToCreateFile is set or a temp path
			// already exists, control falls through to sending.
			if( !mNeedToCreateFile && mTempFileFullPath == null ) {
			
				mNeedToCreateFile = true;
				
				if( B2BConfig.isBlackBerryApp() ) {
					mTempPath = FileUtils.makeDirectory("office", true, mFragment.getActivity());
					PLFile cacheDir = new PLFile("/cache");
					
					if(!cacheDir.exists() || !cacheDir.isDirectory())
						cacheDir.mkdir();
					
					mTempPath += cacheDir.getAbsolutePath();
				}
				else {
					
					if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath != null)
						// 임시폴더를 사용자가 지정했을 경우 그 경로를 사용한다.
						mTempPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserTempPath;
				}
				
				FileUtils.makeDirectories(mTempPath);
				// The copy keeps the original file name, e.g. the temp folder plus /report.docx.
				mTempFileFullPath = mTempPath + PLFile.separator + strSendFile;
				
				if ( B2BConfig.isBlackBerryApp() ) {
					B2BConfig.setSendFileInfo( mTempFileFullPath, B2BConfig.getTransferServiceId() );
					// This build and one company setting save the copy with mode 1; every other
					// setup uses mode 2.
					EvInterface.getInterface().ISaveDocument( mTempFileFullPath , 1 );
				}
				else {
					
					if( B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.AIRWATCH_OFFICE ) {
						EvInterface.getInterface().ISaveDocument( mTempFileFullPath , 1 );
					}
					else {
						EvInterface.getInterface().ISaveDocument( mTempFileFullPath , 2 );
					}
				}
					
				// 별도의 Share Intent MSG 구현파트
				if ( B2BConfig.USE_SendDocumentCallBack() ) {
					
					// Because && binds tighter than ||, the RTF setting applies only with docType
					// 14, while extension types 8, 10 and 12 match on their own; for these, the
					// open path is rewritten through the engine's memory-file calls and handed to
					// the callback instead of the temp copy.
					if(B2BConfig.USE_SaveRTF() && docType == 14
							|| docExt == 8
							|| docExt == 10 
							|| docExt == 12){
						
						EvInterface.getInterface().ILoadMFileData(strOpenPath);
						long handle = EvInterface.getInterface().IOpenMFile(strOpenPath, "r");
						int nLength = EvInterface.getInterface().IGetLengthMFile(handle);

						byte[] szBuffer = new byte[nLength];
						EvInterface.getInterface().IReadMFile(handle, szBuffer);
						EvInterface.getInterface().ICloseMFile(handle);
						EvInterface.getInterface().ISaveMFile(strOpenPath, false);
						if(B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU) {
							InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument(mFragment.getActivity(), strOpenPath );
						} else {
							InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument( strOpenPath );
						}
											
					}else{
						
						if(B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU) {
							InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument(mFragment.getActivity(), mTempFileFullPath );
						} else {
							InterfaceManager.getInstance().getSdkInterface().mISendDocument.onClickSendDocument( mTempFileFullPath );
						}
					}
					
				}
				
				// Reset so that a later PDF share uses mode 2 unless the handler changes it.
				mSaveInk	= true;
				
				// False makes the handler show save progress; a later onStart(false) then skips
				// creation because mNeedToCreateFile is set and goes on to send.
				return false;
			}
		}
			
		// This build sends through B2BConfig using the registered file info; with the SDK callback
		// enabled, the callback already received the file, so nothing more is sent.
		if ( B2BConfig.isBlackBerryApp() )
			B2BConfig.sendFile(mFragment.getActivity());
		else if ( !B2BConfig.USE_SendDocumentCallBack() ) {
			// 별도의 Share Intent MSG 구현파트가 아닌 경우만 SendIntent 수행
			sendFile = null;

			if( mNeedToCreateFile && mTempFileFullPath != null )
				sendFile =  new PLFile( mTempFileFullPath );

			// Falls back to the open document when no temp copy was made or the temp file is not
			// on disk.
			if( sendFile == null || ( sendFile != null && !sendFile.exists() && strOpenPath != null ) )
				sendFile = new PLFile( strOpenPath );
			
			if( sendFile != null )
				Utils.onSendFile(mFragment.getActivity(), sendFile.getAbsolutePath());
		}

		return true;
	}
}
