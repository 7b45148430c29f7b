/*
 * Returns the inline menu buttons for a pdf document. The choice rests only on the selected
 * object's type, and the engine's status bits are never read.
 */
package com.privenex.office.docview.inlineMenu;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EV;

/**
 * The inline menu items of a pdf document: copy marked text.
 */
public class PdfViewerMainInlineMenuItem extends BaseMainInlineMenuItem
{
	public PdfViewerMainInlineMenuItem(EvBaseView view, EditAPI editAPI, BaseObjectProc objectProc, PhDocViewExtInfo docInfo)
	{
		super(view, editAPI, objectProc, docInfo);
	}

	@Override
	protected void setMainInlineMenuItem(EV.BWP_OP_INFO opInfo)
	{
		// With any other object type, including OBJECT_NONE, the list stays empty.
		if( mObjectProc.getObjectType() == 3 )
			AddButton(1);
	}
}
