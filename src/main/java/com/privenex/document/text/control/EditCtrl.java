package com.privenex.document.text.control;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.manager.CommandManager;
import com.privenex.document.text.manager.LineList;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.document.text.manager.TextBlock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;

/**
 * The text editor's edit control. The document is held in blocks of about BLOCK_CHAR_SIZE
 * characters, ending at line ends. The control shows a window of three blocks: the current block
 * with the one before and the one after (block 0 shows blocks 0 and 1). getBlockStartOffset is
 * where the current block begins in the shown text, and getBlockBufferText(n) is the text the
 * window of block n shows.
 *
 * Positions in the whole document are "offsets": block n starts at the sum of the character counts
 * of the blocks before it. Edits typed in the control reach the blocks through changedText, and go
 * to the undo history (CommandManager) with their document offset. Undo, redo and replace-all
 * change the blocks only; the caller then shows the result with undoRedoViewProcess or loadBlock.
 *
 * Reading spools the file's lines through LineList and keeps their line end ("\n", "\r\n" or
 * "\r"): the control shows "\n" and saving writes the file's own line end back, in the file's
 * charset, with its byte order mark if it had one.
 */
public class EditCtrl extends EditText implements TEConstant.Size, TEConstant.StringReference, TEConstant.Flag {

	private static final float FONT_SCALE = 1.6f;		// sp per font size step
	private static final int TTS_HIGHLIGHT_COLOR = 0x6633B5E5;
	private static final int[][] THEME_COLORS = {		// {background, text} for each theme
			{0xFFFFFFFF, 0xFF000000},
			{0xFF000000, 0xFFE0E0E0},
			{0xFFF4ECD8, 0xFF5B4636}
	};

	private Activity			m_Activity;
	private TextEditorInterface	m_EditorContainer;
	private CommandManager		m_CommandManager;

	// the document
	private final Object				m_oBufferLock = new Object();
	private final ArrayList<StringBuilder>	m_arrBlockText = new ArrayList<StringBuilder>();
	private final ArrayList<TextBlock>		m_arrTextBlock = new ArrayList<TextBlock>();
	private String	m_strFilePath = null;
	private String	m_strCharset = TEXT_ENCODING_DEFAULT;
	private String	m_strLineFeed = LINE_FEED;
	private boolean	m_bByteOrderMark = false;
	private boolean	m_bNewFile = false;
	private boolean	m_bChanged = false;

	// the shown window
	private int		m_nCurBlock = 0;
	private int		m_nWindowFirst = 0;
	private int		m_nWindowLast = 0;
	/**
	 * Set while the control changes its own text; such changes are not edits.
	 */
	private boolean	m_bInternalChange = false;
	/** Set from before to after a change that puts text in place of other text. */
	private boolean	m_bReplacing = false;
	private boolean	m_bLoadingProgress = false;
	private boolean	m_bFling = false;
	private int		m_nLastEditBlock = 0;

	// display
	private int		m_nFontSize = 10;
	private int		m_nFontPoolSize = 10;
	private int		m_nTheme = THEME_WHITE;
	private int		m_nScrollHeight = 0;
	private int		m_nScrollPos = -1;

	// read aloud
	private int		m_nTTSStart = 0;
	private int		m_nTTSEnd = 0;
	private BackgroundColorSpan m_oTTSSpan = null;

	// keyboard, popup, clipboard
	private boolean		m_bShowSoftKey = false;
	private ToastPopup	m_oToastPopup = null;
	private Runnable	m_oShowPopupRunnable = null;
	private ClipData	m_oSavedClip = null;

	public EditCtrl(Context context) {
		super(context);
	}

	public EditCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initialize(Activity activity, TextEditorInterface editorContainer) {
		m_Activity = activity;
		m_EditorContainer = editorContainer;
		m_CommandManager = new CommandManager(this);
		// Text put in place of other text (Select all, then paste or type) reaches changedText as a
		// deletion and an insertion, in one call or two: they undo as one. This watcher comes
		// before the editor's, which calls changedText.
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				m_bReplacing = count > 0 && after > 0 && !m_bInternalChange;
				if (m_bReplacing)
					m_CommandManager.setOneAction(true);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (m_bReplacing)
					m_CommandManager.setOneAction(false);
				m_bReplacing = false;
			}
		});
	}

	//---------------------------------------------------------------------------
	//	Document: new, read, reload, save, close
	//---------------------------------------------------------------------------
	/**
	 * An empty document: one empty block, UTF-8, "\n" line ends, no history.
	 */
	public void newInfo() {
		synchronized (m_oBufferLock) {
			m_arrBlockText.clear();
			m_arrTextBlock.clear();
			addBlock(new StringBuilder());
			m_strCharset = TEXT_ENCODING_DEFAULT;
			m_strLineFeed = LINE_FEED;
			m_bByteOrderMark = false;
		}
		if (m_CommandManager != null)
			m_CommandManager.clearCommand();
		m_bChanged = false;
		loadBlock(0, true);
	}

	/**
	 * Reads the file a_strPath in a_strCharset and shows its first block.
	 */
	public void setReadInfo(String a_strPath, String a_strCharset) {
		String strCharset = (a_strCharset != null && Charset.isSupported(a_strCharset)) ? a_strCharset : TEXT_ENCODING_DEFAULT;
		ArrayList<StringBuilder> arrBlocks;
		String strLineFeed;
		boolean bByteOrderMark;
		BufferedReader oReader = null;
		LineList oLineList = new LineList(m_EditorContainer);
		try {
			oReader = new BufferedReader(new InputStreamReader(new FileInputStream(a_strPath), strCharset));
			int[] arrLineFeed = new int[]{-1};
			boolean[] arrEndsWithLineFeed = new boolean[]{false};
			int nLines = spoolLines(oReader, oLineList, arrLineFeed, arrEndsWithLineFeed);
			oLineList.finishAdd();
			strLineFeed = arrLineFeed[0] == 1 ? "\r\n" : arrLineFeed[0] == 2 ? "\r" : LINE_FEED;

			arrBlocks = new ArrayList<StringBuilder>();
			StringBuilder oBlock = new StringBuilder();
			for (int nLine = 0; nLine < nLines; nLine++) {
				String strLine = oLineList.get();
				if (strLine == null)
					strLine = "";
				oBlock.append(strLine);
				if (nLine < nLines - 1 || arrEndsWithLineFeed[0])
					oBlock.append('\n');
				if (oBlock.length() >= BLOCK_CHAR_SIZE) {
					splitLongBlock(oBlock, arrBlocks);
					oBlock = new StringBuilder();
				}
			}
			if (oBlock.length() > 0 || arrBlocks.isEmpty())
				arrBlocks.add(oBlock);
			oLineList.finishGet();

			bByteOrderMark = arrBlocks.get(0).length() > 0 && arrBlocks.get(0).charAt(0) == '\uFEFF';
			if (bByteOrderMark)
				arrBlocks.get(0).deleteCharAt(0);
		} catch (IOException e) {
			oLineList.finishAdd();
			oLineList.delete();
			newInfo();
			postOpenEnd();
			return;
		} finally {
			try {
				if (oReader != null)
					oReader.close();
			} catch (IOException e) {
				// reading is over
			}
		}

		synchronized (m_oBufferLock) {
			m_arrBlockText.clear();
			m_arrTextBlock.clear();
			for (StringBuilder oText : arrBlocks)
				addBlock(oText);
			m_strFilePath = a_strPath;
			m_strCharset = strCharset;
			m_strLineFeed = strLineFeed;
			m_bByteOrderMark = bByteOrderMark;
		}
		m_CommandManager.clearCommand();
		m_bChanged = false;
		loadBlock(0, true);

		postOpenEnd();
	}

	/**
	 * Once the open is over, read or not, the container updates Undo and Redo and closes its
	 * loading progress.
	 */
	private void postOpenEnd() {
		post(new Runnable() {
			@Override
			public void run() {
				if (m_EditorContainer != null) {
					m_EditorContainer.undoredoStateChange();
					m_EditorContainer.onCloseOpenLoadingProgress();
				}
			}
		});
	}

	/**
	 * Reads a_oReader's lines into a_oLineList, without their line ends. The first line end found
	 * goes to a_arrLineFeed (0 "\n", 1 "\r\n", 2 "\r"), and whether the text ends with one to
	 * a_arrEndsWithLineFeed. Returns the number of lines.
	 */
	private static int spoolLines(BufferedReader a_oReader, LineList a_oLineList, int[] a_arrLineFeed, boolean[] a_arrEndsWithLineFeed) throws IOException {
		StringBuilder oLine = new StringBuilder();
		int nLines = 0;
		boolean bAfterCR = false;
		boolean bAny = false;
		int c;
		while ((c = a_oReader.read()) != -1) {
			if (bAfterCR) {
				bAfterCR = false;
				if (c == '\n') {
					if (a_arrLineFeed[0] == -1)
						a_arrLineFeed[0] = 1;
					continue;
				}
				if (a_arrLineFeed[0] == -1)
					a_arrLineFeed[0] = 2;
			}
			bAny = true;
			if (c == '\n' || c == '\r') {
				a_oLineList.add(oLine.toString());
				nLines++;
				oLine.setLength(0);
				a_arrEndsWithLineFeed[0] = true;
				if (c == '\r')
					bAfterCR = true;
				else if (a_arrLineFeed[0] == -1)
					a_arrLineFeed[0] = 0;
			} else {
				oLine.append((char) c);
				a_arrEndsWithLineFeed[0] = false;
			}
		}
		if (bAfterCR && a_arrLineFeed[0] == -1)
			a_arrLineFeed[0] = 2;
		if (bAny && !a_arrEndsWithLineFeed[0]) {
			a_oLineList.add(oLine.toString());
			nLines++;
		}
		return nLines;
	}

	/**
	 * Adds a_oText to a_arrBlocks, cut in pieces of BLOCK_CHAR_SIZE when it is longer than
	 * BLOCK_CHAR_MAX (a single very long line); a piece never ends inside a surrogate pair.
	 */
	private static void splitLongBlock(StringBuilder a_oText, ArrayList<StringBuilder> a_arrBlocks) {
		int nStart = 0;
		while (a_oText.length() - nStart > BLOCK_CHAR_MAX) {
			int nEnd = nStart + BLOCK_CHAR_SIZE;
			if (Character.isHighSurrogate(a_oText.charAt(nEnd - 1)))
				nEnd--;
			a_arrBlocks.add(new StringBuilder(a_oText.substring(nStart, nEnd)));
			nStart = nEnd;
		}
		a_arrBlocks.add(new StringBuilder(a_oText.substring(nStart)));
	}

	/**
	 * Reads the file again in the encoding at a_nEncoding of TEXT_ENCODING_LIST.
	 */
	public void directReload(String a_strPath, int a_nEncoding) {
		String strCharset = a_nEncoding > 0 && a_nEncoding < TEXT_ENCODING_LIST.length ? TEXT_ENCODING_LIST[a_nEncoding] : TEXT_ENCODING_DEFAULT;
		setReadInfo(a_strPath, strCharset);
	}

	/**
	 * Drops the history and the shown position before the document is read again.
	 */
	public void setBufferManagerReset() {
		if (m_CommandManager != null)
			m_CommandManager.clearCommand();
		m_nCurBlock = 0;
		dismissPopup();
	}

	/**
	 * Gets the control ready to be drawn as the document's picture: no popup, cursor or highlight.
	 */
	public void prepareDocumentClose() {
		dismissPopupNotHideKeyboard();
		removePopupCallback();
		setCursorVisible(false);
		setTTSSelection(0, 0);
	}

	/**
	 * The file whose open the control reports; set when the screen comes back.
	 */
	public void setOpenDialog(String a_strPath) {
		if (m_strFilePath == null)
			m_strFilePath = a_strPath;
	}

	/**
	 * Remembers a_strPath as the document's file: later saves without a path of their own go
	 * there.
	 */
	public void saveTextInfo(String a_strPath) {
		if (a_strPath != null)
			m_strFilePath = a_strPath;
	}

	/**
	 * Writes the document to a_strPath when a_bWrite is set, in its charset and line end. A
	 * temporary copy (a_bTempCopy) leaves the document's own file and state as they were. Closing
	 * (a_bClosing) drops the history. Returns false when the file could not be written.
	 */
	public boolean saveProcess(String a_strPath, boolean a_bWrite, boolean a_bClosing, boolean a_bTempCopy) {
		boolean bResult = true;
		if (a_bWrite && a_strPath != null) {
			bResult = writeFile(a_strPath);
			if (bResult && !a_bTempCopy) {
				m_strFilePath = a_strPath;
				m_bNewFile = false;
			}
		}
		if (a_bClosing && m_CommandManager != null)
			m_CommandManager.clearCommand();
		return bResult;
	}

	private boolean writeFile(String a_strPath) {
		byte[] arrData;
		synchronized (m_oBufferLock) {
			String strText = getAllText();
			if (!LINE_FEED.equals(m_strLineFeed))
				strText = strText.replace(LINE_FEED, m_strLineFeed);
			if (m_bByteOrderMark)
				strText = '\uFEFF' + strText;
			arrData = encode(strText, m_strCharset);
		}
		File oTarget = new File(a_strPath);
		File oTemp = new File(oTarget.getParentFile(), "." + oTarget.getName() + ".saving");
		OutputStream oOut = null;
		try {
			oOut = new FileOutputStream(oTemp);
			oOut.write(arrData);
			oOut.close();
			oOut = null;
			if (!oTemp.renameTo(oTarget)) {
				oOut = new FileOutputStream(oTarget);
				oOut.write(arrData);
				oOut.close();
				oOut = null;
				oTemp.delete();
			}
			return true;
		} catch (IOException e) {
			oTemp.delete();
			return false;
		} finally {
			try {
				if (oOut != null)
					oOut.close();
			} catch (IOException e) {
				// the write has already failed
			}
		}
	}

	/**
	 * a_strText in a_strCharset; a character the charset lacks is written as the charset's
	 * replacement.
	 */
	private static byte[] encode(String a_strText, String a_strCharset) {
		CharsetEncoder oEncoder = Charset.forName(a_strCharset).newEncoder()
				.onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
		try {
			ByteBuffer oBuffer = oEncoder.encode(CharBuffer.wrap(a_strText));
			byte[] arrData = new byte[oBuffer.remaining()];
			oBuffer.get(arrData);
			return arrData;
		} catch (CharacterCodingException e) {
			return a_strText.getBytes(Charset.forName(a_strCharset));
		}
	}

	/**
	 * The whole document's text, as the control shows it ("\n" line ends).
	 */
	public String getAllText() {
		synchronized (m_oBufferLock) {
			StringBuilder oText = new StringBuilder();
			for (StringBuilder oBlock : m_arrBlockText)
				oText.append(oBlock);
			return oText.toString();
		}
	}

	public boolean isNewFile() {
		return m_bNewFile;
	}

	public void setIsNewFile(boolean a_bNewFile) {
		m_bNewFile = a_bNewFile;
	}

	public boolean isChanged() {
		return m_bChanged;
	}

	public void setChanged(boolean a_bChanged) {
		m_bChanged = a_bChanged;
	}

	//---------------------------------------------------------------------------
	//	Blocks
	//---------------------------------------------------------------------------
	private void addBlock(StringBuilder a_oText) {
		m_arrBlockText.add(a_oText);
		m_arrTextBlock.add(new TextBlock(0, 0, 0, a_oText.length()));
		updateBlockOffsets();
	}

	/**
	 * Keeps each TextBlock's counts and document offsets in step with its text.
	 */
	private void updateBlockOffsets() {
		int nOffset = 0;
		for (int i = 0; i < m_arrTextBlock.size(); i++) {
			TextBlock oBlock = m_arrTextBlock.get(i);
			oBlock.m_nCharCount = m_arrBlockText.get(i).length();
			oBlock.m_nStartOffset = nOffset;
			nOffset += oBlock.m_nCharCount;
			oBlock.m_nEndOffset = nOffset;
		}
	}

	public int getBlockCount() {
		synchronized (m_oBufferLock) {
			return m_arrBlockText.size();
		}
	}

	public int getCurBlock() {
		return m_nCurBlock;
	}

	/**
	 * Makes a_nBlock the current block without showing it; loadBuffer or loadBlock shows it.
	 */
	public void setCurBlock(int a_nBlock) {
		m_nCurBlock = Math.max(0, Math.min(a_nBlock, getBlockCount() - 1));
	}

	public int getBlockCharCount(int a_nBlock) {
		synchronized (m_oBufferLock) {
			if (a_nBlock < 0 || a_nBlock >= m_arrTextBlock.size())
				return 0;
			return m_arrTextBlock.get(a_nBlock).m_nCharCount;
		}
	}

	/**
	 * The document offset where a_nBlock starts.
	 */
	public int getBlockOffsetInFile(int a_nBlock) {
		synchronized (m_oBufferLock) {
			if (a_nBlock <= 0)
				return 0;
			if (a_nBlock >= m_arrTextBlock.size())
				return getTotalCharCount();
			return m_arrTextBlock.get(a_nBlock).m_nStartOffset;
		}
	}

	public int getBlockStartOffsetInFile(int a_nBlock) {
		return getBlockOffsetInFile(a_nBlock);
	}

	/**
	 * Where the current block starts in the shown text.
	 */
	public int getBlockStartOffset() {
		return getBlockOffsetInFile(m_nCurBlock) - getBlockOffsetInFile(m_nWindowFirst);
	}

	private int getTotalCharCount() {
		synchronized (m_oBufferLock) {
			return m_arrTextBlock.isEmpty() ? 0 : m_arrTextBlock.get(m_arrTextBlock.size() - 1).m_nEndOffset;
		}
	}

	/**
	 * The block holding the document offset a_nOffset; an offset on a boundary belongs to the
	 * block that starts there, and the document's end to the last block.
	 */
	public int getBlockIndexFromOffset(int a_nOffset) {
		synchronized (m_oBufferLock) {
			int nCount = m_arrTextBlock.size();
			for (int i = 0; i < nCount; i++) {
				TextBlock oBlock = m_arrTextBlock.get(i);
				if (a_nOffset >= oBlock.m_nStartOffset && a_nOffset < oBlock.m_nEndOffset)
					return i;
			}
			return Math.max(0, nCount - 1);
		}
	}

	/**
	 * a_nOffset as an offset within its block.
	 */
	public int getBlockOffsetFromOffset(int a_nOffset) {
		return a_nOffset - getBlockOffsetInFile(getBlockIndexFromOffset(a_nOffset));
	}

	private static int getWindowFirst(int a_nBlock) {
		return Math.max(0, a_nBlock - 1);
	}

	private int getWindowLast(int a_nBlock) {
		return Math.min(getBlockCount() - 1, a_nBlock + 1);
	}

	/**
	 * The text the window of a_nBlock shows: the block before a_nBlock, a_nBlock and the block
	 * after.
	 */
	public String getBlockBufferText(int a_nBlock) {
		synchronized (m_oBufferLock) {
			int nBlock = Math.max(0, Math.min(a_nBlock, m_arrBlockText.size() - 1));
			StringBuilder oText = new StringBuilder();
			for (int i = getWindowFirst(nBlock); i <= getWindowLast(nBlock); i++)
				oText.append(m_arrBlockText.get(i));
			return oText.toString();
		}
	}

	/**
	 * Shows the window of a_nBlock. With a_bToBlockStart the caret goes to the block's start,
	 * else it keeps its place in the shown text as far as the new text allows.
	 */
	public void loadBlock(int a_nBlock, boolean a_bToBlockStart) {
		int nBlock = Math.max(0, Math.min(a_nBlock, getBlockCount() - 1));
		int nCaret = getSelectionStart();
		String strText;
		synchronized (m_oBufferLock) {
			strText = getBlockBufferText(nBlock);
			m_nCurBlock = nBlock;
			m_nWindowFirst = getWindowFirst(nBlock);
			m_nWindowLast = getWindowLast(nBlock);
		}
		setShownText(strText);
		// The caret is placed as the control's own change: it may fall in another block of the
		// window, which must not switch the window again.
		m_bInternalChange = true;
		if (a_bToBlockStart)
			setSelection(Math.min(getBlockStartOffset(), length()));
		else
			setSelection(Math.max(0, Math.min(nCaret, length())));
		m_bInternalChange = false;
	}

	/**
	 * Puts a_strText in the control as the control's own change, with no input filter applied
	 * (the blocks hold the text as it is).
	 */
	private void setShownText(String a_strText) {
		InputFilter[] arrFilters = getFilters();
		m_bInternalChange = true;
		try {
			setFilters(new InputFilter[0]);
			setText(a_strText);
		} finally {
			setFilters(arrFilters);
			m_bInternalChange = false;
		}
		m_oTTSSpan = null;
	}

	/**
	 * Evens the blocks out after editing: a block grown past BLOCK_CHAR_MAX is cut at a line end,
	 * an emptied block is dropped. The current block's window is then shown again, the selection
	 * kept at its document offset. Nothing happens when the blocks are even. May run off the main
	 * thread; the control is then updated later.
	 */
	public void loadBuffer() {
		if (!getBufferChanged())
			return;
		final int nCaretOffset = getBlockOffsetInFile(m_nWindowFirst) + getSelectBegin();
		final int nSelLength = getSelectEnd() - getSelectBegin();
		synchronized (m_oBufferLock) {
			ArrayList<StringBuilder> arrBlocks = new ArrayList<StringBuilder>();
			for (StringBuilder oBlock : m_arrBlockText) {
				if (oBlock.length() > BLOCK_CHAR_MAX)
					splitAtLineEnds(oBlock, arrBlocks);
				else if (oBlock.length() > 0)
					arrBlocks.add(oBlock);
			}
			if (arrBlocks.isEmpty())
				arrBlocks.add(new StringBuilder());
			m_arrBlockText.clear();
			m_arrTextBlock.clear();
			for (StringBuilder oBlock : arrBlocks)
				addBlock(oBlock);
		}
		Runnable oShow = new Runnable() {
			@Override
			public void run() {
				showOffset(nCaretOffset);
				int nStart = getSelectionStart();
				if (nSelLength > 0 && nStart + nSelLength <= length())
					setSelection(nStart, nStart + nSelLength);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			oShow.run();
		else
			post(oShow);
	}

	/**
	 * Cuts a_oText into blocks of about BLOCK_CHAR_SIZE, each ending at a line end where one is
	 * near.
	 */
	private static void splitAtLineEnds(StringBuilder a_oText, ArrayList<StringBuilder> a_arrBlocks) {
		int nStart = 0;
		while (a_oText.length() - nStart > BLOCK_CHAR_MAX) {
			int nEnd = a_oText.indexOf("\n", nStart + BLOCK_CHAR_SIZE - 1);
			if (nEnd < 0 || nEnd - nStart >= BLOCK_CHAR_MAX)
				nEnd = nStart + BLOCK_CHAR_SIZE - 1;
			nEnd++;
			if (Character.isHighSurrogate(a_oText.charAt(nEnd - 1)))
				nEnd--;
			a_arrBlocks.add(new StringBuilder(a_oText.substring(nStart, nEnd)));
			nStart = nEnd;
		}
		if (nStart < a_oText.length())
			a_arrBlocks.add(new StringBuilder(a_oText.substring(nStart)));
	}

	/**
	 * Whether the blocks need evening out (loadBuffer) before the whole document is walked.
	 */
	public boolean getBufferChanged() {
		synchronized (m_oBufferLock) {
			if (m_arrBlockText.size() < 2)
				return m_arrBlockText.size() == 1 && m_arrBlockText.get(0).length() > BLOCK_CHAR_MAX;
			for (StringBuilder oBlock : m_arrBlockText) {
				if (oBlock.length() == 0 || oBlock.length() > BLOCK_CHAR_MAX)
					return true;
			}
			return false;
		}
	}

	/**
	 * Shows the window of the block holding the document offset a_nOffset, with the caret there.
	 */
	private void showOffset(int a_nOffset) {
		int nOffset = Math.max(0, Math.min(a_nOffset, getTotalCharCount()));
		loadBlock(getBlockIndexFromOffset(nOffset), false);
		int nPos = nOffset - getBlockOffsetInFile(m_nWindowFirst);
		setSelection(Math.max(0, Math.min(nPos, length())));
	}

	/**
	 * The document's text between two offsets.
	 */
	private String getDocText(int a_nStart, int a_nEnd) {
		StringBuilder oText = new StringBuilder();
		int nOffset = 0;
		for (StringBuilder oBlock : m_arrBlockText) {
			int nBlockEnd = nOffset + oBlock.length();
			if (nBlockEnd > a_nStart && nOffset < a_nEnd)
				oText.append(oBlock, Math.max(a_nStart, nOffset) - nOffset, Math.min(a_nEnd, nBlockEnd) - nOffset);
			nOffset = nBlockEnd;
			if (nOffset >= a_nEnd)
				break;
		}
		return oText.toString();
	}

	/**
	 * Inserts a_strText at the document offset a_nOffset.
	 */
	private void insertAt(int a_nOffset, String a_strText) {
		int nBlock = getBlockIndexFromOffset(a_nOffset);
		int nInBlock = a_nOffset - m_arrTextBlock.get(nBlock).m_nStartOffset;
		m_arrBlockText.get(nBlock).insert(Math.max(0, Math.min(nInBlock, m_arrBlockText.get(nBlock).length())), a_strText);
		m_nLastEditBlock = nBlock;
		updateBlockOffsets();
	}

	/**
	 * Deletes a_nLength characters from the document offset a_nOffset, across blocks if need be.
	 */
	private void deleteAt(int a_nOffset, int a_nLength) {
		int nEnd = a_nOffset + a_nLength;
		int nOffset = 0;
		for (int i = 0; i < m_arrBlockText.size(); i++) {
			StringBuilder oBlock = m_arrBlockText.get(i);
			int nBlockEnd = nOffset + oBlock.length();
			if (nBlockEnd > a_nOffset && nOffset < nEnd) {
				oBlock.delete(Math.max(a_nOffset, nOffset) - nOffset, Math.min(nEnd, nBlockEnd) - nOffset);
				if (nOffset <= a_nOffset)
					m_nLastEditBlock = i;
			}
			nOffset = nBlockEnd;
			if (nOffset >= nEnd)
				break;
		}
		updateBlockOffsets();
	}

	/**
	 * Inserts at an offset of a block; used by undo and redo, so it is not recorded.
	 */
	public void insertSubBuffer(int a_nBlock, int a_nStart, String a_strText) {
		synchronized (m_oBufferLock) {
			insertAt(getBlockOffsetInFile(a_nBlock) + a_nStart, a_strText);
		}
		m_bChanged = true;
	}

	/**
	 * Deletes from a_nStart to a_nEnd of a block, going on into the next blocks when a_nEnd is past
	 * the block's end; used by undo and redo, so it is not recorded.
	 */
	public void deleteSubBuffer(int a_nBlock, int a_nStart, int a_nEnd) {
		synchronized (m_oBufferLock) {
			int nOffset = getBlockOffsetInFile(a_nBlock) + a_nStart;
			int nLength = Math.min(a_nEnd - a_nStart, getTotalCharCount() - nOffset);
			if (nLength > 0)
				deleteAt(nOffset, nLength);
		}
		m_bChanged = true;
	}

	/**
	 * Replaces a_nStart to a_nEnd of a block (the range may go on into the next blocks) with
	 * a_strText, recorded for undo as a deletion and an insertion.
	 */
	public void replaceSubBuffer(int a_nBlock, int a_nStart, int a_nEnd, String a_strText) {
		synchronized (m_oBufferLock) {
			int nOffset = getBlockOffsetInFile(a_nBlock) + a_nStart;
			int nEnd = Math.min(getBlockOffsetInFile(a_nBlock) + a_nEnd, getTotalCharCount());
			if (nEnd > nOffset) {
				String strRemoved = getDocText(nOffset, nEnd);
				addUndoCommand(nOffset, strRemoved, true);
				deleteAt(nOffset, nEnd - nOffset);
			}
			if (a_strText.length() > 0) {
				addUndoCommand(nOffset, a_strText, false);
				insertAt(nOffset, a_strText);
			}
		}
		m_bChanged = true;
	}

	//---------------------------------------------------------------------------
	//	Edits and undo
	//---------------------------------------------------------------------------
	/**
	 * An edit of the shown text: before characters at start were removed and count characters
	 * of a_oText put there. a_oText is the text after the edit whenever count is not 0.
	 */
	public void changedText(CharSequence a_oText, int start, int before, int count) {
		if (m_bInternalChange || m_CommandManager == null)
			return;
		synchronized (m_oBufferLock) {
			int nOffset = getBlockOffsetInFile(m_nWindowFirst) + start;
			if (before > 0) {
				int nEnd = Math.min(nOffset + before, getTotalCharCount());
				String strRemoved = getDocText(nOffset, nEnd);
				addUndoCommand(nOffset, strRemoved, true);
				deleteAt(nOffset, nEnd - nOffset);
			}
			if (count > 0) {
				String strInserted = a_oText.subSequence(start, start + count).toString();
				addUndoCommand(nOffset, strInserted, false);
				insertAt(nOffset, strInserted);
			}
		}
		boolean bWasChanged = m_bChanged;
		m_bChanged = true;
		// The first edit of an unchanged text shows undo and redo, which show mode 1 shows then.
		if (!bWasChanged && m_EditorContainer != null && m_EditorContainer.getShowMode() == 1)
			m_EditorContainer.setShowMode(1);
	}

	/**
	 * Records an edit for undo. A deletion is undone by inserting its text again (a_bUndoInserts),
	 * an insertion by deleting it. The history merges a word's keystrokes by comparing offsets
	 * within a block with document offsets, which agree only in a block that starts the document;
	 * edits elsewhere are recorded one by one.
	 */
	private void addUndoCommand(int a_nOffset, String a_strText, boolean a_bUndoInserts) {
		if (a_strText.length() == 0)
			return;
		int nBlock = getBlockIndexFromOffset(a_nOffset);
		if (getBlockOffsetInFile(nBlock) != 0)
			m_CommandManager.setOneWord();
		m_CommandManager.addCommand(nBlock, a_strText, a_nOffset, a_strText.length(), a_bUndoInserts);
	}

	/**
	 * Undoes the last edit (or group of edits) in the blocks. Returns the caret's offset in the
	 * block of the last change, or -1 when there was nothing to undo.
	 */
	public int undo() {
		synchronized (m_oBufferLock) {
			return m_CommandManager.undo();
		}
	}

	public int redo() {
		synchronized (m_oBufferLock) {
			return m_CommandManager.redo();
		}
	}

	/**
	 * Shows the result of undo or redo: the window of the changed block, the caret at a_nPos in it.
	 */
	public void undoRedoViewProcess(int a_nStartPos, int a_nPos) {
		showOffset(getBlockOffsetInFile(m_nLastEditBlock) + a_nPos);
	}

	public boolean hasMoreUndo() {
		return m_CommandManager != null && m_CommandManager.hasMoreUndo();
	}

	public boolean hasMoreRedo() {
		return m_CommandManager != null && m_CommandManager.hasMoreRedo();
	}

	public boolean hasAnyUndoRedo() {
		return hasMoreUndo() || hasMoreRedo();
	}

	/**
	 * Between true and false, all edits undo as one.
	 */
	public void setUndoOneAction(boolean a_bOneAction) {
		m_CommandManager.setOneAction(a_bOneAction);
	}

	/**
	 * True while the keyboard is composing a word in the text.
	 */
	public boolean getComposingFlag() {
		Editable oText = getText();
		return oText != null && BaseInputConnection.getComposingSpanStart(oText) != -1;
	}

	/**
	 * False while the control changes its own text.
	 */
	public boolean getEnableInsert() {
		return !m_bInternalChange;
	}

	/**
	 * The text can be changed only in view mode 0.
	 */
	public boolean isEditable() {
		return m_EditorContainer == null || m_EditorContainer.getViewMode() == VIEW_MODE_EDIT;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return isEditable();
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		if (!isEditable())
			return null;
		return super.onCreateInputConnection(outAttrs);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!isEditable() && changesText(keyCode, event))
			return true;
		// Up on the text's first line hands focus to the action bar.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && m_EditorContainer != null && m_nWindowFirst == 0
				&& getLayout() != null && getLayout().getLineForOffset(getSelectionStart()) == 0) {
			m_EditorContainer.setActionbarFocus(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private static boolean changesText(int keyCode, KeyEvent event) {
		return event.isPrintingKey() || keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL
				|| keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_TAB;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (!isEditable() && (id == android.R.id.cut || id == android.R.id.paste))
			return false;
		return super.onTextContextMenuItem(id);
	}

	/**
	 * Moving the caret into the block after (or before) the current one makes that block current,
	 * and its window is shown when it differs.
	 */
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (m_bInternalChange || m_bLoadingProgress || m_EditorContainer == null || selStart < 0)
			return;
		final int nOffset = getBlockOffsetInFile(m_nWindowFirst) + selStart;
		int nBlock = getBlockIndexFromOffset(nOffset);
		if (nBlock == m_nCurBlock || nBlock < m_nWindowFirst || nBlock > m_nWindowLast)
			return;
		if (getWindowFirst(nBlock) == m_nWindowFirst && getWindowLast(nBlock) == m_nWindowLast) {
			m_nCurBlock = nBlock;
			return;
		}
		final int nSelLength = selEnd - selStart;
		post(new Runnable() {
			@Override
			public void run() {
				if (m_bLoadingProgress)
					return;
				showOffset(nOffset);
				int nStart = getSelectionStart();
				if (nSelLength > 0 && nStart + nSelLength <= length())
					setSelection(nStart, nStart + nSelLength);
			}
		});
	}

	//---------------------------------------------------------------------------
	//	Selection, font, theme, scrolling
	//---------------------------------------------------------------------------
	public int getSelectBegin() {
		return Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
	}

	public int getSelectEnd() {
		return Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
	}

	/**
	 * Font sizes run from FONT_SIZE_MIN to FONT_SIZE_MAX; each step is FONT_SCALE sp.
	 */
	public void setFontSize(int a_nFontSize) {
		m_nFontSize = Math.max(FONT_SIZE_MIN, Math.min(a_nFontSize, FONT_SIZE_MAX));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, m_nFontSize * FONT_SCALE);
	}

	public int getFontSize() {
		return m_nFontSize;
	}

	/**
	 * The size zooming starts from.
	 */
	public void setFontPoolSync(int a_nFontSize) {
		m_nFontPoolSize = Math.max(FONT_SIZE_MIN, Math.min(a_nFontSize, FONT_SIZE_MAX));
	}

	/**
	 * One zoom step in or out.
	 */
	public void scaleEvent(boolean a_bZoomIn) {
		int nSize = m_nFontSize + (a_bZoomIn ? FONT_SIZE_STEP : -FONT_SIZE_STEP);
		setFontSize(nSize);
		setFontPoolSync(m_nFontSize);
	}

	public void setFontColor(int a_nTheme) {
		setTextColor(THEME_COLORS[getThemeIndex(a_nTheme)][1]);
	}

	public void setBackgroundTheme(int a_nTheme) {
		m_nTheme = getThemeIndex(a_nTheme);
		setBackgroundColor(THEME_COLORS[m_nTheme][0]);
		setTextColor(THEME_COLORS[m_nTheme][1]);
	}

	public int getTheme() {
		return m_nTheme;
	}

	private static int getThemeIndex(int a_nTheme) {
		return a_nTheme >= 0 && a_nTheme < THEME_COLORS.length ? a_nTheme : THEME_WHITE;
	}

	/**
	 * The whole document's height, estimated from the shown window's height per character.
	 */
	public void calcScrollHeight() {
		Layout oLayout = getLayout();
		int nShown = Math.max(length(), 1);
		int nHeight = oLayout != null ? oLayout.getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() : getHeight();
		m_nScrollHeight = (int) ((long) nHeight * Math.max(getTotalCharCount(), nShown) / nShown);
	}

	public int getScrollHeight() {
		return m_nScrollHeight;
	}

	/**
	 * Where the top of the control, scrolled to a_nY, lies in the whole document's height; -1
	 * before the text is laid out, and when the whole document fits the control.
	 */
	public void calcScrollPos(int a_nY) {
		Layout oLayout = getLayout();
		int nTotal = getTotalCharCount();
		if (oLayout == null || nTotal == 0 || m_nScrollHeight <= getHeight()) {
			m_nScrollPos = -1;
			return;
		}
		int nLine = oLayout.getLineForVertical(Math.max(0, a_nY - getTotalPaddingTop()));
		int nOffset = getBlockOffsetInFile(m_nWindowFirst) + oLayout.getLineStart(nLine);
		m_nScrollPos = (int) ((long) m_nScrollHeight * nOffset / nTotal);
	}

	public int getScrollPos() {
		return m_nScrollPos;
	}

	/**
	 * Goes to the place in the document that the scroll thumb at a_nPos of a_nRange points at.
	 */
	public void scrollByThumb(int a_nPos, int a_nRange) {
		if (a_nRange <= 0)
			return;
		float fRate = Math.max(0f, Math.min(1f, (float) a_nPos / a_nRange));
		int nOffset = (int) (getTotalCharCount() * fRate);
		showOffset(nOffset);
		Layout oLayout = getLayout();
		if (oLayout != null) {
			int nLine = oLayout.getLineForOffset(getSelectionStart());
			scrollTo(0, Math.max(0, Math.min(oLayout.getLineTop(nLine), oLayout.getHeight() - getHeight() + getTotalPaddingTop() + getTotalPaddingBottom())));
		}
	}

	/**
	 * Whether there is more text than the control shows at once.
	 */
	public boolean isEnableScroll() {
		Layout oLayout = getLayout();
		return getBlockCount() > 1 || (oLayout != null && oLayout.getHeight() > getHeight());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (m_EditorContainer != null && !m_bInternalChange && getLayout() != null) {
			m_EditorContainer.adjustEditScroll(t);
			if (!m_bFling)
				m_EditorContainer.setScrollThumbTimer();
		}
	}

	public boolean getLoadingProgress() {
		return m_bLoadingProgress;
	}

	public void setLoadingProgress(boolean a_bLoading) {
		m_bLoadingProgress = a_bLoading;
	}

	/**
	 * Set while the text flings, so the scroll thumb is not brought back at each step.
	 */
	public void setFlingFlag(boolean a_bFling) {
		m_bFling = a_bFling;
	}

	//---------------------------------------------------------------------------
	//	Keyboard, popup, clipboard
	//---------------------------------------------------------------------------
	public void showSoftKeyboard() {
		InputMethodManager oImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (oImm != null && isEditable()) {
			oImm.showSoftInput(this, 0);
			m_bShowSoftKey = true;
		}
	}

	public void hideSoftKeyboard() {
		InputMethodManager oImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (oImm != null)
			oImm.hideSoftInputFromWindow(getWindowToken(), 0);
		m_bShowSoftKey = false;
	}

	public boolean isShowSoftKey() {
		return m_bShowSoftKey;
	}

	public void setShowSoftKeyBoard(boolean a_bShow) {
		m_bShowSoftKey = a_bShow;
	}

	/**
	 * Shows the clipboard popup at x, y of the control once the current layout pass is over.
	 */
	public void showToastPopup(final int x, final int y) {
		removePopupCallback();
		m_oShowPopupRunnable = new Runnable() {
			@Override
			public void run() {
				m_oShowPopupRunnable = null;
				if (getWindowToken() == null)
					return;
				if (m_oToastPopup == null)
					m_oToastPopup = new ToastPopup(EditCtrl.this);
				m_oToastPopup.show(x, y);
			}
		};
		post(m_oShowPopupRunnable);
	}

	public void removePopupCallback() {
		if (m_oShowPopupRunnable != null) {
			removeCallbacks(m_oShowPopupRunnable);
			m_oShowPopupRunnable = null;
		}
	}

	public boolean isToastpopupShowing() {
		return m_oToastPopup != null && m_oToastPopup.isShowing();
	}

	/**
	 * The clipboard popup has no second page in this control, so no "more" popup ever shows.
	 */
	public boolean isMorepopupShowing() {
		return false;
	}

	public void dismissPopup() {
		dismissPopupNotHideKeyboard();
		hideSoftKeyboard();
	}

	public void dismissPopupNotHideKeyboard() {
		if (m_oToastPopup != null && m_oToastPopup.isShowing())
			m_oToastPopup.dismiss();
	}

	public boolean isSelectAllSupport() {
		return true;
	}

	public boolean isTextSelection() {
		return getSelectEnd() > getSelectBegin();
	}

	public void onCut() {
		onTextContextMenuItem(android.R.id.cut);
	}

	public void onCopy() {
		onTextContextMenuItem(android.R.id.copy);
	}

	public void doPaste() {
		onTextContextMenuItem(android.R.id.paste);
	}

	/**
	 * Takes the clipboard's content away while the editor is in the background.
	 */
	public void clearClipboard() {
		ClipboardManager oClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		if (oClipboard == null || !oClipboard.hasPrimaryClip())
			return;
		m_oSavedClip = oClipboard.getPrimaryClip();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			oClipboard.clearPrimaryClip();
		else
			oClipboard.setPrimaryClip(ClipData.newPlainText("", ""));
	}

	public void restoreClipboard() {
		ClipboardManager oClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		if (oClipboard != null && m_oSavedClip != null)
			oClipboard.setPrimaryClip(m_oSavedClip);
		m_oSavedClip = null;
	}

	public void setClipboardText(String a_strText) {
		ClipboardManager oClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		if (oClipboard != null)
			oClipboard.setPrimaryClip(ClipData.newPlainText("text", a_strText));
	}

	public String getMarkedString() {
		if (!isTextSelection())
			return "";
		return getText().subSequence(getSelectBegin(), getSelectEnd()).toString();
	}

	//---------------------------------------------------------------------------
	//	Read aloud
	//---------------------------------------------------------------------------
	/**
	 * Marks a_nStart to a_nEnd of the shown text as being read; an empty range clears the mark.
	 */
	public void setTTSSelection(int a_nStart, int a_nEnd) {
		int nLength = length();
		m_nTTSStart = Math.max(0, Math.min(a_nStart, nLength));
		m_nTTSEnd = Math.max(m_nTTSStart, Math.min(a_nEnd, nLength));
		Editable oText = getText();
		if (oText == null)
			return;
		if (m_oTTSSpan != null)
			oText.removeSpan(m_oTTSSpan);
		m_oTTSSpan = null;
		if (m_nTTSEnd > m_nTTSStart) {
			m_oTTSSpan = new BackgroundColorSpan(TTS_HIGHLIGHT_COLOR);
			oText.setSpan(m_oTTSSpan, m_nTTSStart, m_nTTSEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Layout oLayout = getLayout();
			if (oLayout != null)
				bringPointIntoView(m_nTTSEnd);
		}
	}

	/**
	 * Reading the whole text starts at the first line on screen.
	 */
	public void setTTSStartSelection() {
		Layout oLayout = getLayout();
		int nStart = 0;
		if (oLayout != null)
			nStart = oLayout.getLineStart(oLayout.getLineForVertical(Math.max(0, getScrollY() - getTotalPaddingTop())));
		setTTSSelection(nStart, nStart);
	}

	public int getTTSSelectStart() {
		return m_nTTSStart;
	}

	public int getTTSSelectEnd() {
		return m_nTTSEnd;
	}

	/**
	 * The line box of the selection's start (a_bStart) or end, in the control's content
	 * coordinates.
	 */
	public Rect getSelectboundRect(boolean a_bStart) {
		Rect oRect = new Rect();
		Layout oLayout = getLayout();
		if (oLayout == null)
			return oRect;
		int nLine = oLayout.getLineForOffset(a_bStart ? getSelectBegin() : getSelectEnd());
		oRect.set(0, oLayout.getLineTop(nLine) + getTotalPaddingTop(), getWidth(), oLayout.getLineBottom(nLine) + getTotalPaddingTop());
		return oRect;
	}

	/**
	 * How far reading has come, in percent of the whole document.
	 */
	public int calcPosition() {
		int nTotal = getTotalCharCount();
		if (nTotal == 0)
			return 100;
		int nOffset = getBlockOffsetInFile(m_nWindowFirst) + m_nTTSEnd;
		return (int) ((long) nOffset * 100 / nTotal);
	}
}
