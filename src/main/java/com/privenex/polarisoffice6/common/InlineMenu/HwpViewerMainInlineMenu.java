package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;

/**
 * The inline menu of a hwp document shown read-only: the viewer's buttons, with the word
 * viewer's "more" menu.
 */
public class HwpViewerMainInlineMenu extends CommonViewerMainInlineMenu
{
	public HwpViewerMainInlineMenu(EvBaseViewerFragment fragment, View parent)
	{
		super(fragment, parent);
		mPopupMore = new HwpViewerMoreInlineMenu(fragment, this);
	}

	public HwpViewerMainInlineMenu(EvBaseViewerFragment fragment, View parent, BaseObjectProc objectProc)
	{
		super(fragment, parent, objectProc);
		mPopupMore = new HwpViewerMoreInlineMenu(fragment, this);
	}
}
