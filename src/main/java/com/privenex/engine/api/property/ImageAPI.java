/*
 * The selected picture: the object properties plus brightness, contrast, colour temperature,
 * picture style and cropping. getInstance hands out ImageImpl.
 */
package com.privenex.engine.api.property;

public abstract class ImageAPI extends ObjectAPI
{
	private static ImageAPI m_oInstance = null;

	public static synchronized ImageAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new ImageImpl();
		return m_oInstance;
	}

	public abstract void setImgBright(int nImgBright);

	public abstract void setImgContrast(int nImgContrast);

	/** Colour temperature in kelvin. */
	public abstract void setImgColorScale(int nColorScale);

	public abstract void setImgEffectReset();

	public abstract void setImgStyle(int nStylePreset);

	public abstract int getImgStyle();

	public abstract void setImgCropMode(int nType, int nKeepRatio);
}
