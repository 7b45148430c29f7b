/*
 * Extends the word viewer's more menu with editing buttons. setMoreInlineMenuItems first lets the
 * viewer add its own buttons, then adds more only while editing and not during a find.
 * addEditButtons picks the extra buttons from the selected object's type, and the slide editor's
 * menu calls it too.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.define.CMModelDefine;
import com.privenex.engine.api.ExternalAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

/**
 * The "more" menu of the word editor: the viewer's buttons, and while editing the hyperlink
 * edit, memo and spelling buttons, and the properties of a selected object.
 */
public class WordEditorMoreInlineMenu extends WordViewerMoreInlineMenu
{
	public WordEditorMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu mainMenu)
	{
		super(fragment, mainMenu);
	}

	@Override
	void setMoreInlineMenuItems(int type)
	{
		super.setMoreInlineMenuItems(type);
		// In view mode or during a find, the menu keeps only the viewer's buttons.
		if( isViewMode() || mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND )
			return;
		addEditButtons(this);
	}

	/**
	 * The buttons editing adds for the selected object (shared by the hwp editor).
	 */
	static void addEditButtons(MoreInlineMenu menu)
	{
		int objectType = menu.mObjectProc.getObjectType();
		switch( objectType )
		{
		case 3:
			if( menu.isHyperlink && CMModelDefine.B.USE_HYPERLINK() )
			{
				// The hyperlink info is kept on the menu once found. A null result is asked for
				// again on the next call.
				if( menu.mHyperLinkInfo == null )
					menu.mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
				// The button is added only for a link in use that is not marked automatic.
				if( menu.mHyperLinkInfo != null && menu.mHyperLinkInfo.bHLinkUsed && !menu.mHyperLinkInfo.bAutoHyper )
					menu.AddButton(24);
			}
			// Memo items are added for every type-3 selection, with or without a link.
			menu.insertWordMemoPopup();
			if( CMModelDefine.B.USE_SPELL_CHECK() )
			{
				// The wrong spelling is looked up at the top-left of the touch rectangle. With no
				// rectangle, or no wrong spelling there, no spelling button is added.
				menu.motionEventRect = menu.mFragment.getMotionEventRect();
				if( menu.motionEventRect != null )
				{
					menu.mWrongSpell = ExternalAPI.getInstance().getWrongSpell(menu.motionEventRect.left, menu.motionEventRect.top);
					if( menu.mWrongSpell != null )
						menu.AddButton(68);
				}
			}
			break;
		case 5:
			menu.AddButton(33);
			menu.AddButton(34);
			// The rotate button is added only when the selected object can rotate.
			if( menu.mObjectProc.isRotatable() )
				menu.AddButton(35);
			menu.AddButton(36);
			break;
		case 6:
		case 7:
		case 9:
		case 10:
		case 16:
		case 18:
		case 96:
		case 196:
			menu.AddButton(34);
			if( menu.mObjectProc.isRotatable() )
				menu.AddButton(35);
			break;
		case 113:
			if( menu.mObjectProc.isGroupEnable() )
				menu.AddButton(45);
			// Both group buttons can appear together when grouping is enabled and the selection is
			// already a group.
			if( menu.mObjectProc.isGroup() || menu.mObjectProc.isGroupInMulti() )
				menu.AddButton(46);
			break;
		default:
			break;
		}
	}
}
