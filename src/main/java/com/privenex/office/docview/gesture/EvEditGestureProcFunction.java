package com.privenex.office.docview.gesture;

/**
 * What the key handling of an editor asks of its gesture.
 */
public interface EvEditGestureProcFunction
{
	void updateCaretPos(boolean isAfterColorPicker, boolean isHyperLink);

	/**
	 * Whether a multi-selection was started by a touch with Shift or Ctrl held.
	 */
	boolean ismIsMultiSelectionModebyShiftOrCtrl();
}
