/*
 * Grid that, while expanded (the default), measures tall enough to show all its rows instead of
 * scrolling, and can shrink its width to fit its columns. setExpanded(false) restores normal
 * GridView measuring.
 */
package com.privenex.polarisoffice6.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SymbolGridView extends GridView {

    boolean expanded = true;
    public SymbolGridView(Context context) {
        super(context);
    }
    
    public SymbolGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public SymbolGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        if (isExpanded()) { 
            // Calculate entire height by providing a very large height hint. 
            // But do not use the highest 2 bits of this integer; those are 
            // reserved for the MeasureSpec mode. 
            if(getStretchMode() == GridView.NO_STRETCH || getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
                int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int gridWidth = (getColumnWidth() * getNumColumns()) + (getHorizontalSpacing() * (getNumColumns() - 1)) + (getListPaddingLeft() + getListPaddingRight());
                
                // Limit the width to the grid's content so no blank space is left at the right side
                if(gridWidth < parentWidth) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(gridWidth, View.MeasureSpec.AT_MOST);
                }
            }
            
            // The AT_MOST height hint lets the grid report the full height of all its rows.
            super.onMeasure(widthMeasureSpec, 
                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
                            View.MeasureSpec.AT_MOST)); 
        } 
        else { 
            super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
        } 
    } 
    
    public boolean isExpanded() { 
        return expanded; 
    } 
    public void setExpanded(boolean expanded) { 
        this.expanded = expanded; 
    } 
}
