package com.privenex.office.docview.inlineMenu;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EV;

/**
 * The inline menu items of a presentation: the edit commands, and a new memo on an empty spot of the slide.
 */
public class SlideEditorMainInlineMenuItem extends BaseMainInlineMenuItem
{
	public SlideEditorMainInlineMenuItem(EvBaseView view, EditAPI editAPI, BaseObjectProc objectProc, PhDocViewExtInfo docInfo)
	{
		super(view, editAPI, objectProc, docInfo);
	}

	@Override
	protected void setMainInlineMenuItem(EV.BWP_OP_INFO opInfo)
	{
		addEditButtons(opInfo, false);
		if( opInfo.nCaretMode == 6 && mObjectProc.getObjectType() == 0 )
			AddButton(19);
		else if( opInfo.nCaretMode == 6 )
			AddButton(3);
	}
}
