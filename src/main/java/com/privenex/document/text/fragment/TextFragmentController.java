package com.privenex.document.text.fragment;

/**
 * What the text editor fragment asks of its screen.
 */
public interface TextFragmentController
{
	/**
	 * Closes the screen.
	 */
	void requestFinish();
}
