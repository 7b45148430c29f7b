package com.privenex.office.docview.object;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * What the object layer knows of the selected objects of a document.
 */
public class PhObjectDefine
{
	/**
	 * The selected object: its kind as the engine gives it, and its base kind.
	 */
	public static class OBJECT_INFO
	{
		public int mObjectType = 0;
		public int mBaseType = 0;
		/** Where the selection starts and ends on the page (its frame for an object). */
		public Point startRangePoint = new Point();
		public Point endRangePoint = new Point();
	}

	/**
	 * The selected object's frame on the page.
	 */
	public static class OBJECT_RECT_INFO
	{
		public Rect		mRect = new Rect();
		/** 1 when the object can be turned. */
		public int		bRotationEnabled = 0;
		/** The object's turn in degrees, about its centre. */
		public int		rotateAngle = 0;
		public Point	startRangePoint = new Point();
		public Point	endRangePoint = new Point();
	}

	/**
	 * The marked text and where it is, for the inline popup.
	 */
	public static class OBJECT_TEXT_INFO
	{
		public Rect		mStartRect = new Rect();
		public Rect		mEndRect = new Rect();
		/** Whether the marked text shows its selection handles. */
		public boolean	mIsDrawBar = false;
	}

	/**
	 * A multi-selection: how many objects, and each one's kind.
	 */
	public static class OBJECT_MULTI_INFO
	{
		public int			nObjectCount = 0;
		public OBJECT_INFO[] mMultiItems = new OBJECT_INFO[0];
	}
}
