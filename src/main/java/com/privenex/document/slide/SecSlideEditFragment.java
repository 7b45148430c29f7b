/*
 * Gives the presentation the Sec document function and print helper; PPTMainFragment.onCreateBase
 * calls both factories, and its key handling for turning slides stays as that base class builds
 * it.
 */
package com.privenex.document.slide;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.document.function.SecDocEditFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.document.function.print.SecPrintHelper;

/**
 * The presentation document in PPTActivity2.
 */
public class SecSlideEditFragment extends PPTMainFragment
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
