/*
 * Gives the spreadsheet the Sec document function and print helper;
 * SheetEditorFragment.onCreateBase calls both factories after onCreateBaseExt, and the
 * SheetEditGesture it sets stays unchanged.
 */
package com.privenex.document.sheet;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.document.function.SecDocEditFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.document.function.print.SecPrintHelper;
import com.privenex.document.sheet.activities.SheetEditorFragment;

/**
 * The spreadsheet document in SheetActivity2.
 */
public class SecSheetEditFragment extends SheetEditorFragment
{
	@Override
	protected PhDocViewFunction createDocFunction()
	{
		return new SecDocEditFunction(this);
	}

	@Override
	protected PrintHelper createPrintHelper()
	{
		return new SecPrintHelper(this);
	}
}
