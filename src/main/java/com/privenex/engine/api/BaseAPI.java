package com.privenex.engine.api;

import java.util.Locale;

/**
 * The engine API's questions about a document that need no open document.
 */
public class BaseAPI
{
	private static BaseAPI mInstance = null;

	public static synchronized BaseAPI getInstance()
	{
		if( mInstance == null )
			mInstance = new BaseAPI();
		return mInstance;
	}

	/**
	 * The file format of a path, by its extension: 1 doc, 2 docx, 3 xls, 4 xlsx, 5 ppt, 6 pptx,
	 * 7 pdf, 8 hwp, 9 xlt, 10 xltx, 11 dot, 12 dotx, 13 pot, 14 potx, 15 rtf, 16 odt, 17 csv,
	 * 18 xlsm, 19 pptm, 20 docm, 21 pps, 22 ppsx, 23 image; 0 any other.
	 */
	public int getDocExtensionType(String strPath)
	{
		if( strPath == null )
			return 0;
		String strName = strPath.toLowerCase(Locale.US);
		String strExt = strName.substring(strName.lastIndexOf('.') + 1);
		switch( strExt )
		{
		case "doc":		return 1;
		case "docx":	return 2;
		case "xls":		return 3;
		case "xlsx":	return 4;
		case "ppt":		return 5;
		case "pptx":	return 6;
		case "pdf":		return 7;
		case "hwp":		return 8;
		case "xlt":		return 9;
		case "xltx":	return 10;
		case "dot":		return 11;
		case "dotx":	return 12;
		case "pot":		return 13;
		case "potx":	return 14;
		case "rtf":		return 15;
		case "odt":		return 16;
		case "csv":		return 17;
		case "xlsm":	return 18;
		case "pptm":	return 19;
		case "docm":	return 20;
		case "pps":		return 21;
		case "ppsx":	return 22;
		case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "tif": case "tiff":
						return 23;
		default:		return 0;
		}
	}

	/**
	 * The kind of document of a file format: 1 word processor, 2 spreadsheet, 3 presentation,
	 * 4 image, 5 pdf, 6 hwp; 0 any other.
	 */
	public static int getDocTypeOfExtType(int nExtType)
	{
		switch( nExtType )
		{
		case 1: case 2: case 11: case 12: case 15: case 16: case 20:
			return 1;
		case 3: case 4: case 9: case 10: case 17: case 18:
			return 2;
		case 5: case 6: case 13: case 14: case 19: case 21: case 22:
			return 3;
		case 23:
			return 4;
		case 7:
			return 5;
		case 8:
			return 6;
		default:
			return 0;
		}
	}
}
