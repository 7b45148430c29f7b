/*
 * Builds the sheet editor's main inline menu. View mode defers to the SheetViewerMainInlineMenu
 * behaviour. Edit mode hides the keypad, then picks buttons from sheet protection, object type,
 * clipboard state and base type. isShowEnabled decides whether the menu may appear at all.
 * updateSelectRect anchors it to the selection range, to the active cell range in FIND mode, or to
 * gesture coordinates. Both constructors cast the fragment to SheetEditorFragment, so they must be
 * given one.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.app.Activity;
import android.view.View;

import com.privenex.document.sheet.SheetEditGesture;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;

public class SheetEditorMainInlineMenu extends SheetViewerMainInlineMenu {
	
	private SheetEditorFragment   mSheetFragment;
	private Activity     mActivity;
	
	public SheetEditorMainInlineMenu( EvBaseViewerFragment fragment, View gestureView, BaseObjectProc objectProc) {
		super(fragment, gestureView, objectProc);
		mSheetFragment 	= (SheetEditorFragment)fragment;
		mActivity		= (Activity)fragment.getActivity();
	}

	public SheetEditorMainInlineMenu( EvBaseViewerFragment fragment, View gestureView) {
		super(fragment, gestureView);
		mPopupMore		= (MoreInlineMenu)new SheetEditorMoreInlineMenu(fragment, this);
		mSheetFragment 	= (SheetEditorFragment)fragment;
		mActivity		= (Activity)fragment.getActivity();
	}
	
	@Override
	public boolean isShowEnabled() {

		// In edit mode, FIND always shows the menu. Editing inside a textbox suppresses it and
		// clears mIsMemoAndHyperlink.
		if( isViewMode() ) {
			return super.isShowEnabled();
		} else {
		
			if(mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND){
				return true;
				}
			
			if(mFragment.IsEditInTextboxMode() == true)
				
				{
					mIsMemoAndHyperlink = false;
					return false;
				}
		}
		return true;
	}
	@Override
	protected void setMainInlineMenuItem() {
		if( isViewMode() ) {
			 super.setMainInlineMenuItem();
			 return;
		}
		
		if(mSheetFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND){
			super.setMainInlineMenuItem();
			return;
		}

		// The keypad is hidden only on the edit path, because view mode and FIND return earlier.
		mSheetFragment.onActivityEvent( PhBaseDefine.ActivityMsg.ON_SHEET_HIDE_KEYPAD, 0, 0, 0, 0, 0 );
		
		// Protected sheet or document with a pivot table
		if ( mSheetFragment.IsProtectSheet() || mSheetFragment.IsPivotTableInDoc()) {
			// A protected sheet or pivot-table document offers only button 1, and only when the
			// base type is not 1.
			if ( mObjectProc.getObjectInfo().mBaseType != 1 )
				AddButton( 1 );
			return;
		}
		
		 boolean isActionNotAllowedLicense = true;

	   int nType = mObjectProc.getObjectType() ; 
		
		switch(nType){
		// Objects for which the more window is not shown
		case 14:
		case 194:
		case 768:
		case 769:
		case 770:
			mIsShowMoreWindow = false;
			return;
		case 6:
		case 113:
		case 196:
			AddButton( 16 );
			// This scan has no break, so every item is checked, but one match of types 14, 19 or
			// 768 to 770 is enough to suppress buttons 2 and 1.
			if ( nType == 113 ) {
				int nObjectCount = mObjectProc.getMultiInfo().nObjectCount;
				for ( int i =0; i<nObjectCount; i++) {
					
					int type = mObjectProc.getMultiInfo().mMultiItems[i].mObjectType;
					if ( type == 14 || type == 19 || type == 768 || type == 769 || type == 770 ) {
						isActionNotAllowedLicense = false;
					}
				}
			}
			break;
		}
		
		// Buttons 2 and 1 are added unless the type is 19 or a scanned multi-selection cleared the
		// flag.
		if ( nType != 19 && isActionNotAllowedLicense ) {
			AddButton( 2 );
			AddButton( 1 );
		}
		
		// Button 4 always needs clipboard data. On this branch it is further limited to the listed
		// object types, while the else branch accepts any type.
		if ( mObjectProc.getObjectInfo().mBaseType != 1 && ( mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND || !mSheetFragment.IsSingleCell() ) ) {
			if ( ( nType == 7 || nType == 6 || nType == 8 || nType == 5 || nType == 196
					|| nType == 512 || nType == 18 || nType == 10 || nType == 113
					|| nType == 9 || nType == 15 || nType == 96 )
					&& mSheetFragment.hasClipboardData() ) {
				AddButton( 4 );
			}
		} else if ( mSheetFragment.hasClipboardData() ) {
			AddButton( 4 );
		}
		
		// Button 3 is added whenever the base type is non-zero, whatever the earlier choices were.
		if ( mObjectProc.getObjectInfo().mBaseType != 0 ) {
			AddButton( 3 );
		}
	}
	
	@Override
	protected void doSelectAll() {
		// show() runs after the engine selects everything, so the menu is rebuilt for the new
		// selection.
		EditAPI.getInstance().selectAll();
		show();
	}

	@Override
	protected boolean updateSelectRect() {
		if( isViewMode() ) {
			return super.updateSelectRect();
		} else {
			PhObjectDefine.OBJECT_INFO objInfo = mObjectProc.getObjectInfo();			
			// Types other than 11 and 12 anchor the popup to the selection range corners.
			if( objInfo.mObjectType != 11 && objInfo.mObjectType != 12) {
				
				if(mSheetFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND){
					if( setRect(objInfo.startRangePoint.x, objInfo.startRangePoint.y, objInfo.endRangePoint.x, objInfo.endRangePoint.y) )
						return true;
				}else{
					
					// Integer division centres the anchor horizontally on the bottom row. For
					// example, nLeft 2 and nRight 5 give index 3 at (3, nBottom).
					int nIndex = (mSheetFragment.getCellInfo().tActiveRange.nLeft + mSheetFragment.getCellInfo().tActiveRange.nRight)/2;
					int nBottom = mSheetFragment.getCellInfo().tActiveRange.nBottom;
					return setRect(nIndex, nBottom, nIndex, nBottom);
						
				}
					
				
			} else {
	            // Types 11 and 12 take a single point from the gesture handler, which must be a
	            // SheetEditGesture.
	            int nLBX = ((SheetEditGesture)mFragment.getScreenView().getGestureProc()).getXforPopup();
	            int nLBY = ((SheetEditGesture)mFragment.getScreenView().getGestureProc()).getYforPopup();
	            return setRect(nLBX, nLBY, nLBX, nLBY);
			}
			// Reached when setRect rejects the selection range.
			return false;
        }
    }
}
