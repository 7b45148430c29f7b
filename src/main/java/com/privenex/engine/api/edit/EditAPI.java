/*
 * Editing commands of the open document: selection, marked text, page moves and the sheet's
 * special pastes. PAGE_MOVE_TYPE goes to the engine by ordinal, in the order the callers list it.
 */
package com.privenex.engine.api.edit;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.office.evengine.EV;

public class EditAPI extends BaseEngineAPI
{
	public enum PAGE_MOVE_TYPE
	{
		SETPAGE, FIRST, LAST, NEXT, PREV
	}

	// kinds of special paste, as the engine takes them
	private static final int PASTE_VALUE	= 0;
	private static final int PASTE_FORMULA	= 1;
	private static final int PASTE_FORMAT	= 2;

	private static EditAPI m_oInstance = null;

	public static synchronized EditAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new EditAPI();
		return m_oInstance;
	}

	/** Caret mode and status flags of the selection. */
	public EV.BWP_OP_INFO getBwpOpInfo()
	{
		return mEvInterface.IGetBWPOpInfo_Editor();
	}

	/** nPage is read only by SETPAGE. */
	public void setMovePage(PAGE_MOVE_TYPE eType, int nPage)
	{
		mEvInterface.IMovePage(eType.ordinal(), nPage);
	}

	public String getMarkingText()
	{
		return mEvInterface.IGetMarkString();
	}

	public void selectAll()
	{
		mEvInterface.ISelectAll();
	}

	public boolean isModifiedDocument()
	{
		return mEvInterface.IDocumentModified_Editor();
	}

	/**
	 * Pastes only the values of the copied cells. strData is text from another app, or null for
	 * the cells copied in the sheet; nFormat is the format of strData.
	 */
	public void pasteValue(String strData, int nFormat)
	{
		mEvInterface.ISheetPasteSpecial(PASTE_VALUE, strData, nFormat);
	}

	public void pasteFormula(String strData, int nFormat)
	{
		mEvInterface.ISheetPasteSpecial(PASTE_FORMULA, strData, nFormat);
	}

	public void pasteFormat(String strData, int nFormat)
	{
		mEvInterface.ISheetPasteSpecial(PASTE_FORMAT, strData, nFormat);
	}

	/** Copies the format of the selected cells for pasteFormat. */
	public void formatCopy()
	{
		mEvInterface.ISheetFormatCopy();
	}
}
