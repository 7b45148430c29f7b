/*
 * Builds the RTF viewer's main inline popup menu from the editor's current operation info, which
 * is the caret mode and the nStatusOP and nStatusOPEx bit flags, and from the selected object
 * type. The two-argument constructor installs an RtfViewerMoreInlineMenu as mPopupMore.
 * isEnalbeShowItems later adds button 5 whenever that more popup holds items.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EvInterface;

public class RtfViewerMainInlineMenu extends CommonViewerMainInlineMenu {

	public RtfViewerMainInlineMenu(EvBaseViewerFragment fragment, View gestureView, BaseObjectProc objectProc) {
		super(fragment, gestureView, objectProc);
	}
	
	public RtfViewerMainInlineMenu(EvBaseViewerFragment fragment, View gestureView) {
		super(fragment, gestureView);
		mPopupMore	= (MoreInlineMenu)new RtfViewerMoreInlineMenu(fragment, this);
	}

	@Override
	protected void setMainInlineMenuItem() {
		
		// The caret mode picks the branch, and bit 0x400000 of nStatusOP gates button 1 in every
		// branch.
		int nCaretMode 			= EditAPI.getInstance().getBwpOpInfo().nCaretMode;
		int nStatusOP 			= EditAPI.getInstance().getBwpOpInfo().nStatusOP;
		int nStatusOPEx 		= EditAPI.getInstance().getBwpOpInfo().nStatusOPEx;
		boolean isChangeTrack	= false;
		
		if(nCaretMode == 1){
			if ( ( nStatusOP & 0x400000 ) != 0 )
				isChangeTrack	= true;
			
			if(isChangeTrack)
				AddButton(1);
			
		}else if(nCaretMode == 2){
			// In FIND action mode this branch adds button 1 without checking the status bit.
			if(mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND){
			
				AddButton(1);
			}else{
				
				if ( ( nStatusOP & 0x400000 ) != 0 )
					isChangeTrack	= true;
				
				if(isChangeTrack)
					AddButton(1);
			}
		}else if(nCaretMode == 4){
			
			if ( ( nStatusOP & 0x400000 ) != 0 )
				isChangeTrack	= true;
			
			if(isChangeTrack)
				AddButton(1);
			
		}else if(mObjectProc.getObjectType() == 2){
		
			if ( ( nStatusOP & 0x400000 ) != 0 )
				isChangeTrack	= true;
			
			if(isChangeTrack)
				AddButton(1);
			
		}else if(nCaretMode == 6){

			// Reached only when caret mode is 6 and the object type is not 2, because the
			// object-type check comes first in the chain.
			int nType = mObjectProc.getObjectType();

			boolean isActionNotAllowedLicense = true;
			
			// The multi-selection scan stops at the first item of type 14 or 19. For item types
			// [3, 19, 5], it clears isActionNotAllowedLicense at index 1.
			if ( nType == 113 ) {
				if ( ( nStatusOP & 0x400 ) != 0 && (nStatusOPEx & 1) != 1 )
					AddButton(16);
				
				if ( nType == 113 ) { 
					int nObjectCount = mObjectProc.getMultiInfo().nObjectCount;
					for ( int i = 0; i < nObjectCount; i++) {
						int type = mObjectProc.getMultiInfo().mMultiItems[i].mObjectType;
						if ( type == 14 || type == 19 ) {
							isActionNotAllowedLicense = false;
							break;
						}
					}
				}
			}
			
			if ( nType != 5 ) {
				
				boolean isUndo	= false;
				
				// Button 1 is withheld for types 14 and 19 and for multi-selections containing
				// them.
				if ( nType == 14 || nType == 19 || isActionNotAllowedLicense == false)
					isUndo	= true;
				
				if (isUndo == false) {
					if((nStatusOP & 0x400000) != 0)
						AddButton(1);
				}
				
				//password
				if ( nType != 0 && 
						nType != 8 &&
						nType != 17 &&
						(nType != 10 || EvInterface.getInterface().IGetTextWrapType() != 1 || mObjectProc.getRectInfo().bRotationEnabled != 0) &&
						mFragment.getDocInfo().isPassword()) {
					// A password document hides the more window unless the type is 0, 8 or 17, or
					// is 10 with wrap type 1 and rotation disabled.
					mIsShowMoreWindow = false;
				}
			}

		}
	}
	
	@Override
	public boolean isEnalbeShowItems(){
		// This always returns true. When the main menu has no items of its own, button 5 is
		// executed at once and the menu is refreshed.
		if(mPopupMore.mItemSize != 0){
			if(mItemSize > 0){
				AddButton(5);
			}else{
				AddButton(5);
				Excute(5);
				refresh();
			}
		}
		return true;
	};


}
