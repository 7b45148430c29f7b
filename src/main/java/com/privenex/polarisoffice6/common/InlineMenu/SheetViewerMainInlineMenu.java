/*
 * Main inline popup for sheets: decides whether the popup may show, which single button it offers,
 * where it is anchored and how hyperlinks run. It keeps the copied and format-copied flags that
 * the more menu reads before offering paste buttons. doCopy and setFormatCopied raise these flags,
 * and finalizePopupMenuWindow clears both. mIsMemoAndHyperlink is used once by updateSelectRect,
 * and it is also cleared when the popup is suppressed.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.document.sheet.SheetEditGesture;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.engine.api.ExternalAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.engine.api.property.ShapeAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.sheet.functions.sheettabbar.SheetTabBarDefine;

public class SheetViewerMainInlineMenu extends MainInlineMenu {
	
	/**
	 * Set by doCopy for object type 1 only, and read through isCopied.
	 */
	private boolean mIsCopied;
	private boolean mIsFormatCopied;
	
	public boolean isCopied(){
		return mIsCopied;
	}
	
	public boolean isFormatCopied(){
		return mIsFormatCopied;
	}
	
	public void setFormatCopied(boolean isFormatCopied) {
		mIsFormatCopied = isFormatCopied;
	}
	
	public SheetViewerMainInlineMenu(EvBaseViewerFragment fragment, View parent) {
		super(fragment, parent);

		// The two-argument constructor pairs the popup with a SheetViewerMoreInlineMenu; the
		// overload that takes a BaseObjectProc does not assign mPopupMore here.
		mPopupMore = new SheetViewerMoreInlineMenu(fragment, this);
	}
	
	public SheetViewerMainInlineMenu(EvBaseViewerFragment fragment, View parent, BaseObjectProc baseObjectProc){
		super(fragment, parent, baseObjectProc);
	}
	
	@Override
	public void finalizePopupMenuWindow() {
		// Both flags are reset before the superclass finalization runs, so paste is not offered
		// again until a new copy is made.
		mIsCopied = false;
		mIsFormatCopied = false;
		
		super.finalizePopupMenuWindow();
	}
	
	@Override
	public boolean isShowEnabled() {
		// Outside FIND, editing inside a text box suppresses the popup and drops any pending
		// memo/hyperlink anchoring.
		if( mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND && mFragment.IsEditInTextboxMode() ) {
			mIsMemoAndHyperlink = false;
			return false;
		}
		
		return true;
	}
	
	@Override 
	protected void setMainInlineMenuItem() {
		// This local shadows the field with a SheetEditorFragment cast, so the fragment must be a
		// SheetEditorFragment or a ClassCastException is thrown.
		SheetEditorFragment mFragment = (SheetEditorFragment)this.mFragment;
		int objectType = mObjectProc.getObjectType();
		boolean isShapeAttach = true;
	
		mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SHEET_HIDE_KEYPAD, 0, 0, 0, 0, 0);
		
		// A multi-selection that contains an object of type 14 or 19 gets no button
		if( objectType == 113 ) {
			int nObjectCount = mObjectProc.getMultiInfo().nObjectCount;
			
			for( int i = 0; i < nObjectCount; i++ ) {
				int mObjectType = mObjectProc.getMultiInfo().mMultiItems[i].mObjectType;
				if( mObjectType == 14 || mObjectType == 19 ) {
					isShapeAttach = false;
					break;
				}
			}
		}
		
		if( objectType == 14 || objectType == 19 ) {
			isShapeAttach = false;
		}
		
		// For example, in a protected sheet a selection whose base type is 1 gets no button. Other
		// base types still get button 1 when no type 14 or 19 object is involved.
		if( !mFragment.IsProtectSheet() && !mFragment.IsPivotTableInDoc() ) {
			if( isShapeAttach ) {
				AddButton(1);
			}
		} else if( mObjectProc.getObjectInfo().mBaseType != 1 ) {
			if( isShapeAttach ) {
				AddButton(1);
			}
		}
	}
	
	@Override
	protected void doCopy(){
		int objectType = mObjectProc.getObjectType();
		
		// Only object type 1 marks the selection as copied; copying any other type leaves the flag
		// as it was.
		if(objectType != 1) {
			return;
		}
		
		mIsCopied = true;
	}
	
	@Override
	protected void doRunHyperlink() {
		HyperLinkAPI.HyperLinkInfo mLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
		
		if( mLinkInfo != null && mLinkInfo.oSheetLinkType != HyperLinkAPI.SHEET_LINKTYPE.NONE ) {
			switch (mLinkInfo.oSheetLinkType) {
			// PHONE links are passed to runSMS.
			case URL:
				HyperLinkAPI.getInstance().runHyperlink(mActivity, mLinkInfo.szHyperLink);
				break;
			case PHONE:
				ExternalAPI.getInstance().runSMS(mActivity, mLinkInfo.szHyperLink);	
				break;
			case MAIL:
				ExternalAPI.getInstance().runEmail(mActivity, mLinkInfo.szHyperLink);
				break;
			case CURBOOK:
				((SheetEditorFragment)mFragment).onActivityMsgProc(46, 0, 0, 0, 0, mLinkInfo);
				break;
			// After the jump to the cell, the sheet tab bar is refreshed.
			case SHEETCELL:
				HyperLinkAPI.getInstance().runHyperLinkInSheetCell();
				((SheetEditorFragment) mFragment).onSheetTabBarEvent(SheetTabBarDefine.SheetTabBarCmd.REFRESH);
				break;				
			default:
				break;
			}
		}
	}

	@Override
	protected boolean updateSelectRect() {
		// Memo/hyperlink anchoring uses the object's range and happens once: the flag is cleared
		// so the next call follows the normal rules.
		if( mIsMemoAndHyperlink ) {
			PhObjectDefine.OBJECT_INFO mObjectInfo = mObjectProc.getObjectInfo();
			boolean bResult = setRect( mObjectInfo.startRangePoint.x, 
					mObjectInfo.startRangePoint.y,
					mObjectInfo.endRangePoint.x, 
					mObjectInfo.endRangePoint.y );
			mIsMemoAndHyperlink = false;
			return bResult;
		}
		
		PhObjectDefine.OBJECT_INFO mObjectInfo = mObjectProc.getObjectInfo();
			
		// Types 11 and 12 anchor to a single point taken from the gesture handler, not to the
		// object range.
		if( mObjectInfo.mObjectType == 11 || mObjectInfo.mObjectType == 12 ) {
			int nx = ((SheetEditGesture)mFragment.getScreenView().getGestureProc()).getXforPopup();
			int ny = ((SheetEditGesture)mFragment.getScreenView().getGestureProc()).getYforPopup();
			
			return setRect( nx, ny, nx, ny );
		}  else if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND ) {
			
			// For example, an active range with left 100, right 300 and bottom 40 gives the anchor
			// (200, 40), centred under the range.
			int nx = (((SheetEditorFragment) mFragment).getCellInfo().tActiveRange.nLeft + ((SheetEditorFragment) mFragment).getCellInfo().tActiveRange.nRight) / 2;
			int ny = ((SheetEditorFragment) mFragment).getCellInfo().tActiveRange.nBottom;
			
			return setRect( nx, ny, nx, ny );
			
		} else {
			if ( setRect( mObjectInfo.startRangePoint.x, mObjectInfo.startRangePoint.y, mObjectInfo.endRangePoint.x, mObjectInfo.endRangePoint.y )) {
				return true;
			}
			
			return false;
		}
	}
	
	@Override
	protected void disableMultiSelectionMode() {
		// Acts only in MULTI_SELECT mode; the edit more menu's Excute performs the same two steps.
		if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.MULTI_SELECT ) {			
			ShapeAPI.getInstance().setMultiSelection(false);  	
			mFragment.setActionMode(PhBaseDefine.PhActionMode.NORMAL);
		}
	}

	@Override	
	protected void doCut(){}
}
