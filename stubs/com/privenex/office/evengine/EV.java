/*
 * Stand-in for the native office engine (com.privenex.office.evengine): the data structures the
 * engine fills and reads. The real engine and its renderer are native and not present here.
 * Each structure holds only the fields the application reads or writes. The getters make fresh,
 * empty structures for the caller to fill or to hand to EvInterface.
 */
package com.privenex.office.evengine;

public class EV
{
	/** A cell or table range in rows and columns, plus its bounds on screen. */
	public static class RANGE
	{
		public int nRow1;
		public int nCol1;
		public int nRow2;
		public int nCol2;
		public int nLeft;
		public int nTop;
		public int nRight;
		public int nBottom;
	}

	public static class CARET_INFO
	{
		/** 1 while a caret is shown. */
		public int bCaret;
		public int nX;
		public int nY;
		public int nWidth;
		public int nHeight;
		public int nFrameType;
	}

	public static class CARET_POS
	{
		public int nParaPos;
		public int nColPos;
	}

	public static class BWP_OP_INFO
	{
		public int nCaretMode;
		public int nStatusOP;
		public int nStatusOPEx;
	}

	public static class BWP_GRAP_ATTR_INFO
	{
		public int eObjectType;
	}

	public static class SCROLLINFO_EDITOR
	{
		public int nCurPosY;
	}

	public static class SHEET_SCROLLINFO_EDITOR
	{
		public int nCurPosY;
	}

	public static class SHEET_CELL_INFO
	{
		public RANGE tActiveRange = new RANGE();
	}

	public static class CONFIG_INFO
	{
		public int nZoomRatio;
		public int nCurPage;
	}

	public static class TABLE_INFO
	{
		public int nID;
		public String szTableName;
		public int nTableStyleID;
		public int nTableStyleAtt;
		public RANGE tableRange = new RANGE();
	}

	public static class TABLE_ATT
	{
		public long nMask;
		public int bAlign;
		public String pReplaceComment;
		public String pReplaceSubject;
	}

	public static class MEDIA_INFO
	{
		public boolean bLoop;
	}

	public static class MEMO_CMD_DATA
	{
		public int nMemoId = -1;
		public String strMemo;
		public String szAuthor;
		public String szDate;
		public int page_num;
		public boolean bShow;

		public void clear()
		{
			nMemoId = -1;
			strMemo = null;
			szAuthor = null;
			szDate = null;
			page_num = 0;
			bShow = false;
		}
	}

	public static class HYPER_LINK_EDITOR
	{
		public boolean bUse;
		public boolean bAutoHyper;
		public int nLinkType;
		public int nLinkTypeMouseOver;
		public int nRunType;
		public String szHyperText;
		public String szHyperLink;
		public String szHyperCell;
		public int nPageNum;
		public int nSheet;
	}

	public static class SLIDE_TRANSITION_INFO
	{
		public int nEffectType;
		public int nOptionType;
		public int nDuration;
		public boolean bAdvClick;
		public boolean bAdvTime;
		public int nAdvTime;
	}

	public static class SUMMARY_DATA
	{
		public String szTitle;
		public String szAuthor;
		public String szModifiedBy;
		public int nPage;
		public int nWords;
	}

	public static class WORD_COUNT_STATISTICS
	{
		public int nCharCnt;
		public int nCharWithoutSpaceCnt;
		public int nWordCnt;
		public int nLineCnt;
		public int nParaCnt;
	}

	public static class PDF_BOOKMARK_LIST_ITEM
	{
		/** The engine's handle of the bookmark; 0 is the root. */
		public long item;
		public String szTitle;
		/** 0 a page of the document, 3 a web address (szUrl). */
		public int nType;
		public String szUrl;
		public int nPage;
		public boolean bHasChild;
	}

	public static class WORD_REVIEWER_INFO
	{
		public String szReviewerName;
		public boolean bShow;

		public void clear()
		{
			szReviewerName = null;
			bShow = false;
		}
	}

	public static class SHAPE_QUICK_STYLE
	{
		public int nQuickStyleFrameType;
		public int nImageStylePreset;
		public int nPicturePreset;
	}

	public static class SHAPE_PICTURE_CORRECTION
	{
		public int nBrightnessContrastPreset;
		public int nBrightness;
		public int nContrast;
	}

	public static class SHAPE_PICTURE_COLOR
	{
		public int nColorScale;
	}

	public static class SHAPE_FILL
	{
		/** 0 no fill, 1 solid colour. */
		public int nFillSelector;
		public long nColor;
		public int nOpacity;
	}

	public static class SHAPE_LINE_COLOR
	{
		public int nColor;
		public int nOpacity;
	}

	public static class SHAPE_LINE_STYLE
	{
		public int nWidth;
		public int nDashType;
	}

	public static class SHAPE_SHADOW
	{
		public int nPreset;
	}

	public static class SHAPE_REFLECTION
	{
		public int nPreset;
		public int nOpacity;
		public int nSize;
	}

	public static class SHAPE_GLOW
	{
		public int nColor;
		public int nSize;
	}

	public static class SHAPE_3D_FORMAT
	{
		public int nPreset;
		public float fDepth;
	}

	public static class SHAPE_3D_ROTATION
	{
		public int nPreset;
	}

	public static class SHAPE_SIZE
	{
		public int nWidth;
		public int nHeight;
		public boolean bKeepRatio;
		public int nRotation;
		public int nRotateType;
	}

	/** The last order and align commands and the text wrap of the selected object. */
	public static class SHAPE_ARRANGE
	{
		public int nOrder = -1;
		public int nTextWrap;
		public int nAlign = -1;
	}

	public static class CHART_DATALABEL_INFO
	{
		public int nFlag;
		public int nLabelPos;
		public int bEnableNumFmt;
		public int nDecPlaces;
		public int nNegativeType;
		public int nShowOption;
		public int nSeperatePos;
	}

	/** Handed to the gesture code with an object's points; the application reads no field. */
	public static class EDITOR_OBJECT_POINTARRAY
	{
	}

	public TABLE_INFO getTableInfo()
	{
		return new TABLE_INFO();
	}

	public HYPER_LINK_EDITOR getHyperLinkEditor()
	{
		return new HYPER_LINK_EDITOR();
	}

	public PDF_BOOKMARK_LIST_ITEM getPdfBookmarkListItem()
	{
		return new PDF_BOOKMARK_LIST_ITEM();
	}

	public WORD_REVIEWER_INFO getWordReviewerInfo()
	{
		return new WORD_REVIEWER_INFO();
	}

	public SHAPE_QUICK_STYLE getShapeQuickStyleInfo()
	{
		return new SHAPE_QUICK_STYLE();
	}

	public SHEET_SCROLLINFO_EDITOR getSheetScrollInfo()
	{
		return new SHEET_SCROLLINFO_EDITOR();
	}
}
