/*
 * Swaps in the Sec variants of the document function, print helper and view gesture;
 * PdfEditorFragment.onCreateBase calls these three factories in that order, after onCreateBaseExt,
 * and keeps what they return.
 */
package com.privenex.document.pdf;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.document.function.SecDocEditFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.document.function.print.SecPrintHelper;
import com.privenex.document.viewer.SecDefaultViewGesture;
import com.privenex.office.baseframe.gestureproc.DefaultViewGesture;

/**
 * The pdf document in PdfActivity2.
 */
public class SecPdfEditFragment extends PdfEditorFragment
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

	@Override
	protected DefaultViewGesture createViewGesture()
	{
		// Built on mSurfaceView, which onCreateBase assigns before it calls this factory.
		return new SecDefaultViewGesture(this, mSurfaceView);
	}
}
