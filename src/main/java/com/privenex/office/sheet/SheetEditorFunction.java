package com.privenex.office.sheet;

import com.privenex.office.docview.EvBaseView;
import com.privenex.office.sheet.functions.sheettabbar.SheetTabBarDefine;

/**
 * What the key handling of a spreadsheet asks of its viewer.
 */
public interface SheetEditorFunction
{
	void onSheetTabBarEvent(SheetTabBarDefine.SheetTabBarCmd cmd);

	EvBaseView getScreenView();
}
