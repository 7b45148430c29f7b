package com.privenex.document.text.fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMModelDefine;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.polarisoffice6.common.DlgFactory;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.sdk.ISecureCallBack;
import com.privenex.sdk.InterfaceManager;
import java.util.Timer;
import java.util.TimerTask;

public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {

    protected EditCtrl m_EditText;

    protected Handler    m_Handler    	 = null;

	private boolean		 m_bFind_MachCase 	     = false;	// 대/소문자구분
	private boolean		 m_bFind_MachWholeWord = false;	// 단어단위

	private int			 m_nReplaceCnt	 = 0;

	protected GestureDetector mDetector		= null;
	protected EditActionBar m_actionBar;

	private int m_nFindBlock;
	private int m_nFindBeginPos;

	private Handler mNewOpenHandler = null;

	private boolean isDoneSaveProcess = false;

	public class SaveProgress extends Thread {

		private ProgressDialog pd = null;
		private int type = 0;

		// 0 : save
		// 1 : save and exit
		// 2 : save as
		// 3 : save, format conversion
		SaveProgress( int _type ) {

			type = _type;
			if( B2BConfig.USE_SaveProgress() ) {
				pd = DlgFactory.getInstance().createSimpleProgressDlg(getActivity(), 0, R.string.dm_progress_saving);

				// The thumbnail is inserted only when the dialog is dismissed, which happens after
				// the save finishes.
				pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						insertThumbnail();
					}});
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}

    		if( B2BConfig.USE_MediaDBBroadCast() ){
    			// In fragment mode the broadcast goes out at once; otherwise it is delayed by 300
    			// ms.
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

			// The path is chosen from getAfterSave(), not from type. A value outside 0 to 3 leaves
			// result true without saving.
			switch( getAfterSave() ) {

			case 0:	//save
				result = m_EditText.saveProcess(m_strFilePath, true, false, false);
				break;
			case 1:
				result = m_EditText.saveProcess(m_strFilePath, true, true, false);
				break;
			case 2:
				result = m_EditText.saveProcess(m_strFilePath, true, false, false);
				break;
			case 3:	//save as for format conversion.
				result = m_EditText.saveProcess(m_strFilePath, true, false, true);
				break;
			}

			// saveFile only runs when saveProcess succeeded.
			if ( result ) {
			    saveFile(m_strFilePath);
			}

			final boolean finalResult = result;
			m_Handler.post(new Runnable() {
				@Override
				public void run() {

					if( B2BConfig.USE_SaveProgress() )
						pd.dismiss();

					// Type 3 (format conversion) keeps the current show mode.
					if( type != 3 )
						setShowMode( 1 );

					if( B2BConfig.USE_SaveProgress() )
					    m_EditText.setLoadingProgress(false);

					makeBackupFile();
					// Exit only after a successful save-and-exit; a failed save stays in the
					// editor.
					if( finalResult && type == 1 ) {
						if(B2BConfig.isBlackBerryApp()) {
							B2BConfig.setICCEvent();
						}

						finish();
					}

					//새로운 파일 다시 열기 기능 프로토타입
					if(mNewOpenHandler != null)
						mNewOpenHandler.sendEmptyMessage(1);

					// A command type of 1 is reset once the document has been saved as an existing
					// file.
					if(!m_EditText.isNewFile()){
						if (mInternalCmdType == 1)
							mInternalCmdType = 0;
					}
						PLFile file = new PLFile(m_strFilePath);
						if(file.exists()){
							int nMaxTxtFileSize = B2BConfig.USE_TxtSizeLimit();
							// -1 means the configuration sets no limit, and the 5 MB default is
							// used.
							if( nMaxTxtFileSize == -1 )
								nMaxTxtFileSize = 5;

							// The limit is in megabytes, so the default of 5 gives 5 * 1024 * 1024
							// = 5,242,880 bytes. A saved file of at least that size reopens in
							// view mode 2.
							if( file.length() >= (nMaxTxtFileSize * 1024 * 1024) ){
								setViewMode( 2 );
								setOver5mb(true);
							}else if( B2BConfig.USE_ReadOnly() ) {
								setViewMode( 2 );
							}
						}

					if( B2BConfig.USE_UserOptionMenu() && mSelectedUserOptionMenu != null ) {
						runUserOptionMenu(mSelectedUserOptionMenu);
						mSelectedUserOptionMenu = null;
					}
				}});

			mHandler.post(new Runnable(){

				@Override
				public void run() {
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
			// saveFile is called here on the UI thread, before saveProcess runs in the background.
			// The saveProcess result is not checked.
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
			// The flag is set before onSendFileToGood runs.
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

					int nMaxTxtFileSize = B2BConfig.USE_TxtSizeLimit();
					if( nMaxTxtFileSize == -1 )
						nMaxTxtFileSize = 5;

					PLFile file = new PLFile(m_strFilePath);
					// Same 5 MB default as in SaveProgress, but here the file must be strictly
					// larger than the limit before the over-size message is shown.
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
		private int pos;
		private int startPos;
		private ProgressDialog pd = null;
		private boolean undo;
		UndoRedoProgress(boolean bUndo)
		{
			undo = bUndo;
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
			// The selection end is taken before undo or redo changes the text, so the view can
			// move from there to the new position.
			startPos = m_EditText.getSelectEnd();

			if(undo)
			    pos = m_EditText.undo();
			else
			    pos = m_EditText.redo();

			m_Handler.post(new Runnable()
			{
				@Override
				public void run() {
					// -1 means there is no position to show. The state update and dismissal still
					// run.
					if(pos != -1)
						m_EditText.undoRedoViewProcess(startPos, pos);
					undoredoStateChange();

					pd.dismiss();
					m_EditText.setLoadingProgress(false);
				}
			});
		}
	}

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
					// Only the search can be cancelled; the stop flag ends it early, and the
					// posted runnables still dismiss the dialog.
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
				// The field itself is cleared, not a copy, so whole-word matching stays off for
				// later searches too.
				m_bFind_MachWholeWord = false;
			}
			// Mode 0 searches forward with the find box, 2 searches forward with the replace box,
			// and 1 searches backward with the find box.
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

			// This runs 500 ms after the block-loading post above, so the view process works on
			// the block that holds the match.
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

			// The replace itself runs on the calling thread, before start(); run() only looks for
			// the next match.
			mFindEnd = replaceText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_actionBar.m_edtReplaceModeReplaceWord.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord);

			m_EditText.setLoadingProgress(true);
		}

		@Override
		public void run()
		{
			nOffset = findNextText(m_actionBar.m_edtReplaceModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, true);

			// A further match means the replace pass is not at its end.
			if(mFindEnd && nOffset != -1)
				mFindEnd = false;

			// Both runnables go to the same handler and run in posting order, so the block is
			// reloaded before replaceViewProcess reads nOffset.
			m_Handler.post(new Runnable()
			{
				@Override
				public void run() {
					if( m_EditText.getCurBlock() != m_nFindBlock)
					{
						// nOffset is relative to m_nFindBlock. It is turned into a file offset and
						// then split again into block index and offset within that block. For
						// example, a match at 10 in a block starting at 4096 becomes 4106, which
						// may fall into another block.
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

					// 100 or more means the replace-all limit was hit. The view returns to the
					// block and position where the search began, instead of to block 0.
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

	public class UndoRedoTouchListener implements View.OnTouchListener
	{
		UndoRedoTouchListener() {}

		@Override
		public boolean onTouch(View v, MotionEvent e)
		{
			// Gestures taken by the detector end here; otherwise false lets the touch reach other
			// handlers.
			if(mDetector.onTouchEvent(e))
				return true;
			// undo delete ImageView Flag
			if(m_EditText.hasAnyUndoRedo())
			{
			    // The changed flag is cleared at once and set again 2000 ms later. The TimerTask
			    // runs on the timer's thread, so it posts the change back through m_Handler.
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

	private String mSelectedUserOptionMenu = null;

}
