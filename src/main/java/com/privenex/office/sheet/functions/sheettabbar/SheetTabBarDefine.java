package com.privenex.office.sheet.functions.sheettabbar;

/**
 * Commands to the tab bar of a spreadsheet's sheets.
 */
public class SheetTabBarDefine
{
	public enum SheetTabBarCmd
	{
		/** Show the sheets as the engine has them now (a link may have turned the sheet). */
		REFRESH,
		/** Move the focus to the tab of the current sheet. */
		REQUEST_FOCUS_CURRENT_SHEET_TAB
	}
}
