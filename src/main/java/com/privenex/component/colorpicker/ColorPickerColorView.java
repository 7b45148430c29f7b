/*
 * Colour swatch that paints the selected colour in its top half and the original colour in its
 * bottom half, then lets the base View draw on top.
 */
package com.privenex.component.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerColorView extends View
{
	private int mColor = 0;
	private int mOrgColor = 0;
	
	public ColorPickerColorView(Context context) 
	{
		super(context);
	}

	public ColorPickerColorView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	public ColorPickerColorView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public void setColor(int color)
	{
		mColor = color;
		// Only a new selected colour triggers a redraw; setOrgColor shows at the next draw.
		invalidate();
	}

	public void setOrgColor(int color)
	{
		mOrgColor = color;
	}
	
	public int getColor()
	{
		return mColor;
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
		int nWidth = getWidth();
		int nHeight = getHeight();
		Paint pt = new Paint();

		pt.setColor(mColor);			// 선택한 색
		pt.setStyle ( Paint.Style.FILL);
		// The halves use integer division: with height 101, the top covers 0 to 50 and the bottom
		// covers 50 to 101.
		canvas.drawRect(0, 0, nWidth, nHeight/2, pt);
		pt.setColor(mOrgColor);
		canvas.drawRect(0, nHeight/2, nWidth, nHeight, pt);			// 원래색
		
		super.draw(canvas);
	}
}
