package com.privenex.office;

import android.content.Intent;
import android.os.Handler;

/**
 * What the launcher asks of an open document's screen when another document is to be opened.
 */
public class PolarisOfficeOpenInfoInterface
{
	/**
	 * An office viewer.
	 */
	public interface OpenInfoInterface
	{
		PhDocViewInfo getDocInfo();

		/**
		 * Closes the viewer so that the launcher can open the next document.
		 */
		void finishByMultipleLauncher(int nInternalType);

		void onActivityEvent(PhBaseDefine.ActivityMsg msg, int arg1, int arg2, int arg3, int arg4, Object... exArgs);
	}

	/**
	 * The text editor.
	 */
	public interface TextOpenInfoInterface
	{
		void fisnishbyMultipleLauncher(int nInternalType, Handler handler);

		void setResultSaves(Intent data, Handler handler);
	}
}
