package com.privenex.common.control;

/**
 * The look of the office screens by kind of document.
 */
public class GUIStyleInfo
{
	public enum StyleType
	{
		eCOMMON,
		eWord,
		eSheet,
		eSlide,
		ePDF
	}

	/**
	 * The radio mark of single-choice lists (checked when its row is selected).
	 */
	public static int getRadioRes(StyleType style)
	{
		return android.R.drawable.btn_radio;
	}
}
