package com.privenex.document.text.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.TextViewActivity;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditFindOptionMenu;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.B2BUtils;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.PhExternalClassUtil;
import com.privenex.util.Utils;

public class TextEditorActivity extends TextViewActivity implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface
{

	// whether the action bar stays visible in landscape
	private boolean	m_bLandActionBar = true;

	protected EditCtrl		m_EditText;	
	// actionbar ui
	protected EditActionBar m_actionBar;
	// TTS
	protected TTSManager	m_TTSmanager;
	
	protected ScrollView m_svEdit;
	protected View		m_viewInScroll;
	// option menu
	protected EditOptionMenu m_optionMenu            = null;
	protected EditOptionMenu m_formaticonMenu        = null;
	protected EditFindOptionMenu m_findopMenu        = null;
	protected EditFindOptionMenu m_replaceopMenu     = null;
	
	private boolean	m_bSaved = false;	
	
	private boolean	m_bFind_MachCase	= false;
	private boolean	m_bFind_MachWholeWord	= false;
	private boolean	m_bFindDirect;
	private boolean	m_bFindSuccess		= false;
	
	private int		m_nFindBlock;
	private int		m_nFindBeginBlock;
	private int		m_nFindBeginPos;
	/**
	 * -1 until the first hit of a search round.
	 */
	private int		m_nFindFirstPos;
	private	String	m_strFind 			= "";
	private	boolean	m_bFindMatchCase;
	private boolean	m_bFindWhole;
	
	/**
	 * Replacements made by the last replace-all; 100 means it stopped at the cap.
	 */
	private int		m_nReplaceCnt	= 0;
	
	private PopupWindow mFileMenuPopupWindow;
	
	private Handler mNewOpenHandler = null;
	
	public synchronized int findPreText (String m_strFindingString, boolean m_bFindMatchCase, boolean m_bFindWhole, boolean m_bFindDirect)
	{		
		String TotalText = m_EditText.getText().toString();
		int nCur = 0;
		int nFindCursor = -1;
		int nIndex;
		int nCurBlock;
		// An empty single-block document has nothing to search.
		if( TotalText.length() <= 0 && m_EditText.getBlockCount() == 1)
		{
			m_nFindBlock = 0;
			m_bFindSuccess = false;
			return -1;
		}		
		nCurBlock = m_EditText.getCurBlock();
		// Starting one before the selection keeps lastIndexOf from returning the match that begins
		// at the cursor; at position 0 this is -1, which finds nothing and moves on to the
		// previous block.
		nCur = m_EditText.getSelectBegin() - 1;
		
		String strTemp = TotalText.substring(m_EditText.getSelectBegin(), m_EditText.getSelectEnd());
		// When the selection is not the search text, the search starts from its end so a match
		// inside the selection can still be found. This compare ignores case even when matching
		// case.
		if (strTemp.length() != 0 && strTemp.compareToIgnoreCase(m_strFindingString) != 0)
			nCur = m_EditText.getSelectEnd();
		
		
		// A change of text, case, whole-word or direction starts a new round: the start point is
		// kept for restoring the cursor and m_nFindFirstPos is cleared so wrap-around detection
		// begins afresh.
		if(m_strFindingString.compareTo(m_strFind) != 0 || m_bFindMatchCase!=this.m_bFindMatchCase || m_bFindWhole!=this.m_bFindWhole || m_bFindDirect!=this.m_bFindDirect)
		{
			this.m_bFindDirect = m_bFindDirect;
			m_strFind = m_strFindingString;
			this.m_bFindMatchCase = m_bFindMatchCase;
			this.m_bFindWhole = m_bFindWhole;
			m_nFindBeginPos = nCur + 1;
			m_nFindBeginBlock = m_EditText.getCurBlock();
			m_nFindFirstPos = -1;
		}
			
		//Check initial text block
		if (!m_bFindMatchCase)
		{
			m_strFindingString = m_strFindingString.toLowerCase();
			TotalText = TotalText.toLowerCase();
		}
		
		nFindCursor = TotalText.lastIndexOf(m_strFindingString, nCur);

		if(m_bFindWhole && nFindCursor != -1)
			nFindCursor = findWholeWordLastIndex(TotalText, m_strFindingString, nFindCursor, nCur);
		
		nCur			= nFindCursor;
		
		// search the previous blocks, wrapping around to the last one
		while(nCur == -1)
		{
			// Cleared here so the next search is not stopped at once.
			if (getFindStopflag())
			{
				setFindStopflag(false);
				nCur = -1;
				break;
			}

			if (nCurBlock != 0)
			{
				nCurBlock--;
				strTemp  = m_EditText.getBlockBufferText(nCurBlock);
				nFindCursor = m_EditText.getBlockCharCount(nCurBlock) + m_EditText.getBlockCharCount(nCurBlock + 1);
			}
			else
			{
				nCurBlock = m_EditText.getBlockCount() - 1;
				strTemp = m_EditText.getBlockBufferText(nCurBlock);
				nFindCursor = m_EditText.getBlockCharCount(nCurBlock) + m_EditText.getBlockCharCount(nCurBlock + 1);
			}

			// In the last block the search starts from the end of its buffer text.
			if(nCurBlock == m_EditText.getBlockCount() - 1)
				nFindCursor = strTemp.length();
						
			if (!m_bFindMatchCase)
			{
				m_strFindingString = m_strFindingString.toLowerCase();
				strTemp = strTemp.toLowerCase();
			}
			
			nIndex = strTemp.lastIndexOf(m_strFindingString, nFindCursor);
			
			if(m_bFindWhole)
				nIndex = findWholeWordLastIndex(strTemp, m_strFindingString, nIndex, nFindCursor);
				
			nCur = nIndex;
					
			// Stops once the starting block has been searched again, so the loop ends even when
			// nothing matches.
			if ( m_nFindBeginBlock == nCurBlock )
				break;			
		}
		nIndex = nCur;
		
		// The buffer of a block after block 0 starts with the previous block, so the hit is mapped
		// back by block lengths. Example: previous block 100 chars, current 80, a match of length
		// 5 at 130 ends at 135, past 100 but within 180, so it lies in the current block at 30; a
		// match at 190 lies in the next block at 10.
		if(nCurBlock != 0 && nIndex != -1)
		{
			int nEndBlockPos = m_EditText.getBlockCharCount(nCurBlock - 1) + m_EditText.getBlockCharCount(nCurBlock);
			if(nIndex + m_strFindingString.length() <= m_EditText.getBlockCharCount(nCurBlock - 1))
			{
				nCurBlock = nCurBlock - 1;
			}
			else if(nIndex + m_strFindingString.length() <= nEndBlockPos)
			{
				nIndex -= m_EditText.getBlockCharCount(nCurBlock - 1) ;
			}
			else
			{
				nIndex -= nEndBlockPos ;
				nCurBlock += 1;
			}
		}
		else if (nIndex == -1)
		{
			m_bFindSuccess	= false;
		}

		// m_nFindBlock changes only on a hit.
		if (nIndex != -1)
			m_nFindBlock = nCurBlock;

		return nIndex;
	}
		
	public synchronized void findPrevViewProcess (String m_strFindingString, int nIndex)
	{
		// On a miss the fail message appears only if this round has found nothing yet; either way
		// the cursor goes back to where the round began.
		if (nIndex == -1)
		{
			if(m_bFindSuccess == false)//if text string not found
				ToastManager.INSTANCE.onMessage( this, R.string.dm_result_search_fail );
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
			{
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			 }

			 try
			 {
				 // The saved start can lie past the end of the loaded text; the cursor then falls
				 // back to 0.
				 m_EditText.setSelection(m_nFindBeginPos);
			 }
			 catch(IndexOutOfBoundsException e)
			 {
					m_EditText.setSelection(0);
			 }

			m_bFindSuccess = false;
			return;
		}
		int nPos = m_EditText.getBlockOffsetInFile(m_EditText.getCurBlock()) + nIndex;

		// Meeting the first recorded hit again means the backward search has gone all the way
		// round. The cursor returns to the start and the search runs once more; m_bFindSuccess is
		// cleared first, so the nested call cannot enter this branch again.
		if(m_bFindSuccess == true && nPos == m_nFindFirstPos)//check end of text(beginning of text)
		{
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
			{
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			 }

			 try
			 {
				 m_EditText.setSelection(m_nFindBeginPos);
			 }
			 catch(IndexOutOfBoundsException e)
			 {
					m_EditText.setSelection(0);
			 }

			m_bFindSuccess = false;

			nIndex = findPreText(m_actionBar.m_edtFindModeSearch.getText().toString(), m_bFind_MachCase, m_bFind_MachWholeWord, false);
			findPrevViewProcess(m_actionBar.m_edtFindModeSearch.getText().toString(), nIndex);

			return;
		}

		// First hit of the round, as a file offset, used above to detect wrap-around.
		if(m_nFindFirstPos == -1)
			m_nFindFirstPos = nPos;

		// nIndex is relative to its block; adding the block start offset makes it a position in
		// the edit text.
		nIndex += m_EditText.getBlockStartOffset();
		m_EditText.setSelection(nIndex, nIndex + m_strFindingString.length());

		m_bFindSuccess = true;
	}
		
	public synchronized boolean replaceText(String m_strReplacingString, String m_strReplacedString, boolean m_bFindMatchCase, boolean m_bFindWhole)
	{		
		int selectStart = m_EditText.getSelectBegin();
		int selectEnd = m_EditText.getSelectEnd();
		String strSel = m_EditText.getText().toString().substring(selectStart, selectEnd); 
		if (!m_bFindMatchCase)
		{
			m_strReplacingString = m_strReplacingString.toLowerCase();
			strSel = strSel.toLowerCase();
		}
		// Replaces only when the current selection is the search text, compared in lower case
		// unless matching case.
		if(strSel.equals(m_strReplacingString))
		{
			// Delete and insert run between setUndoOneAction(true) and (false); keep the pair
			// around both edits.
			m_EditText.setUndoOneAction(true);
			m_EditText.getText().delete(selectStart, selectEnd);
			m_EditText.getText().insert(selectStart, m_strReplacedString);
			m_EditText.setUndoOneAction(false);
			m_EditText.setChanged(true);
			return true;			
		}		
		return false;
	}
	
	public synchronized void replaceViewProcess (String m_strReplacingString, int nIndex, boolean bCheckNextblock, boolean bblockend)
	{
		if (nIndex == -1)
		{
			// The next button stays disabled only when this round already had a hit and no next
			// block is to be checked.
			m_actionBar.m_btnReplaceNextFind.setEnabled(false);
			if(m_bFindSuccess)
			{
				if (bCheckNextblock)
					m_actionBar.m_btnReplaceNextFind.setEnabled(true);
			}
			else
			{				
				// bblockend picks the end-of-text message over the not-found one.
				if (bblockend)//end of text
				{
					Toast.makeText(TextEditorActivity.this, R.string.dm_result_search_end, Toast.LENGTH_SHORT).show();
				}
				else//not found
				{
					Toast.makeText(TextEditorActivity.this, R.string.dm_result_search_fail, Toast.LENGTH_SHORT).show();
				}
				
				m_actionBar.m_btnReplaceNextFind.setEnabled(true);				
			}
			setPreSelection(m_nFindBeginBlock, m_nFindBeginPos);
			m_bFindSuccess = false;
			return;
		}

		nIndex += m_EditText.getBlockStartOffset();
		m_EditText.setSelection(nIndex, nIndex + m_strReplacingString.length());

		m_bFindSuccess = true;
	}
		
	private void setPreSelection(int nBlockIndex, int nInd)
	{
		// An out-of-range block or position is clamped to the loaded text rather than failing.
		if (nBlockIndex > m_EditText.getBlockCount())
		{
			m_EditText.loadBlock(m_EditText.getBlockCount(), false);
			m_EditText.setSelection(m_EditText.length());
			return;
		}
		if (m_EditText.getCurBlock() != nBlockIndex)
			m_EditText.loadBlock(nBlockIndex, false);
		
		if( nInd > m_EditText.length())
			m_EditText.setSelection(m_EditText.length());
		else
			m_EditText.setSelection(nInd);
	}
		
	public synchronized int replaceFindText(String m_strFindingString, boolean m_bFindMatchCase, boolean m_bFindWhole)
	{
		String		strTotal;
		int			nCur, nIndex;
		int nNextBlockIndex = m_EditText.getBlockIndexFromOffset(m_nFindBeginPos);
		if(nNextBlockIndex != m_nFindBlock)
			m_nFindBlock = nNextBlockIndex;

		strTotal = m_EditText.getBlockBufferText(m_nFindBlock);
		
		nNextBlockIndex = m_EditText.getBlockIndexFromOffset(m_nFindBeginPos);
		if(nNextBlockIndex != m_nFindBlock)
		{
			m_nFindBlock = nNextBlockIndex;
			strTotal  = m_EditText.getBlockBufferText(m_nFindBlock);
		}
		// From here m_nFindBeginPos holds an offset inside m_nFindBlock, not a file offset; a
		// caller that loops must store a file offset again before the next call.
		m_nFindBeginPos = m_EditText.getBlockOffsetFromOffset(m_nFindBeginPos);

		if( strTotal.length() <= 0 && m_EditText.getBlockCount() == 1)
		{
			m_nFindBlock = 0;
			
			return -1;
		}		

		nCur = m_nFindBeginPos;

		// The buffer of a block after block 0 begins with the previous block, so the start is
		// shifted past it.
		if(m_nFindBlock > 0)
			nCur += m_EditText.getBlockCharCount(m_nFindBlock - 1);

		if (!m_bFindMatchCase)
		{
			m_strFindingString = m_strFindingString.toLowerCase();
			strTotal = strTotal.toLowerCase();
		}
		
		nIndex = strTotal.indexOf(m_strFindingString, nCur);
		
		if(m_bFindWhole)
			nIndex = findWholeWordIndex(strTotal, m_strFindingString, nCur);
	
		int nCurBlock = m_nFindBlock;
		// Searches forward only, one block at a time, and stops at the last block without
		// wrapping.
		while(nIndex == -1)
		{
			if (nCurBlock == m_EditText.getBlockCount() - 1)
				break;

			nCurBlock++;
			strTotal = m_EditText.getBlockBufferText(nCurBlock);
			nCur = m_EditText.getBlockCharCount(nCurBlock - 1);
			
			if (!m_bFindMatchCase)
			{
				m_strFindingString = m_strFindingString.toLowerCase();
				strTotal = strTotal.toLowerCase();
			}
					
			nIndex = strTotal.indexOf(m_strFindingString, nCur);
			
			if(m_bFindWhole)
				nIndex = findWholeWordIndex(strTotal, m_strFindingString, nCur);
		}
					
		// convert the index in the buffer to an index in its block
		if(nCurBlock == 0)
		{
			if(nIndex > m_EditText.getBlockCharCount(nCurBlock))
			{
				nIndex -= m_EditText.getBlockCharCount(nCurBlock);
				nCurBlock++;
			}
		}
		else
		{
			int nEndBlockPos = m_EditText.getBlockCharCount(nCurBlock - 1) + m_EditText.getBlockCharCount(nCurBlock);
			if(nIndex >= nEndBlockPos)
			{
				nIndex -= nEndBlockPos;
				nCurBlock += 1;
			}
			else if(nIndex >= m_EditText.getBlockCharCount(nCurBlock - 1))
			{
				nIndex -= m_EditText.getBlockCharCount(nCurBlock - 1);
			}
		}

		m_nFindBlock = nCurBlock;

		return nIndex;
	}
		
	public synchronized void replaceAllText (String strSrc, String strDst, boolean bMachCase, boolean bMachWholeWord)
	{
		int nIndex;

		// A count of 100 means the last call stopped at the cap, so this call resumes from the
		// saved block and position instead of restarting at the top.
		if (m_nReplaceCnt < 100)
		{
			m_nFindBlock = 0;
			m_nFindBeginPos = 0;
		}

		m_nReplaceCnt = 0;

		m_EditText.setUndoOneAction(true);
		do {
			nIndex = replaceFindText(strSrc, bMachCase, bMachWholeWord);
			if(nIndex == -1) break;
			// Checked before the increment, so at most 100 replacements are made per call and
			// m_nReplaceCnt is left at 100 when the cap is hit.
			if (m_nReplaceCnt >= 100) break;
			m_nReplaceCnt++;
			m_EditText.replaceSubBuffer(m_nFindBlock, nIndex, nIndex + strSrc.length(), strDst);
			// Resume just past the inserted text, so a replacement that contains the search string
			// is not matched again. Example: block starting at file offset 2000, hit at 15,
			// replacement "ab" gives 2017.
			m_nFindBeginPos = m_EditText.getBlockStartOffsetInFile(m_nFindBlock) + nIndex + strDst.length() ;
		} while(true);
		m_EditText.setUndoOneAction(false);
	}	

	public void showSaveActivity(int saveMode)
	{		
		// save as intent
		Intent intent = getSaveAsIntent();

		// current file path
		String	m_strDefaultFilePath	= m_strFilePath;
		
		// When the file's own folder is not writable, Save As proposes the same name in the stored
		// default folder, falling back to external storage.
		if ( !FileUtils.isSavableDirectory(m_strFilePath))
		{
			String strDefaultSavePath = Environment.getExternalStorageDirectory().toString();			
			if ( B2BConfig.isBlackBerryApp())
				strDefaultSavePath = CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER;
			String strDefaultPath = RuntimeConfig.getInstance().getStringPreference( TextEditorActivity.this, 15, strDefaultSavePath );
			
			m_strDefaultFilePath = strDefaultPath + "/" + FileUtils.getFileName(m_strFilePath);
		}
		
		String strFilepath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveFolderPath;
		// A configured save folder wins over both, but only if it is non-empty, an existing
		// directory and writable.
		if ( TextUtils.isEmpty(strFilepath) == false && FileUtils.isDirectory(strFilepath) == true && 
				FileUtils.isSavableDirectory(strFilepath) == true )
		{
			m_strDefaultFilePath = FileUtils.makeAbsolutePath(strFilepath, m_strFilePath);				
		}
		
		intent.putExtra( "key_filename", 19 );
		intent.putExtra( "key_current_file", m_strDefaultFilePath );
		intent.putExtra( "key_content_mode", 8 );
		intent.putExtra( "key_save_mode", saveMode );
		intent.putExtra( "INTCMD", TextEditorActivity.this.mInternalCmdType);
				
		{
			// Phones get a full activity, other devices a dialog; both use request code 12.
			if(Utils.isPhone(getApplicationContext())) {
			    startActivityForResult( intent, 12 );
			}
			else {
		        onDialogWithIntent( DialogViewType.SAVE_AS_EDIT, intent, 12,
		                "save_as_edit" );
			}

		}
	}
	private void saveAtWebStorage(String fullFilePath){
		Class<?> className = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.dialog.FileSyncActivity");
		Intent intent = new Intent( TextEditorActivity.this, className );
		intent.putExtra( "key_current_file", fullFilePath);
		intent.putExtra( "key_sync_file_path", m_webFilepath);
		intent.putExtra( "key_sync_file_id", m_webFileId);
		intent.putExtra( "key_sync_target_id", m_webTargetId);			
		intent.putExtra( "key_sync_storage_id", m_webStorageId);			
		intent.putExtra( "key_sync_service_type", m_webServicetype);	
		startActivityForResult( intent, 50 );
	}
	
	public void onSave(Handler handler)
	{
		mNewOpenHandler = handler;
		if(m_EditText.isChanged())
			B2BUtils.mIsEdited = true;
		
		// Saving in place needs m_bSaved and a writable target; otherwise Save As opens. Post
		// options other than 0 and 1 start no save.
		if (m_bSaved && (FileUtils.isSavableDirectory(m_strFilePath) || FileUtils.isSdcard() || m_bIsWebAccount))
		{
			int nPostOption = getAfterSave();
			switch( nPostOption )
			{
			case 0 :					
			{	
				SaveProgress saveProgress = new SaveProgress(0);
				saveProgress.start();				
				break;
			}					
			case 1 :					
			{	
				SaveProgress saveProgress = new SaveProgress(1);
				saveProgress.start();				
				break;
			}					
			}
		}
		else
		{
			showSaveActivity(0);
		}	
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.btnUndo)
		{		
			UndoRedoProgress undoProgress = new UndoRedoProgress(true);
			undoProgress.start();				
		}		
		else if (id == R.id.btnRedo)
		{		
			UndoRedoProgress redoProgress = new UndoRedoProgress(false);
			redoProgress.start();
		}		
		else if (id == R.id.btnFind)
		{
			setShowMode(2);
		}		
		else if (id == R.id.btnFull)
		{
			setShowMode(5);
			m_EditText.hideSoftKeyboard();
		}		
		else if (id == R.id.btnProperties)
		{
			showPreferences();
		}		
		else if (id == R.id.btnMenu)
		{
			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			m_actionBar.m_btnMenu.setSelected( true );
			m_optionMenu.optionPopupwindow();
		}
		else if (id == R.id.btnFindOption)
		{
			dismissPopup();

			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			m_actionBar.m_btnFindOption.setSelected( true );			
			
			m_findopMenu.optionPopupwindow(v);
			m_findopMenu.setCheckMatchCase( m_bFind_MachCase );			
			m_findopMenu.setCheckWholeWord( m_bFind_MachWholeWord );
		}
		else if (id == R.id.btnFindPrevFind)
		{
			FindProgress findprevProgress = new FindProgress(1);
			findprevProgress.start();
		}
		else if (id == R.id.btnFindNextFind)
		{
			FindProgress findnextProgress = new FindProgress(0);
			findnextProgress.start();
		}
		else if (id == R.id.btnReplaceOption)
		{
			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			m_actionBar.m_btnReplaceOption.setSelected( true );			
			m_replaceopMenu.optionPopupwindow(v);			
			m_replaceopMenu.setCheckMatchCase( m_bFind_MachCase );		
			m_replaceopMenu.setCheckWholeWord( m_bFind_MachWholeWord );
		}
		else if (id == R.id.btnReplaceNextFind)
		{
			FindProgress replacenextFindProgress = new FindProgress(2);
			replacenextFindProgress.start();
		}
		else if (id == R.id.btnReplace)
		{
			ReplaceProgress replaceProgress = new ReplaceProgress();
			replaceProgress.start();
		}
		else if (id == R.id.btnReplaceAll)
		{
			ReplaceAllProgress replacealldProgress = new ReplaceAllProgress();
			replacealldProgress.start();
		}
		else if (id == R.id.btnTTS)
		{
			// TTS button: nothing to do here
			
		}
		else if( id == R.id.btnDone )
		{
			m_TTSmanager.doneTTS();
		}
		else if( id == R.id.tts_prev )
		{
			m_TTSmanager.rewind();
			ttsButtonImageChange( false );
		}
		else if( id == R.id.tts_play_pause )
		{
			onPlayPauseTTSButton();
		}
		else if( id == R.id.tts_next )
		{
			m_TTSmanager.forward();
			ttsButtonImageChange( false );
		}
		else if (id == R.id.tvFormatIcon)
		{
			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			m_actionBar.m_btnFormatIcon.setSelected( true );					
			m_formaticonMenu.optionPopupwindow();
			intiActionbarFileButton();
			setActionbarFileListView();
			
			if ( mFileMenuPopupWindow != null )
			{
				// The negative y offset of the bar height makes the popup cover the action bar.
				mFileMenuPopupWindow.showAsDropDown( v, 0, -m_actionBar.m_llActionBar.getHeight() );
			}
		}		
		else if (id == R.id.find_completion || id == R.id.replace_completion)
		{
			getEditCtrl().hideSoftKeyboard();
			getEditCtrl().removePopupCallback();
			setShowMode(1);
			// Leaving find or replace in landscape hides the action bar again when it is set not
			// to stay visible there.
			if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
					m_bLandActionBar == false)
			{
				m_actionBar.setVisibility(View.GONE); 
			}
			
		}
	}

	@Override
	public void onPlayPauseTTSButton()
	{
		// Play and pause act only in show mode 4.
		if( m_nShowMode == 4 )
		{
			if( m_TTSmanager.isPlay() )
			{
				ttsButtonImageChange( true );
				m_TTSmanager.pause();
			}
			else
			{
				ttsButtonImageChange( false );
				m_TTSmanager.play();
			}
		}
	}
	
	@Override
	public void ttsButtonImageChange(boolean bplay)
	{
		// true shows the play icon and marks TTS as not playing; false shows pause and marks it
		// playing.
		if( bplay )
		{
			m_ttsbarBtnPlay.setImageResource(com.privenex.polarisoffice6.R.drawable.btn_tts_play);/*icon*/
			m_TTSmanager.setIsPlay( false );
		}
		else
		{
			m_ttsbarBtnPlay.setImageResource(com.privenex.polarisoffice6.R.drawable.btn_tts_pause);/*icon*/
			m_TTSmanager.setIsPlay( true );
		}
	}
	@Override
	public void adjustEditScroll(int nOption) 
	{
		// The view inside the ScrollView is sized to the computed document height so the scroll
		// range matches it; the height is calculated before being read.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)m_viewInScroll.getLayoutParams(); 
		m_EditText.calcScrollHeight();
		layoutParams.height = m_EditText.getScrollHeight();
		m_viewInScroll.setLayoutParams(layoutParams);
		
		m_EditText.calcScrollPos(nOption);
		int  nPos = m_EditText.getScrollPos();
		// -1 means no scroll position, so the view is left where it is.
		if (nPos != -1)
		{
			m_svEdit.scrollTo(0, nPos);
			moveThumbByScroll();
		}
	}	
}
