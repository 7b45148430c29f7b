package com.privenex.document.function.save;

import com.privenex.document.baseframe.DocumentFragment;

/**
 * The save of the viewers of SecDocViewExtFunction.
 */
public class SecSaveViewExt extends PhSaveViewExt
{
	public SecSaveViewExt(DocumentFragment fragment)
	{
		super(fragment);
	}
}
