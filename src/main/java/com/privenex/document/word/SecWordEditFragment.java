/*
 * Word editor fragment that keeps WordEditorFragment's setup. It overrides the two factory methods
 * that onCreateBase calls, so the fragment gets SecDocEditFunction and SecPrintHelper.
 */
package com.privenex.document.word;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.document.function.SecDocEditFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.document.function.print.SecPrintHelper;

/**
 * The word processor document in WordActivity2.
 */
public class SecWordEditFragment extends WordEditorFragment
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
