package com.privenex.document.text.main;

import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;

import com.document.manager.documentmanager.R;
import com.privenex.base.CMLog;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.TextViewActivity;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.ToastPopup;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TTSManager;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileInputStream;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Text editor screen. It opens and saves plain text files, switches the action bar between modes,
 * and runs find over the text block by block.
 */
public class TextEditorActivity extends TextViewActivity implements
	View.OnClickListener, View.OnTouchListener, SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag,
	EvBaseE.PopupDialogEventType, PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {

	private LinearLayout        m_actionBarParent;
	
	
	private boolean             m_bLandActionBar    = true;                               // 가로 모드에서 ActionBar 표시 여부
	protected ToastPopup        m_menuPopup         = null;                               // Edit Menu Popup
	
	private String m_Findedt = "";
	private boolean m_bSaved = false;
	private boolean m_bOrgSaved = false;
	private boolean m_bFind_MachCase = false;
	private boolean m_bFind_MachWholeWord = false;
	private boolean m_bFindDirect = false;
	private boolean m_bFindSuccess = false;
	private int m_nFindBlock;
	private int m_nFindFirstPos;
	private int m_nFindBeginBlock;
	private int m_nFindBeginPos;
	private boolean m_bOrgChanged = false;

	
	protected EditCtrl m_EditText;
	protected TTSManager m_TTSmanager;
	protected EditActionBar m_actionBar;
	
	private void openFile(String strFile)
	{
		// A new file has nothing to read. Its name comes from the "key_new_file" intent extra, and
		// the title is set only when that name exists.
		if (isNewFile()){
			m_EditText.setIsNewFile( true);
			m_strFile = FileUtils.getFileName(getIntent().getStringExtra( "key_new_file"));
			if (m_strFile != null) {
				setTitleText();
			}
			return;
		}
		try {
			// A local copy lets the memory-open branch replace the encoding with preference 23
			// without touching the field.
			int mtempPreferenceTextEncoding = mTempPreferenceTextEncoding;
			PLFile file = new PLFile(strFile);
			
			PLFileInputStream is = null;
			byte[] buffer;

			if (InterfaceManager.getInstance().isMemoryOpen() == false)
			{
				is = new PLFileInputStream(file);
				
				if (file.isDirectory()){
					is.close();
					throw new IOException();
				}
				
				// Larger files are rejected before the int cast below. The plain Exception also
				// ends in the "cannot Read." toast.
				if (file.length() > Integer.MAX_VALUE)
				{
					is.close();
					throw new Exception();
				}

				boolean isReadable = false;
				boolean isWriteable = false;

				isReadable = file.canRead();
				isWriteable = file.canWrite();

				if (isReadable == false )
				{
					throw new IOException();
				}

				// A read-only file still opens, in view mode 2, with a notice dialog.
				if (isWriteable == false)
				{
					setViewMode( 2);
					showDialogForOpeningFileAsReadOnly();
				}
				
				// 최대 9000 byte 까지만 읽는다.
				int size = (int) (file.length() > 9000L ? 
									9000L : file.length());
				// Only the first 9000 bytes are read, and here the buffer goes only to getCharset
				// for encoding detection. A 20000-byte file gives a 9000-byte buffer; a 500-byte
				// file gives a 500-byte one.
				buffer = new byte[(int) size];
				
				int rc = 0;
				int pos = 0;

				// read may return fewer bytes than asked, so the loop keeps reading until size
				// bytes arrive or the stream ends with -1.
				while(true){
					if(pos < size ){
						if ((rc = is.read(buffer, pos, size - pos)) >= 0) {
							pos += rc;
						} else {
							break;
						}
					} else {
						break;
					}
				}

				// A short read throws, and the generic catch turns it into the "cannot Read."
				// toast.
				if (pos < size) {
					is.close();
					throw new IOException("Could not completely read file "
							+ file.getName());
				}
				is.close();
			}
			else
			{
				// The memory-open path reads through EvInterface handles, and the same 9000-byte
				// cap applies.
				EvInterface.getInterface().ILoadMFileData(strFile);
				final long HANDLE = EvInterface.getInterface().IOpenMFile(strFile, "r");
				
				final int SIZE = EvInterface.getInterface().IGetLengthMFile(HANDLE);
				final int TEXT_SIZE = SIZE > 9000 ? 9000 : SIZE;
				
				buffer = new byte[TEXT_SIZE];

				EvInterface.getInterface().IReadMFile(HANDLE, buffer);
				mtempPreferenceTextEncoding = RuntimeConfig.getInstance().getIntPreference( this, 23, 0);
				
				EvInterface.getInterface().ICloseMFile(HANDLE);
			}
			
			// ***************************************
			// 문서의 인코딩 정보 확인
			// ***************************************

			String encdoing = this.getCharset(buffer, mtempPreferenceTextEncoding);
			
			m_EditText.setReadInfo(strFile, encdoing);
			m_EditText.requestFocus();

			m_strFilePath = strFile;
			m_strFile = file.getName();
			m_bSaved = true;
			m_EditText.setChanged(false);
			setTitleText();

			if(is != null)
				try {
					is.close();
				} catch (IOException e) {
					CMLog.trace(new Throwable().getStackTrace());
				}
		} catch (FileNotFoundException fnfe) {
	        // FileNotFoundException must be caught before Exception, or Java rejects the catch as
	        // unreachable. m_strFile is set only after a successful read, so the message shows the
	        // name held before this call.
	        String strMsg = String.format("%s%s", m_strFile, "cannot found.");
	        ToastManager.INSTANCE.onMessage(this, strMsg);
		} catch (Exception e) {
	        String strMsg = String.format("%s%s", m_strFile, "cannot Read.");
	        ToastManager.INSTANCE.onMessage(this, strMsg);
		}
	}
	public void saveFile(String strFile)
	{
		PLFile file = null;
		
		try
		{
			file = new PLFile(strFile);
		}
		catch( Exception e )
		{
			// Paths starting with the default-path string get the SD-card message; others get the
			// generic access-denied one.
			if( strFile.indexOf( this.getString(com.privenex.polarisoffice6.R.string.te_dlgDefaultPath) ) == 0 )
			{
				this.runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.te_dlgAccessDeniedSDcard);
					}
				});
			}
			else
			{
				this.runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.te_dlgAccessDenied);
					}
				});
			}
		}
		
		// Writing needs either an existing writable file or, for a new file, a writable parent
		// directory.
		if( ( file.exists() && file.canWrite() ) || 
						( !file.exists() && file.getParentFile().canWrite() ) )
		{
			// After-save mode 3 skips writing and leaves all state as is.
			if( getAfterSave() != 3 )
			{
				m_EditText.saveTextInfo(strFile);
				// The previous path, saved flag and changed flag are kept in the Org fields before
				// being replaced.
				m_strOrgFilePath = m_strFilePath;
				m_strFilePath = strFile;
				m_strFile = file.getName();
				m_bOrgSaved = m_bSaved;
				m_bSaved = true;
				m_bOrgChanged = m_EditText.isChanged();
				m_EditText.setChanged(false);
				// View updates are posted to the UI thread; runOnUiThread runs them at once when
				// already on it.
				this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{						
						setTitleText();
					}
				});
			}
		}
		else
		{
			if( strFile.indexOf( this.getString(com.privenex.polarisoffice6.R.string.te_dlgDefaultPath) ) == 0 )
			{
				this.runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.te_dlgAccessDeniedSDcard);
					}
				});
			}
			else
			{
				this.runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						ToastManager.INSTANCE.onMessage(TextEditorActivity.this, com.privenex.polarisoffice6.R.string.te_dlgAccessDenied);
					}
				});
			}
			
			m_EditText.requestFocus();
			return;
		}
		m_EditText.requestFocus();
	}
	@Override
	public void setTitleText()
	{
		String CurrentTitle = m_strFile;
		
		// 파일이름 갱신
		setScrollThumbTimer();
		m_actionBar.m_tvTitle.setText(CurrentTitle);
	}
	
	
	/*******************************************************/
	/*** Interface Override Method 								***/
	/*******************************************************/
	@Override
	public void onCloseOpenLoadingProgress()
	{
		// 내용 검색으로 열린 경우 찾기 모드로 전환 후 검색
		if( mIsContentSearch )
		{
			setShowMode(2);
			m_actionBar.m_edtFindModeSearch.setText(mContentSearchWord);
			// Cleared so the content search runs only once after loading.
			mIsContentSearch = false;
			new FindProgress(0).start();
		}
	}
	
	/**
	 * Mode 1 is view, 2 find, 3 find and replace, 4 TTS, and 5 hides the action bar. Any other
	 * value only closes popups and is stored.
	 */
	@Override
	public void setShowMode(int mode) {
		
		// 모든 ShowMode 전환시 Pop-Up 닫기 처리
		if( m_EditText.isToastpopupShowing() || m_EditText.isMorepopupShowing() )
		{
			m_EditText.dismissPopup();
		}
		m_EditText.removePopupCallback();
		// ShowMode 처리
		switch(mode)
		{
			case 1:// ViewMode
				if(m_menuPopup != null && m_menuPopup.isShowing())
					m_menuPopup.dismiss();
				// Coming back from mode 5 makes the hidden action bar parent visible again.
				if( getShowMode() == 5 )
					m_actionBarParent.setVisibility(android.view.View.VISIBLE);
				if( getViewMode() == 0 )
					m_EditText.setCursorVisible(true);
				else
					m_EditText.setCursorVisible(false);
				m_actionBar.m_edtFindModeSearch.setText("");
				// Clearing m_Findedt makes the next find mode open with an empty field.
				m_Findedt = "";

				// 가로 ActionBar 안보이게 하기 처리
				if( m_bLandActionBar == false && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
				{
					m_actionBar.m_llActionBar.setVisibility(android.view.View.GONE);
					m_actionBar.m_llFind.setVisibility(android.view.View.GONE);
					m_actionBar.m_llReplace.setVisibility(android.view.View.GONE);
					m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
					// This break skips the undo/redo setup below, but m_nShowMode is still updated
					// after the switch.
					break;
				}				
				
				m_actionBar.m_llActionBar.setVisibility(android.view.View.VISIBLE);
				m_actionBar.m_llFind.setVisibility(android.view.View.GONE);
				m_actionBar.m_llReplace.setVisibility(android.view.View.GONE);
				m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
				m_actionBar.m_btnUndo.setVisibility(android.view.View.GONE);
				m_actionBar.m_btnRedo.setVisibility(android.view.View.GONE);
				m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
				m_llTTSbar.setVisibility(android.view.View.GONE);
				// m_nShowMode still holds the previous mode here. Leaving find or replace
				// collapses the selection to its end.
				if((m_nShowMode == 2) || (m_nShowMode == 3))
					m_EditText.setSelection(m_EditText.getSelectEnd());
				
				// Undo and redo appear only when the text has changed and the view mode is neither
				// 1 nor 2. On phones the title is then hidden at rotations 0 and 180 and shown at
				// 90 and 270.
				if( getViewMode() != 1 && getViewMode() != 2 )
				{
					if( m_EditText.isChanged() == true )
					{
						if( Utils.isPhone(this) )
						{
							Display display = getWindowManager().getDefaultDisplay();
							int rotation = display.getRotation();
							switch(rotation)
							{
							case Surface.ROTATION_0:
								m_actionBar.m_tvTitle.setVisibility(View.GONE);
								break;
							case Surface.ROTATION_90:			
								m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);
								break;
							
							case Surface.ROTATION_270:
								m_actionBar.m_tvTitle.setVisibility(View.VISIBLE);						
								break;
								
							case Surface.ROTATION_180:
								m_actionBar.m_tvTitle.setVisibility(View.GONE);
								break;
							}						
						}
						m_actionBar.m_btnUndo.setVisibility(android.view.View.VISIBLE);
						m_actionBar.m_btnRedo.setVisibility(android.view.View.VISIBLE);
						m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
						m_llTTSbar.setVisibility(android.view.View.GONE);						
					}
				}			
				break;
				
			case 2:// FindMode				
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(android.view.View.GONE);
				m_actionBar.m_llFind.setVisibility(android.view.View.VISIBLE);
				m_actionBar.m_llReplace.setVisibility(android.view.View.GONE);
				m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
				m_llTTSbar.setVisibility(android.view.View.GONE);				
				m_EditText.hideSoftKeyboard();
				
				if( m_Findedt != null )
					m_actionBar.m_edtFindModeSearch.setText(m_Findedt);
				m_EditText.setSelection(m_EditText.getSelectEnd());
				m_actionBar.m_edtFindModeSearch.requestFocus();
				m_EditText.showSoftKeyboard();
				break;
				
			case 3:// FindReplaceMode				
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(android.view.View.GONE);
				m_actionBar.m_llFind.setVisibility(android.view.View.GONE);				
				m_actionBar.m_llReplace.setVisibility(android.view.View.VISIBLE);
				m_actionBar.m_llTTS.setVisibility(android.view.View.GONE);
				m_llTTSbar.setVisibility(android.view.View.GONE);
				m_EditText.hideSoftKeyboard();
				// The replace screen's search field starts with the find field's text, and the
				// replace count restarts at 0.
				if( m_actionBar.m_edtReplaceModeSearch != null )
					m_actionBar.m_edtReplaceModeSearch.setText(m_actionBar.m_edtFindModeSearch.getText());
				if( m_actionBar.m_edtReplaceModeReplaceWord != null )
					m_actionBar.m_edtReplaceModeReplaceWord.setText("");
				m_nReplaceCnt = 0;
				m_actionBar.m_edtReplaceModeSearch.requestFocus();
				m_actionBar.m_edtReplaceModeSearch.setSelection(m_actionBar.m_edtReplaceModeSearch.getText().length());
				m_EditText.showSoftKeyboard();
				break;
				
			case 4: // TTS
				m_EditText.hideSoftKeyboard();
				m_EditText.setCursorVisible(false);
				m_actionBar.m_llActionBar.setVisibility(android.view.View.GONE);
				m_actionBar.m_llFind.setVisibility(android.view.View.GONE);
				m_actionBar.m_llReplace.setVisibility(android.view.View.GONE);
				m_actionBar.m_llTTS.setVisibility(android.view.View.VISIBLE);
				m_llTTSbar.setVisibility(android.view.View.VISIBLE);
				// Focus moves to the TTS bar only if nothing else holds it.
				if( this.getCurrentFocus() == null )
					m_actionBar.m_llTTS.requestFocus();
				setTTSToolbarEnable(false);
				break;
				
			case 5: // ActionBar 숨김
				m_actionBarParent.setVisibility(android.view.View.GONE);
				break;
		}
		
		// Stored last so the cases above can still compare against the previous mode.
		m_nShowMode = mode;
	}
	
	@Override
	public void setTTSMode(int mode){
		m_ttsMode = mode;
		
		// 1 is the whole text and 2 the selected text. Other values leave the title as is but
		// still reach the TTS manager.
		switch(mode)
		{
		case 1:
			m_actionBar.m_tvTTSTitle.setText(R.string.te_tts_title_whole);
			break;
			
		case 2:
			m_actionBar.m_tvTTSTitle.setText(R.string.te_tts_title_selected);			
			break;
		}
		m_TTSmanager.setTTSMode(mode);
	}	

	/************************************************
	 * 														*
	 * 							<<<Find>>>						*
	 * 														*
	 ***********************************************/
	private String m_strFind			= "";
	private int m_nReplaceCnt = 0;
	
	private boolean m_bFindMatchCase		= false;
	private boolean m_bFindWhole		= false;
	

	public synchronized int findNextText(String strFind, boolean bMatchCase, boolean bWholeWord, boolean bDirect)
	{
		// 작업버퍼의 텍스트 유무 확인
		String buffer = m_EditText.getText().toString();
		
		// ex) blockCount = 1이고, 해당 block의 BufferText가 ""인 경우 -1을 리턴한다.
		if(!(buffer.length() > 0) && !( m_EditText.getBlockCount() != 1 ))
		{
			m_nFindBlock = 0;
			m_bFindSuccess = false;
			return -1;
		}
		
		// 작업버퍼의 검색시작위치 (같은 버퍼내 재검색시 커서 위치에서 시작되게 한다.)
		int nFindStart = m_EditText.getSelectEnd();
		
		// set Starting Point
		String strCurWord = buffer.substring(m_EditText.getSelectBegin(), m_EditText.getSelectEnd());
		
		// A selection that differs from the search word (case ignored) is searched from its start,
		// so a match inside it is found. A selection equal to the word starts the search after it,
		// which moves on to the next hit. Example: with "abc" selected, searching "bc" starts at
		// "a".
		if (strCurWord.length() != 0 && strCurWord.compareToIgnoreCase(strFind) != 0)
		{
			nFindStart = m_EditText.getSelectBegin();
		}

		// 현재 검색하고자 하는데이타가 이전검색데이타와 다르면 초기화
		if( !(strFind.compareTo(m_strFind) == 0) || !(bMatchCase == m_bFindMatchCase) || 
			!(bWholeWord == m_bFindWhole)		|| !(bDirect == m_bFindDirect) )
		{
			m_bFindDirect = bDirect;
			m_strFind	= strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bWholeWord;
			m_nFindBeginPos = nFindStart;
			m_nFindBeginBlock = m_EditText.getCurBlock();		
			m_nFindFirstPos = -1;
		}
		
		String find = strFind;
		
		// 연산에 사용할 string
		String cmpWord;
		
		if(!bMatchCase)
		{
			find = strFind.toLowerCase();
			buffer = buffer.toLowerCase();
		}
	
		cmpWord = buffer;
		
		// Set position
		int nFindPos = cmpWord.indexOf(find, nFindStart);		
	
		// 전체 낱말 검색의 경우
		if( bWholeWord )
			nFindPos = this.findWholeWordIndex( buffer, find, nFindStart );
		
		// 시작 Block 번호 Set
		int		curBlock;
		curBlock = m_EditText.getCurBlock();
		
		// 검색
		while(nFindPos == -1) // Return"==-1" (검색된 문자가 없는 경우)
		{
			if(getFindStopflag())
			{
				nFindPos = -1;
				setFindStopflag(false);
				break;
			}
			if( curBlock != m_EditText.getBlockCount()-1 )
			{
				//blockDownNext
				curBlock++;
				buffer = m_EditText.getBlockBufferText(curBlock);				
			}
			else // 마지막 블럭이면 처음 블럭으로
			{
				curBlock = 0;
				buffer = m_EditText.getBlockBufferText(curBlock);
			}
			
			// 시작Point설정.
			if(curBlock == 0)
			{
				nFindStart = 0;	
			}
			else
			{
				// Skips the previous block's characters at the front of the buffer, so each pass
				// searches from this block's own start.
				nFindStart = m_EditText.getBlockCharCount((curBlock-1));
			}
			
			cmpWord = buffer;
				
			if(!bMatchCase)
			{
				find = strFind.toLowerCase();
				cmpWord = buffer.toLowerCase();
			}

			nFindPos = cmpWord.indexOf(find, nFindStart);		
			
			if( bWholeWord )
				nFindPos = findWholeWordIndex(cmpWord, find, nFindStart);
			
			// 검색 시작 블럭으로 돌아오면 종료
			if( m_nFindBeginBlock == curBlock )
				break;
		}

		//블럭번호 찾기.
		//시작 블럭 == 0.
		if( curBlock == 0 )
		{
			// Block 0 has no previous block. With 300 characters, a hit at 320 becomes 20 in block
			// 1, and -1 stays -1.
			if( nFindPos > m_EditText.getBlockCharCount(curBlock)  )
			{
				nFindPos -= m_EditText.getBlockCharCount(curBlock);
				curBlock++;
			}
		}
		else
		{
			// Positions here count from the start of the block buffer, taken as the previous block
			// followed by the current one. A hit past both counts moves to the next block, and a
			// hit inside the previous block's part is left as is. Example: with 100 previous and
			// 200 current characters, a hit at 350 becomes 50 in the next block, 150 becomes 50 in
			// this block, and 80 stays 80. -1 passes through unchanged.
			if( nFindPos > m_EditText.getBlockCharCount(curBlock)+m_EditText.getBlockCharCount((curBlock-1)) )
			{
				nFindPos -= ( m_EditText.getBlockCharCount(curBlock)+m_EditText.getBlockCharCount((curBlock-1)) );
				curBlock++;
			}
			else if( nFindPos < m_EditText.getBlockCharCount((curBlock-1)) )
			{
				
			}
			else
				nFindPos -= m_EditText.getBlockCharCount((curBlock-1));
		}
		
		// nFindPos 리턴.(검색결과)
		if(nFindPos == -1)
		{
			m_bFindSuccess = false;
		}
		m_nFindBlock = curBlock;
		return nFindPos;
	}
	
	private boolean m_bFindAtLeastOneWord = false;
	public synchronized void findNextViewProcess( int nMode, String strFind, int nFindPos, boolean bRecursive )
	{
		EditCtrl edit = (EditCtrl)m_EditText;
		// 버퍼의 문자길이
		int nLength = 0;
		String text = edit.getText().toString();
		nLength = text.length();
		// On a miss the view returns to the block and position where the session began, clamped to
		// the text length.
		if(nFindPos == -1)	// 검색된 단어가 없다면
		{
			// A miss shows the failure toast when nothing was found in this session. It also shows
			// it when a recursive pass came back empty, and that case resets the
			// found-at-least-once flag.
			if(m_bFindSuccess == false && !m_bFindAtLeastOneWord)
			{
				ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
			}
			else if(bRecursive)
			{
				ToastManager.INSTANCE.onMessage(this, R.string.dm_result_search_fail);
				m_bFindAtLeastOneWord = false;
			}
			
			// 블럭 번호가 다르다면 최초 검색한 블럭위치로 이동
			if(edit.getCurBlock() != m_nFindBeginBlock )
				edit.loadBlock(m_nFindBeginBlock, false);
			
			// 최초 블럭 위치 낱말 이동.
			if(m_nFindBeginPos < nLength)
				edit.setSelection(m_nFindBeginPos);
			else
				edit.setSelection(nLength);

			m_bFindSuccess = false;
		}
		else
		{
			// A hit at the first recorded file offset during a recursive pass means the search has
			// wrapped around. The start position is restored and the search runs once more.
			// Clearing m_bFindSuccess before recursing keeps the next call out of this branch.
			if((m_bFindSuccess) &&
			   (edit.getBlockOffsetInFile(edit.getCurBlock())+nFindPos) == m_nFindFirstPos &&
			   (bRecursive))	// 최초 검색 위치와 같다면
			{
				if(edit.getCurBlock() != m_nFindBeginBlock )
					edit.loadBlock(m_nFindBeginBlock, false);
				
				if(m_nFindBeginPos < nLength)
					edit.setSelection(m_nFindBeginPos);
				else
					edit.setSelection(nLength);
				
				m_bFindSuccess = false;
				
				String strTemp = "";
				// Mode 0 reads the find field and mode 2 the replace screen's search field. Any
				// other mode searches with an empty string.
				switch( nMode )
				{
				case 0:
					strTemp = m_actionBar.m_edtFindModeSearch.getText().toString();
					break;
				case 2:
					strTemp = m_actionBar.m_edtReplaceModeSearch.getText().toString();
					break;
				}
				
				// Both methods are synchronized on this. The recursive call re-enters the same
				// monitor, which Java allows.
				int n = findNextText(strTemp, m_bFind_MachCase, m_bFind_MachWholeWord, true);
				
				findNextViewProcess(nMode, strTemp, n, true );
				return;
			}
			
			int nCurBlock = edit.getCurBlock();
			int nOffset = edit.getBlockOffsetInFile(nCurBlock);
			
			// Keeps the absolute file offset of the session's first hit, which is used to detect
			// wrap-around.
			if(m_nFindFirstPos == -1)
				m_nFindFirstPos = (int)(nFindPos+nOffset);
			
			// The selection is relative to the loaded text, so the block's start offset is added.
			int nFindPosTemp = (int)(nFindPos+edit.getBlockStartOffset());
			
			// 찾은 단어 Selection
			try
			{
				// If the computed range lies outside the text, the selection falls back to
				// position 0.
				edit.setSelection( (int)(nFindPosTemp), 
						(int)(nFindPosTemp+strFind.length()));
			}
			catch( IndexOutOfBoundsException e )
			{
				edit.setSelection( 0 );
			}
			
			m_bFindSuccess = true;
			m_bFindAtLeastOneWord = true;
		}
	}
}
