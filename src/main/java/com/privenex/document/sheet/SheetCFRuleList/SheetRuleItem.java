package com.privenex.document.sheet.SheetCFRuleList;

/**
 * One conditional format rule of a sheet as the engine describes it: its type and sub type, the
 * icon set, the colours of a scale or data bar, the top/bottom and average options, its formulas,
 * time period and cell range.
 */
public class SheetRuleItem
{
	public int		nRuleType;
	public int		nRuleSubType;
	public int		nIconSetType;
	public int		nGradientStartColor;
	public int		nGradientMiddleColor;
	public int		nGradientEndColor;
	public int		nGradientDirection;
	public int		nBorderColor;
	public int		nFillColor;
	public int		nTextColor;
	public boolean	isGradientDatabar;
	public boolean	isBottomTop10;
	public boolean	isPercentTop10;
	public boolean	isAboveAVG;
	public boolean	isEquleAVG;
	public int		nStdDev;
	public String	strFomula1;
	public String	strFomula2;
	public String	strTimePeriod;
	public String	m_strRange;
}
