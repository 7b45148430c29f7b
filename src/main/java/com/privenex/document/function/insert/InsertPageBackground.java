/*
 * Opens an image picker, then takes its answer through onResult. getPickedPath turns the picked
 * Uri into a file path, and the engine sets that file as the page background. Unlike resizeImage,
 * nothing here scales the picture.
 */
package com.privenex.document.function.insert;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

/**
 * Sets a picture from the gallery (request 67) as the page background.
 */
public class InsertPageBackground extends PhBaseMedia implements PhFuntionable
{
	public InsertPageBackground(DocumentFragment fragment)
	{
		super(fragment);
	}

	@Override
	public boolean onStart(Object... values)
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		try
		{
			// The picker is started through the fragment, so its answer comes back to the fragment
			// under request code 67.
			mBaseFragment.startActivityForResult(intent, 67);
		}
		catch( ActivityNotFoundException e )
		{
			// With no app to pick images, a toast is shown and false is returned.
			ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_cannot_picture_import);
			return false;
		}
		return true;
	}

	@Override
	public void onResult(Intent data)
	{
		String strPath = getPickedPath(data);
		// The path is null when no Uri came back or the media index has no path for it; the
		// background is then left unchanged and no message is shown.
		if( strPath != null )
			EvInterface.getInterface().ISetPageBackgroundImage(strPath);
	}
}
