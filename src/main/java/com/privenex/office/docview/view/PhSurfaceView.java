package com.privenex.office.docview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.gesture.DocumentGesture;
import com.privenex.office.docview.gesture.EvBaseGestureProc;

/**
 * The page surface: the engine renders the page into this view's private bitmap, which is the
 * size of the view, and the view draws it. Size changes and touches go to the gesture set.
 */
public class PhSurfaceView extends SurfaceView
{
	/** Held while the page bitmap is written or read. */
	public final Object mSyncObject = new Object();

	protected DocumentGesture			mGesture = null;
	private EvBaseViewerFragment		mGestureCallback = null;
	private PhBaseDefine.PhActionMode	mActionMode = PhBaseDefine.PhActionMode.NORMAL;
	private Bitmap						mPrivateBitmap = null;
	private boolean						mPageSynced = false;
	private final FPS					mFPS = new FPS();

	/**
	 * How fast the page shows: the open functions hand it the time the engine was asked to open
	 * the document; nothing measures it here.
	 */
	public static class FPS
	{
		public void setOpenTime(long lTime)
		{
		}
	}

	public PhSurfaceView(Context context)
	{
		super(context);
		setWillNotDraw(false);
	}

	public PhSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
	}

	/**
	 * The bitmap the engine renders the page into; null until the view has a size.
	 */
	public FPS getFPS()
	{
		return mFPS;
	}

	public Bitmap getPrivateBitmap()
	{
		return mPrivateBitmap;
	}

	/**
	 * The page was rendered into the private bitmap: show it.
	 */
	public void onSyncBitmap()
	{
		mPageSynced = true;
		invalidate();
	}

	public void setGesture(DocumentGesture gesture)
	{
		mGesture = gesture;
		if( mGesture != null && getWidth() > 0 && getHeight() > 0 )
			mGesture.OnSurfaceChanged(getWidth(), getHeight(), 0, 0);
	}

	public EvBaseGestureProc getGestureProc()
	{
		return (EvBaseGestureProc)mGesture;
	}

	/**
	 * The viewer fragment that takes the messages of the gestures.
	 */
	public EvBaseViewerFragment getGestureCallback()
	{
		return mGestureCallback;
	}

	public void setGestureCallback(EvBaseViewerFragment callback)
	{
		mGestureCallback = callback;
	}

	public PhBaseDefine.PhActionMode getActionMode()
	{
		return mActionMode;
	}

	public void setActionMode(PhBaseDefine.PhActionMode mode)
	{
		mActionMode = mode;
	}

	/**
	 * The quick-scroll handle over the page; this surface has none.
	 */
	public View getQuickScroll()
	{
		return null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if( w <= 0 || h <= 0 )
			return;
		synchronized( mSyncObject )
		{
			Bitmap oOld = mPrivateBitmap;
			mPrivateBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mPrivateBitmap.eraseColor(Color.WHITE);
			if( oOld != null )
				oOld.recycle();
		}
		if( mGesture != null )
			mGesture.OnSurfaceChanged(w, h, 0, 0);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		synchronized( mSyncObject )
		{
			if( mPageSynced && mPrivateBitmap != null )
				canvas.drawBitmap(mPrivateBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if( mGesture != null && mGesture.onTouch(event) )
			return true;
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		synchronized( mSyncObject )
		{
			if( mPrivateBitmap != null )
				mPrivateBitmap.recycle();
			mPrivateBitmap = null;
		}
	}
}
