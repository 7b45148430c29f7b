package com.privenex.common.control;

import android.content.Context;

import com.privenex.engine.api.BaseAPI;
import com.privenex.polarisoffice6.R;

/**
 * The look of the office screens by kind of document: each kind has its action bar colour.
 */
public class GUIStyleInfo
{
	public enum StyleType
	{
		eCOMMON, eWord, eSheet, eSlide, ePDF, eHWP, eTXT
	}

	/**
	 * The style of a document of extension type nDocExtType (BaseAPI numbers).
	 */
	public static StyleType convertDocExtensionTypeToStyleType(int nDocExtType)
	{
		if( nDocExtType == 19 )
			return StyleType.eTXT;
		switch( BaseAPI.getDocTypeOfExtType(nDocExtType) )
		{
		case 1:		return StyleType.eWord;
		case 2:		return StyleType.eSheet;
		case 3:		return StyleType.eSlide;
		case 5:		return StyleType.ePDF;
		case 6:		return StyleType.eHWP;
		default:	return StyleType.eCOMMON;
		}
	}

	/**
	 * The action bar colour of a style.
	 */
	public static int getActionBarColor(Context context, StyleType styleType)
	{
		int nColorRes;
		switch( styleType )
		{
		case eWord:		nColorRes = R.color.actionbar_bg_word;		break;
		case eSheet:	nColorRes = R.color.actionbar_bg_sheet;		break;
		case eSlide:	nColorRes = R.color.actionbar_bg_slide;		break;
		case ePDF:		nColorRes = R.color.actionbar_bg_pdf;		break;
		case eHWP:		nColorRes = R.color.actionbar_bg_hwp;		break;
		default:		nColorRes = R.color.actionbar_bg_common;	break;
		}
		return context.getResources().getColor(nColorRes);
	}

	/**
	 * The radio mark of single-choice lists (checked when its row is selected).
	 */
	public static int getRadioRes(StyleType style)
	{
		return android.R.drawable.btn_radio;
	}

	/**
	 * The check mark of the panels' check boxes.
	 */
	public static int getCheckBoxRes(StyleType style)
	{
		return R.drawable.panel_checkbox;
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
