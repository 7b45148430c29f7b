package com.privenex.document.text;

import java.util.ArrayList;

/**
 * The text files open in the text editor, so that one isn't opened twice.
 */
public class TextOpenFileList
{
	private static final ArrayList<String> mOpenPathList = new ArrayList<String>();

	/**
	 * Adds the path; false when it is open already.
	 */
	public static synchronized boolean addTextOpenPath(String strPath)
	{
		if( strPath == null || mOpenPathList.contains(strPath) )
			return false;
		mOpenPathList.add(strPath);
		return true;
	}

	public static synchronized void removeTextOpenPathList(String strPath)
	{
		mOpenPathList.remove(strPath);
	}

	/**
	 * The file was saved under another path.
	 */
	public static synchronized void updateTextOpenPathList(String strOldPath, String strNewPath)
	{
		int nIndex = mOpenPathList.indexOf(strOldPath);
		if( nIndex >= 0 )
			mOpenPathList.set(nIndex, strNewPath);
	}
}
