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
	 * The type a save writes, the format opened (FileUtils.getFileExtension's save types): 1 doc,
	 * 2 xls, 3 ppt, 4 docx, 5 xlsx, 6 pptx, 7 pdf, 8 hwp, 14 rtf; 0 for another format.
	 */
	public int getSaveDocType()
	{
		switch( mDocExtType )
		{
		case 1: case 7:					return 1;
		case 3: case 9: case 17:		return 2;
		case 5: case 11: case 13:		return 3;
		case 2: case 8: case 29: case 32:	return 4;
		case 4: case 10: case 30:		return 5;
		case 6: case 12: case 14: case 31:	return 6;
		case 15:						return 7;
		case 16:						return 8;
		case 18:						return 14;
		default:						return 0;
		}
	}

	public String getOpenPath()
	{
		return mStrOpenPath;
	}

	public void setOpenPath(String strOpenPath)
	{
		mStrOpenPath = strOpenPath;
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
