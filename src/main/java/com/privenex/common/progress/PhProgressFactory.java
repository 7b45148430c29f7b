package com.privenex.common.progress;

/**
 * The office module's progress views, by type.
 */
public class PhProgressFactory
{
	/**
	 * A progress type; its string is the tag the progress view is shown under.
	 */
	public interface ProgressType
	{
		String getString();
	}
}
