package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;

/**
 * The inline menu of a word document shown read-only: the viewer's buttons, with the word
 * viewer's "more" menu.
 */
public class WordViewerMainInlineMenu extends CommonViewerMainInlineMenu
{
	public WordViewerMainInlineMenu(EvBaseViewerFragment fragment, View parent)
	{
		super(fragment, parent);
		mPopupMore = new WordViewerMoreInlineMenu(fragment, this);
	}

	public WordViewerMainInlineMenu(EvBaseViewerFragment fragment, View parent, BaseObjectProc objectProc)
	{
		super(fragment, parent, objectProc);
	}
}
