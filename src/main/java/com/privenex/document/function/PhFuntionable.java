package com.privenex.document.function;

import android.content.Intent;

/**
 * A function of the document screens that starts (often another screen) and takes that screen's
 * result: insert, export, save, follow a hyperlink.
 */
public interface PhFuntionable
{
	/**
	 * Starts the function with its arguments; false when it could not start.
	 */
	boolean onStart(Object... values);

	/**
	 * The result of the screen the function started.
	 */
	void onResult(Intent data);

	/**
	 * The function is done with; it lets go of what it holds.
	 */
	void onFinalize();
}
