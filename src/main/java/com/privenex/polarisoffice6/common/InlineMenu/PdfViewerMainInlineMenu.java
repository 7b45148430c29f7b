/*
 * Drives the inline popup for PDF documents. Besides building buttons from a text selection, it
 * exposes recievePdf* entry points for an annotation hit, a single tap, a hyperlink and a
 * multi-annotation selection. Each of these clears the menu, adds items, sets the anchor rect,
 * sizes the more popup from mPdfAnnotType and shows the menu only if items remain. AddButton
 * filters out 12, 14 and 20 when notes cannot be added or there is no editor. Excute routes those
 * items to PdfEditorFragment, so the fragment must be one.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.define.CMModelDefine;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.evengine.EvInterface;

public class PdfViewerMainInlineMenu extends MainInlineMenu
{

	public PdfViewerMainInlineMenu(EvBaseViewerFragment fragment, View view)
	{
		super(fragment, view);
		mPopupMore = new PdfViewerMoreInlineMenu(fragment, this);
	}
	
	public PdfViewerMainInlineMenu(EvBaseViewerFragment fragment, View view, BaseObjectProc object)
	{
		super(fragment, view, object);
	}
	
	/**
	 * Only a text selection (object type 3) gets button 1, and only when its selection bar is
	 * drawn or the action mode is FIND.
	 */
	protected void setMainInlineMenuItem()
	{
		PhObjectDefine.OBJECT_INFO objectInfo = mObjectProc.getObjectInfo();
		PhObjectDefine.OBJECT_TEXT_INFO text = mObjectProc.getTextMarkInfo_for_popup();
		if( objectInfo.mObjectType == 3 )
		{
			if( text.mIsDrawBar ||   mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND  ) 
				AddButton( 1 );
		}
	}
	
	@Override
	protected void AddButton(int id)
	{
		// The filter applies to every add, including those in the recievePdf* methods; for
		// example, recievePdfAnnot then adds nothing.
		if(EvInterface.getInterface().IIsPDFAddnoteAble() == false || CMModelDefine.B.HAS_EDITOR() == false)
		{
			if((id == 12) || (id == 14) || (id == 20))
			{
				return;
			}
		}
		super.AddButton(id);
	}
	
	@Override
	protected void disableMultiSelectionMode()
	{
		return;
	}
	
	@Override
	protected void doRunHyperlink()
	{
		((PdfEditorFragment)mFragment).runHyperLink();
	}
	
	/**
	 * The superclass handles the item first; items 12, 14 and 20 then dismiss the popup before the
	 * fragment acts.
	 */
	protected void Excute( int nItemID )
	{
		super.Excute(nItemID);		
		switch( nItemID )
		{
			case 12:
					dismiss();
					((PdfEditorFragment)mFragment).addStickyNote();
				break;
			case 14:
				dismiss();
				((PdfEditorFragment)mFragment).deleteAnnot();
				break;
			case 20:
					dismiss();
					((PdfEditorFragment)mFragment).addBookmark();
				break;
		}
	}
	
	public boolean isShowEnabled()
	{
		return true;
	}
		
	/**
	 * mPdfAnnotType is set to 1, or to 2 for a secondary annotation, before morePopupPreprocess
	 * reads it.
	 */
	public void recievePdfAnnot(int left, int top, int right, int bottom, boolean isSecondary)
	{
		dismissAll();
		InitItem();
		mPdfAnnotType = 1;
		AddButton( 14 );
		if( isSecondary )
		{
			mPdfAnnotType = 2;
		}
		
		setRect(left, top, right, bottom);
		morePopupSize = morePopupPreprocess(mPdfAnnotType);
		
		if( !isEnalbeShowItems() )
			return;
		
		doAction();
	}
	
	/**
	 * The anchor is a zero-size rect at the tap point. mPdfAnnotType is not set here, so it keeps
	 * the value from the previous call.
	 */
	public void recievePdfSingleTap(int left , int top, boolean isHaveSticky)
	{
		dismissAll();
		InitItem();
		AddButton(16);
		if(isHaveSticky)
		{
			AddButton(12);
		}
		AddButton(20);
		setRect(left, top, left, top);
		morePopupSize = morePopupPreprocess(mPdfAnnotType);
		
		if( !isEnalbeShowItems() )
			return;
		
		doAction();
	}
	
	public void recievePdfHyperLink(int left , int top, int right, int bottom)
	{
		dismissAll();
		InitItem();
		AddButton(18);
		
		setRect(left, top, right, bottom);
		morePopupSize = morePopupPreprocess(mPdfAnnotType);
		
		if( !isEnalbeShowItems() )
			return;
		
		doAction();
	}
	
	/**
	 * Marks the multi-annotation case with mPdfAnnotType 3.
	 */
	public void recievePdfSelectAnnots(int left, int top, int right, int bottom)
	{
		dismissAll();
		InitItem();
		AddButton( 14 );
		mPdfAnnotType = 3;
		setRect(left, top, right, bottom);
		morePopupSize = morePopupPreprocess(mPdfAnnotType);
		
		if( !isEnalbeShowItems() )
			return;
		
		doAction();
	}
	
	/**
	 * Returns true only under the same conditions as setMainInlineMenuItem and only when setRect
	 * accepts the range's start and end points.
	 */
	protected boolean updateSelectRect()
	{
		PhObjectDefine.OBJECT_INFO objectInfo = mObjectProc.getObjectInfo();
		PhObjectDefine.OBJECT_TEXT_INFO text = mObjectProc.getTextMarkInfo_for_popup();
		if( objectInfo.mObjectType == 3 )
		{
			if( text.mIsDrawBar ||   mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND  ) 
				if( setRect(objectInfo.startRangePoint.x, objectInfo.startRangePoint.y, objectInfo.endRangePoint.x, objectInfo.endRangePoint.y))
					return true;
		}
		return false;
	}
}
