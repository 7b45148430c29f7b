package com.privenex.document.function.save;

import com.privenex.document.baseframe.DocumentFragment;

/**
 * The save of the editors of SecDocEditFunction.
 */
public class SecSaveEdit extends PhSaveEdit
{
	public SecSaveEdit(DocumentFragment fragment)
	{
		super(fragment);
	}
}
