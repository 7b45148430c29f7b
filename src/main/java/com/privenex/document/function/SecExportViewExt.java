package com.privenex.document.function;

import com.privenex.document.baseframe.DocumentFragment;

/**
 * The PDF export of SecDocEditFunction and SecDocViewExtFunction.
 */
public class SecExportViewExt extends PhExportViewExt
{
	public SecExportViewExt(DocumentFragment fragment)
	{
		super(fragment);
	}
}
