/*
 * Shows a sheet table's touch popup with left, top, right and bottom buttons around a center
 * button. It has an insert mode (mIsPlusMode set) and a delete mode. updateUI swaps the button
 * images and the table guides for the current mode. In insert mode, setVisibleButtons hides the
 * directions that do not fit the active cell range within the table. Excute maps a pressed
 * direction code to at most one TableAPI insert or delete call, then clears the guides and closes
 * the popup.
 */
package com.privenex.polarisoffice6.common;

import android.view.View;

import com.privenex.engine.api.property.SheetCellAPI;
import com.privenex.engine.api.property.TableAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;

public class SheetTouchTableMenuWindow extends TouchTableMenuWindow {
	
	public SheetTouchTableMenuWindow(EvBaseViewerFragment evBaseViewerFragment) {
		super(evBaseViewerFragment);
	}

	@Override
	protected void Excute(int direction) {
		// 21-24 insert a row or column, 1-4 delete one
		switch(direction) {
		case 21:
			TableAPI.getInstance().insertRowColumn(1);
			break;
		case 22:
			TableAPI.getInstance().insertRowColumn(3);
			break;
		case 23:
			TableAPI.getInstance().insertRowColumn(0);
			break;
		case 24:
			TableAPI.getInstance().insertRowColumn(2);
			break;
		case 3:
		case 4:
			TableAPI.getInstance().deleteRow();
			break;
			
		case 1:
		case 2:
			TableAPI.getInstance().deleteColumn();
			break;
		}
		
		// This runs for every code, including codes no case matches, so an unknown code still
		// clears the guides and closes the popup without editing the table.
		mScreenView.setTableGuides(0);
		
		dismiss();
	}
	
	@Override
	protected void updateUI() {
		// In insert mode the center shows the minus icon. Right and bottom are made visible first
		// and setVisibleButtons then hides what the active range does not allow, so it must run
		// after these lines.
		if(mIsPlusMode) {
			mScreenView.setTableGuides(0);
			
			mLeft.setImageResource(R.drawable.touch_table_insertcolumn_left);
			mTop.setImageResource(R.drawable.touch_table_insertcolumn_top);
			mRight.setVisibility(View.VISIBLE);
			mRight.setImageResource(R.drawable.touch_table_insertcolumn_right);
			mBottom.setVisibility(View.VISIBLE);
			mBottom.setImageResource(R.drawable.touch_table_insertcolumn_bottom);
			
			mCenter.setImageResource(R.drawable.touch_table_center_minus);
			
			setVisibleButtons();
		} else {
			// Delete mode keeps right and bottom invisible and does not call setVisibleButtons, so
			// left and top keep whatever visibility they already had.
			mScreenView.setTableGuides(1);
			
			mLeft.setImageResource(R.drawable.touch_table_deletecell_row);
			mTop.setImageResource(R.drawable.touch_table_deletecell_column);
			mRight.setVisibility(View.INVISIBLE);
			mRight.setImageResource(R.drawable.touch_table_deletecell_row);
			mBottom.setVisibility(View.INVISIBLE);
			mBottom.setImageResource(R.drawable.touch_table_deletecell_column);

			mCenter.setImageResource(R.drawable.touch_table_center_plus);
		}
		
		update();
		updateHideRunnable();
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
	    // Visibility is decided before the popup is shown, so the first drawing already matches
	    // the current selection.
	    setVisibleButtons();
	    super.showAtLocation(parent, gravity, x, y);
	}
	
	private void setVisibleButtons() {
	    SheetCellAPI.SheetCellInfo sheetCellInfo = SheetCellAPI.getInstance().getSheetCellInfo();
	    TableAPI.TableInfo tableInfo = TableAPI.getInstance().getTableInfo();
	    
	    // The 1 and 2 bits of nTableStyleAtt mark a fixed first row and a fixed last row, and each
	    // edge of the active range is compared with the same edge of the table range.
	    boolean isTableFixedFirstRow = (tableInfo.nTableStyleAtt & 1) != 0;
        boolean isTableFixedLastRow = (tableInfo.nTableStyleAtt & 2) != 0;
        
        boolean isActiveRangeStartRow = sheetCellInfo.tActiveRange.nRow1 == tableInfo.tableRange.nRow1;
        boolean isActiveRangeEndRow = sheetCellInfo.tActiveRange.nRow2 == tableInfo.tableRange.nRow2;
        boolean isActiveRangeEndRowMinusOne = sheetCellInfo.tActiveRange.nRow2 == (tableInfo.tableRange.nRow2 - 1);
	    
        boolean isActiveRangeEndCell = sheetCellInfo.tActiveRange.nCol2 == tableInfo.tableRange.nCol2;
        
        // fixed first row: no top or bottom buttons
        if (isTableFixedFirstRow && isActiveRangeStartRow) {
            mLeft.setVisibility(View.VISIBLE);
            mTop.setVisibility(View.INVISIBLE);
            
            if(isActiveRangeEndCell) {
                mRight.setVisibility(View.VISIBLE);
            } else {
                mRight.setVisibility(View.INVISIBLE);
            }
            
            mBottom.setVisibility(View.INVISIBLE);
            
            return;
        }
        
        // With a fixed last row, bottom shows only when the active range ends one row above the
        // table's last row. For table rows 2 to 10, ending at 9 shows it and ending at 10 hides
        // it, because this branch returns before the last-row check.
        if(isTableFixedLastRow) {
            mLeft.setVisibility(View.VISIBLE);
            mTop.setVisibility(View.VISIBLE);
            
            if(isActiveRangeEndCell) {
                mRight.setVisibility(View.VISIBLE);
            } else {
                mRight.setVisibility(View.INVISIBLE);
            }
            
            if(isActiveRangeEndRowMinusOne) {
                mBottom.setVisibility(View.VISIBLE);
            } else {
                mBottom.setVisibility(View.INVISIBLE);
            }
            
            return;
        }
        
        // last row also shows the bottom button
        if (isActiveRangeEndRow) {
            mLeft.setVisibility(View.VISIBLE);
            mTop.setVisibility(View.VISIBLE);
            
            if(isActiveRangeEndCell) {
                mRight.setVisibility(View.VISIBLE);
            } else {
                mRight.setVisibility(View.INVISIBLE);
            }
            
            mBottom.setVisibility(View.VISIBLE);
            
            return;
        } 
        
        // Left is visible in every branch, and right always shows only when the active range ends
        // at the table's last column.
        mLeft.setVisibility(View.VISIBLE);
        mTop.setVisibility(View.VISIBLE);
        if(isActiveRangeEndCell) {
            mRight.setVisibility(View.VISIBLE);
        } else {
            mRight.setVisibility(View.INVISIBLE);
        }
        mBottom.setVisibility(View.INVISIBLE);
	}
}
