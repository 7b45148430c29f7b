/*
 * Sends table fill, border and alignment requests to the engine through the inherited
 * mEvInterface, choosing a cell-property path or a table-property path by getDocType(). Border
 * requests are first checked against combinations that are dropped, and a zero line style is
 * replaced according to document type before sending. Alignment reads the current table
 * attributes, changes only the mask and alignment fields, and writes the whole structure back.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.office.evengine.EV;

public class TableFormatDelegate extends BaseEngineAPI {
    
    public TableFormatDelegate() {}

    public void setFillColor(int cellColor) {
        if (getDocType() == 2) {
            mEvInterface.ISheetSetColor(cellColor, true);
        } else {
            // A colour of 0 is sent with mask 65792 rather than 256, and every other argument is
            // the same in both calls.
            if (cellColor == 0) {
                mEvInterface.ISetTableProperty(65792,
                                               0, 0, 0, 0, cellColor, 0, true);
            } else {
                mEvInterface.ISetTableProperty(256, 0, 0, 0, 0, cellColor, 0, true);
            }
        }
    }
    
    public void setBorderStyleOn(int borderLocation, int lineStyle, int lineSize, int lineColor) {
        
        // Some line style and border location combinations are not applied
        boolean isDiagonalLine = ( lineStyle == 4 );
        boolean isDiagonalValue = ( borderLocation == 64 || borderLocation == 128 );

        // Returns with no engine call in two cases: doc type 2 asks for style 4 at location 64 or
        // 128, or checkWord2007() holds and style 4 or 2 targets a location with bit 4 or bit 2
        // set. For example, location 6 with style 2 is dropped in the second case.
        if ((getDocType() == 2 && isDiagonalLine && isDiagonalValue) || (checkWord2007() && (lineStyle == 4 || lineStyle == 2) 
        		&&(4 == (borderLocation & 4) || 2 == (borderLocation & 2)))) return;
        		
        // Only doc types 1, 6 and 3 replace a zero style; every other type sends 0 unchanged.
        if (lineStyle == 0) {
        	if(getDocType() == 1 || getDocType() == 6)
        		lineStyle = 1;
        	else if(getDocType() == 3)
        		lineStyle = 31;
		}

        if (getDocType() == 2) {
            // When lineSize is 0, the style is sent as 0 whatever was passed. The location is
            // OR-ed with 0xe00 in both branches, so location 64 becomes 0xe40.
            if(lineSize !=0) {
            	setCellProperty(borderLocation | 0xe00, lineStyle, lineColor, lineSize, 0);
            } else {
            	setCellProperty(borderLocation | 0xe00, 0, lineColor, lineSize, 0);
			}
        } else {
            setTableProperty(5632, borderLocation, lineStyle, (int)(lineSize * 0.2f), 
                                lineColor, 0, lineStyle);
        }
    }
    
    public void setBorderStyleOff(int borderLocation) {
        if (getDocType() == 2) {
            setCellProperty(borderLocation | 0xe00, 0, 0, 0, 0);
        } else {
            setTableProperty(1024, borderLocation, 0, 0, 0, 0, 0);
        }
    }
    
    private void setCellProperty(int nMask, int nStyle, int nColor, int nSize, int nExtra) {
        mEvInterface.ISetCellProperty(nMask, nStyle, nColor, nSize, nExtra, true);
    }
    
    private void setTableProperty(int nMask, int nBorder, int nStyle, int nWidth, int nColor, int nFillColor, int nInnerStyle) {
        mEvInterface.ISetTableProperty(nMask, nBorder, nStyle, nWidth, nColor, nFillColor, nInnerStyle, true);
    }

    public void setTableAlign( int align ) {
    	EV.TABLE_ATT	tbAtt	= mEvInterface.IGetTableAtt();
    	tbAtt.nMask			= 2L;
    	tbAtt.bAlign		= align;
    	
    	// Null comment and subject fields become empty strings before the structure goes back to
    	// ISetTableAtt.
    	if( tbAtt.pReplaceComment == null )
    		tbAtt.pReplaceComment = "";
    	if( tbAtt.pReplaceSubject == null )
    		tbAtt.pReplaceSubject = "";
    	
    	mEvInterface.ISetTableAtt( tbAtt );
    }
    
    @Override
    public boolean checkWord2007() {
    	return super.checkWord2007();
    }
}
