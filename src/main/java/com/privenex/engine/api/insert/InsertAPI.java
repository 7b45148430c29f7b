/*
 * Puts a picture into the document, or in place of the selected one. The picture comes in the
 * Intent a gallery or camera returned: a content or file Uri, or else a "data" Bitmap extra. It
 * is copied to a file in the app's cache, whose path the engine takes.
 */
package com.privenex.engine.api.insert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.privenex.engine.api.BaseEngineAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InsertAPI extends BaseEngineAPI
{
	private static final String LOG_CAT = "InsertAPI";

	private static InsertAPI m_oInstance = null;

	public static synchronized InsertAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new InsertAPI();
		return m_oInstance;
	}

	public void insertImgData(Context context, Intent data)
	{
		String strPath = saveImage(context, data);
		if( strPath != null )
			mEvInterface.IInsertImage(strPath, 0);
	}

	public void replaceImgData(Context context, Intent data)
	{
		String strPath = saveImage(context, data);
		if( strPath != null )
			mEvInterface.IInsertImage(strPath, 1);
	}

	// The picture of data as a file in the cache, or null when data holds none.
	private String saveImage(Context context, Intent data)
	{
		if( data == null )
			return null;
		File oFile = new File(context.getCacheDir(), "insert_image_" + System.currentTimeMillis() + ".png");
		OutputStream oOut = null;
		InputStream oIn = null;
		try
		{
			Uri oUri = data.getData();
			Object oBitmap = data.getExtras() == null ? null : data.getExtras().get("data");
			if( oUri != null )
			{
				oIn = context.getContentResolver().openInputStream(oUri);
				if( oIn == null )
					return null;
				oOut = new FileOutputStream(oFile);
				byte[] buffer = new byte[8192];
				int n;
				while( (n = oIn.read(buffer)) > 0 )
					oOut.write(buffer, 0, n);
			}
			else if( oBitmap instanceof Bitmap )
			{
				oOut = new FileOutputStream(oFile);
				((Bitmap)oBitmap).compress(Bitmap.CompressFormat.PNG, 100, oOut);
			}
			else
			{
				return null;
			}
			return oFile.getAbsolutePath();
		}
		catch( IOException | SecurityException e )
		{
			Log.w(LOG_CAT, "saveImage: " + e.getMessage());
			return null;
		}
		finally
		{
			try
			{
				if( oIn != null )
					oIn.close();
				if( oOut != null )
					oOut.close();
			}
			catch( IOException e )
			{
				// nothing more to do
			}
		}
	}
}
