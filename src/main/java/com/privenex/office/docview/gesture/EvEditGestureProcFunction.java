package com.privenex.office.docview.gesture;

/**
 * What the key handling of an editor asks of its gesture.
 */
public interface EvEditGestureProcFunction
{
	void updateCaretPos(boolean isAfterColorPicker, boolean isHyperLink);
}
