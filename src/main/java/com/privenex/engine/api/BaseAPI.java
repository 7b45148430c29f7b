/*
 * Root of the engine API classes. getDocExtensionType names a file's format by its extension, in
 * the numbers of the Save As screen's table: 1 doc, 2 docx, 3 xls, 4 xlsx, 5 ppt, 6 pptx, 7 dot,
 * 8 dotx, 9 xlt, 10 xltx, 11 pot, 12 potx, 13 pps, 14 ppsx, 15 pdf, 16 hwp, 17 csv, 18 rtf, 19 txt,
 * 29 odt, 30 xlsm, 31 pptm, 32 docm, 33-38 pictures; 0 for a format the engine does not open.
 * getDocTypeOfExtType gives the kind of document: 1 word processor, 2 spreadsheet, 3 presentation,
 * 4 picture, 5 pdf, 6 hwp.
 */
package com.privenex.engine.api;

import java.util.Locale;

public class BaseAPI
{
	private static final String[] EXTENSIONS = { "doc", "docx", "xls", "xlsx", "ppt", "pptx", "dot", "dotx",
			"xlt", "xltx", "pot", "potx", "pps", "ppsx", "pdf", "hwp", "csv", "rtf", "txt" };
	private static final String[] EXTENSIONS_29 = { "odt", "xlsm", "pptm", "docm", "jpg", "jpeg", "png", "gif", "bmp", "webp" };

	private static BaseAPI m_oInstance = null;

	public static synchronized BaseAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new BaseAPI();
		return m_oInstance;
	}

	public int getDocExtensionType(String strPath)
	{
		if( strPath == null )
			return 0;
		int nDot = strPath.lastIndexOf('.');
		if( nDot < 0 || nDot < strPath.lastIndexOf('/') )
			return 0;
		String strExt = strPath.substring(nDot + 1).toLowerCase(Locale.US);
		for( int i = 0; i < EXTENSIONS.length; i++ )
		{
			if( EXTENSIONS[i].equals(strExt) )
				return i + 1;
		}
		for( int i = 0; i < EXTENSIONS_29.length; i++ )
		{
			if( EXTENSIONS_29[i].equals(strExt) )
				return i + 29;
		}
		return 0;
	}

	public static int getDocTypeOfExtType(int nExtType)
	{
		switch( nExtType )
		{
		case 1: case 2: case 7: case 8: case 18: case 29: case 32:
			return 1;
		case 3: case 4: case 9: case 10: case 17: case 30:
			return 2;
		case 5: case 6: case 11: case 12: case 13: case 14: case 31:
			return 3;
		case 15:
			return 5;
		case 16:
			return 6;
		default:
			return nExtType >= 33 && nExtType <= 38 ? 4 : 0;
		}
	}
}
