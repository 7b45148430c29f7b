/*
 * Shows or hides the pen drawing frame. getInstance hands out InfraPenImpl.
 */
package com.privenex.engine.api.infrapen;

import com.privenex.engine.api.BaseEngineAPI;

public abstract class InfraPenAPI extends BaseEngineAPI
{
	private static InfraPenAPI m_oInstance = null;

	public static synchronized InfraPenAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new InfraPenImpl();
		return m_oInstance;
	}

	public abstract void setInfraPenShow(boolean bFocus);

	public abstract void setInfraPenShow(boolean bFocus, boolean bFocusReset);
}
