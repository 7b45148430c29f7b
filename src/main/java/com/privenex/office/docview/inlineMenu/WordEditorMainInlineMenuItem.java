package com.privenex.office.docview.inlineMenu;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EV;

/**
 * The inline menu items of a word document: the edit commands, and delete and more for a selected object.
 */
public class WordEditorMainInlineMenuItem extends BaseMainInlineMenuItem
{
	public WordEditorMainInlineMenuItem(EvBaseView view, EditAPI editAPI, BaseObjectProc objectProc, PhDocViewExtInfo docInfo)
	{
		super(view, editAPI, objectProc, docInfo);
	}

	@Override
	protected void setMainInlineMenuItem(EV.BWP_OP_INFO opInfo)
	{
		addEditButtons(opInfo, false);
		if( opInfo.nCaretMode == 4 || (opInfo.nCaretMode == 6 && mObjectProc.getObjectType() != 0) )
			AddButton(3);
	}
}
