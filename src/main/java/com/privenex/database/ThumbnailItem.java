/*
 * Holds a file's path, its name split into base and extension, an update time, a bitmap and cached
 * document metadata, with helpers that rebuild the full name and path.
 */
package com.privenex.database;

import android.graphics.Bitmap;

public class ThumbnailItem
{
	public String path = "";
	public String name = "";
	public String ext = "";
	public long updateTime;
	
	public Bitmap thumbnail;
	
	public String docTitle;
	public String docAuthor;
	public String docLastEditor;
	public int docPage;
	public int docWord;

	
	public ThumbnailItem()
	{
		path = "";
		name = "";
		ext  = "";
		updateTime = 0;
		
		thumbnail = null;
		docTitle = "";
		docAuthor = "";
		docLastEditor = "";
		docPage = 0;
		docWord = 0;
	}
	
	public void setName( String strName )
	{
		int index = strName.lastIndexOf('.');
		// The name splits only when the dot is neither first nor last and lies within the last
		// five characters. For example, "report.docx" gives "report" and "docx", while ".profile"
		// and "a.verylongext" stay whole.
		if (index > 0 && (index > strName.length() - 6) && (index != strName.length() - 1)) {
			name = strName.substring(0, index);
			ext = strName.substring( index + 1 );
		}
		else {
			name = strName;
			ext = "";
		}
	}
	
	public String getAbsolutePath()
	{
		String fullPath = path;
		
		// A root path becomes empty, so the result is "/name" rather than "//name".
		if (fullPath.equals("/")) fullPath = "";
		fullPath += "/" + getFullFileName();		
		
		return fullPath;
	}
	
	public String getFullFileName()
	{
		if(ext == null || ext.length() == 0)
			return name;
		else
			return name + "." + ext;
	}
	
	public String getPath()
	{
		// Doubled slashes are collapsed, and a bare root returns an empty string.
		String returnPath = path.replace("//", "/");
		if( returnPath.equals("/") )
			returnPath = "";
		return returnPath;
	}

}
