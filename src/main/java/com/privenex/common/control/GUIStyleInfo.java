package com.privenex.common.control;

/**
 * The look of the office screens by kind of document: the field and button backgrounds.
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
	 * The style of a document of this extension type (the codes FileUtils.getFileExtension takes).
	 */
	public static StyleType convertDocExtensionTypeToStyleType(int nDocExtType)
	{
		switch( nDocExtType )
		{
		case 1: case 2: case 7: case 8: case 29: case 32:
			return StyleType.eWord;
		case 3: case 4: case 9: case 10: case 17: case 30:
			return StyleType.eSheet;
		case 5: case 6: case 11: case 12: case 13: case 14: case 31:
			return StyleType.eSlide;
		case 15:
			return StyleType.ePDF;
		default:
			return StyleType.eCOMMON;
		}
	}

	public static int getTextfieldBGRes(StyleType style)
	{
		return android.R.drawable.edit_text;
	}

	public static int getBtnMoreBGRes(StyleType style)
	{
		return android.R.drawable.btn_default;
	}
}
