package com.privenex.document.function.insert;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.IhHyperlinkView;

/**
 * Follows the hyperlink under the caret in an editor (the inline menu's link button), as
 * IhHyperlinkView does in a viewer.
 */
public class IhHyperlinkEdit extends IhHyperlinkView
{
	public IhHyperlinkEdit(DocumentFragment fragment)
	{
		super(fragment);
	}
}
