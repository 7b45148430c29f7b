/*
 * The selected video: the object properties plus loop playback. getInstance hands out VideoImpl.
 */
package com.privenex.engine.api.property;

public abstract class VideoAPI extends ObjectAPI
{
	private static VideoAPI m_oInstance = null;

	public static synchronized VideoAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new VideoImpl();
		return m_oInstance;
	}

	public abstract void setVideoRepeat(boolean bRepeat);

	public abstract boolean getVideoRepeatValue();
}
