package com.privenex.engine.api.edit;

import com.privenex.office.evengine.EvInterface;

/**
 * The engine API's editing calls.
 */
public class EditAPI
{
	private static EditAPI mInstance = null;

	public static synchronized EditAPI getInstance()
	{
		if( mInstance == null )
			mInstance = new EditAPI();
		return mInstance;
	}

	/**
	 * Whether the open document has changes not saved.
	 */
	public boolean isModifiedDocument()
	{
		return EvInterface.getInterface().IDocumentModified_Editor();
	}
}
