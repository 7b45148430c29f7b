/*
 * Picks the main inline-menu item for a document type and hands that item's contents to an edit
 * callback when show is called. The static factory builds the item from the shared EditAPI
 * instance plus the control's object proc and doc info. The constructor wraps that item, and
 * setDocViewEditCallbackListener must run before show. The other menu-interface methods do nothing
 * or answer false, so no showing state is kept here.
 */
package com.privenex.office.docview;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.docview.inlineMenu.BaseMainInlineMenuItem;
import com.privenex.office.docview.inlineMenu.CommonViewerMainInlineMenuItem;
import com.privenex.office.docview.inlineMenu.HwpEditorMainInlineMenuItem;
import com.privenex.office.docview.inlineMenu.MainInlineMenuInterface;
import com.privenex.office.docview.inlineMenu.PdfViewerMainInlineMenuItem;
import com.privenex.office.docview.inlineMenu.SheetEditorMainInlineMenuItem;
import com.privenex.office.docview.inlineMenu.SlideEditorMainInlineMenuItem;
import com.privenex.office.docview.inlineMenu.WordEditorMainInlineMenuItem;
import com.privenex.office.docview.object.BaseObjectProc;

public class DocViewInlineMenuFunction implements MainInlineMenuInterface{

	BaseMainInlineMenuItem mInlineMenuItem;
	/**
	 * Receiver used by show; null until setDocViewEditCallbackListener is called.
	 */
	private DocViewBaseInterface.onEditCallback mEditCallback;

	/**
	 * Types 1, 2, 3, 5 and 6 each get their own item class; any other value, including 0 or a
	 * negative one, falls to the common viewer item, so the result is never null.
	 */
	public static BaseMainInlineMenuItem getMainInlineMenuItem(DocViewControl docViewControl, EvBaseView view, int docType)
	{
		BaseMainInlineMenuItem baseMainInlineMenu = null;
		switch (docType) {
		case 2:
			baseMainInlineMenu = new SheetEditorMainInlineMenuItem(view, EditAPI.getInstance(), docViewControl.getObjectProc(), docViewControl.getDocInfo());
			break;
		case 3:
			baseMainInlineMenu = new SlideEditorMainInlineMenuItem(view, EditAPI.getInstance(), docViewControl.getObjectProc(), docViewControl.getDocInfo());
			break;
		case 1:
			baseMainInlineMenu = new WordEditorMainInlineMenuItem(view, EditAPI.getInstance(), docViewControl.getObjectProc(), docViewControl.getDocInfo());
			break;
		case 6:
			baseMainInlineMenu = new HwpEditorMainInlineMenuItem(view, EditAPI.getInstance(), docViewControl.getObjectProc(), docViewControl.getDocInfo());
			break;
		case 5:
			baseMainInlineMenu = new PdfViewerMainInlineMenuItem(view, EditAPI.getInstance(), docViewControl.getObjectProc(), docViewControl.getDocInfo());
			break;
		default :
			baseMainInlineMenu = new CommonViewerMainInlineMenuItem(view, EditAPI.getInstance(), docViewControl.getObjectProc(), docViewControl.getDocInfo());
			break;
		}
		
		return baseMainInlineMenu;
	}
	
	public DocViewInlineMenuFunction(BaseMainInlineMenuItem inlineMenuItem)
	{
		// The item is kept by reference, so later changes to it show up in the next show call.
		mInlineMenuItem = inlineMenuItem;
	}
	
	void setDocViewEditCallbackListener(DocViewBaseInterface.onEditCallback editCallback)
	{
		mEditCallback = editCallback;
	}
	
	/**
	 * No-op, like dismiss, setTouchUpShowFlag, setIsMemoAndHyper, cancelShowFromWaitRunnable,
	 * dismissAll and setObjectProc.
	 */
	@Override
	public void refresh() {
		
	}

	@Override
	public void show() {
		// Reads the item list, item count, selection rect and popup type fresh on each call; a
		// NullPointerException follows if no callback was set.
		mEditCallback.onInlineMenuShow(mInlineMenuItem.getMainInlineMenuItem(), mInlineMenuItem.getItemSize(), mInlineMenuItem.getSelectRect(), mInlineMenuItem.getPopupType());
	}

	@Override
	public void dismiss() {
		
	}

	@Override
	public void setTouchUpShowFlag(boolean touchUpShowFlag) {
		
	}

	@Override
	public boolean isTouchUpShowFlag() {
		// Always false, since setTouchUpShowFlag stores nothing.
		return false;
	}

	@Override
	public void setIsMemoAndHyper(boolean isMemoAndHyper) {
		
	}

	@Override
	public boolean isShowing() {
		// Always false, even right after show, because visibility is not tracked.
		return false;
	}

	@Override
	public void cancelShowFromWaitRunnable() {
		
	}

	@Override
	public void dismissAll() {
		
	}

	@Override
	public void setObjectProc(BaseObjectProc proc) {
		
	}

}
