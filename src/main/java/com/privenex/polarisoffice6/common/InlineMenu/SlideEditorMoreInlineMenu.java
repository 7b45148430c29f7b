package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

/**
 * The "more" menu of the slide editor: the viewer's buttons, and while editing the hyperlink
 * edit and memo buttons and the properties of a selected object.
 */
public class SlideEditorMoreInlineMenu extends SlideViewerMoreInlineMenu
{
	public SlideEditorMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu rootMenu)
	{
		super(fragment, rootMenu);
	}

	@Override
	void setMoreInlineMenuItems(int type)
	{
		super.setMoreInlineMenuItems(type);
		if( isViewMode() || mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND )
			return;
		WordEditorMoreInlineMenu.addEditButtons(this);
	}
}
