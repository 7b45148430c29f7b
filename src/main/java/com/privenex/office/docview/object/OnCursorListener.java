package com.privenex.office.docview.object;

/**
 * Told when the blinking caret shows (true) or hides (false).
 */
public interface OnCursorListener
{
	void setCursor(boolean bShow);
}
