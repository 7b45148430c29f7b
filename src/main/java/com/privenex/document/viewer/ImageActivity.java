package com.privenex.document.viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.document.manager.documentmanager.R;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.PolarisBaseActivity;

/**
 * A picture file opened from the file lists (key_filename), hosted by SecImageViewerFragment with
 * the picture's action bar (file menu: send, info, exit; print). The engine draws no picture, so
 * the picture is shown to fit in its own view over the page, under the action bar.
 */
public class ImageActivity extends PolarisBaseActivity
{
	private DocumentFragment	mFragment;
	private ImageView			mImageView;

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
		setContentView(R.layout.image_activity);
		mImageView = new ImageView(this);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mImageView.setImageBitmap(oBitmap);
		mImageView.setBackgroundColor(0xFFDDDDDD);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if( mImageView != null && mImageView.getParent() == null )
			showPicture();
	}

	/**
	 * Puts the picture over the page view, in the page's place under the action bar.
	 */
	private void showPicture()
	{
		View oPage = findViewById(com.privenex.polarisoffice6.R.id.EvBaseView);
		if( oPage == null || !(oPage.getParent() instanceof ViewGroup) )
			return;
		ViewGroup oColumn = (ViewGroup)oPage.getParent();
		int nIndex = oColumn.indexOfChild(oPage);
		ViewGroup.LayoutParams oParams = oPage.getLayoutParams();
		oColumn.removeView(oPage);
		FrameLayout oFrame = new FrameLayout(this);
		oFrame.addView(oPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		oFrame.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		oColumn.addView(oFrame, nIndex, oParams);
	}

	@Override
	public DocumentFragment getMainFragment()
	{
		if( mFragment == null )
			mFragment = (DocumentFragment)getFragmentManager().findFragmentById(R.id.image_fragment);
		return mFragment;
	}
}
