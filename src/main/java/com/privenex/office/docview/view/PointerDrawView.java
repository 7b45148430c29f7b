package com.privenex.office.docview.view;

import android.content.Context;
import android.view.View;

/**
 * Drawn over the page to show where a pen or mouse points.
 */
public class PointerDrawView extends View
{
	public PointerDrawView(Context context)
	{
		super(context);
	}
}
