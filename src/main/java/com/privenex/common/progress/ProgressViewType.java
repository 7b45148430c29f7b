package com.privenex.common.progress;

import com.privenex.polarisoffice6.R;

/**
 * The office module's progress views, by what they wait for. The tag is the name, which
 * onStopProgress looks the view up by.
 */
public enum ProgressViewType implements PhProgressFactory.ProgressType
{
	OPEN(R.string.dm_progress_opening),
	SAVE(R.string.dm_progress_saving),
	PDF_EXPORT(R.string.dm_progress_exporting);

	private final int m_nMessageId;

	ProgressViewType(int a_nMessageId)
	{
		m_nMessageId = a_nMessageId;
	}

	public int getMessageId()
	{
		return m_nMessageId;
	}

	@Override
	public String getString()
	{
		return name();
	}
}
