/*
 * Launches either a video picker or the camera's video capture through the fragment. When a result
 * arrives, the path from getPickedPath goes to the engine with the replace flag as 1 or 0. When
 * that path is null, the engine is not called at all.
 */
package com.privenex.document.function.insert;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

/**
 * Inserts a video (a slide's movie): arguments (replace, from the gallery). The video comes from
 * the gallery (request 29) or the camera (request 38), and its file goes to the engine.
 */
public class PhInsertVideo extends PhBaseMedia implements PhFuntionable
{
	public PhInsertVideo(DocumentFragment fragment)
	{
		super(fragment);
	}

	@Override
	public boolean onStart(Object... values)
	{
		// Only a Boolean TRUE first argument turns on replace; null, a missing argument or any
		// other value means insert.
		mIsReplace = values != null && values.length > 0 && Boolean.TRUE.equals(values[0]);
		// The gallery is the default: only an explicit Boolean FALSE second argument selects the
		// camera, so (true) alone replaces from the gallery.
		boolean bGallery = values == null || values.length < 2 || !Boolean.FALSE.equals(values[1]);
		Intent intent;
		if( bGallery )
		{
			intent = new Intent(Intent.ACTION_PICK);
			intent.setType("video/*");
		}
		else
			intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		try
		{
			mBaseFragment.startActivityForResult(intent, bGallery ? 29 : 38);
		}
		catch( ActivityNotFoundException e )
		{
			// When no installed app can handle the intent, a toast is shown and onStart returns
			// false.
			ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_cannot_picture_import);
			return false;
		}
		return true;
	}

	@Override
	public void onResult(Intent data)
	{
		String strPath = getPickedPath(data);
		if( strPath != null )
			EvInterface.getInterface().IInsertVideo(strPath, mIsReplace ? 1 : 0);
	}
}
