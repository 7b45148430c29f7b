package com.privenex.document.function.save;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.PhDocEditInfo;
import com.privenex.util.FileUtils;

/**
 * Saves the document of an editor: a new document, or one whose folder can't be written, has no
 * place yet, so onStart answers false and the function asks Save As.
 */
public class PhSaveEdit extends PhSaveViewExt
{
	public PhSaveEdit(DocumentFragment fragment)
	{
		super(fragment);
	}

	@Override
	public boolean onStart(Object... values)
	{
		if( mDocInfo instanceof PhDocEditInfo && ((PhDocEditInfo)mDocInfo).isNewDocument() )
			return false;
		if( !FileUtils.isSavableDirectory(mDocInfo.getOpenPath()) )
			return false;
		return super.onStart(values);
	}
}
