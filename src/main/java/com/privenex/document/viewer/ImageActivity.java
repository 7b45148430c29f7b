package com.privenex.document.viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.document.manager.documentmanager.R;
import com.privenex.common.toast.ToastManager;
import com.privenex.porting.PLActivity;

/**
 * A picture file opened from the file lists (key_filename): shown to fit the screen.
 */
public class ImageActivity extends PLActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String strPath = getIntent().getStringExtra("key_filename");
		Bitmap oBitmap = strPath == null ? null : BitmapFactory.decodeFile(strPath);
		if( oBitmap == null )
		{
			ToastManager.INSTANCE.onMessage(this, R.string.dm_file_open_err);
			finish();
			return;
		}
		ImageView oImage = new ImageView(this);
		oImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		oImage.setImageBitmap(oBitmap);
		setContentView(oImage);
	}
}
