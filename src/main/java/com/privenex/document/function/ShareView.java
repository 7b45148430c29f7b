/*
 * Base share flow for a document opened for viewing, in which a handler reacts to message 60. arg1
 * 0 sends the file at once, and arg1 1 first writes a PDF into a temporary folder belonging to
 * this instance. onStart returns false only while that PDF is being written; the handler then
 * flags the export and shows PDF progress, and a later onStart(false) sends the temp file if it
 * exists, else the open file. onFinalize clears the temp state so the next share starts fresh, and
 * ShareEdit extends this class and replaces the handler.
 */
package com.privenex.document.function;

import android.os.Handler;
import android.os.Message;

import com.privenex.common.progress.ProgressViewType;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.PLFile;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

public class ShareView {
	
	/**
	 * Subclasses replace this in their constructors, and callers reach it through getHandler.
	 */
	protected Handler mHandler;
	protected DocumentFragment mFragment;
	protected boolean mNeedToCreateFile;
	protected String mTempFileFullPath;
	protected String mTempPath;

	public ShareView(DocumentFragment fragment, long timeStamp) {
		
		mFragment = fragment;
		
		{
			
			// Each instance gets its own share folder named by timeStamp under the default share
			// path, and that folder is also the initial temp folder.
			mFragment.getDocInfo().setSharePath(CMDefine.OfficeDefaultPath.SHARE_PATH + PLFile.separator + timeStamp);
			mTempPath = mFragment.getDocInfo().getSharePath();
		}
		
		mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				if(msg.what != 60)
					return;
				
				switch(msg.arg1) {
					case 0:
						// The result is ignored because onStart(false) returns true in every case
						// here.
						onStart( false );
						break;
					case 1:
						
						if( !onStart( true ) ) {
							mNeedToCreateFile = true;
							mFragment.getDocInfo().setExport(true);
							Utils.setOrientationLock(mFragment.getActivity(), true);
							mFragment.onProgress(ProgressViewType.PDF_EXPORT, mFragment.getDocInfo());	
						}
						
						break;
				}
			}
		};
	}
	
	public boolean onStart(boolean isSavePdfInk) {
		
		String strOpenPath = mFragment.getDocInfo().getOpenPath();
		int docType = mFragment.getDocInfo().getSaveDocType();
		PLFile sendFile = null;
		
		if( strOpenPath == null )
			return true;
		
		String strSendFile = strOpenPath.substring( strOpenPath.lastIndexOf(PLFile.separator) + 1 );

		if( isSavePdfInk ) {
			
			if( ( docType == 1 || docType == 4 ) && ( EvInterface.getInterface().IsWebMode() == 1 ) ) {
				ToastManager.INSTANCE.onMessage(mFragment, R.string.pdf_can_not_save_in_reflowtext);
				return true;				
			}
			
			mNeedToCreateFile = true;
			
			{
				String strPDF = strSendFile.substring( 0, strSendFile.lastIndexOf('.') ) + ".pdf";

				FileUtils.makeDirectories(mTempPath);
				// e.g. the share folder plus /report.pdf; the write starts with mode 0, and
				// returning false lets the handler show progress.
				mTempFileFullPath = mTempPath + PLFile.separator + strPDF;
				
				EvInterface.getInterface().ISaveDocument( mTempFileFullPath , 0 );
			}
			
			return false;
		}
		else {
		
			sendFile = null;
		
			// A temp file is preferred only after a PDF was requested for this share.
			if( mNeedToCreateFile && mTempFileFullPath != null )
				sendFile =  new PLFile( mTempFileFullPath );
		
			if( sendFile == null || ( sendFile != null && !sendFile.exists() && strOpenPath != null ) )
				sendFile = new PLFile( strOpenPath );
		
			if( sendFile != null )
				Utils.onSendFile(mFragment.getActivity(), sendFile.getAbsolutePath());
		
			return true;
		}
	}
	
	/**
	 * Call after a share completes so that the next share writes a fresh file instead of reusing
	 * the old path.
	 */
	public void onFinalize() {
		mTempFileFullPath = null;
		mNeedToCreateFile = false;
	}
	
	public Handler getHandler() {
		return mHandler;
	}
	
	public boolean isNeedToCreateFile() {
		return mNeedToCreateFile;
	}

	public void setNeedToCreateFile(boolean mNeedToCreateFile) {
		this.mNeedToCreateFile = mNeedToCreateFile;
	}
	
	public DocumentFragment getDocFragment() {
		return mFragment;
	}
}
