/*
 * Applies chart formatting through mEvInterface, choosing spreadsheet calls (doc type 2) or other
 * engine calls for borders and effects. The three data-label setters read the ChartDataLabelInfo
 * from ChartAPI and overwrite only their own fields. They then send every field back through
 * IChartDataLabelModify, so fields such as label position keep the values that were read.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;

public class ChartFormatDelagate extends BaseEngineAPI
{
	public void setChartFormatBorder(int type, boolean bShow) 
	{
		// 2 = spreadsheet
		if( getDocType() == 2 )
		{
			// The last argument is false for spreadsheets and true for every other doc type.
			mEvInterface.ISetChartBorder(type, bShow, false);
		}
		else
		{
			mEvInterface.ISetChartBorder(type, bShow, true);
		}
	}
	
	public void setChartFontInfo(String szFontName, float fFontSize)
	{
		mEvInterface.IChartFontModify(szFontName, fFontSize);
	}
	
	public void setChartEffect( int effect )
	{
		// Spreadsheets go through IChartStyleInfo with a first argument of 0; other doc types use
		// ISetPPTChartEffect.
		if( getDocType() == 2 )
		{
			mEvInterface.IChartStyleInfo(0, effect);
		}
		else
		{
			mEvInterface.ISetPPTChartEffect( effect );
		}
	}
	
	public void showChartOriginalData(int bEnableNumFmt, int nNegativeType, int nDecPlaces)
	{
		ChartAPI.ChartDataLabelInfo chartInfo = ChartAPI.getInstance().getChartDataLabelInfo();
		chartInfo.bEnableNumFmt = bEnableNumFmt;
		chartInfo.nNegativeType = nNegativeType;
		chartInfo.nDecPlaces = nDecPlaces;
	
		setChartDataLabelInfo(chartInfo);
	}
	
	public void setChartNegativeInfo(int nNegativeType)
	{
		ChartAPI.ChartDataLabelInfo chartInfo = ChartAPI.getInstance().getChartDataLabelInfo();
		chartInfo.nNegativeType = nNegativeType;
		
		setChartDataLabelInfo(chartInfo);
	}
	
	public void setChartDecimalInfo(int bEnableNumFmt, int nDecPlaces)
	{
		ChartAPI.ChartDataLabelInfo chartInfo = ChartAPI.getInstance().getChartDataLabelInfo();
		chartInfo.bEnableNumFmt = bEnableNumFmt;
		chartInfo.nDecPlaces = nDecPlaces;
		
		setChartDataLabelInfo(chartInfo);
	}
	
	private void setChartDataLabelInfo(ChartAPI.ChartDataLabelInfo chartInfo)
	{
		// All seven fields go out in one call, so callers must pass a fully populated info object
		// or unset fields are sent as they are.
		mEvInterface.IChartDataLabelModify( chartInfo.nFlag, chartInfo.nLabelPos, chartInfo.bEnableNumFmt, 
				chartInfo.nDecPlaces, chartInfo.nNegativeType, chartInfo.nShowOption, chartInfo.nSeperatePos);
	}
	
	private ChartAPI.ChartBorderType getChartBorderType(int type)
	{
		// 0 maps to the plot border and 1 to the frame border; any other value returns null.
		switch(type){
		case 0:
			return ChartAPI.ChartBorderType.CHART_BORDER_PLOT;
		case 1:
			return ChartAPI.ChartBorderType.CHART_BORDER_FRAME;
		}
		
		return null;
	}
}
