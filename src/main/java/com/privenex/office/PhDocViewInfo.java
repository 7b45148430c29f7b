package com.privenex.office;

import android.content.Context;

import com.privenex.engine.api.BaseAPI;

/**
 * What a viewer knows of its document: where it is, what kind it is and how it was opened. The
 * constructor reads the open info and then calls setOpenInfo, which subclasses extend.
 */
public class PhDocViewInfo
{
	protected Context			mContext;
	protected DocumentOpenInfo	mInfo;
	/** INTCMD: 1 new document, 2 and 3 from a template, any other an open. */
	protected int				mOpenType;
	protected String			mStrOpenPath;
	protected String			mStrRelativeOpenPath;
	private int					mDocType;
	private int					mDocExtType;

	public PhDocViewInfo(Context context, DocumentOpenInfo openInfo)
	{
		mContext = context;
		mInfo = openInfo;
		setOpenInfo();
	}

	/**
	 * Takes the values from the open info; subclasses refine them after calling this.
	 */
	protected void setOpenInfo()
	{
		mOpenType = mInfo.mOpenType;
		mStrOpenPath = mInfo.mStrOpenPath;
		mStrRelativeOpenPath = mInfo.mStrRelativeOpenPath;
		setDocExtType(BaseAPI.getInstance().getDocExtensionType(mStrOpenPath));
	}

	/**
	 * The kind of document: 1 word processor, 2 spreadsheet, 3 presentation, 4 image, 5 pdf,
	 * 6 hwp; 0 any other.
	 */
	public int getDocType()
	{
		return mDocType;
	}

	/**
	 * The file format, as BaseAPI.getDocExtensionType numbers it.
	 */
	public int getDocExtType()
	{
		return mDocExtType;
	}

	/**
	 * Sets the format, and the kind of document that goes with it.
	 */
	public void setDocExtType(int nDocExtType)
	{
		mDocExtType = nDocExtType;
		mDocType = BaseAPI.getDocTypeOfExtType(nDocExtType);
	}

	/**
	 * The format a save writes; the format opened.
	 */
	public int getSaveDocType()
	{
		return mDocExtType;
	}

	public String getOpenPath()
	{
		return mStrOpenPath;
	}

	public void setOpenPath(String strOpenPath)
	{
		mStrOpenPath = strOpenPath;
	}

	/**
	 * The document's name as the user sees it.
	 */
	public String getRelativeOpenPath()
	{
		return mStrRelativeOpenPath;
	}

	public int getOpenType()
	{
		return mOpenType;
	}

	public void setOpenType(int nOpenType)
	{
		mOpenType = nOpenType;
	}
}
