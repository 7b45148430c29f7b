/*
 * Stand-in for the native office engine (com.privenex.office.evengine.EvInterface): the one
 * object through which the application drives the engine. The real engine and its renderer are
 * native and not present here, and nothing here reads or draws a document's content.
 *
 * What this one does: it keeps what it is handed and answers from that. IOpen and INewDocument
 * keep the path, the view size and the kind of document, and then report the load as complete to
 * the listener set with ISetEngineListener, on the main looper. ISaveDocument writes the kept file
 * (a copy of the opened file, or an empty file for a new document) to the asked path. Zoom, memos,
 * sheet comments, hyperlinks, table data, media and slide transitions read back what was set.
 * Thumbnails, and a picture written out that it was not handed, are blank images. A PDF's
 * bookmarks are its outline, read with iText and then kept and edited here (PdfBookmarkTree), and
 * its pages are counted with iText. Questions about the content (caret, summary but for its
 * pages, search, spelling, reviewers) get empty answers. Text handed to it by a paste is kept:
 * select-all marks it, and a copy or cut (IEditDocument 1, 0) reports the marked text through
 * onEditCopyCut, a cut or delete removing it; undo and redo take back and do again these edits. A
 * save to a .pdf path of a document that is no PDF writes a PDF of blank pages, one for each page
 * it was told of. The memory-file calls keep a file's bytes in memory. Search and replace keep the
 * text and options they were handed; page moves turn the current page, whose last page is the
 * highest one the engine was told of, and page scrolls move the view's scroll position; a table
 * takes its cell range from IResizeTable and grows and shrinks with row and column edits.
 *
 * The listeners are the application's own types (com.privenex.engine.EngineListener). They are
 * taken as Object and called by method name, so the engine does not depend on them: the document
 * function set as third listener gets onTotalLoadComplete(), onLoadFail(int), onNewDoc(int),
 * onSaveDoc(int), onDrawGetPageThumbnail(int), onEditCopyCut(int, int, int, String, String, int),
 * onUndoOrRedo(boolean, int, int, int) and onCoreNotify(int). IOpen of a file that can't be read
 * reports onLoadFail with LOAD_FAIL_READ.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class EvInterface
{
	private static final String LOG_CAT = "EvInterface";

	// Memo commands, by the ordinal of the application's MemoAPI.MemoCommandType.
	private static final int MEMO_ADD			= 0;
	private static final int MEMO_DELETE		= 1;
	private static final int MEMO_DELETE_ALL	= 2;
	private static final int MEMO_SET_STRING	= 3;
	private static final int MEMO_GET_STRING	= 4;
	private static final int MEMO_SET_ACTIVE_ID	= 5;
	private static final int MEMO_GET_ID		= 6;
	private static final int MEMO_GET_FIRST_ID	= 7;
	private static final int MEMO_GET_LAST_ID	= 8;
	private static final int MEMO_GET_NEXT		= 9;
	private static final int MEMO_GET_PREV		= 10;
	private static final int MEMO_GOTO_MEMO		= 11;
	private static final int MEMO_SET_SHOW		= 12;
	private static final int MEMO_IS_SHOW		= 13;

	// Page moves, by the ordinal of the application's EditAPI.PAGE_MOVE_TYPE.
	private static final int PAGE_SETPAGE		= 0;
	private static final int PAGE_FIRST			= 1;
	private static final int PAGE_LAST			= 2;
	private static final int PAGE_NEXT			= 3;
	private static final int PAGE_PREV			= 4;

	// Table row and column edits, as the application sends them.
	private static final int TABLE_INSERT_ROW_ABOVE	= 0;
	private static final int TABLE_INSERT_ROW_BELOW	= 1;
	private static final int TABLE_INSERT_COL_LEFT	= 2;
	private static final int TABLE_INSERT_COL_RIGHT	= 3;
	private static final int TABLE_DELETE_ROW		= 0;
	private static final int TABLE_DELETE_COL		= 1;

	// Hyperlink run types, as the application writes them.
	private static final int HLRUN_DELETE		= 3;

	// Result of a save reported through onSaveDoc.
	private static final int SAVE_OK			= 0;
	private static final int SAVE_FAIL			= -1;

	// Edit commands (IEditDocument) and what onEditCopyCut reports as done.
	private static final int EDIT_CUT			= 0;
	private static final int EDIT_COPY			= 1;
	private static final int EDIT_PASTE			= 2;
	private static final int EDIT_DELETE		= 3;
	private static final int EDIT_UNDO			= 4;
	private static final int EDIT_REDO			= 5;
	private static final int EDIT_DONE			= 1;

	// Error of a failed open reported through onLoadFail: the file can't be read.
	private static final int LOAD_FAIL_READ		= -1;

	private static EvInterface m_oInterface = null;

	private final EV m_oEV = new EV();
	private Context m_oAppContext = null;
	private Handler m_oMainHandler = null;

	// app info
	private boolean m_bAppInfoSet = false;
	private int m_nCompany = 0;

	// listeners
	private Object m_oViewListener = null;
	private Object m_oEditListener = null;
	private Object m_oFunctionListener = null;
	private Object[] m_arrListener = new Object[3];

	// native handles
	private long m_lNativeHandle = 0;
	private long m_lCurrentHandle = 0;
	private long m_lLastHandle = 0;
	private final HashSet<Long> m_oHandles = new HashSet<Long>();

	// the document
	private String m_strOpenPath = null;
	private String m_strBookmarkPath = null;
	private String m_strTempPath = null;
	private int m_nDocType = 0;
	private boolean m_bNewDocument = false;
	private int m_nViewWidth = 0;
	private int m_nViewHeight = 0;
	private boolean m_bModified = false;
	private boolean m_bPdfUpdated = false;
	private PdfBookmarkTree m_oPdfBookmarks = null;

	// view state
	private final EV.CONFIG_INFO m_oConfig = new EV.CONFIG_INFO();
	private int m_nMultiSelect = 0;
	int m_nFrameGroup = 0;
	private int m_nCropType = 0;
	private int m_nCropKeepRatio = 0;
	private int m_nPenColor = 0;
	private boolean m_bInfraPenShow = false;
	private boolean m_bRangeInput = false;
	private String m_strRangeRef = null;
	private String m_strHighlightText = null;
	private int m_nLastPage = 1;
	// how far the view is scrolled down (IScroll moves it a view's height at a time)
	private int m_nScrollY = 0;
	// a sheet's selected cell (row and column counted from 0)
	private int m_nCellRow = 0;
	private int m_nCellCol = 0;
	// what the last picture, video, table, background insert was handed (read by the tests)
	String m_strImagePath = null;
	int m_nImageReplace = -1;
	String m_strVideoPath = null;
	int m_nTableRows = 0;
	int m_nTableCols = 0;
	String m_strPageBackground = null;
	// text handed to the engine by pastes, and the marked part of it
	final StringBuilder m_oText = new StringBuilder();
	int m_nMarkStart = 0;
	int m_nMarkEnd = 0;
	// the text and mark before each edit of the text, for undo, and the edits undone, for redo
	private final ArrayDeque<Object[]> m_oUndo = new ArrayDeque<Object[]>();
	private final ArrayDeque<Object[]> m_oRedo = new ArrayDeque<Object[]>();
	// the font and paragraph attributes last set
	int m_nFontMask = 0;
	int m_nParaAlign = -1;

	// what the last search or replace was handed (read by the tests in this package)
	String m_strSearchText = null;
	String m_strReplaceText = null;
	boolean m_bSearchMatchCase = false;
	boolean m_bSearchMatchWhole = false;
	boolean m_bSearchReverse = false;
	int m_nReplaceOption = -1;
	int m_nSheetFindOption = 0;

	// the selection as the engine reports it (set by the tests in this package, as a touch on a
	// rendered page would), the last edit command and the last point asked for spelling
	final EV.BWP_OP_INFO m_oOpInfo = new EV.BWP_OP_INFO();
	int m_nLastEditCommand = -1;
	int m_nSpellX = -1;
	int m_nSpellY = -1;
	// the misspelt word under the point (set by the tests in this package, as the engine's
	// checker would find it in a rendered page)
	String m_strWrongSpell = null;

	// track changes display
	private int m_nTrackChangeMode = 2;
	private boolean m_bTrackMemoShow = true;
	private boolean m_bTrackInsDelShow = true;
	private int[] m_arrReviewerShow = new int[0];

	// memos
	private final EV.MEMO_CMD_DATA m_oMemoCmdData = new EV.MEMO_CMD_DATA();
	private final ArrayList<EV.MEMO_CMD_DATA> m_oMemoList = new ArrayList<EV.MEMO_CMD_DATA>();
	private int m_nLastMemoId = 0;
	private int m_nActiveMemoId = -1;
	private boolean m_bMemoShow = false;
	private String m_strSheetComment = null;

	// hyperlinks, tables, media, slide show
	private EV.HYPER_LINK_EDITOR m_oHyperLink = null;
	private EV.HYPER_LINK_EDITOR m_oSheetHyperLink = null;
	private EV.TABLE_INFO m_oTableInfo = null;
	private final EV.TABLE_ATT m_oTableAtt = new EV.TABLE_ATT();
	private final EV.MEDIA_INFO m_oMediaInfo = new EV.MEDIA_INFO();
	private final EV.CHART_DATALABEL_INFO m_oChartDataLabel = new EV.CHART_DATALABEL_INFO();
	private final HashMap<Integer, EV.SLIDE_TRANSITION_INFO> m_oTransitions = new HashMap<Integer, EV.SLIDE_TRANSITION_INFO>();

	// memory files
	private final HashMap<String, byte[]> m_oMFileData = new HashMap<String, byte[]>();
	private final HashMap<Long, MFile> m_oMFiles = new HashMap<Long, MFile>();
	private long m_lLastMFile = 0;

	private static class MFile
	{
		final byte[] data;
		int nPos = 0;

		MFile(byte[] data)
		{
			this.data = data;
		}
	}

	private EvInterface()
	{
		m_oConfig.nZoomRatio = 100;
	}

	public static synchronized EvInterface getInterface()
	{
		if( m_oInterface == null )
			m_oInterface = new EvInterface();
		return m_oInterface;
	}

	public static synchronized EvInterface getInterface(Context context)
	{
		EvInterface oInterface = getInterface();
		if( context != null )
			oInterface.m_oAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return oInterface;
	}

	public EV EV()
	{
		return m_oEV;
	}

	// ------------------------------------------------------------------ app, listeners, handles

	public void ISetAppInfo(Context context, boolean bUse, int nCompany, int nCompanyCount)
	{
		if( context != null && m_oAppContext == null )
			m_oAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		m_bAppInfoSet = bUse;
		m_nCompany = nCompany;
	}

	/**
	 * False when the path is the document this engine holds open for a view, true when it may
	 * be opened.
	 */
	public boolean CheckOpenedFileList(String strPath)
	{
		if( strPath == null || m_strOpenPath == null )
			return true;
		if( m_oViewListener == null && m_oFunctionListener == null )
			return true;
		return !new File(strPath).getAbsolutePath().equals(new File(m_strOpenPath).getAbsolutePath());
	}

	/**
	 * The application's view and edit listeners and its document function. Setting all to null
	 * detaches the view, and the document is no longer counted as open.
	 */
	public void ISetEngineListener(Object oViewListener, Object oEditListener, Object oFunctionListener)
	{
		m_oViewListener = oViewListener;
		m_oEditListener = oEditListener;
		m_oFunctionListener = oFunctionListener;
	}

	public void ISetListener(Object oListener1, Object oListener2, Object oListener3)
	{
		m_arrListener = new Object[] { oListener1, oListener2, oListener3 };
	}

	public long getNativeInterfaceHandle()
	{
		return m_lNativeHandle;
	}

	public void setNativeInterfaceHandle(long lHandle)
	{
		m_lNativeHandle = lHandle;
	}

	public long IInitInterfaceHandleAddress()
	{
		m_lLastHandle++;
		m_oHandles.add(m_lLastHandle);
		m_lCurrentHandle = m_lLastHandle;
		return m_lLastHandle;
	}

	public void SetInterfaceHandleAddress(long lHandle)
	{
		if( m_oHandles.contains(lHandle) )
			m_lCurrentHandle = lHandle;
	}

	public void deleteInterfaceHandle(long lHandle)
	{
		m_oHandles.remove(lHandle);
		if( m_lCurrentHandle == lHandle )
			m_lCurrentHandle = 0;
	}

	public void IInitialize(int nWidth, int nHeight, int nDpi)
	{
		m_nViewWidth = nWidth;
		m_nViewHeight = nHeight;
	}

	public void ISetTempPath(String strTempPath, long lHandle)
	{
		m_strTempPath = strTempPath;
	}

	// ------------------------------------------------------------------ open, new, save

	public void IOpen(String strPath, int nWidth, int nHeight, int nInstance, int nLocale, int nLandscape, String strTempPath, String strBookmarkPath)
	{
		keepDocument(strPath, nWidth, nHeight, strTempPath, strBookmarkPath, false);

		File oFile = strPath == null ? null : new File(strPath);
		if( oFile == null || !oFile.isFile() || !oFile.canRead() )
		{
			Log.w(LOG_CAT, "IOpen: cannot read " + strPath);
			postToListener("onLoadFail", new Class<?>[] { int.class }, LOAD_FAIL_READ);
			return;
		}
		if( isPdfOpen() )
			m_nLastPage = pdfPageCount(strPath);
		postToListener("onTotalLoadComplete", new Class<?>[0]);
	}

	public void INewDocument(String strPath, int nWidth, int nHeight, int nInstance, int nTemplateType, int nLocale, int nLandscape, String strTempPath, String strBookmarkPath,
			boolean bOption, int nParam1, int nParam2, int nParam3)
	{
		keepDocument(strPath, nWidth, nHeight, strTempPath, strBookmarkPath, true);

		postToListener("onNewDoc", new Class<?>[] { int.class }, m_nDocType);
		postToListener("onTotalLoadComplete", new Class<?>[0]);
	}

	/**
	 * Writes the document to strPath: a copy of the opened file, or an empty file for a new
	 * document. The result goes to onSaveDoc.
	 */
	public void ISaveDocument(String strPath, int nSaveType)
	{
		int nResult = SAVE_OK;
		try
		{
			File oDest = new File(strPath);
			File oParent = oDest.getParentFile();
			if( oParent != null && !oParent.exists() )
				oParent.mkdirs();

			File oSource = m_strOpenPath == null ? null : new File(m_strOpenPath);
			if( m_bNewDocument || oSource == null || !oSource.isFile() )
			{
				if( m_bNewDocument || oSource == null )
					new FileOutputStream(oDest).close();
				else
					throw new IOException("the opened file is gone: " + m_strOpenPath);
			}
			else if( oDest.getName().toLowerCase(Locale.US).endsWith(".pdf") && !isPdfOpen() )
			{
				writeBlankPdf(oDest);
			}
			else
			{
				copyFile(oSource, oDest);
			}
			m_bModified = false;
			m_bPdfUpdated = false;
		}
		catch( IOException e )
		{
			Log.w(LOG_CAT, "ISaveDocument: " + e.getMessage());
			nResult = SAVE_FAIL;
		}
		postToListener("onSaveDoc", new Class<?>[] { int.class }, nResult);
	}

	public boolean IDocumentModified_Editor()
	{
		return m_bModified;
	}

	public void ISetForceDocumentModified(boolean bModified)
	{
		m_bModified = bModified;
	}

	public int IsWebMode()
	{
		return 0;
	}

	/** The kind of the open document: 1 word processor, 2 spreadsheet, 3 presentation, 5 PDF, 6 hwp, 0 other. */
	public int IGetDocType()
	{
		return m_nDocType;
	}

	public String IGetOpenFilePath()
	{
		return m_strOpenPath;
	}

	// ------------------------------------------------------------------ view

	public EV.CONFIG_INFO IGetConfig()
	{
		EV.CONFIG_INFO oConfig = new EV.CONFIG_INFO();
		oConfig.nZoomRatio = m_oConfig.nZoomRatio;
		oConfig.nCurPage = m_oConfig.nCurPage;
		return oConfig;
	}

	public void ISetZoom(int nType, int nZoomRatio, int nParam1, int nParam2, int nParam3, int nParam4, int nParam5, int nParam6, int nParam7, int nParam8, int nParam9)
	{
		if( nZoomRatio > 0 )
			m_oConfig.nZoomRatio = nZoomRatio;
	}

	/** Turns the page; the last page is the highest one the engine was told of. */
	public void IMovePage(int nMoveType, int nPage)
	{
		int nCurPage = m_oConfig.nCurPage;
		switch( nMoveType )
		{
		case PAGE_SETPAGE:
			if( nPage > 0 )
				nCurPage = nPage;
			break;
		case PAGE_FIRST:
			nCurPage = 1;
			break;
		case PAGE_LAST:
			nCurPage = m_nLastPage;
			break;
		case PAGE_NEXT:
			nCurPage++;
			break;
		case PAGE_PREV:
			if( nCurPage > 1 )
				nCurPage--;
			break;
		default:
			Log.w(LOG_CAT, "IMovePage: unknown move " + nMoveType);
			break;
		}
		m_oConfig.nCurPage = nCurPage;
		m_nLastPage = Math.max(m_nLastPage, nCurPage);
	}

	/** Scrolls a view's height down (command 1) or up (0) when the factor is -2, a page. */
	public void IScroll(int nCommand, int nFactor, int nX, int nY, int nParam)
	{
		if( nFactor == -2 )
			m_nScrollY = Math.max(0, m_nScrollY + (nCommand == 1 ? m_nViewHeight : -m_nViewHeight));
	}

	public void IFlick(int nX, int nY)
	{
	}

	public EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor()
	{
		EV.SCROLLINFO_EDITOR oInfo = new EV.SCROLLINFO_EDITOR();
		oInfo.nCurPosY = m_nScrollY;
		return oInfo;
	}

	public void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR oInfo)
	{
		if( oInfo != null )
			oInfo.nCurPosY = m_nScrollY;
	}

	/**
	 * Writes blank images of the asked size, thumb_img001.png and on, one for each page from
	 * nStartPage to nEndPage, into strDir, and then calls onDrawGetPageThumbnail.
	 */
	public void IGetPageThumbnail(int nStartPage, int nEndPage, int nWidth, int nHeight, String strDir)
	{
		if( strDir == null || nWidth <= 0 || nHeight <= 0 )
			return;
		File oDir = new File(strDir);
		oDir.mkdirs();
		int nLast = Math.max(nStartPage, nEndPage);
		for( int nPage = nStartPage; nPage <= nLast; nPage++ )
		{
			try
			{
				writeBlankPng(new File(oDir, String.format(Locale.US, "thumb_img%03d.png", nPage)), nWidth, nHeight);
			}
			catch( IOException e )
			{
				Log.w(LOG_CAT, "IGetPageThumbnail: " + e.getMessage());
				return;
			}
		}
		postToListener("onDrawGetPageThumbnail", new Class<?>[] { int.class }, nHeight);
	}

	// ------------------------------------------------------------------ caret and editing

	public EV.CARET_INFO IGetCaretInfo_Editor()
	{
		return new EV.CARET_INFO();
	}

	public EV.CARET_POS IGetCaretPos()
	{
		return new EV.CARET_POS();
	}

	public EV.BWP_OP_INFO IGetBWPOpInfo_Editor()
	{
		EV.BWP_OP_INFO oInfo = new EV.BWP_OP_INFO();
		oInfo.nCaretMode = m_oOpInfo.nCaretMode;
		oInfo.nStatusOP = m_oOpInfo.nStatusOP;
		oInfo.nStatusOPEx = m_oOpInfo.nStatusOPEx;
		return oInfo;
	}

	public EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor()
	{
		return new EV.BWP_GRAP_ATTR_INFO();
	}

	public int IIsItalicAttr()
	{
		return 0;
	}

	public int IGetTextWrapType()
	{
		return EvShapeInterfaceUtil.getTextWrap();
	}

	/** Moves a sheet's selected cell one up (0), down (1), left (2) or right (3), not past A1. */
	public void ICaretMove(int nDirection, int nMetaState)
	{
		m_nCellRow = Math.max(0, m_nCellRow + (nDirection == 0 ? -1 : nDirection == 1 ? 1 : 0));
		m_nCellCol = Math.max(0, m_nCellCol + (nDirection == 2 ? -1 : nDirection == 3 ? 1 : 0));
	}

	public void ICharInsert(int nType, int nCode, int nParam1, int nParam2)
	{
		setModified();
	}

	/** Drops the selection. */
	public void ICancel()
	{
		m_oOpInfo.nCaretMode = 0;
		m_oOpInfo.nStatusOP = 0;
		m_oOpInfo.nStatusOPEx = 0;
	}

	/** Marks all the text the engine holds. */
	public void ISelectAll()
	{
		m_nMarkStart = 0;
		m_nMarkEnd = m_oText.length();
	}

	public void IClearFrameSet()
	{
	}

	/**
	 * Cut (0) and copy (1) report the marked text through onEditCopyCut, a cut removing it; a
	 * paste (2) puts strParam (text from the clipboard), or else the text last copied, at the
	 * end of the mark, and reports it; delete (3) removes the marked text. Undo (4) and redo (5)
	 * take back and do again these edits of the text, and report it through onUndoOrRedo. Other
	 * commands (6 edit a shape's points, 7 edit an object's text...) change nothing the stand-in
	 * keeps.
	 */
	public void IEditDocument(int nCommand, int nParam, String strParam, int nParam2)
	{
		m_nLastEditCommand = nCommand;
		switch( nCommand )
		{
		case EDIT_CUT:
		case EDIT_COPY:
		case EDIT_DELETE:
		{
			String strMarked = IGetMarkString();
			if( nCommand != EDIT_COPY && strMarked.length() > 0 )
			{
				keepForUndo();
				m_oText.delete(m_nMarkStart, m_nMarkEnd);
				m_nMarkEnd = m_nMarkStart;
				setModified();
			}
			if( nCommand == EDIT_DELETE )
				break;
			m_strCopied = strMarked;
			postToListener("onEditCopyCut", EDIT_COPY_CUT_TYPES, 1, m_nMarkStart, EDIT_DONE, strMarked, null, nCommand);
			break;
		}
		case EDIT_PASTE:
		{
			String strText = strParam != null ? strParam : m_strCopied;
			if( strText == null )
				return;
			keepForUndo();
			m_oText.replace(m_nMarkStart, m_nMarkEnd, strText);
			m_nMarkStart += strText.length();
			m_nMarkEnd = m_nMarkStart;
			setModified();
			postToListener("onEditCopyCut", EDIT_COPY_CUT_TYPES, 1, m_nMarkStart, EDIT_DONE, strText, null, nCommand);
			break;
		}
		case EDIT_UNDO:
		case EDIT_REDO:
		{
			ArrayDeque<Object[]> oFrom = nCommand == EDIT_UNDO ? m_oUndo : m_oRedo;
			if( oFrom.isEmpty() )
				return;
			(nCommand == EDIT_UNDO ? m_oRedo : m_oUndo).push(textState());
			Object[] oState = oFrom.pop();
			m_oText.replace(0, m_oText.length(), (String)oState[0]);
			m_nMarkStart = (Integer)oState[1];
			m_nMarkEnd = (Integer)oState[2];
			setModified();
			postToListener("onUndoOrRedo", new Class<?>[] { boolean.class, int.class, int.class, int.class },
					nCommand == EDIT_UNDO, nCommand, m_oConfig.nCurPage, m_oConfig.nCurPage);
			break;
		}
		default:
			break;
		}
	}

	// the text and its mark, as undo and redo keep them
	private Object[] textState()
	{
		return new Object[] { m_oText.toString(), m_nMarkStart, m_nMarkEnd };
	}

	// before an edit of the text: it can be undone, and what was undone can no longer be redone
	private void keepForUndo()
	{
		m_oUndo.push(textState());
		m_oRedo.clear();
	}

	private static final Class<?>[] EDIT_COPY_CUT_TYPES = { int.class, int.class, int.class, String.class, String.class, int.class };
	// the text of the last copy, which a paste without text puts in
	private String m_strCopied = null;

	/** The marked part of the text the engine was handed. */
	public String IGetMarkString()
	{
		return m_oText.substring(m_nMarkStart, m_nMarkEnd);
	}

	/** The misspelt word under the point; the engine lays out no text, so none unless a test set one. */
	public String IGetSpellCheckWord(int nX, int nY)
	{
		m_nSpellX = nX;
		m_nSpellY = nY;
		return m_strWrongSpell;
	}

	/** Pastes the copied cells' values, formulas or formats (nType 0, 1, 2), or strData when given. */
	public void ISheetPasteSpecial(int nType, String strData, int nFormat)
	{
		setModified();
	}

	public void ISheetFormatCopy()
	{
	}

	/** Keeps the path of the image inserted, or put in place of the selected one. */
	public void IInsertImage(String strPath, int nReplace)
	{
		m_strImagePath = strPath;
		m_nImageReplace = nReplace;
		setModified();
	}

	/** Keeps the path of the video inserted, or put in place of the selected one. */
	public void IInsertVideo(String strPath, int nReplace)
	{
		m_strVideoPath = strPath;
		setModified();
	}

	/** Keeps the size of the table inserted; its cells are the table's range from A1. */
	public void IInsertTable(int nRows, int nCols)
	{
		m_nTableRows = nRows;
		m_nTableCols = nCols;
		EV.TABLE_INFO oInfo = tableInfo();
		oInfo.tableRange.nRow1 = 0;
		oInfo.tableRange.nCol1 = 0;
		oInfo.tableRange.nRow2 = nRows - 1;
		oInfo.tableRange.nCol2 = nCols - 1;
		setModified();
	}

	/** Keeps the picture set as the page background. */
	public void ISetPageBackgroundImage(String strPath)
	{
		m_strPageBackground = strPath;
		setModified();
	}

	/** Keeps which font attributes were set (nMask); the text it applies to is not kept. */
	public void ISetFontAttribute(int nMask, String strFontName, int nSize, int nColor, int nBold, int nItalic, int nUnderline,
			int nStrikeout, int nSuperscript, int nSubscript, int nHighlight)
	{
		m_nFontMask = nMask;
		setModified();
	}

	/** Keeps the paragraph alignment set. */
	public void ISetParaAttribute(int nMask, int nAlign)
	{
		m_nParaAlign = nAlign;
		setModified();
	}

	public void ISetMultiSelect(int nMultiSelect)
	{
		m_nMultiSelect = nMultiSelect;
	}

	public void ISetFrameGroup(int nGroup)
	{
		m_nFrameGroup = nGroup;
	}

	/** Starts (nType not 0) or ends cropping the selected picture, and reports it through onCoreNotify (8, 7). */
	public void ISetCroppingMode(int nType, int nKeepRatio)
	{
		m_nCropType = nType;
		m_nCropKeepRatio = nKeepRatio;
		postToListener("onCoreNotify", new Class<?>[] { int.class }, nType != 0 ? 8 : 7);
	}

	/**
	 * Writes the selected picture to strPath: the picture last inserted, or else a blank one of
	 * the view's size, as the pages are blank. False when it can't be written.
	 */
	public boolean IExportImage(String strPath)
	{
		try
		{
			if( m_strImagePath != null && new File(m_strImagePath).isFile() )
			{
				copyFile(new File(m_strImagePath), new File(strPath));
				return true;
			}
			writeBlankPng(new File(strPath), Math.max(1, m_nViewWidth), Math.max(1, m_nViewHeight));
			return true;
		}
		catch( IOException e )
		{
			Log.w(LOG_CAT, "IExportImage: " + e.getMessage());
			return false;
		}
	}

	// ------------------------------------------------------------------ pen

	public void ISetPenColor(int nColor)
	{
		m_nPenColor = nColor;
	}

	public int IGetPenType()
	{
		return 0;
	}

	public void ISetInfraPenShow(int nShow, int nFocusReset)
	{
		m_bInfraPenShow = nShow != 0;
	}

	public boolean IsPenDrawFrameShow()
	{
		return m_bInfraPenShow;
	}

	// ------------------------------------------------------------------ search and replace

	public void ISearchStart(String strFind, boolean bMatchCase, boolean bMatchWhole, boolean bParam1, boolean bParam2, boolean bHalfFullWidth, int nParam, int nReverse, int nParam2)
	{
		m_strSearchText = strFind;
		m_strReplaceText = null;
		m_bSearchMatchCase = bMatchCase;
		m_bSearchMatchWhole = bMatchWhole;
		m_bSearchReverse = nReverse != 0;
		m_nReplaceOption = -1;
	}

	public void ISearchStop()
	{
		m_strSearchText = null;
	}

	public void ISetReadingHighlight(String strFind, int nShow, int nColor, int nMatchWhole, int nMatchCase, int nHalfFullWidth)
	{
		m_strHighlightText = nShow != 0 ? strFind : null;
	}

	public void ISetReplace(String strFind, int nMatchWhole, int nMatchCase, int nParam1, String strReplace, int nReplaceOption, int nHalfFullWidth, int nParam2, int nParam3)
	{
		m_strSearchText = strFind;
		m_strReplaceText = strReplace;
		m_bSearchMatchCase = nMatchCase != 0;
		m_bSearchMatchWhole = nMatchWhole != 0;
		m_bSearchReverse = false;
		m_nReplaceOption = nReplaceOption;
	}

	/** nOption is the application's word of find and replace flags. */
	public void ISheetFindReplace(String strFind, String strReplace, int nOption)
	{
		m_strSearchText = strFind;
		m_strReplaceText = strReplace;
		m_nSheetFindOption = nOption;
	}

	// ------------------------------------------------------------------ memos

	/** The one command object every memo call fills and reads. */
	public EV.MEMO_CMD_DATA getMemoCmdData()
	{
		return m_oMemoCmdData;
	}

	public void IMemoCommand(int nCommand, EV.MEMO_CMD_DATA oData)
	{
		if( oData == null )
			return;
		EV.MEMO_CMD_DATA oMemo;
		int nIndex;
		switch( nCommand )
		{
		case MEMO_ADD:
			oMemo = new EV.MEMO_CMD_DATA();
			oMemo.nMemoId = ++m_nLastMemoId;
			oMemo.strMemo = oData.strMemo == null ? "" : oData.strMemo;
			oMemo.szAuthor = oData.szAuthor;
			oMemo.szDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
			oMemo.page_num = m_oConfig.nCurPage;
			m_oMemoList.add(oMemo);
			m_nActiveMemoId = oMemo.nMemoId;
			fillMemo(oData, oMemo);
			setModified();
			break;
		case MEMO_DELETE:
			nIndex = indexOfMemo(oData.nMemoId);
			if( nIndex >= 0 )
			{
				m_oMemoList.remove(nIndex);
				setModified();
			}
			if( m_nActiveMemoId == oData.nMemoId )
				m_nActiveMemoId = -1;
			break;
		case MEMO_DELETE_ALL:
			// In a presentation a page number deletes the memos of that slide only.
			if( m_nDocType == 3 && oData.page_num > 0 )
			{
				for( int i = m_oMemoList.size() - 1; i >= 0; i-- )
				{
					if( m_oMemoList.get(i).page_num != oData.page_num )
						continue;
					if( m_oMemoList.get(i).nMemoId == m_nActiveMemoId )
						m_nActiveMemoId = -1;
					m_oMemoList.remove(i);
					setModified();
				}
				break;
			}
			if( !m_oMemoList.isEmpty() )
				setModified();
			m_oMemoList.clear();
			m_nActiveMemoId = -1;
			break;
		case MEMO_SET_STRING:
			nIndex = indexOfMemo(oData.nMemoId);
			if( nIndex >= 0 )
			{
				m_oMemoList.get(nIndex).strMemo = oData.strMemo == null ? "" : oData.strMemo;
				setModified();
			}
			break;
		case MEMO_GET_STRING:
			nIndex = indexOfMemo(m_nActiveMemoId);
			fillMemo(oData, nIndex >= 0 ? m_oMemoList.get(nIndex) : null);
			break;
		case MEMO_SET_ACTIVE_ID:
			m_nActiveMemoId = indexOfMemo(oData.nMemoId) >= 0 ? oData.nMemoId : -1;
			break;
		case MEMO_GOTO_MEMO:
			// Going to a memo makes it active and turns to its page.
			nIndex = indexOfMemo(oData.nMemoId);
			m_nActiveMemoId = nIndex >= 0 ? oData.nMemoId : -1;
			if( nIndex >= 0 && m_oMemoList.get(nIndex).page_num > 0 )
				m_oConfig.nCurPage = m_oMemoList.get(nIndex).page_num;
			break;
		case MEMO_GET_ID:
			oData.nMemoId = m_nActiveMemoId;
			break;
		case MEMO_GET_FIRST_ID:
			oData.nMemoId = m_oMemoList.isEmpty() ? -1 : m_oMemoList.get(0).nMemoId;
			break;
		case MEMO_GET_LAST_ID:
			oData.nMemoId = m_oMemoList.isEmpty() ? -1 : m_oMemoList.get(m_oMemoList.size() - 1).nMemoId;
			break;
		case MEMO_GET_NEXT:
			nIndex = indexOfMemo(oData.nMemoId);
			oData.nMemoId = (nIndex >= 0 && nIndex + 1 < m_oMemoList.size()) ? m_oMemoList.get(nIndex + 1).nMemoId : -1;
			break;
		case MEMO_GET_PREV:
			nIndex = indexOfMemo(oData.nMemoId);
			oData.nMemoId = (nIndex > 0) ? m_oMemoList.get(nIndex - 1).nMemoId : -1;
			break;
		case MEMO_SET_SHOW:
			m_bMemoShow = oData.bShow;
			break;
		case MEMO_IS_SHOW:
			oData.bShow = m_bMemoShow;
			break;
		default:
			Log.w(LOG_CAT, "IMemoCommand: unknown command " + nCommand);
			break;
		}
	}

	public int[] IGetMemoIDArray()
	{
		int[] arrId = new int[m_oMemoList.size()];
		for( int i = 0; i < arrId.length; i++ )
			arrId[i] = m_oMemoList.get(i).nMemoId;
		return arrId;
	}

	// Sheet comments: the engine keeps the one comment it was given.

	public void ISheetInsertCommentText(String strComment)
	{
		m_strSheetComment = strComment == null ? "" : strComment;
		setModified();
	}

	public void ISheetDeleteCommentText()
	{
		if( m_strSheetComment != null )
			setModified();
		m_strSheetComment = null;
	}

	public String IGetCommentText()
	{
		return m_strSheetComment;
	}

	public void IGetFirstCommentText()
	{
	}

	public void IGetLastCommentText()
	{
	}

	public void IGetNextCommentText()
	{
	}

	public void IGetPrevCommentText()
	{
	}

	/** Flag 256 asks whether the sheet holds a comment: 1 if so, else 0. */
	public int IBrGetFlag(int nFlag)
	{
		if( nFlag == 256 )
			return m_strSheetComment != null ? 1 : 0;
		return 0;
	}

	// ------------------------------------------------------------------ hyperlinks

	public EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean bMouseOver, int nX, int nY)
	{
		return copyOf(m_oHyperLink);
	}

	public void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR oEditor)
	{
		m_oHyperLink = keepHyperLink(oEditor);
		setModified();
	}

	public EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo()
	{
		return copyOf(m_oSheetHyperLink);
	}

	public void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR oEditor)
	{
		m_oSheetHyperLink = keepHyperLink(oEditor);
		setModified();
	}

	public void ISheetRemoveHyperlink(short nType)
	{
		if( m_oSheetHyperLink != null )
			setModified();
		m_oSheetHyperLink = null;
	}

	public void ISheetHyperLinkRun()
	{
	}

	public void IBookmarkEditor(int nCommand, String strBookmark)
	{
	}

	// ------------------------------------------------------------------ tables and cells

	/** Fills oInfo with the kept table; false when no table was set. */
	public boolean IGetTableInfo(EV.TABLE_INFO oInfo)
	{
		if( oInfo == null )
			return false;
		EV.TABLE_INFO oFrom = m_oTableInfo != null ? m_oTableInfo : new EV.TABLE_INFO();
		oInfo.nID = oFrom.nID;
		oInfo.szTableName = oFrom.szTableName == null ? "" : oFrom.szTableName;
		oInfo.nTableStyleID = oFrom.nTableStyleID;
		oInfo.nTableStyleAtt = oFrom.nTableStyleAtt;
		copyRange(oFrom.tableRange, oInfo.tableRange);
		return m_oTableInfo != null;
	}

	public void ISetTableInfo(int nID, String strName, int nStyleID, int nStyleAtt)
	{
		EV.TABLE_INFO oInfo = tableInfo();
		oInfo.nID = nID;
		oInfo.szTableName = strName;
		oInfo.nTableStyleID = nStyleID;
		oInfo.nTableStyleAtt = nStyleAtt;
		setModified();
	}

	public void ISetTableStyleInfo(int nWant, int nStyleID, int nStyleAtt)
	{
		EV.TABLE_INFO oInfo = tableInfo();
		oInfo.nTableStyleID = nStyleID;
		oInfo.nTableStyleAtt = nStyleAtt;
		setModified();
	}

	public int IGetTableCntInSelection()
	{
		return m_oTableInfo != null ? 1 : 0;
	}

	public EV.TABLE_ATT IGetTableAtt()
	{
		EV.TABLE_ATT oAtt = new EV.TABLE_ATT();
		oAtt.nMask = m_oTableAtt.nMask;
		oAtt.bAlign = m_oTableAtt.bAlign;
		oAtt.pReplaceComment = m_oTableAtt.pReplaceComment;
		oAtt.pReplaceSubject = m_oTableAtt.pReplaceSubject;
		return oAtt;
	}

	public void ISetTableAtt(EV.TABLE_ATT oAtt)
	{
		if( oAtt == null )
			return;
		m_oTableAtt.nMask = oAtt.nMask;
		m_oTableAtt.bAlign = oAtt.bAlign;
		m_oTableAtt.pReplaceComment = oAtt.pReplaceComment;
		m_oTableAtt.pReplaceSubject = oAtt.pReplaceSubject;
		setModified();
	}

	/** Adds a row or column to the kept table: its range grows by one. */
	public void IInsertTableRowCol(int nID, int nType)
	{
		if( m_oTableInfo == null || m_oTableInfo.nID != nID )
			return;
		EV.RANGE oRange = m_oTableInfo.tableRange;
		switch( nType )
		{
		case TABLE_INSERT_ROW_ABOVE:
		case TABLE_INSERT_ROW_BELOW:
			oRange.nRow2++;
			break;
		case TABLE_INSERT_COL_LEFT:
		case TABLE_INSERT_COL_RIGHT:
			oRange.nCol2++;
			break;
		default:
			return;
		}
		setModified();
	}

	/** Takes a row or column from the kept table; with its last one the table goes. */
	public void IDeleteTableRowCol(int nID, int nType)
	{
		if( m_oTableInfo == null || m_oTableInfo.nID != nID )
			return;
		EV.RANGE oRange = m_oTableInfo.tableRange;
		if( nType == TABLE_DELETE_ROW )
			oRange.nRow2--;
		else if( nType == TABLE_DELETE_COL )
			oRange.nCol2--;
		else
			return;
		if( oRange.nRow2 < oRange.nRow1 || oRange.nCol2 < oRange.nCol1 )
			m_oTableInfo = null;
		setModified();
	}

	public void ISetTableSelection(int nType, int nParam)
	{
	}

	public void ISetTableProperty(int nMask, int nBorder, int nStyle, int nWidth, int nColor, int nFillColor, int nInnerStyle, boolean bApply)
	{
		setModified();
	}

	public void ISetCellProperty(int nMask, int nStyle, int nColor, int nSize, int nExtra, boolean bApply)
	{
		setModified();
	}

	public void ISheetSetColor(int nColor, boolean bApply)
	{
		setModified();
	}

	public void ITablePenCmd(int nCommand, boolean bApply, int nParam1, int nParam2, int nParam3, int nParam4, int nParam5, int nParam6)
	{
	}

	/** Sets the table's cells to strRef, such as "B2:D5" (rows and columns counted from 0). */
	public void IResizeTable(int nType, String strRef)
	{
		int[] arrCell1 = parseCell(strRef == null ? null : strRef.split(":")[0]);
		int[] arrCell2 = parseCell(strRef == null || !strRef.contains(":") ? null : strRef.split(":")[1]);
		if( arrCell1 == null )
			return;
		if( arrCell2 == null )
			arrCell2 = arrCell1;
		EV.RANGE oRange = tableInfo().tableRange;
		oRange.nRow1 = Math.min(arrCell1[0], arrCell2[0]);
		oRange.nCol1 = Math.min(arrCell1[1], arrCell2[1]);
		oRange.nRow2 = Math.max(arrCell1[0], arrCell2[0]);
		oRange.nCol2 = Math.max(arrCell1[1], arrCell2[1]);
		setModified();
	}

	public void ICellEdit(int nCommand, int nParam)
	{
		setModified();
	}

	public void IRangeInputStart(boolean bShow)
	{
		m_bRangeInput = true;
		m_strRangeRef = null;
	}

	public void IRangeInputStartSetRange(boolean bShow, String strRef)
	{
		m_bRangeInput = true;
		m_strRangeRef = strRef;
	}

	public void IRangeInputStop()
	{
		m_bRangeInput = false;
		m_strRangeRef = null;
	}

	public EV.SHEET_CELL_INFO IGetCellInfo()
	{
		EV.SHEET_CELL_INFO oInfo = new EV.SHEET_CELL_INFO();
		oInfo.tActiveRange.nRow1 = oInfo.tActiveRange.nRow2 = m_nCellRow;
		oInfo.tActiveRange.nCol1 = oInfo.tActiveRange.nCol2 = m_nCellCol;
		return oInfo;
	}

	/** 0 while the sheet is only viewed. */
	public int IGetSheetEditorMode()
	{
		return 0;
	}

	public void ISheetHideShowOutlineGroup(int nType, int nStart, int nEnd, boolean bRow, boolean bShow)
	{
	}

	public boolean ISheetIsObjClicked()
	{
		return false;
	}

	// ------------------------------------------------------------------ charts, media, slide show

	public void ISetChartBorder(int nType, boolean bShow, boolean bParam)
	{
		setModified();
	}

	public void IChartFontModify(String strFontName, float fFontSize)
	{
		setModified();
	}

	public void IChartStyleInfo(int nType, int nEffect)
	{
		setModified();
	}

	public void ISetPPTChartEffect(int nEffect)
	{
		setModified();
	}

	public void IChartDataLabelModify(int nFlag, int nLabelPos, int bEnableNumFmt, int nDecPlaces, int nNegativeType, int nShowOption, int nSeperatePos)
	{
		m_oChartDataLabel.nFlag = nFlag;
		m_oChartDataLabel.nLabelPos = nLabelPos;
		m_oChartDataLabel.bEnableNumFmt = bEnableNumFmt;
		m_oChartDataLabel.nDecPlaces = nDecPlaces;
		m_oChartDataLabel.nNegativeType = nNegativeType;
		m_oChartDataLabel.nShowOption = nShowOption;
		m_oChartDataLabel.nSeperatePos = nSeperatePos;
		setModified();
	}

	public EV.CHART_DATALABEL_INFO IGetChartDataLabelInfo()
	{
		EV.CHART_DATALABEL_INFO oInfo = new EV.CHART_DATALABEL_INFO();
		oInfo.nFlag = m_oChartDataLabel.nFlag;
		oInfo.nLabelPos = m_oChartDataLabel.nLabelPos;
		oInfo.bEnableNumFmt = m_oChartDataLabel.bEnableNumFmt;
		oInfo.nDecPlaces = m_oChartDataLabel.nDecPlaces;
		oInfo.nNegativeType = m_oChartDataLabel.nNegativeType;
		oInfo.nShowOption = m_oChartDataLabel.nShowOption;
		oInfo.nSeperatePos = m_oChartDataLabel.nSeperatePos;
		return oInfo;
	}

	public EV.MEDIA_INFO IGetMediaInfo()
	{
		EV.MEDIA_INFO oInfo = new EV.MEDIA_INFO();
		oInfo.bLoop = m_oMediaInfo.bLoop;
		return oInfo;
	}

	public void ISetMediaInfo(EV.MEDIA_INFO oInfo)
	{
		if( oInfo == null )
			return;
		m_oMediaInfo.bLoop = oInfo.bLoop;
		setModified();
	}

	public EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int nPage)
	{
		EV.SLIDE_TRANSITION_INFO oInfo = new EV.SLIDE_TRANSITION_INFO();
		EV.SLIDE_TRANSITION_INFO oKept = m_oTransitions.get(nPage);
		if( oKept != null )
		{
			oInfo.nEffectType = oKept.nEffectType;
			oInfo.nOptionType = oKept.nOptionType;
			oInfo.nDuration = oKept.nDuration;
			oInfo.bAdvClick = oKept.bAdvClick;
			oInfo.bAdvTime = oKept.bAdvTime;
			oInfo.nAdvTime = oKept.nAdvTime;
		}
		return oInfo;
	}

	public void ISetSlideShowEffect(int nPage, int nEffectType, int nOptionType, int nDuration, boolean bAdvClick, boolean bAdvTime, int nAdvTime)
	{
		EV.SLIDE_TRANSITION_INFO oInfo = new EV.SLIDE_TRANSITION_INFO();
		oInfo.nEffectType = nEffectType;
		oInfo.nOptionType = nOptionType;
		oInfo.nDuration = nDuration;
		oInfo.bAdvClick = bAdvClick;
		oInfo.bAdvTime = bAdvTime;
		oInfo.nAdvTime = nAdvTime;
		m_oTransitions.put(nPage, oInfo);
		setModified();
	}

	// ------------------------------------------------------------------ document information

	/** The engine read no content, so the summary is empty but for the pages it shows. */
	public EV.SUMMARY_DATA IGetSummaryData()
	{
		EV.SUMMARY_DATA oData = new EV.SUMMARY_DATA();
		oData.szTitle = "";
		oData.szAuthor = "";
		oData.szModifiedBy = "";
		oData.nPage = m_nLastPage;
		return oData;
	}

	public EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean bAll)
	{
		return new EV.WORD_COUNT_STATISTICS();
	}

	// ------------------------------------------------------------------ track changes

	/** The markup shown: 0 simple, 1 none, 2 all, 3 the original. */
	public int IGetTrackChangeViewMode()
	{
		return m_nTrackChangeMode;
	}

	public void ISetTrackChangeViewMode(int nMode)
	{
		m_nTrackChangeMode = nMode;
	}

	/** nType 0 asks whether memos are shown, 1 whether insertions and deletions are. */
	public boolean IIsTrackChangeShow(int nType)
	{
		return nType == 0 ? m_bTrackMemoShow : m_bTrackInsDelShow;
	}

	/** nType 0 shows or hides the memos, 1 the insertions and deletions. */
	public void ISetTrackChangeShow(int nType, boolean bShow)
	{
		if( nType == 0 )
			m_bTrackMemoShow = bShow;
		else
			m_bTrackInsDelShow = bShow;
	}

	/** The engine read no reviewers. */
	public int IGetReviewerCount()
	{
		return 0;
	}

	public boolean IGetReviewerInfo(int nIndex, EV.WORD_REVIEWER_INFO oInfo)
	{
		return false;
	}

	/** Keeps the indices of the reviewers whose changes are shown. */
	public void ISetReviewerShow(int[] arrIndex, int nCount)
	{
		m_arrReviewerShow = arrIndex == null ? new int[0] : java.util.Arrays.copyOf(arrIndex, Math.min(nCount, arrIndex.length));
	}

	// ------------------------------------------------------------------ PDF

	public String IGetPDFTitle()
	{
		return null;
	}

	public String IGetPDFAuthor()
	{
		return null;
	}

	/** A PDF file that may be written to can be saved and annotated. */
	public boolean IIsPDFSaveAble()
	{
		return isPdfOpen() && new File(m_strOpenPath).canWrite();
	}

	public boolean IIsPDFAddnoteAble()
	{
		return IIsPDFSaveAble();
	}

	public boolean IPDFUpdated()
	{
		return m_bPdfUpdated;
	}

	/** The number of bookmarks under lItem (0: the top-level ones) in the open PDF's outline. */
	public int IGetPDFBookmarkCount(long lItem)
	{
		PdfBookmarkTree oTree = getPdfBookmarks();
		return oTree == null ? 0 : oTree.count(lItem);
	}

	/** Fills arrItem with the bookmarks under lItem, as many as it holds. */
	public void IGetPDFBookmarkList(long lItem, int nCount, EV.PDF_BOOKMARK_LIST_ITEM[] arrItem)
	{
		PdfBookmarkTree oTree = getPdfBookmarks();
		if( oTree != null )
			oTree.list(lItem, arrItem);
	}

	/** Turns to the page the bookmark points at. */
	public void IGotoPDFBookmark(long lItem)
	{
		PdfBookmarkTree oTree = getPdfBookmarks();
		PdfBookmarkTree.Node oNode = oTree == null ? null : oTree.get(lItem);
		if( oNode != null && oNode.page > 0 )
		{
			m_oConfig.nCurPage = oNode.page;
			m_nLastPage = Math.max(m_nLastPage, oNode.page);
		}
	}

	public boolean ISetPDFBookmarkTitle(long lItem, String strTitle)
	{
		PdfBookmarkTree oTree = getPdfBookmarks();
		return oTree != null && oTree.rename(lItem, strTitle) && bookmarksChanged();
	}

	public boolean IRemovePDFBookmark(long lItem)
	{
		PdfBookmarkTree oTree = getPdfBookmarks();
		return oTree != null && oTree.remove(lItem) && bookmarksChanged();
	}

	/** Moves lItem before lTarget, or to the end of lTarget's bookmarks when bAsLastChild. */
	public boolean IMovePDFBookmark(long lItem, long lTarget, boolean bAsLastChild)
	{
		PdfBookmarkTree oTree = getPdfBookmarks();
		return oTree != null && oTree.move(lItem, lTarget, bAsLastChild) && bookmarksChanged();
	}

	private boolean bookmarksChanged()
	{
		setModified();
		return true;
	}

	/** The open PDF's outline, read on the first question. */
	private PdfBookmarkTree getPdfBookmarks()
	{
		if( !isPdfOpen() )
			return null;
		if( m_oPdfBookmarks == null )
			m_oPdfBookmarks = PdfBookmarkTree.read(m_strOpenPath);
		return m_oPdfBookmarks;
	}

	// ------------------------------------------------------------------ memory files

	/** Reads the file into memory, where the other memory-file calls find it. */
	public void ILoadMFileData(String strPath)
	{
		if( strPath == null )
			return;
		try
		{
			m_oMFileData.put(strPath, readFile(new File(strPath)));
		}
		catch( IOException e )
		{
			Log.w(LOG_CAT, "ILoadMFileData: " + e.getMessage());
		}
	}

	/** A handle on the loaded bytes of strPath, or 0 when none are loaded. */
	public long IOpenMFile(String strPath, String strMode)
	{
		byte[] data = m_oMFileData.get(strPath);
		if( data == null )
			return 0;
		m_lLastMFile++;
		m_oMFiles.put(m_lLastMFile, new MFile(data));
		return m_lLastMFile;
	}

	public int IGetLengthMFile(long lHandle)
	{
		MFile oFile = m_oMFiles.get(lHandle);
		return oFile == null ? 0 : oFile.data.length;
	}

	/** Reads on from where the last read stopped; answers the count of bytes read. */
	public int IReadMFile(long lHandle, byte[] buffer)
	{
		MFile oFile = m_oMFiles.get(lHandle);
		if( oFile == null || buffer == null )
			return 0;
		int nCount = Math.min(buffer.length, oFile.data.length - oFile.nPos);
		System.arraycopy(oFile.data, oFile.nPos, buffer, 0, nCount);
		oFile.nPos += nCount;
		return nCount;
	}

	public void ICloseMFile(long lHandle)
	{
		m_oMFiles.remove(lHandle);
	}

	/** Writes the bytes kept for strPath back to that file. */
	public void ISaveMFile(String strPath, boolean bRelease)
	{
		byte[] data = m_oMFileData.get(strPath);
		if( data == null )
			return;
		OutputStream oOut = null;
		try
		{
			oOut = new FileOutputStream(strPath);
			oOut.write(data);
		}
		catch( IOException e )
		{
			Log.w(LOG_CAT, "ISaveMFile: " + e.getMessage());
		}
		finally
		{
			closeQuietly(oOut);
		}
		if( bRelease )
			m_oMFileData.remove(strPath);
	}

	public void IReleaseMFileManager()
	{
		m_oMFiles.clear();
		m_oMFileData.clear();
	}

	// ------------------------------------------------------------------ inside the stand-in

	void setModified()
	{
		m_bModified = true;
		if( isPdfOpen() )
			m_bPdfUpdated = true;
	}

	private void keepDocument(String strPath, int nWidth, int nHeight, String strTempPath, String strBookmarkPath, boolean bNew)
	{
		m_strOpenPath = strPath;
		m_strBookmarkPath = strBookmarkPath;
		if( strTempPath != null )
			m_strTempPath = strTempPath;
		m_nViewWidth = nWidth;
		m_nViewHeight = nHeight;
		m_nDocType = docTypeOf(strPath);
		m_bNewDocument = bNew;
		m_bModified = false;
		m_bPdfUpdated = false;
		m_oPdfBookmarks = null;

		m_oConfig.nCurPage = 1;
		m_oConfig.nZoomRatio = 100;
		m_nLastPage = 1;
		m_nScrollY = 0;
		m_nCellRow = 0;
		m_nCellCol = 0;
		m_strImagePath = null;
		m_nImageReplace = -1;
		m_strVideoPath = null;
		m_nTableRows = 0;
		m_nTableCols = 0;
		m_strPageBackground = null;
		m_oText.setLength(0);
		m_nMarkStart = 0;
		m_nMarkEnd = 0;
		m_oUndo.clear();
		m_oRedo.clear();
		m_strCopied = null;
		m_strSearchText = null;
		m_strReplaceText = null;
		m_nReplaceOption = -1;
		m_nSheetFindOption = 0;
		ICancel();
		m_nLastEditCommand = -1;
		m_nSpellX = -1;
		m_nSpellY = -1;
		m_strWrongSpell = null;
		m_nTrackChangeMode = 2;
		m_arrReviewerShow = new int[0];
		m_oMemoCmdData.clear();
		m_oMemoList.clear();
		m_nActiveMemoId = -1;
		m_bMemoShow = false;
		m_strSheetComment = null;
		m_oHyperLink = null;
		m_oSheetHyperLink = null;
		m_oTableInfo = null;
		m_oTableAtt.nMask = 0;
		m_oTableAtt.bAlign = 0;
		m_oTableAtt.pReplaceComment = null;
		m_oTableAtt.pReplaceSubject = null;
		m_oMediaInfo.bLoop = false;
		m_oTransitions.clear();
		EvShapeInterfaceUtil.reset();
	}

	// The document kinds the application tells apart: 1 word processor, 2 spreadsheet,
	// 3 presentation, 5 PDF, 6 hwp; 0 for any other.
	private static int docTypeOf(String strPath)
	{
		if( strPath == null )
			return 0;
		String strName = strPath.toLowerCase(Locale.US);
		int nDot = strName.lastIndexOf('.');
		String strExt = nDot < 0 ? "" : strName.substring(nDot + 1);
		switch( strExt )
		{
		case "doc": case "docx": case "dot": case "dotx": case "docm": case "odt": case "rtf":
			return 1;
		case "xls": case "xlsx": case "xlt": case "xltx": case "xlsm": case "csv":
			return 2;
		case "ppt": case "pptx": case "pot": case "potx": case "pptm": case "pps": case "ppsx":
			return 3;
		case "pdf":
			return 5;
		case "hwp":
			return 6;
		default:
			return 0;
		}
	}

	private boolean isPdfOpen()
	{
		return m_strOpenPath != null && m_strOpenPath.toLowerCase(Locale.US).endsWith(".pdf");
	}

	private int indexOfMemo(int nMemoId)
	{
		for( int i = 0; i < m_oMemoList.size(); i++ )
			if( m_oMemoList.get(i).nMemoId == nMemoId )
				return i;
		return -1;
	}

	private static void fillMemo(EV.MEMO_CMD_DATA oTo, EV.MEMO_CMD_DATA oFrom)
	{
		if( oFrom == null )
		{
			oTo.strMemo = null;
			return;
		}
		oTo.nMemoId = oFrom.nMemoId;
		oTo.strMemo = oFrom.strMemo;
		oTo.szAuthor = oFrom.szAuthor;
		oTo.szDate = oFrom.szDate;
		oTo.page_num = oFrom.page_num;
	}

	// "B2" gives row 1, column 1; null when strCell is no cell reference.
	private static int[] parseCell(String strCell)
	{
		if( strCell == null )
			return null;
		java.util.regex.Matcher oMatcher = java.util.regex.Pattern.compile("\\$?([A-Za-z]+)\\$?([0-9]+)").matcher(strCell.trim());
		if( !oMatcher.matches() )
			return null;
		int nCol = 0;
		for( char c : oMatcher.group(1).toUpperCase(Locale.US).toCharArray() )
			nCol = nCol * 26 + (c - 'A' + 1);
		return new int[] { Integer.parseInt(oMatcher.group(2)) - 1, nCol - 1 };
	}

	private EV.TABLE_INFO tableInfo()
	{
		if( m_oTableInfo == null )
			m_oTableInfo = new EV.TABLE_INFO();
		return m_oTableInfo;
	}

	private static void copyRange(EV.RANGE oFrom, EV.RANGE oTo)
	{
		oTo.nRow1 = oFrom.nRow1;
		oTo.nCol1 = oFrom.nCol1;
		oTo.nRow2 = oFrom.nRow2;
		oTo.nCol2 = oFrom.nCol2;
		oTo.nLeft = oFrom.nLeft;
		oTo.nTop = oFrom.nTop;
		oTo.nRight = oFrom.nRight;
		oTo.nBottom = oFrom.nBottom;
	}

	// A run type of HLRUN_DELETE removes the link.
	private static EV.HYPER_LINK_EDITOR keepHyperLink(EV.HYPER_LINK_EDITOR oEditor)
	{
		if( oEditor == null || oEditor.nRunType == HLRUN_DELETE )
			return null;
		EV.HYPER_LINK_EDITOR oKept = copyOf(oEditor);
		oKept.bUse = true;
		return oKept;
	}

	private static EV.HYPER_LINK_EDITOR copyOf(EV.HYPER_LINK_EDITOR oFrom)
	{
		if( oFrom == null )
			return null;
		EV.HYPER_LINK_EDITOR oTo = new EV.HYPER_LINK_EDITOR();
		oTo.bUse = oFrom.bUse;
		oTo.bAutoHyper = oFrom.bAutoHyper;
		oTo.nLinkType = oFrom.nLinkType;
		oTo.nLinkTypeMouseOver = oFrom.nLinkTypeMouseOver;
		oTo.nRunType = oFrom.nRunType;
		oTo.szHyperText = oFrom.szHyperText;
		oTo.szHyperLink = oFrom.szHyperLink;
		oTo.szHyperCell = oFrom.szHyperCell;
		oTo.nPageNum = oFrom.nPageNum;
		oTo.nSheet = oFrom.nSheet;
		return oTo;
	}

	/**
	 * Calls strMethod, on the main looper, on the first listener that has it: the document
	 * function, then the view listener, then the edit listener. The listener is looked up when
	 * the call runs, so one set just after the request still gets it.
	 */
	private void postToListener(final String strMethod, final Class<?>[] arrTypes, final Object... arrArgs)
	{
		if( m_oMainHandler == null )
			m_oMainHandler = new Handler(Looper.getMainLooper());
		m_oMainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Object[] arrListener = { m_oFunctionListener, m_oViewListener, m_oEditListener };
				for( Object oListener : arrListener )
				{
					if( oListener == null )
						continue;
					Method oMethod;
					try
					{
						oMethod = oListener.getClass().getMethod(strMethod, arrTypes);
					}
					catch( NoSuchMethodException e )
					{
						continue;
					}
					try
					{
						oMethod.invoke(oListener, arrArgs);
					}
					catch( IllegalAccessException e )
					{
						throw new IllegalStateException(e);
					}
					catch( InvocationTargetException e )
					{
						Throwable oCause = e.getCause();
						if( oCause instanceof RuntimeException )
							throw (RuntimeException)oCause;
						if( oCause instanceof Error )
							throw (Error)oCause;
						throw new IllegalStateException(oCause);
					}
					return;
				}
				Log.w(LOG_CAT, "no listener takes " + strMethod);
			}
		});
	}

	private static byte[] readFile(File oFile) throws IOException
	{
		InputStream oIn = new FileInputStream(oFile);
		try
		{
			byte[] data = new byte[(int)oFile.length()];
			int nRead = 0;
			while( nRead < data.length )
			{
				int n = oIn.read(data, nRead, data.length - nRead);
				if( n < 0 )
					break;
				nRead += n;
			}
			return nRead == data.length ? data : java.util.Arrays.copyOf(data, nRead);
		}
		finally
		{
			oIn.close();
		}
	}

	// A blank (white) PNG picture of the size, as the engine draws the pages.
	private static void writeBlankPng(File oFile, int nWidth, int nHeight) throws IOException
	{
		Bitmap oBitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		oBitmap.eraseColor(Color.WHITE);
		OutputStream oOut = new FileOutputStream(oFile);
		try
		{
			oBitmap.compress(Bitmap.CompressFormat.PNG, 100, oOut);
		}
		finally
		{
			closeQuietly(oOut);
			oBitmap.recycle();
		}
	}

	// The pages of a PDF, read with iText; 1 when it can't be read.
	private static int pdfPageCount(String strPath)
	{
		try
		{
			com.itextpdf.text.pdf.PdfReader oReader = new com.itextpdf.text.pdf.PdfReader(strPath);
			int nPages = oReader.getNumberOfPages();
			oReader.close();
			return Math.max(1, nPages);
		}
		catch( IOException e )
		{
			return 1;
		}
	}

	// A PDF of m_nLastPage blank pages of the view's proportions (the pages the engine shows).
	private void writeBlankPdf(File oTo) throws IOException
	{
		com.itextpdf.text.Rectangle oSize = com.itextpdf.text.PageSize.A4;
		com.itextpdf.text.Document oDoc = new com.itextpdf.text.Document(oSize);
		OutputStream oOut = new FileOutputStream(oTo);
		try
		{
			com.itextpdf.text.pdf.PdfWriter oWriter = com.itextpdf.text.pdf.PdfWriter.getInstance(oDoc, oOut);
			oDoc.open();
			for( int i = 0; i < Math.max(1, m_nLastPage); i++ )
			{
				oDoc.newPage();
				oWriter.setPageEmpty(false);
			}
			oDoc.close();
		}
		catch( com.itextpdf.text.DocumentException e )
		{
			throw new IOException(e.getMessage());
		}
		finally
		{
			oOut.close();
		}
	}

	/** Reads the whole file before writing, so a file may be written over itself. */
	private static void copyFile(File oFrom, File oTo) throws IOException
	{
		byte[] arrData = java.nio.file.Files.readAllBytes(oFrom.toPath());
		java.nio.file.Files.write(oTo.toPath(), arrData);
	}

	private static void closeQuietly(OutputStream oOut)
	{
		if( oOut == null )
			return;
		try
		{
			oOut.close();
		}
		catch( IOException e )
		{
			// nothing more to do
		}
	}
}
