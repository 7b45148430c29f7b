package com.privenex.document.text.fragment;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.ToastPopup;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.util.Utils;

public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference,
		TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {
	
	protected TTSManager m_TTSmanager;
	
	protected EditCtrl m_EditText;
	protected EditActionBar m_actionBar;
	private LinearLayout m_actionBarParent;
	private boolean m_bLandActionBar = true;
	
	
	
	protected ToastPopup m_menuPopup = null;
	private String m_Findedt = "";
	
	
	//FIND
	private boolean m_bFind_MachCase = false;
	private boolean m_bFind_MachWholeWord = false;
	private boolean m_bFindSuccess = false;
	private String m_strFind = "";
	private int m_nFindBeginBlock;
	private int m_nFindBeginPos;
	private int m_nFindFirstPos;
	private int m_nFindBlock;
	private boolean m_bFindDirect;
	private boolean m_bFindMatchCase;
	private boolean m_bFindWhole;
	
	//REPLACE
	private int m_nReplaceCnt = 0;
	private boolean m_bFindAtLeastOneWord = false;
	
	@Override
	public void setShowMode(int nMode) {
		// Open popups and pending popup callbacks are cleared before any mode switch.
		if( m_EditText.isToastpopupShowing() || m_EditText.isMorepopupShowing() ) {
			m_EditText.dismissPopup();
		}
		m_EditText.removePopupCallback();
		switch( nMode ) {
			case 1 : 
				if( m_menuPopup != null && m_menuPopup.isShowing() )
					m_menuPopup.dismiss();
				// getShowMode() still returns the previous mode, since m_nShowMode is only updated
				// at the end. Only leaving mode 5 restores the bar parent that case 5 hid.
				if( getShowMode() == 5 ) {
					m_actionBarParent.setVisibility(View.VISIBLE);
				}
				if( getViewMode() == 0 )
					m_EditText.setCursorVisible(true);
				else
					m_EditText.setCursorVisible(false);
				m_actionBar.m_edtFindModeSearch.setText("");
				m_Findedt = "";
				
				if(m_bLandActionBar == false && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					m_actionBar.m_llActionBar.setVisibility(View.GONE); 
					m_actionBar.m_llFind.setVisibility(View.GONE);
					m_actionBar.m_llReplace.setVisibility(View.GONE);
					m_actionBar.m_llTTS.setVisibility(View.GONE);
				} else {
					m_actionBar.m_llActionBar.setVisibility(View.VISIBLE); 
					m_actionBar.m_llFind.setVisibility(View.GONE);
					m_actionBar.m_llReplace.setVisibility(View.GONE);
					m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
					m_actionBar.m_btnUndo.setVisibility(View.GONE);
					m_actionBar.m_btnRedo.setVisibility(View.GONE);
					m_actionBar.m_llTTS.setVisibility(View.GONE);
					m_llTTSbar.setVisibility(View.GONE);
					// Leaving find or replace collapses the selection to its end.
					if (m_nShowMode == 2 || m_nShowMode == 3) {
						m_EditText.setSelection(m_EditText.getSelectEnd());
					}
					
					// Undo and redo appear only after an edit outside view modes 1 and 2. On
					// phones the title is hidden at rotations 0 and 180 and shown at 90 and 270.
					if (getViewMode() != 1 && getViewMode() != 2 && m_EditText.isChanged()) {
						if( Utils.isPhone(getActivity()) ) {
							Display display = getWindowManager().getDefaultDisplay();
							int rotation = display.getRotation();
							switch( rotation ) {
							case Surface.ROTATION_0:	m_actionBar.m_tvTitle.setVisibility(View.GONE);		break;
							case Surface.ROTATION_90:	m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);	break;
							case Surface.ROTATION_180:	m_actionBar.m_tvTitle.setVisibility(View.GONE);		break;
							case Surface.ROTATION_270:	m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);	break;
							}
						}
						
						m_actionBar.m_btnUndo.setVisibility(View.VISIBLE);
						m_actionBar.m_btnRedo.setVisibility(View.VISIBLE);
						m_actionBar.m_llTTS.setVisibility(View.GONE);
						m_llTTSbar.setVisibility(View.GONE);
					}
				}
				
				break;
			
			case 4 :
				m_EditText.hideSoftKeyboard();
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(View.GONE);
				m_actionBar.m_llFind.setVisibility(View.GONE);
				m_actionBar.m_llReplace.setVisibility(View.GONE);
				m_actionBar.m_llTTS.setVisibility(View.VISIBLE);
				m_llTTSbar.setVisibility(View.VISIBLE);
				
				// Focus moves to the TTS bar only when nothing holds focus.
				if( getCurrentFocus() == null ) {
					m_actionBar.m_llTTS.requestFocus();
				}
				
				setTTSToolbarEnable(false);
				
				break;
				
			
			case 2 :
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(View.GONE);
				m_actionBar.m_llFind.setVisibility(View.VISIBLE);
				m_actionBar.m_llReplace.setVisibility(View.GONE);
				
				m_actionBar.m_llTTS.setVisibility(View.GONE);
				m_llTTSbar.setVisibility(View.GONE);
				
				// The keyboard is hidden before the search field takes focus and then shown again,
				// so it opens for that field.
				m_EditText.hideSoftKeyboard();
				m_EditText.setSelection(m_EditText.getSelectEnd());

				m_actionBar.m_edtFindModeSearch.requestFocus();
				m_EditText.showSoftKeyboard();
				break;
			
			case 3 : //교체
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(View.GONE);
				m_actionBar.m_llFind.setVisibility(View.GONE);
				m_actionBar.m_llReplace.setVisibility(View.VISIBLE);
				
				m_actionBar.m_llTTS.setVisibility(View.GONE);
				m_llTTSbar.setVisibility(View.GONE);
				
				m_EditText.hideSoftKeyboard();
				// The replace search field starts with the find text and the replacement starts
				// empty.
				if (m_actionBar.m_edtReplaceModeSearch != null) {
					m_actionBar.m_edtReplaceModeSearch.setText(m_actionBar.m_edtFindModeSearch.getText());
				}
				if (m_actionBar.m_edtReplaceModeReplaceWord != null) {
					m_actionBar.m_edtReplaceModeReplaceWord.setText("");
				}
				m_nReplaceCnt = 0;

				m_actionBar.m_edtReplaceModeSearch.requestFocus();
				m_actionBar.m_edtReplaceModeSearch.setSelection(m_actionBar.m_edtReplaceModeSearch.getText().length());
				m_EditText.showSoftKeyboard();
				break;
				
			case 5 :
				m_actionBarParent.setVisibility(View.GONE);
				break;
		}	
		m_nShowMode = nMode;
	}
	
	@Override
	public void setTTSMode(int nMode) {
		
		m_ttsMode = nMode;
		
		// Modes other than 1 and 2 leave the title unchanged but still go to the TTS manager.
		switch (nMode) {
		case 1 :
			m_actionBar.m_tvTTSTitle.setText(R.string.te_tts_title_whole);
			break;
		case 2 :
			m_actionBar.m_tvTTSTitle.setText(R.string.te_tts_title_selected);
			break;
		}
		
		m_TTSmanager.setTTSMode(nMode);
	}
	
	public synchronized int findNextText(String strFind, boolean bMatchCase, boolean bWholeWord, boolean bDirectChanged) {

		String strMain = null;
		try{
			strMain = m_EditText.getText().toString();
		} catch(Throwable e){
			e.printStackTrace();
		}
		if(strMain.length() <= 0 && m_EditText.getBlockCount() == 1) {
			m_nFindBlock = 0;
			m_bFindSuccess = false;
			return -1;
		}
		
		int nIndex = -1;
		int nStartIndex = m_EditText.getSelectEnd();

		// A non-empty selection that differs from the query, ignoring case, moves the start back
		// to its beginning, so a match overlapping it is not skipped. A selection equal to the
		// query starts after it, so repeated calls advance.
		String strSelect = strMain.substring(m_EditText.getSelectBegin(), m_EditText.getSelectEnd());
		if (strSelect.length() != 0 ) {
			if ( strSelect.compareToIgnoreCase(strFind) != 0) {
				nStartIndex = m_EditText.getSelectBegin();
			}
		}
		
		// Any change of query, case, whole-word or direction starts a new search session. The
		// begin block and position recorded here are where the caret returns when nothing more is
		// found.
		if (	(strFind.compareTo(m_strFind) != 0) || 
				(bMatchCase != m_bFindMatchCase) || 
				(bWholeWord != m_bFindWhole) ||
				(m_bFindDirect != bDirectChanged) 
				) {
			m_bFindDirect = bDirectChanged;
			m_strFind = strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bWholeWord;
			m_nFindBeginPos = nStartIndex;
			m_nFindBeginBlock = m_EditText.getCurBlock();
			m_nFindFirstPos = -1;
		}

		if (!bMatchCase) {			
			strFind = strFind.toLowerCase();
			strMain = strMain.toLowerCase();
		}
		
		nIndex = strMain.indexOf(strFind, nStartIndex);			
		
		if (bWholeWord) {
			nIndex = findWholeWordIndex(strMain, strFind, nStartIndex);
		}
		
		int nCurBlock = m_EditText.getCurBlock();
		// Not found in the current block: search the following blocks, wrapping around to the first
		while (nIndex == -1) {
			String strBuffer = null;
			
			// The stop flag is cleared when consumed so the next search is not aborted too.
			if (getFindStopflag()) {
				setFindStopflag (false);
				nIndex = -1;
				break;
			}
			
			if (nCurBlock == (m_EditText.getBlockCount() - 1)) {
				strBuffer = m_EditText.getBlockBufferText(0);
				nCurBlock = 0;
			} else {
				strBuffer = m_EditText.getBlockBufferText(++nCurBlock);
			}
			
			// Searching the buffer starts past the previous block's char count. Block 0 has no
			// previous block and starts at 0.
			int nBlockOffset = 0;
			if (nCurBlock == 0)
				nBlockOffset = 0;
			else
				nBlockOffset = m_EditText.getBlockCharCount(nCurBlock - 1);
			
			if (!bMatchCase) {
				strFind = strFind.toLowerCase();
				strBuffer = strBuffer.toLowerCase();
			}
			
			nIndex = strBuffer.indexOf(strFind, nBlockOffset);
			
			if (bWholeWord) {
				nIndex = findWholeWordIndex(strBuffer, strFind, nBlockOffset);
			}
			
			// The loop stops on returning to the block where the session began, so blocks are
			// cycled at most once. That block's result, even -1, is kept.
			if (m_nFindBeginBlock == nCurBlock) {
				break;
			}
		}
		
		// The buffer index is turned into a block and an offset within it. If the previous block
		// has 100 chars and the current one 200, index 150 becomes 50 in nCurBlock, and index 320
		// becomes 20 in nCurBlock + 1. A -1 passes through unchanged.
		if (nCurBlock == 0) {			
			if (nIndex > m_EditText.getBlockCharCount(nCurBlock)) {
				nIndex -= (m_EditText.getBlockCharCount(nCurBlock));
				nCurBlock++;
			}
		} else { 
			int nTotalCharCount = m_EditText.getBlockCharCount(nCurBlock - 1) + m_EditText.getBlockCharCount(nCurBlock);
			
			if (nIndex <= nTotalCharCount) {
				if (nIndex >= m_EditText.getBlockCharCount(nCurBlock - 1)) {
					nIndex = nIndex - m_EditText.getBlockCharCount(nCurBlock - 1);
				}
			} else {
				nIndex = nIndex - nTotalCharCount;
				nCurBlock++;
			}
		}
		if (nIndex == -1) {
			m_bFindSuccess = false;
		}		
		m_nFindBlock = nCurBlock;
		return nIndex;
	}
	
	public synchronized void findNextViewProcess(int nMode, String strResult, int nPosStart, boolean bWholeSlide) {
		String strMain = m_EditText.getText().toString();
		int nMainLen = strMain.length();		
		int nSelEnd = -1;
		
		// A toast appears only when nothing has been found this session, or at the end of a
		// whole-slide pass. The caret is restored, clamped to the text length.
		if (nPosStart == -1) {
			if (m_bFindSuccess || m_bFindAtLeastOneWord) {
				if(bWholeSlide == true) {
					ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
					m_bFindAtLeastOneWord = false;
				} 
			} else {	
				ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
			}
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			if (m_nFindBeginPos < nMainLen)
				m_EditText.setSelection(m_nFindBeginPos);
			else
				m_EditText.setSelection(nMainLen);
			m_bFindSuccess = false;	
			return;
		}
		
		// nSelEnd is the match's offset in the whole file. It is compared with m_nFindFirstPos to
		// detect wrapping.
		int nOffset = m_EditText.getBlockOffsetInFile(m_EditText.getCurBlock());
		nSelEnd = nOffset + nPosStart;
		// find first position check
		if (m_bFindSuccess && nSelEnd == m_nFindFirstPos && bWholeSlide == true) {
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			if (m_nFindBeginPos < nMainLen)
				m_EditText.setSelection(m_nFindBeginPos);
			else
				m_EditText.setSelection(nMainLen);
			m_bFindSuccess = false;
			
			nPosStart = -1;			
			
			String strFindEdt = "";
			switch(nMode) {
			case 0 : strFindEdt = m_actionBar.m_edtFindModeSearch.getText().toString();
				break;
			case 1 : break;
			case 2 : strFindEdt = m_actionBar.m_edtReplaceModeSearch.getText().toString();
				break;
			}
			nPosStart = findNextText(strFindEdt, m_bFind_MachCase, m_bFind_MachWholeWord, true);		
			findNextViewProcess(nMode, strFindEdt, nPosStart, true);
			return;
		}
		
		// Only the first hit of a session is recorded.
		if (m_nFindFirstPos == -1)
			m_nFindFirstPos = nSelEnd;
		
		try{
			// nPosStart is relative to its block. If the range does not fit the loaded text, the
			// caret falls back to 0.
			int nStart = nPosStart + m_EditText.getBlockStartOffset();
			m_EditText.setSelection(nStart, nStart + strResult.length());
		} catch( IndexOutOfBoundsException exception ) {
			m_EditText.setSelection(0);			
		}
			
		m_bFindSuccess = true;	
		m_bFindAtLeastOneWord = true;
	}
	
	public synchronized int findPreText(String strFind, boolean bMatchCase, boolean bWholeWord, boolean bDirectChanged) {
		String strMain = null;
		try {
			strMain = m_EditText.getText().toString();
		}catch(Exception e) {
			e.printStackTrace();
		}

		if(strMain.length() <= 0 && m_EditText.getBlockCount() == 1) {
			m_nFindBlock = 0;
			m_bFindSuccess = false;
			return -1;
		}
		
		int nIndex = -1;
		// The search starts one char before the selection so lastIndexOf finds only earlier
		// matches. A selection that differs from the query starts at its end instead.
		int nStart = m_EditText.getSelectBegin() - 1;
		
		String strSelectText = strMain.substring(m_EditText.getSelectBegin(), m_EditText.getSelectEnd());
		if (strSelectText.length() != 0) {
			if ( strSelectText.compareToIgnoreCase(strFind) != 0) {
				nStart = m_EditText.getSelectEnd();
			}
		}

		if(	strFind.compareTo(m_strFind) != 0 ||
			bMatchCase != m_bFindMatchCase ||
			bWholeWord != m_bFindWhole ||
			m_bFindDirect != bDirectChanged) {
			m_bFindDirect = bDirectChanged;
			m_strFind = strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bWholeWord;
			m_nFindBeginPos = nStart + 1;
			m_nFindBeginBlock = m_EditText.getCurBlock();
			m_nFindFirstPos = -1;
		}
			
		if (!bMatchCase) {
			strFind = strFind.toLowerCase();
			strMain = strMain.toLowerCase();
		}
		
		nIndex = strMain.lastIndexOf(strFind, nStart);
		
		if (bWholeWord && nIndex != -1) {
			nIndex = findWholeWordLastIndex(strMain, strFind, nIndex, nStart);
		}		
		
		int nCurBlock = m_EditText.getCurBlock();
		// Not found in the current block: search the preceding blocks, wrapping around to the last
		while (nIndex == -1) {
			String strBuffer = null;
			
			if (getFindStopflag()) {
				setFindStopflag (false);
				nIndex = -1;
				break;
			}
			
			if (nCurBlock == 0) {
				strBuffer = m_EditText.getBlockBufferText(nCurBlock = m_EditText.getBlockCount() - 1);
			} else {
				strBuffer = m_EditText.getBlockBufferText(--nCurBlock);
			}
			
			// The backward bound covers this block and the next one. The last block has no next,
			// so its buffer length is used.
			int nTotalCharCount = m_EditText.getBlockCharCount(nCurBlock) + m_EditText.getBlockCharCount(nCurBlock + 1);
			if(nCurBlock == m_EditText.getBlockCount() - 1)
				nTotalCharCount = strBuffer.length();
			
			if (!bMatchCase) {
				strFind = strFind.toLowerCase();
				strBuffer = strBuffer.toLowerCase();
			}
			
			nIndex = strBuffer.lastIndexOf(strFind, nTotalCharCount);
			if (bWholeWord) {
				nIndex = findWholeWordLastIndex(strBuffer, strFind, nIndex, nTotalCharCount);
			}
			
			if (m_nFindBeginBlock == nCurBlock) {
				break;
			}	
		}
		
		// A match ending within the previous block's chars stays in that block with its index
		// kept. One ending within the two blocks is shifted into nCurBlock, and anything further
		// goes to nCurBlock + 1.
		if (nCurBlock != 0 && nIndex != -1) {
			int nTotalCharCount = m_EditText.getBlockCharCount(nCurBlock - 1) + m_EditText.getBlockCharCount(nCurBlock);
			
			if ((nIndex + strFind.length()) <= m_EditText.getBlockCharCount(nCurBlock - 1)) {
				nCurBlock--;
			} else if ((nIndex + strFind.length()) <= nTotalCharCount) {
				nIndex = nIndex - m_EditText.getBlockCharCount(nCurBlock - 1);
			} else {
				nIndex = nIndex - nTotalCharCount;
				nCurBlock++;
			}
		} else if (nIndex == -1) {
			m_bFindSuccess = false;
		}
		
		// Only a hit updates m_nFindBlock. findNextText updates it even on failure.
		if (nIndex != -1) {
			m_nFindBlock = nCurBlock;
		}
		
		return nIndex;
	}
	
	public synchronized void findPrevViewProcess(String strResult, int nPosStart) {
		if (nPosStart == -1) {
			if (!m_bFindSuccess) {
				ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
			} 
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
				m_EditText.loadBlock(m_nFindBeginBlock, false);
			try{
				m_EditText.setSelection(m_nFindBeginPos);
			} catch( IndexOutOfBoundsException exception ) {
				m_EditText.setSelection(0);			
			}
			m_bFindSuccess = false;	
			return;			
		}
		
		int nOffset = m_EditText.getBlockOffsetInFile(m_EditText.getCurBlock());
		int nStartPos = nOffset + nPosStart;
		
		// find first position check
		if (m_bFindSuccess && nStartPos == m_nFindFirstPos) {
			if (m_EditText.getCurBlock() != m_nFindBeginBlock)
				m_EditText.loadBlock(m_nFindBeginBlock, false);	
			try{
				m_EditText.setSelection(m_nFindBeginPos);
			}catch( IndexOutOfBoundsException exception ) {
				m_EditText.setSelection(0);			
			}
			m_bFindSuccess = false;
			
			nPosStart = -1;			
			
			String strFindEdt = m_actionBar.m_edtFindModeSearch.getText().toString();
			nPosStart = findPreText(strFindEdt, m_bFind_MachCase, m_bFind_MachWholeWord, false);
			findPrevViewProcess(strFindEdt, nPosStart);
			
			return;
		}
		
		if (m_nFindFirstPos == -1)
			m_nFindFirstPos = nStartPos;
			
		nPosStart = nPosStart + m_EditText.getBlockStartOffset();
		m_EditText.setSelection(nPosStart, nPosStart + strResult.length());
		m_bFindSuccess = true;	
	}
	
	public synchronized boolean replaceText(String strSearch, String strReplace, boolean bMatchCase, boolean bNextPrevMode) {

		int nStartPos = m_EditText.getSelectBegin();
		int nEndPos = m_EditText.getSelectEnd();
		String strCompare = m_EditText.getText().toString().substring(nStartPos, nEndPos);
		
		if (!bMatchCase) {
			strSearch  = strSearch.toLowerCase();
			strCompare  = strCompare.toLowerCase();
		} 
		
		// The selection must equal the query, case-folded unless bMatchCase. The delete and insert
		// are grouped between setUndoOneAction(true) and (false).
		if (strCompare.equals(strSearch)) {
			m_EditText.setUndoOneAction(true);
			m_EditText.getText().delete(nStartPos, nEndPos);
			m_EditText.getText().insert(nStartPos, strReplace);
			m_EditText.setUndoOneAction(false);
			
			m_EditText.setChanged(true);
			
			return true;
		}
		return false;		
	}
	
	public synchronized void replaceViewProcess(String strResult, int nPosStart, boolean bWholeSlide, boolean bNextPrevMode) {
		// The next-find button stays disabled only when earlier hits exist and this is not a
		// whole-slide pass.
		if (nPosStart == -1) {
			m_actionBar.m_btnReplaceNextFind.setEnabled(false);
			if (m_bFindSuccess) {
				if (bWholeSlide)
					m_actionBar.m_btnReplaceNextFind.setEnabled(true);
			} else { 
				if (bNextPrevMode)
					Toast.makeText(getActivity(), R.string.dm_result_search_end, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getActivity(), R.string.dm_result_search_fail, Toast.LENGTH_SHORT).show();
				
				m_actionBar.m_btnReplaceNextFind.setEnabled(true);
			}						
			
			// This restores the caret to where the search session began.
			setPreSelection(m_nFindBeginBlock, m_nFindBeginPos);
			
			m_bFindSuccess = false;
			return;
		}

		nPosStart = nPosStart + m_EditText.getBlockStartOffset();
		m_EditText.setSelection(nPosStart, nPosStart + strResult.length());
		m_bFindSuccess = true;
	}

	
}
