/*
 * Draws a sheet's column outline (grouping) bars as horizontal lines and dots on a light-gray
 * strip, and turns a tap on a bar into an engine request to hide or show that group. setValueCol
 * supplies the data, drawCol renders it and onTouchEvent hit-tests the same line entries. Taps are
 * ignored while the engine's editor mode is 0 or 13.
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

public class ColOutLineView extends View {
	/**
	 * Each entry is read as [0] outline level, [1] start x, [2] end x.
	 */
	ArrayList<int[]> mColLineValue = new ArrayList<int[]>();
	ArrayList<int[]> mColDotValue = new ArrayList<int[]>();
	/**
	 * Pixel height of one outline level; level n covers y from (n-1)*btnSize to n*btnSize.
	 */
	int btnSize = Utils.getOutlineBtnSize(getContext());


	public ColOutLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
        
		setBackgroundColor(Color.GRAY);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawCol(canvas);
	}
	
    /**
     * Keeps the caller's lists without copying them, and does not invalidate, so a redraw must be
     * requested separately.
     */
    public void setValueCol(ArrayList<int[]> colLineValue , ArrayList<int[]> colDotValue) {
    	mColLineValue = colLineValue;
    	mColDotValue = colDotValue;    	
    }
    
	public void drawCol(Canvas canvas) 
	{
		Paint paintLine2 = new Paint();
		paintLine2.setColor(Color.BLACK);
		paintLine2.setStrokeWidth(5);
		
		
 		canvas.drawColor(Color.LTGRAY);
 		if (mColLineValue != null)
 		{
			for (int nIndex = 0; nIndex < mColLineValue.size(); nIndex++) {
				// Entries with a start or end x of 0 are not drawn. The bar sits mid-band: with
				// btnSize 40 and level 2, y = 1*40 + 20 = 60.
				if (mColLineValue.get(nIndex)[1] != 0 && mColLineValue.get(nIndex)[2] != 0)  
		        canvas.drawLine((float)mColLineValue.get(nIndex)[1], (float)((mColLineValue.get(nIndex)[0] - 1 ) * btnSize + (btnSize/2)), (float)mColLineValue.get(nIndex)[2], (float)((mColLineValue.get(nIndex)[0] - 1 ) * btnSize + (btnSize/2)), paintLine2);
			}
 		}
 		if (mColDotValue != null)
 		{
			for (int nIndex = 0; nIndex < mColDotValue.size(); nIndex++) {
				// Dots use [0]*btnSize without subtracting one, so [0] = 1 with btnSize 40 gives y
				// = 60.
				canvas.drawPoint((float)mColDotValue.get(nIndex)[1], (float)(mColDotValue.get(nIndex)[0]*btnSize + (btnSize/2)), paintLine2);
			}
 		}
    }
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        
		int x = (int)ev.getX();
    	int y = (int)ev.getY();
    	
    	// The event is still consumed in view mode.
    	if(isViewMode() == true){
    		return true;
    	}
    	
    	if(ev.getAction() == MotionEvent.ACTION_DOWN)
    	{
    		for (int nIndex = 0; nIndex < mColLineValue.size(); nIndex++) {
	  	          // Bounds are exclusive, and only the first matching entry acts.
	  	          if (x > mColLineValue.get(nIndex)[1] && x < mColLineValue.get(nIndex)[2] && y > ((mColLineValue.get(nIndex)[0] - 1 ) *btnSize) && y < (mColLineValue.get(nIndex)[0] *btnSize))
	  	          {
	  	        	// Sends the bar's end x and level; false as the fourth argument marks columns,
	  	        	// where the row view passes true.
	  	        	EvInterface.getInterface().ISheetHideShowOutlineGroup(1, mColLineValue.get(nIndex)[2], mColLineValue.get(nIndex)[0], false, false);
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
