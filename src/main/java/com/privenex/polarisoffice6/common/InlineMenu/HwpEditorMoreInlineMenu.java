package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

/**
 * The "more" menu of the hwp editor: the viewer's buttons, and while editing the buttons the
 * word editor adds.
 */
public class HwpEditorMoreInlineMenu extends HwpViewerMoreInlineMenu
{
	public HwpEditorMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu mainMenu)
	{
		super(fragment, mainMenu);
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
