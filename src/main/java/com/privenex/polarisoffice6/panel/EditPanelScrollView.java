package com.privenex.polarisoffice6.panel;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The scrolling body of an edit panel; the panel's section titles (its anchors) are marked as
 * headings.
 */
public class EditPanelScrollView extends ScrollView
{
	private final ArrayList<View> mSubTitles = new ArrayList<View>();

	public EditPanelScrollView(Context context)
	{
		super(context);
		setFillViewport(true);
	}

	public void addSubTitle(View subTitle)
	{
		if( subTitle == null || mSubTitles.contains(subTitle) )
			return;
		subTitle.setAccessibilityHeading(true);
		mSubTitles.add(subTitle);
	}
}
