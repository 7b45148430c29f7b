/*
 * Builds the extra ("more") inline menu shown for a spreadsheet and runs its sheet-specific
 * commands. setMoreInlineMenuItems chooses buttons from the object type that mObjectProc reports,
 * using addSheetHyperlinkButton and addSheetMemoButton. Excute handles IDs 23 and 62 by opening
 * the current link through excuteSheetHyperlink. It then clears the items and closes both this
 * menu and mPopupMenu; every other ID goes to MoreInlineMenu. The constructor casts the fragment
 * to SheetEditorFragment, so callers must pass one.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.define.CMModelDefine;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.engine.api.ExternalAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.sheet.functions.sheettabbar.SheetTabBarDefine;
import com.privenex.porting.B2BConfig;
import com.privenex.util.Utils;

public class SheetViewerMoreInlineMenu extends MoreInlineMenu {

	/**
	 * The same fragment as mFragment, typed as SheetEditorFragment, for the document type,
	 * protection and view-mode checks and for the tab-bar refresh.
	 */
	protected SheetEditorFragment	mSheetFragment	= null;

	public SheetViewerMoreInlineMenu( EvBaseViewerFragment fragment, MainInlineMenu rootMenu ) {
		super( fragment, rootMenu );
		mSheetFragment = (SheetEditorFragment)fragment;
	}

	@Override
	void setMoreInlineMenuItems(int x) {
		// Object types 1 and 2 get the hyperlink and memo buttons, and the listed types from 5 to
		// 196 get only the hyperlink button. Type 0 gets both only in FIND action mode; any other
		// type adds nothing.
		switch( mObjectProc.getObjectType() ) {
		case 1:
		case 2:
			if( isHyperlink )
				addSheetHyperlinkButton(true);
			addSheetMemoButton();
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 18:
		case 96:
		case 196:
			if( isHyperlink )
				addSheetHyperlinkButton(true);
			break;
		case 0:
			if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND ) {
				if( isHyperlink )
					addSheetHyperlinkButton(true);
				addSheetMemoButton();
			}
			break;
		}
	}

	protected void excuteSheetHyperlink(){
		// Dispatches on oSheetLinkType. Mail and phone links go to ExternalAPI and URLs go to
		// HyperLinkAPI. CURBOOK passes the link info to the callback listener as message 46, and
		// SHEETCELL jumps within the workbook.
		HyperLinkAPI.HyperLinkInfo curLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();	// current hyperlink info
		// file links are not opened from Android N on
		if (Utils.isAboveN() && curLinkInfo != null && curLinkInfo.szHyperLink != null
				&& curLinkInfo.szHyperLink.toLowerCase().startsWith("file:")) {
			 return;
		}
		if( curLinkInfo != null ) {
			if( curLinkInfo.oSheetLinkType != HyperLinkAPI.SHEET_LINKTYPE.NONE ) {
				switch( curLinkInfo.oSheetLinkType ) {
				case MAIL:
					ExternalAPI.getInstance().runEmail(mActivity, curLinkInfo.szHyperLink);
					break;
				case URL:
					HyperLinkAPI.getInstance().runHyperlink( mActivity, curLinkInfo.szHyperLink );
					break;
				case PHONE:
					ExternalAPI.getInstance().runSMS(mActivity, curLinkInfo.szHyperLink);
					break;
				case CURBOOK:
					Object temp = curLinkInfo;
					mCallbackListener.onActivityMsgProc(46, 0, 0, 0, 0, temp);
					break;
				case SHEETCELL:
					HyperLinkAPI.getInstance().runHyperLinkInSheetCell();
					// Runs after the jump so that the tab bar reflects the sheet state the jump
					// left behind.
					mSheetFragment.onSheetTabBarEvent(SheetTabBarDefine.SheetTabBarCmd.REFRESH);
					break;
				default:
					break;
				}
			} 
		}
	}
	
	@Override
	protected boolean Excute( int menuID ) {
		// bDone stays true only for IDs this class finishes. ID 62 opens the link but sets bDone
		// false, so the ID also reaches the base class. ID 23 needs both isHyperlink and a
		// non-null mActivity.
		boolean bDone = true;
		switch( menuID ){
		case 23:
			if( isHyperlink && mActivity != null ) {
				excuteSheetHyperlink();
			}
			break;
		case 62:
			excuteSheetHyperlink();
			bDone = false;
			break;
		default:
			bDone = false;
			break;
		}
		
		if( !bDone )
			return super.Excute(menuID);
		
		// The items are cleared and both popups closed only for IDs handled here; delegated IDs
		// return before this point.
		InitItem();
		super.dismiss();
		if(mPopupMenu.isShowing())
			mPopupMenu.dismiss();
		return true;
	}

	@Override
	protected void addButtonofText() {
	}
	
	/**
	 * Fetches the link info once and caches it in mHyperLinkInfo. Button 23 is added for any link
	 * type other than NONE. Button 24 is added only when unlink is false and both configuration
	 * checks allow it, and every call here passes true.
	 */
	protected void addSheetHyperlinkButton( boolean unlink ){
		if( mHyperLinkInfo == null ) {
			mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
			isHyperlink = true;
		}
		
		if( mHyperLinkInfo.oSheetLinkType != HyperLinkAPI.SHEET_LINKTYPE.NONE ) {
			AddButton(23);
			if (!unlink && CMModelDefine.B.USE_HYPERLINK() && !B2BConfig.USE_DisableHyperLinkMenu())
				AddButton(24);
		}
	}

	protected void addSheetMemoButton() {
		// Documents with extension type 17 get no memo button. With a memo, view mode or a
		// protected sheet gives button 88 and an editable sheet gives 22. Without a memo, only an
		// unprotected sheet in edit mode gives 80.
		if(mSheetFragment.getDocInfo().getDocExtType() != 17){
			if (mSheetFragment.isViewMode() && isMemo()){
				AddButton(88);
			} else {
				if( isMemo() ) {
					if( mSheetFragment.IsProtectSheet() ) {
						AddButton(88);
						return;
					} else {
						AddButton(22);
					}
				} else {
					if ( !mSheetFragment.isViewMode() ){
						if (mSheetFragment.IsProtectSheet()){
							return ;
						}
						AddButton(80);
					}
				}
			}
		}
	}

	/**
	 * True only for a non-null, non-empty memo string from MemoAPI.
	 */
	protected boolean isMemo() {
		String memo = MemoAPI.getInstance().getMemo();
		return memo != null && memo.length() > 0;
	}
}
