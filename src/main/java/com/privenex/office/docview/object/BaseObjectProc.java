package com.privenex.office.docview.object;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.docview.view.PhSurfaceView;
import com.privenex.office.evengine.EV;

/**
 * The object layer of a viewer: what is selected on the page. The engine reports selections
 * through setObjectInfo and friends; with nothing selected every answer is empty.
 */
public class BaseObjectProc
{
	/** Nothing selected. */
	public static final int OBJECT_NONE = 0;
	/** Kinds of object, as the engine gives them (5 a picture, 8 a shape with points). */
	public static final int OBJECT_LINE = 6;
	public static final int OBJECT_IMAGE = 5;
	public static final int OBJECT_SHAPE = 8;
	public static final int OBJECT_VIDEO = 16;
	public static final int OBJECT_GROUP = 113;

	protected Activity			mActivity;
	protected DocumentFragment	mFragment;
	protected PhSurfaceView		mSurfaceView;

	protected PhObjectDefine.OBJECT_INFO		mObjectInfo = new PhObjectDefine.OBJECT_INFO();
	protected PhObjectDefine.OBJECT_RECT_INFO	mRectInfo = new PhObjectDefine.OBJECT_RECT_INFO();
	protected PhObjectDefine.OBJECT_MULTI_INFO	mMultiInfo = new PhObjectDefine.OBJECT_MULTI_INFO();
	protected PhObjectDefine.OBJECT_TEXT_INFO	mTextInfo = new PhObjectDefine.OBJECT_TEXT_INFO();

	public BaseObjectProc(Activity activity, DocumentFragment fragment, PhSurfaceView surfaceView)
	{
		mActivity = activity;
		mFragment = fragment;
		mSurfaceView = surfaceView;
	}

	public int getObjectType()
	{
		return mObjectInfo.mObjectType;
	}

	public PhObjectDefine.OBJECT_INFO getObjectInfo()
	{
		return mObjectInfo;
	}

	/**
	 * The engine reports a selection (OBJECT_NONE clears it).
	 */
	public void setObjectInfo(int nObjectType, int nBaseType, Rect rect, boolean bRotationEnabled)
	{
		mObjectInfo.mObjectType = nObjectType;
		mObjectInfo.mBaseType = nBaseType;
		mRectInfo.mRect.set(rect == null ? new Rect() : rect);
		mRectInfo.bRotationEnabled = bRotationEnabled ? 1 : 0;
		mObjectInfo.startRangePoint.set(mRectInfo.mRect.left, mRectInfo.mRect.top);
		mObjectInfo.endRangePoint.set(mRectInfo.mRect.right, mRectInfo.mRect.bottom);
		mRectInfo.startRangePoint.set(mRectInfo.mRect.left, mRectInfo.mRect.top);
		mRectInfo.endRangePoint.set(mRectInfo.mRect.right, mRectInfo.mRect.bottom);
		if( nObjectType == OBJECT_NONE )
			mMultiInfo = new PhObjectDefine.OBJECT_MULTI_INFO();
		mSurfaceView.invalidate();
	}

	/**
	 * The caret the inline menu anchors to.
	 */
	public void setCaretInfo(EV.CARET_INFO caretInfo)
	{
		mTextInfo.mStartRect.set(caretInfo.nX, caretInfo.nY, caretInfo.nX + caretInfo.nWidth, caretInfo.nY + caretInfo.nHeight);
		mTextInfo.mEndRect.set(mTextInfo.mStartRect);
	}

	/**
	 * pt turned by nAngle degrees (clockwise on screen) about ptCenter.
	 */
	public static PointF getRotatePoint(PointF pt, PointF ptCenter, int nAngle)
	{
		double dRad = Math.toRadians(nAngle);
		double dCos = Math.cos(dRad);
		double dSin = Math.sin(dRad);
		float fX = pt.x - ptCenter.x;
		float fY = pt.y - ptCenter.y;
		return new PointF((float)(ptCenter.x + fX * dCos - fY * dSin), (float)(ptCenter.y + fX * dSin + fY * dCos));
	}

	/** The selected object is a group. */
	public boolean isGroup()
	{
		return getObjectType() == OBJECT_GROUP && mMultiInfo.nObjectCount <= 1;
	}

	/** A multi-selection holds a group. */
	public boolean isGroupInMulti()
	{
		if( getObjectType() != OBJECT_GROUP || mMultiInfo.nObjectCount <= 1 )
			return false;
		return countOf(OBJECT_GROUP) > 0;
	}

	/** Several objects are selected, so they can be grouped. */
	public boolean isGroupEnable()
	{
		return mMultiInfo.nObjectCount > 1;
	}

	public boolean isMultiShape()
	{
		return isMultiOf(OBJECT_SHAPE);
	}

	public boolean isMultiLine()
	{
		return isMultiOf(OBJECT_LINE);
	}

	public boolean isMultiImage()
	{
		return isMultiOf(OBJECT_IMAGE);
	}

	public boolean isMultiVideo()
	{
		return isMultiOf(OBJECT_VIDEO);
	}

	// every object of the multi-selection is of kind nType
	private boolean isMultiOf(int nType)
	{
		return mMultiInfo.nObjectCount > 1 && countOf(nType) == mMultiInfo.nObjectCount;
	}

	private int countOf(int nType)
	{
		int nCount = 0;
		for( int i = 0; i < mMultiInfo.nObjectCount; i++ )
			if( mMultiInfo.mMultiItems[i].mObjectType == nType )
				nCount++;
		return nCount;
	}

	public PhObjectDefine.OBJECT_RECT_INFO getRectInfo()
	{
		return mRectInfo;
	}

	public PhObjectDefine.OBJECT_MULTI_INFO getMultiInfo()
	{
		return mMultiInfo;
	}

	public PhObjectDefine.OBJECT_TEXT_INFO getTextMarkInfo_for_popup()
	{
		return mTextInfo;
	}

	public boolean isRotatable()
	{
		return mRectInfo.bRotationEnabled != 0;
	}

	/**
	 * The frame around all objects of a multi-selection; the single object's frame otherwise.
	 */
	public Rect getMultiSelectRect()
	{
		return new Rect(mRectInfo.mRect);
	}
}
