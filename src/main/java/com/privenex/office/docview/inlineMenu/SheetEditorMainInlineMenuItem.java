package com.privenex.office.docview.inlineMenu;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EV;

/**
 * The inline menu items of a spreadsheet: cut, copy and paste of cells, and delete for a selected object.
 */
public class SheetEditorMainInlineMenuItem extends BaseMainInlineMenuItem
{
	public SheetEditorMainInlineMenuItem(EvBaseView view, EditAPI editAPI, BaseObjectProc objectProc, PhDocViewExtInfo docInfo)
	{
		super(view, editAPI, objectProc, docInfo);
	}

	@Override
	protected void setMainInlineMenuItem(EV.BWP_OP_INFO opInfo)
	{
		if( (opInfo.nStatusOP & 0x800000) != 0 )
			AddButton(2);
		AddButton(1);
		if( (opInfo.nStatusOP & 0x200) != 0 )
			AddButton(4);
		if( mObjectProc.getObjectInfo().mBaseType != 0 )
			AddButton(3);
	}
}
