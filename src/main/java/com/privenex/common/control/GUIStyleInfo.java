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
}
