/*
 * Selection of shapes.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;

public class ShapeAPI extends BaseEngineAPI
{
	private static ShapeAPI m_oInstance = null;

	public static synchronized ShapeAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new ShapeAPI();
		return m_oInstance;
	}

	/** Lets a touch add objects to the selection instead of replacing it. */
	public void setMultiSelection(boolean bSet)
	{
		mEvInterface.ISetMultiSelect(bSet ? 1 : 0);
	}
}
