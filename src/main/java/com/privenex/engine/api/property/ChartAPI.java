/*
 * Charts of the open document: the data labels as the engine holds them. ChartFormatDelagate
 * changes them.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.office.evengine.EV;

public class ChartAPI extends BaseEngineAPI
{
	public enum ChartBorderType
	{
		CHART_BORDER_PLOT, CHART_BORDER_FRAME
	}

	public static class ChartDataLabelInfo
	{
		public int nFlag;
		public int nLabelPos;
		public int bEnableNumFmt;
		public int nDecPlaces;
		public int nNegativeType;
		public int nShowOption;
		public int nSeperatePos;
	}

	private static ChartAPI m_oInstance = null;

	public static synchronized ChartAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new ChartAPI();
		return m_oInstance;
	}

	/** A new copy of the selected chart's data label settings. */
	public ChartDataLabelInfo getChartDataLabelInfo()
	{
		EV.CHART_DATALABEL_INFO oEvInfo = mEvInterface.IGetChartDataLabelInfo();
		ChartDataLabelInfo oInfo = new ChartDataLabelInfo();
		oInfo.nFlag = oEvInfo.nFlag;
		oInfo.nLabelPos = oEvInfo.nLabelPos;
		oInfo.bEnableNumFmt = oEvInfo.bEnableNumFmt;
		oInfo.nDecPlaces = oEvInfo.nDecPlaces;
		oInfo.nNegativeType = oEvInfo.nNegativeType;
		oInfo.nShowOption = oEvInfo.nShowOption;
		oInfo.nSeperatePos = oEvInfo.nSeperatePos;
		return oInfo;
	}
}
