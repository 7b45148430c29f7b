package com.privenex.document.pdf;

import com.privenex.office.evengine.EV;

/**
 * One bookmark of the PDF as a row of the bookmark list: the engine's bookmark, its depth in the
 * tree and whether its children are shown.
 */
public class PdfTreeElement
{
	private final long		mItem;
	private String			mTitle;
	private final int		mBookmarkType;
	private final String	mUrl;
	private final boolean	mHasChild;
	private int				mLevel = 0;
	private boolean			mExpanded = false;
	private boolean			mChecked = false;

	public PdfTreeElement(EV.PDF_BOOKMARK_LIST_ITEM item)
	{
		mItem = item.item;
		mTitle = item.szTitle;
		mBookmarkType = item.nType;
		mUrl = item.szUrl;
		mHasChild = item.bHasChild;
	}

	/** The engine's handle of the bookmark. */
	public long getItem()
	{
		return mItem;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	/** 0 a page of the document, 3 a web address. */
	public int getBookmarkType()
	{
		return mBookmarkType;
	}

	public String getUrl()
	{
		return mUrl;
	}

	public boolean hasChild()
	{
		return mHasChild;
	}

	public int getLevel()
	{
		return mLevel;
	}

	public void setLevel(int level)
	{
		mLevel = level;
	}

	public boolean isExpanded()
	{
		return mExpanded;
	}

	public void setExpanded(boolean expanded)
	{
		mExpanded = expanded;
	}

	public boolean isChecked()
	{
		return mChecked;
	}

	public void setChecked(boolean checked)
	{
		mChecked = checked;
	}
}
