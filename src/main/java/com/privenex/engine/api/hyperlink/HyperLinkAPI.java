/*
 * Hyperlinks of the open document. getInstance hands out HyperLinkImpl. HyperLinkInfo carries a
 * link as getHyperLinkInfo read it; WS_LINKTYPE and SHEET_LINKTYPE name its kind in documents
 * and in sheets.
 */
package com.privenex.engine.api.hyperlink;

import android.content.Context;

import com.privenex.engine.api.BaseEngineAPI;

public abstract class HyperLinkAPI extends BaseEngineAPI
{
	public enum WS_LINKTYPE
	{
		START_DOC, BOOKMARK, URL, EMAIL, MEMO, FIRST_PAGE, LAST_PAGE, NEXT_PAGE, PREV_PAGE, SLIDE_GOTO_PAGE, CUSTOM_SHOW, HEADING, REMOVE
	}

	public enum SHEET_LINKTYPE
	{
		NONE, FILE, URL, UNC, MAIL, PHONE, CURBOOK, NEWBOOK, SHEETCELL
	}

	public static class HyperLinkInfo
	{
		public boolean bHLinkUsed;
		public boolean bAutoHyper;
		public String szHyperText;
		public String szHyperLink;
		public int nPageNum;
		public int nSheet;
		public String szHyperCell;
		public SHEET_LINKTYPE oSheetLinkType = SHEET_LINKTYPE.NONE;
		public WS_LINKTYPE oWSLinkType;
	}

	private static HyperLinkAPI m_oInstance = null;

	public static synchronized HyperLinkAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new HyperLinkImpl();
		return m_oInstance;
	}

	/** The link at the caret or selection, or null when there is none. */
	public abstract HyperLinkInfo getHyperLinkInfo();

	public abstract void setURLHyperLink(String name, String link);

	public abstract void setBookMark(String name, String cellAddress, int sheet);

	public abstract void setSlideLink(String name, WS_LINKTYPE type, int pagenum);

	public abstract void setLinkDelete();

	public abstract void runHyperlink(Context context, String pszURLPath);

	public abstract void runHyperLinkInSlide(WS_LINKTYPE eLinkType, int nSlide);

	public abstract void runHyperLinkInSheetCell();

	public abstract boolean getHyperLinkInfo_Enable();
}
