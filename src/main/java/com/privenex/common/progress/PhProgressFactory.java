package com.privenex.common.progress;

/**
 * Makes the office module's progress views by type.
 */
public class PhProgressFactory
{
	/**
	 * A progress type; its string is the fragment tag the view is shown under.
	 */
	public interface ProgressType
	{
		String getString();
	}

	public static PhBaseProgress newInstance(ProgressType a_eType, Object... a_arrParam)
	{
		return PhBaseProgress.newInstance(a_eType);
	}
}
