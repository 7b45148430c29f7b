/*
 * Whole-sheet state of the open spreadsheet.
 */
package com.privenex.engine.api.sheet;

import com.privenex.engine.api.BaseEngineAPI;

public class SheetAPI extends BaseEngineAPI
{
	// IBrGetFlag flag: the sheet has an auto filter
	private static final int FLAG_AUTO_FILTER = 512;

	private static SheetAPI m_oInstance = null;

	public static synchronized SheetAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new SheetAPI();
		return m_oInstance;
	}

	/** True when an auto filter is set on the sheet. */
	public boolean isExistFilterState()
	{
		return mEvInterface.IBrGetFlag(FLAG_AUTO_FILTER) != 0;
	}
}
