package com.privenex.common.widget.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.privenex.office.evengine.EvInterface;

/**
 * The pen options over the page (R.id.freedraw_pendraw_option): a color picked for the pen is
 * its "other" color, which the engine's pen takes.
 */
public class PenDrawOptionsView extends LinearLayout
{
	private int mOtherColor = 0;

	public PenDrawOptionsView(Context context)
	{
		super(context);
	}

	public PenDrawOptionsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOtherColor(int nColor)
	{
		mOtherColor = nColor;
		EvInterface.getInterface().ISetPenColor(nColor);
	}
}
