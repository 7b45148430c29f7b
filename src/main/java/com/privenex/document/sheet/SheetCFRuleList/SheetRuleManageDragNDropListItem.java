/*
 * Builds one display row for a list of conditional-formatting rules from a SheetRuleItem. The
 * constructor copies the rule's type, colours, flags, formulas, time period and range, then
 * derives two display values from them. The first is a string resource id for the rule's title,
 * chosen from the type and, for some types, the sub type, the averaging flags, the top/bottom
 * flags or the time period keyword. The second is an array of five icon drawable ids, built only
 * for icon-set rules. A checked flag starts false and is flipped through changeCheck. Both derived
 * values are computed once in the constructor, so changing the copied fields afterwards does not
 * update them.
 */
package com.privenex.document.sheet.SheetCFRuleList;

import com.privenex.polarisoffice6.R;

public class SheetRuleManageDragNDropListItem {
	/**
	 * The constructor does not set strTitle, so it stays null until assigned from outside.
	 */
	public String 		strTitle;
	public int    		nRuleType;
	/**
	 * Read by the title selection only when nRuleType is 3, where the listed codes 258 to 268 pick
	 * the comparison title.
	 */
	public int    		nRuleSubType;
	public int    		nIconSetType;
	public int    		nGradientStartColor;
	public int    		nGradientMiddleColor;
	public int    		nGradientEndColor;
	public int    		nGradientDirection;
	public int    		nBorderColor;
	public int    		nFillColor;
	public int    		nTextColor;
	public boolean 	isGradientDatabar;
	public boolean 	isBottomTop10;
	public boolean 	isPercentTop10;
	public boolean 	isAboveAVG;
	public boolean 	isEquleAVG;
	/**
	 * Zero selects the plain above/under-average titles for type 1; any other value selects the
	 * standard-deviation titles.
	 */
	public int     	nStdDev;
	public String  	strFomula1;
	public String  	strFomula2;
	public String  	strTimePeriod;
	public String  	strRange;
	/**
	 * Selection state for the list row; false on construction and changed only through changeCheck
	 * or direct field access.
	 */
	public boolean m_bChecked;

	// String resource id of the rule title
	public int     	nRuleTitleResId;
	// Drawable ids of the icon set, -1 for unused slots
	public int[] 	nIconSetRedIds;

	/**
	 * baseItem must not be null, because its fields are read immediately. Each derived value is
	 * computed only after the fields it reads have been copied.
	 */
	public SheetRuleManageDragNDropListItem(SheetRuleItem baseItem)
	{
		nRuleType			= baseItem.nRuleType;
		nRuleSubType		= baseItem.nRuleSubType;
		nIconSetType	 	= baseItem.nIconSetType;
		// Only icon-set rules get an icon array; for every other type nIconSetRedIds stays null,
		// so readers must check the type or null before indexing it. This call has to follow the
		// nIconSetType assignment, which it reads.
		if (nRuleType == 12) // Icon Set Rule
		   setIconSetRedIds();
		nGradientStartColor = baseItem.nGradientStartColor;
		nGradientMiddleColor= baseItem.nGradientMiddleColor;
		nGradientEndColor   = baseItem.nGradientEndColor;
		nGradientDirection  = baseItem.nGradientDirection;
		nBorderColor	=  baseItem.nBorderColor;
		nFillColor = baseItem.nFillColor;
		nTextColor =  baseItem.nTextColor;
		isGradientDatabar = baseItem.isGradientDatabar;
		isBottomTop10 = baseItem.isBottomTop10;
		isPercentTop10 = baseItem.isPercentTop10;
		isAboveAVG = baseItem.isAboveAVG;
		isEquleAVG = baseItem.isEquleAVG;
		nStdDev = baseItem.nStdDev;
		strFomula1 = baseItem.strFomula1;
		strFomula2 = baseItem.strFomula2;
		strTimePeriod = baseItem.strTimePeriod;	
		// The source field is baseItem.m_strRange, not a field named strRange.
		strRange 	= baseItem.m_strRange;
		// Every new item starts unchecked, whatever the state of baseItem.
		m_bChecked	= false;
		
		// Runs last because it reads nRuleType, nRuleSubType, nStdDev, the average and top/bottom
		// flags and strTimePeriod, all copied above. If no case matches, nRuleTitleResId keeps the
		// int default 0.
		setRuleTitleResId();
	}

   	
   	/**
   	 * Toggles selection, so two calls return the item to its previous state.
   	 */
   	public void changeCheck()		{	m_bChecked = !m_bChecked;}
	public boolean getCheck()		{	return m_bChecked;}	
	
	/**
	 * Maps the rule type to a title string resource by assignment alone and returns nothing. For
	 * example, type 3 with sub type 262 gives the greater-than title, while type 3 with an
	 * unlisted sub type leaves the id unchanged.
	 */
	void setRuleTitleResId()
	{
		switch (nRuleType) {
    	case 1: // above average
    		// With a zero nStdDev, the choice between the excess-average and under-average titles
    		// is made by isAboveAVG alone; both isEquleAVG branches assign the same resource.
    		if (nStdDev == 0) {
    			if (isAboveAVG){
    				if (isEquleAVG) {
    					nRuleTitleResId = R.string.dm_conditional_format_excess_average;
    					break;
    				}
    				else {
    					nRuleTitleResId = R.string.dm_conditional_format_excess_average;
    					break;
    				}
    			}
    			else{
    				if (isEquleAVG) {
    					nRuleTitleResId = R.string.dm_conditional_format_under_average ;
    					break;
    				}
    				else {
    					nRuleTitleResId = R.string.dm_conditional_format_under_average;
    					break;
    				}
    			}
    		}
    		else {
    			// Non-zero nStdDev: isAboveAVG chooses between the above and below
    			// standard-deviation titles.
    			if (isAboveAVG){
    				nRuleTitleResId = R.string.sheet_conditional_rule_std_dev_above;
    			}
    			else{
    				nRuleTitleResId = R.string.sheet_conditional_rule_std_dev_below;
    			}
    		}
    		break;
    	case 2: // begins with
    		nRuleTitleResId = R.string.sheet_conditional_rule_begins_with;
    		break;
		case 3: // cell value is
			// Only the sub type codes listed below set a title; any other code leaves the inner
			// switch with the id untouched.
			switch (nRuleSubType) {
			case 258: // between
				nRuleTitleResId = R.string.sheet_conditional_rule_between;
				break;
			case 262: // greater than
				nRuleTitleResId = R.string.sheet_conditional_rule_greater;
				break;
			case 263: // greater than or equal
				nRuleTitleResId = R.string.sheet_conditional_rule_greater_equal;
				break;
			case 264: // less than
				nRuleTitleResId = R.string.dm_conditional_format_less_than;
				break;
			case 265: // less than or equal
				nRuleTitleResId = R.string.sheet_conditional_rule_less_equal;
				break;
			case 261: // equal
				nRuleTitleResId = R.string.sheet_conditional_rule_equal;
				break;
			case 266: // not between
				nRuleTitleResId = R.string.sheet_conditional_rule_not_between;
				break;
			case 268: // not equal
				nRuleTitleResId = R.string.sheet_conditional_rule_not_equal;
				break;
			}
			break;
		case 4: // color scale
			nRuleTitleResId = R.string.sheet_conditional_rule_colorscale;
			break;
		case 5: // contains blanks
			nRuleTitleResId = R.string.sheet_conditional_rule_blanks;
			break;
		case 6: // contains error
			nRuleTitleResId = R.string.sheet_conditional_rule_contains_error;
			break;
		case 7: // contains text
			nRuleTitleResId = R.string.sheet_conditional_rule_contains_text;
			break;
		case 8: // data bar
			nRuleTitleResId = R.string.sheet_conditional_format_data_bar;
			break;
		case 9: // duplicate
			nRuleTitleResId = R.string.dm_conditional_format_duplicate_value;
			break;
		case 10: // ends with
			nRuleTitleResId = R.string.sheet_conditional_rule_ends_with;
			break;
		case 11: // expression
			nRuleTitleResId = R.string.sheet_conditional_rule_expressions;
			break;
		case 12: // icon set
			nRuleTitleResId = R.string.dm_conditional_format_icon;
			break;
		case 13: // not contains blanks
			nRuleTitleResId = R.string.sheet_conditional_rule_not_blanks;
			break;
		case 14: // not contains error
			nRuleTitleResId = R.string.sheet_conditional_rule_not_contains_error;
			break;
		case 15: // not contains text
			nRuleTitleResId = R.string.sheet_conditional_rule_not_contains_text;
			break;
		case 16: // time period
			// Matching is exact and case-sensitive against fixed keywords, and an unknown keyword
			// leaves the id unchanged. A null strTimePeriod throws NullPointerException here,
			// because contentEquals is called on it.
			if(strTimePeriod.contentEquals("yesterday")) nRuleTitleResId = R.string.sheet_conditional_rule_yesterday;
			else if(strTimePeriod.contentEquals("today")) nRuleTitleResId = R.string.sheet_conditional_rule_today;
			else if(strTimePeriod.contentEquals("tomorrow")) nRuleTitleResId = R.string.sheet_conditional_rule_tomorrow;
			else if(strTimePeriod.contentEquals("last7Days")) nRuleTitleResId = R.string.sheet_conditional_rule_last7days;
			else if(strTimePeriod.contentEquals("lastWeek")) nRuleTitleResId = R.string.sheet_conditional_rule_lastweek;
			else if(strTimePeriod.contentEquals("thisWeek")) nRuleTitleResId = R.string.sheet_conditional_rule_thisweek;
			else if(strTimePeriod.contentEquals("nextWeek")) nRuleTitleResId = R.string.sheet_conditional_rule_nextweek;
			else if(strTimePeriod.contentEquals("lastMonth")) nRuleTitleResId = R.string.sheet_conditional_rule_lastmounth;
			else if(strTimePeriod.contentEquals("thisMonth")) nRuleTitleResId = R.string.sheet_conditional_rule_thismounth;
			else if(strTimePeriod.contentEquals("nextMonth")) nRuleTitleResId = R.string.sheet_conditional_rule_nextmounth;
			break;
		case 17: // top / bottom
			// isBottomTop10 chooses top or bottom and isPercentTop10 chooses count or percent; for
			// example, bottom with percent gives the bottom-percent title. Every branch ends in
			// break, so control never falls through into the unique case.
			if (!isBottomTop10) {
	    		if (!isPercentTop10){
	    			nRuleTitleResId = R.string.sheet_conditional_rule_top;
	    			break;
	    		}
	    		else{
	    			nRuleTitleResId = R.string.sheet_conditional_rule_top_percent;
	    			break;
	    		}
	    	}
	    	else {	    		
	    		if (!isPercentTop10){
	    			nRuleTitleResId = R.string.sheet_conditional_rule_bottom;
	    			break;
	    		}
	    		else{
	    			nRuleTitleResId = R.string.sheet_conditional_rule_bottom_percent;
	    			break;
	    		}
	    	}
		case 18: // unique
			nRuleTitleResId = R.string.sheet_conditional_rule_unique;
			break;
		// Types outside 1 to 18 set nothing, leaving the id at its current value.
		default:
			break;
		}
	}
	/**
	 * Always builds a fresh five-slot array, so callers can index 0 to 4 for any icon set.
	 * Three-icon sets fill slots 0 to 2 and hold -1 in slots 3 and 4, four-icon sets hold -1 only
	 * in slot 4, and five-icon sets fill every slot. For example, 521 gives four colour arrows
	 * followed by -1.
	 */
	void setIconSetRedIds()
	{
		// Codes 513 to 532 are each compared for equality, so the order of these checks does not
		// change the result.
		if(nIconSetType == 513)	
			nIconSetRedIds = new int[]  {   R.drawable.sheet_ico_arrow_color_01,
											R.drawable.sheet_ico_arrow_color_03,
											R.drawable.sheet_ico_arrow_color_05,
											-1,
											-1};
		else if(nIconSetType == 514)
			nIconSetRedIds = new int[] 	{	R.drawable.sheet_ico_arrow_gray_01,
											R.drawable.sheet_ico_arrow_gray_03,
											R.drawable.sheet_ico_arrow_gray_05,
											-1,
											-1};
		else if(nIconSetType == 515)
			nIconSetRedIds = new int[] 	{	R.drawable.sheet_ico_flag_01,
											R.drawable.sheet_ico_flag_02,
											R.drawable.sheet_ico_flag_03,
											-1,
											-1};
		else if (nIconSetType == 516)
			nIconSetRedIds = new int[] 	{	R.drawable.sheet_ico_sign_01,
											R.drawable.sheet_ico_sign_02,
											R.drawable.sheet_ico_sign_03,
											-1,
											-1};	
		else if (nIconSetType == 517)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_symbol_01,
											R.drawable.sheet_ico_symbol_02,
											R.drawable.sheet_ico_symbol_03,
											-1,
											-1};
		else if (nIconSetType == 518)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_symbol_04,
											R.drawable.sheet_ico_symbol_05,
											R.drawable.sheet_ico_symbol_06,
											-1,
											-1};
		else if (nIconSetType == 519)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_traffic_01,
											R.drawable.sheet_ico_traffic_02,
											R.drawable.sheet_ico_traffic_03,
											-1,
											-1};
		else if (nIconSetType == 520)
			nIconSetRedIds = new int[] 	{	R.drawable.sheet_ico_traffic_05,
					                        R.drawable.sheet_ico_traffic_06,
		                                    R.drawable.sheet_ico_traffic_07,
		                                    -1,
		                                    -1};                          
		else if (nIconSetType == 521)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_arrow_color_01,
											R.drawable.sheet_ico_arrow_color_02,
											R.drawable.sheet_ico_arrow_color_04,
											R.drawable.sheet_ico_arrow_color_05,
											-1};
		else if (nIconSetType == 522)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_arrow_gray_01,
											R.drawable.sheet_ico_arrow_gray_02,
											R.drawable.sheet_ico_arrow_gray_04,
											R.drawable.sheet_ico_arrow_gray_05,
											-1};
		else if (nIconSetType == 523)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_rate_02,
											R.drawable.sheet_ico_rate_03,
											R.drawable.sheet_ico_rate_04,
											R.drawable.sheet_ico_rate_05,
											-1};
		else if (nIconSetType == 524)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_circle_01,
											R.drawable.sheet_ico_circle_02,
											R.drawable.sheet_ico_circle_03,
											R.drawable.sheet_ico_circle_04,
											-1};
		else if (nIconSetType == 525)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_traffic_04,
											R.drawable.sheet_ico_traffic_01,
											R.drawable.sheet_ico_traffic_02,
											R.drawable.sheet_ico_traffic_03,
											-1};
		else if (nIconSetType == 526)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_arrow_color_01,
											R.drawable.sheet_ico_arrow_color_02,
											R.drawable.sheet_ico_arrow_color_03,
											R.drawable.sheet_ico_arrow_color_04,
											R.drawable.sheet_ico_arrow_color_05};
		else if (nIconSetType == 527)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_arrow_gray_01,
											R.drawable.sheet_ico_arrow_gray_02,
											R.drawable.sheet_ico_arrow_gray_03,
											R.drawable.sheet_ico_arrow_gray_04,
											R.drawable.sheet_ico_arrow_gray_05};
		else if (nIconSetType == 528)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_quarter_01,
											R.drawable.sheet_ico_quarter_02,
											R.drawable.sheet_ico_quarter_03,
											R.drawable.sheet_ico_quarter_04,
											R.drawable.sheet_ico_quarter_05};
		else if (nIconSetType == 529)
			nIconSetRedIds = new int[] 	{   R.drawable.sheet_ico_rate_01,
											R.drawable.sheet_ico_rate_02,
											R.drawable.sheet_ico_rate_03,
											R.drawable.sheet_ico_rate_04,
											R.drawable.sheet_ico_rate_05};
		else if (nIconSetType == 530)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_triangle_01,
											R.drawable.sheet_ico_triangle_02,
											R.drawable.sheet_ico_triangle_03,
											-1,
											-1};
		else if (nIconSetType == 531)
			nIconSetRedIds = new int[] 	{ 	R.drawable.sheet_ico_star_01,
											R.drawable.sheet_ico_star_02,
											R.drawable.sheet_ico_star_03,
											-1,
											-1};
		else if (nIconSetType == 532)
			nIconSetRedIds = new int[] 	{	R.drawable.sheet_ico_box_01,
											R.drawable.sheet_ico_box_02,
		                                    R.drawable.sheet_ico_box_03,
		                                    R.drawable.sheet_ico_box_04,
		                                    R.drawable.sheet_ico_box_05};
		else 
			nIconSetRedIds = new int[] 	{   -1,
											-1,
											-1,
											-1,
											-1};
	}
}
