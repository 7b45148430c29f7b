package com.privenex.office.docview.object;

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
	}

	/**
	 * The selected object's frame on the page.
	 */
	public static class OBJECT_RECT_INFO
	{
		public Rect		mRect = new Rect();
		public boolean	bRotationEnabled = false;
		public int		nRotateAngle = 0;
	}

	/**
	 * The marked text and where it is, for the inline popup.
	 */
	public static class OBJECT_TEXT_INFO
	{
		public Rect		mStartRect = new Rect();
		public Rect		mEndRect = new Rect();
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
