package com.privenex.document.function.insert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.sdk.SdkInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the picture and video inserts: it hands a picture file to the engine, in place of the
 * selected picture when mIsReplace is set (the first argument of the insert), and brings pictures
 * that are not files yet (a remote picture, a video's first frame) to files in the cache.
 */
public class PhBaseMedia
{
	/** The longest side of a picture the engine is handed; a larger one is scaled down first. */
	private static final int MAX_IMAGE_SIDE = 2048;

	protected DocumentFragment	mBaseFragment;
	protected Activity			mBaseActivity;
	/** Put the picture in place of the selected one, rather than insert it. */
	protected boolean			mIsReplace = false;
	/** The format of the document (BaseAPI.getDocExtensionType). */
	protected int				mDocExtType;
	protected ProgressDialog	mProgressDialog = null;

	private final Handler		mMainHandler = new Handler(Looper.getMainLooper());

	public PhBaseMedia(DocumentFragment fragment)
	{
		mBaseFragment = fragment;
		mBaseActivity = fragment.getActivity();
		mDocExtType = fragment.getDocInfo().getDocExtType();
	}

	/**
	 * Hands the picture at strPath to the engine, to insert or to replace the selected one
	 * (mIsReplace). A picture larger than MAX_IMAGE_SIDE goes as a scaled copy. bTemporary says
	 * the file was made for this insert (a camera shot, a download, a video frame): when a scaled
	 * copy went to the engine in its place, it is removed.
	 */
	protected void resizeImage(String strPath, boolean bTemporary)
	{
		if( strPath == null || strPath.length() == 0 || !new File(strPath).isFile() )
		{
			ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_cannot_picture_import);
			return;
		}
		String strInsert = strPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strPath, options);
		int nSide = Math.max(options.outWidth, options.outHeight);
		if( nSide > MAX_IMAGE_SIDE )
		{
			options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			while( nSide / options.inSampleSize > MAX_IMAGE_SIDE )
				options.inSampleSize *= 2;
			Bitmap bitmap = BitmapFactory.decodeFile(strPath, options);
			String strScaled = bitmap == null ? null : saveBitmap(bitmap, "insert_scaled_");
			if( strScaled != null )
				strInsert = strScaled;
		}
		EvInterface.getInterface().IInsertImage(strInsert, mIsReplace ? 1 : 0);

		if( bTemporary && !strInsert.equals(strPath) )
			new File(strPath).delete();
	}

	/**
	 * Shows or hides the wait of a download.
	 */
	protected void showDialog(final boolean bShow)
	{
		mMainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if( bShow )
				{
					if( mProgressDialog == null )
					{
						mProgressDialog = new ProgressDialog(mBaseActivity);
						mProgressDialog.setIndeterminate(true);
						mProgressDialog.setCancelable(true);
					}
					mProgressDialog.show();
				}
				else if( mProgressDialog != null && mProgressDialog.isShowing() )
				{
					mProgressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * The file of the picture or video a picker answered with (a file Uri, or the path the media
	 * index keeps for it); null when there is none.
	 */
	protected String getPickedPath(Intent data)
	{
		Uri uri = data == null ? null : data.getData();
		if( uri == null )
			return null;
		if( "file".equals(uri.getScheme()) )
			return uri.getPath();
		String strPath = null;
		Cursor cursor = mBaseActivity.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if( cursor != null )
		{
			if( cursor.moveToFirst() )
				strPath = cursor.getString(0);
			cursor.close();
		}
		return strPath;
	}

	protected String getDocumentId(Uri uri)
	{
		return DocumentsContract.getDocumentId(uri);
	}

	/**
	 * The picture of the intent's Uri, read through its provider (a remote picture) into a file
	 * in the cache; null when it can't be read.
	 */
	protected String getImageFileFromWeb(Intent intent)
	{
		if( intent == null || intent.getData() == null )
			return null;
		File file = new File(mBaseActivity.getCacheDir(), "insert_web_" + System.currentTimeMillis() + ".img");
		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = mBaseActivity.getContentResolver().openInputStream(intent.getData());
			if( in == null )
				return null;
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while( (n = in.read(buffer)) > 0 )
				out.write(buffer, 0, n);
			return file.getAbsolutePath();
		}
		catch( IOException | SecurityException e )
		{
			return null;
		}
		finally
		{
			try
			{
				if( in != null ) in.close();
				if( out != null ) out.close();
			}
			catch( IOException e )
			{
				// nothing more to do
			}
		}
	}

	/**
	 * Inserts the first frame of the video picked (its file, or SdkInterface.strVideoPath); runs
	 * on a worker thread, the insert on the main one.
	 */
	protected void getVideoDataThumbnailImage(Intent intent)
	{
		String strVideo = SdkInterface.strVideoPath;
		if( strVideo == null && intent != null && intent.getData() != null )
		{
			Cursor cursor = mBaseActivity.getContentResolver().query(intent.getData(), new String[] { MediaStore.Video.Media.DATA }, null, null, null);
			if( cursor != null )
			{
				if( cursor.moveToFirst() )
					strVideo = cursor.getString(0);
				cursor.close();
			}
		}
		Bitmap frame = strVideo == null ? null : ThumbnailUtils.createVideoThumbnail(strVideo, MediaStore.Images.Thumbnails.MINI_KIND);
		final String strFrame = frame == null ? null : saveBitmap(frame, "insert_video_");
		mMainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				resizeImage(strFrame, true);
			}
		});
	}

	private String saveBitmap(Bitmap bitmap, String strPrefix)
	{
		File file = new File(mBaseActivity.getCacheDir(), strPrefix + System.currentTimeMillis() + ".png");
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		}
		catch( IOException e )
		{
			return null;
		}
		finally
		{
			try
			{
				if( out != null ) out.close();
			}
			catch( IOException e )
			{
				// nothing more to do
			}
		}
	}

	public void onFinalize()
	{
		if( mProgressDialog != null && mProgressDialog.isShowing() )
			mProgressDialog.dismiss();
		mProgressDialog = null;
	}
}
