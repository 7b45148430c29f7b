package com.privenex.common.progress;

/**
 * What a progress view waits for.
 */
public enum ProgressViewType implements PhProgressFactory.ProgressType
{
	OPEN("open"),
	SAVE("save"),
	PDF_EXPORT("pdf_export");

	private final String m_strTag;

	ProgressViewType(String a_strTag)
	{
		m_strTag = a_strTag;
	}

	@Override
	public String getString()
	{
		return m_strTag;
	}
}
