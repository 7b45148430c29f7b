package com.privenex.office.docview.gesture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The scroll bar drawn over the page: a thin bar at the right edge whose place shows how far the
 * document is scrolled.
 */
public class DocScrollbar
{
	private final Rect	mBarRect = new Rect();
	private final Paint	mPaint = new Paint();

	public DocScrollbar()
	{
		mPaint.setColor(Color.argb(0x80, 0x60, 0x60, 0x60));
	}

	public void setBarRect(Rect rect)
	{
		mBarRect.set(rect);
	}

	/** Whether there is a bar to draw: the document is longer than the page view. */
	public boolean isDrawScrollbar()
	{
		return !mBarRect.isEmpty();
	}

	public void drawScrollBar(Canvas canvas)
	{
		canvas.drawRect(mBarRect, mPaint);
	}
}
