/*
 * Draws a sheet's row outline (grouping) bars as vertical lines and dots on a light-gray strip,
 * and turns a tap on a bar into an engine request to hide or show that group. setValueRow supplies
 * the data, drawRow renders it and onTouchEvent hit-tests the same entries, with the roles of x
 * and y swapped from the column view. Taps are ignored while the editor mode is 0 or 13.
 */
package com.privenex.office.docview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.EvInterface;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class RowOutLineView extends View {
	/**
	 * Each entry is read as [0] outline level, [1] start y, [2] end y.
	 */
	ArrayList<int[]> mRowLineValue = new ArrayList<int[]>();
	ArrayList<int[]> mRowDotValue = new ArrayList<int[]>();
	/**
	 * Pixel width of one outline level; level n covers x from (n-1)*btnSize to n*btnSize.
	 */
	int btnSize = Utils.getOutlineBtnSize(getContext());

	public RowOutLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
        
		setBackgroundColor(Color.GRAY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRow(canvas);
	}
	
    /**
     * Stores the caller's lists as given and does not invalidate the view.
     */
    public void setValueRow(ArrayList<int[]> rowLineValue , ArrayList<int[]> rowDotValue) {
		mRowLineValue = rowLineValue;
    	mRowDotValue = rowDotValue;
    	
    }
	
	
	public void drawRow(Canvas canvas) 
	{
		Paint paintLine2 = new Paint();
		paintLine2.setColor(Color.BLACK);
		paintLine2.setStrokeWidth(5);
		
		
 		canvas.drawColor(Color.LTGRAY);
 		if (mRowLineValue != null)
 		{
			for (int nIndex = 0; nIndex < mRowLineValue.size(); nIndex++) {
				// Entries with a start or end y of 0 are skipped. The bar sits mid-band: btnSize
				// 40 and level 3 give x = 2*40 + 20 = 100.
				if (mRowLineValue.get(nIndex)[1] != 0 && mRowLineValue.get(nIndex)[2] != 0)  
		        canvas.drawLine((float)((mRowLineValue.get(nIndex)[0] - 1 ) * btnSize + (btnSize/2)), (float)mRowLineValue.get(nIndex)[1], (float)((mRowLineValue.get(nIndex)[0] - 1 ) * btnSize + (btnSize/2)), (float)mRowLineValue.get(nIndex)[2], paintLine2);
			}
 		}
 		if (mRowDotValue != null)
 		{
			for (int nIndex = 0; nIndex < mRowDotValue.size(); nIndex++) {
				// Dot x is [0]*btnSize + btnSize/2, with no minus one, so [0] = 2 and btnSize 40
				// give x = 100.
				canvas.drawPoint((float)(mRowDotValue.get(nIndex)[0]*btnSize + (btnSize/2)), (float)mRowDotValue.get(nIndex)[1], paintLine2);
			}
 		}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        
		int x = (int)ev.getX();
    	int y = (int)ev.getY();
		
    	// Consumes the event even in view mode, so nothing underneath receives it.
    	if(isViewMode() == true){
    		return true;
    	}
    	
    	if(ev.getAction() == MotionEvent.ACTION_DOWN)
    	{
    		for (int nIndex = 0; nIndex < mRowLineValue.size(); nIndex++) {
	  	          // Exclusive bounds on both axes; the first matching bar wins.
	  	          if (y > mRowLineValue.get(nIndex)[1] && y < mRowLineValue.get(nIndex)[2] && x > ((mRowLineValue.get(nIndex)[0] - 1 ) *btnSize) && x < (mRowLineValue.get(nIndex)[0] *btnSize))
	  	          {
	  	        	// Passes the bar's end y and level; true marks rows here, where the column
	  	        	// view passes false.
	  	        	EvInterface.getInterface().ISheetHideShowOutlineGroup(1, mRowLineValue.get(nIndex)[2], mRowLineValue.get(nIndex)[0], true, false);
	  	        	return true;
	  	          }
	  	        }	
    	}
				
		return true;
	}
	
	protected boolean isViewMode()
	{
		int nEdtiorMode = EvInterface.getInterface().IGetSheetEditorMode();
		
		if (nEdtiorMode == 0 || nEdtiorMode == 13)
			return true;
		else
			return false;
	}
	
}
