/*
 * Base of the API classes that drive the office engine: mEvInterface is the engine, getDocType the
 * kind of the open document (1 word processor, 2 spreadsheet, 3 presentation, 5 PDF, 6 hwp).
 */
package com.privenex.engine.api;

import com.privenex.office.evengine.EvInterface;

public abstract class BaseEngineAPI extends BaseAPI
{
	protected EvInterface mEvInterface = EvInterface.getInterface();

	public int getDocType()
	{
		return mEvInterface.IGetDocType();
	}

	/**
	 * True for a word-processor document in the Word 2007 format (docx).
	 */
	protected boolean checkWord2007()
	{
		return getDocType() == 1 && getDocExtensionType(mEvInterface.IGetOpenFilePath()) == 2;
	}
}
