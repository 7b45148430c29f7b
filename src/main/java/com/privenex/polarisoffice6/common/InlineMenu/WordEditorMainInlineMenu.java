/*
 * Picks which buttons the word editor's inline menu shows, using the engine's operation info
 * (caret mode and the nStatusOP/nStatusOPEx bit masks), the selected object type and the clipboard
 * state. In view mode, both isShowEnabled and setMainInlineMenuItem hand off to the viewer
 * superclass. setMainInlineMenuItem only calls AddButton with numeric ids and may clear
 * mIsShowMoreWindow to hide the "more" popup. doSelectAll changes the selection through EditAPI
 * and then calls show() so the menu is rebuilt for the new selection.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.document.word.WordEditorFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

public class WordEditorMainInlineMenu extends WordViewerMainInlineMenu {

	/**
	 * Same object as the fragment passed to the constructor, cast to WordEditorFragment so
	 * hasClipboardData can be called; passing any other fragment type throws ClassCastException at
	 * construction.
	 */
	private WordEditorFragment mWordFragment;
	
	public WordEditorMainInlineMenu(EvBaseViewerFragment viewerFragment, View parentView) {
		super(viewerFragment, parentView);

		// Only this constructor replaces mPopupMore with the editor's "more" menu; the
		// three-argument constructor keeps whatever the superclass set.
		mPopupMore			= new WordEditorMoreInlineMenu(viewerFragment, this);
		mWordFragment		= (WordEditorFragment)viewerFragment;
		
	}
	public WordEditorMainInlineMenu(EvBaseViewerFragment viewerFragment, View parentView, BaseObjectProc objectProc) {
		super(viewerFragment, parentView, objectProc);
		mWordFragment		= (WordEditorFragment)viewerFragment;
	}
	
	@Override
	public boolean isShowEnabled() {
		if( isViewMode() )
			return super.isShowEnabled();
		
		// Editing inside a textbox hides the menu and clears mIsMemoAndHyperlink, except in find
		// mode, where the menu stays available.
		if ( mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND && mFragment.IsEditInTextboxMode() ) {
			mIsMemoAndHyperlink = false;
			return false;
		}
		
		return true;
	}
	
	@Override
	protected void setMainInlineMenuItem() {
		if( isViewMode() )	{
			super.setMainInlineMenuItem();
			return;
		}
		
		// 선택 영역에 따른 메뉴 선택
		EV.BWP_OP_INFO opInfo = EvInterface.getInterface().IGetBWPOpInfo_Editor();
		// Each caret mode builds its own button set; the order of AddButton calls here is the
		// order the buttons are added.
		switch (opInfo.nCaretMode) {
			case 1:
				// Button 16 needs bit 0x400 of nStatusOP set and bit 0 of nStatusOPEx clear; the
				// same test recurs in the other branches.
				if ((opInfo.nStatusOP & 0x400) != 0 && (opInfo.nStatusOPEx & 1) != 1)
					AddButton(16);
				
				if( (opInfo.nStatusOP & 0x800000) != 0 )
					AddButton(2);
				if( (opInfo.nStatusOP & 0x400000) != 0 )
					AddButton(1);
				// Paste needs both the engine's 0x200 status bit and data in the fragment's
				// clipboard.
				if( (opInfo.nStatusOP & 0x200) != 0 && mWordFragment.hasClipboardData() )
					AddButton(4);		// 붙여넣기
				break;

		    case 2:
		    	// In find mode button 1 is always added, while button 2 and paste are also blocked
		    	// in view mode.
		    	if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND )	{
	    			if( !mFragment.isViewMode() && (opInfo.nStatusOP & 0x800000) != 0 )
	    				AddButton(2);
	    			AddButton(1);

	    			if( !mFragment.isViewMode() && (opInfo.nStatusOP & 0x200) != 0 && mWordFragment.hasClipboardData() )
	    				AddButton(4);		// 붙여넣기
	    			
	    		} else {
					if ((opInfo.nStatusOP & 0x400) != 0 && (opInfo.nStatusOPEx & 1) != 1)
						AddButton(16);
					AddButton(2);
					AddButton(1);

					// With the B2B user-paste option on, paste depends only on the secure
					// clipboard having content; the 0x200 bit and hasClipboardData are not
					// checked.
					if (B2BConfig.USE_UserPasteEnable()) {
    					if( InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.hasContent() )
    						AddButton(4);		// 붙여넣기
    					
    				} else {
        				if( (opInfo.nStatusOP & 0x200) != 0 && mWordFragment.hasClipboardData() )
        					AddButton(4);		// 붙여넣기
    				}
		    	}
		    	break;

		    case 4:
		    	if ((opInfo.nStatusOP & 0x800000) != 0)
					AddButton(2);
				if ((opInfo.nStatusOP & 0x400000) != 0)
					AddButton(1);
				AddButton(3);
				break;
		    	
			default:
				
				// Object type 2 is handled first, whatever the caret mode; its paste check looks
				// only at the clipboard and skips the 0x200 bit.
				if( mObjectProc.getObjectType() == 2 ) {
					if ((opInfo.nStatusOP & 0x800000) != 0)
						AddButton(2);
					if ((opInfo.nStatusOP & 0x400000) != 0)
						AddButton(1);
					if( mWordFragment.hasClipboardData() )
						AddButton(4);		// 붙여넣기
					AddButton(3);
					return;
				}
				
				// Past this point only caret mode 6 adds buttons; every other remaining mode
				// leaves the menu empty.
				if( opInfo.nCaretMode != 6 )
					return;
				
				// When the caret info reports bCaret == 1, paste is the only candidate button.
				if( EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1 ) {
					if( mWordFragment.hasClipboardData() )
						AddButton(4);		// 붙여넣기
					return;
				}
				
				int objectType = mObjectProc.getObjectType();
				// These object types get no buttons and no "more" window.
				switch (objectType) {
					case 14:
					case 194:
					case 768:
					case 769:
					case 770:
						mIsShowMoreWindow = false;
						return;
				}
				
				if( objectType != 19 ) {
					boolean canCutCopy = true;
					if( objectType == 0 || objectType == 6 || objectType == 113 || objectType == 196 ) {
						if ((opInfo.nStatusOP & 0x400) != 0 && (opInfo.nStatusOPEx & 1) != 1)
							AddButton(16);
						
						if( objectType == 113 ) {
							// 선택된 개체 중 하나라도 제외 대상 타입이면 잘라내기/복사를 표시하지 않음
							int nObjectCount = mObjectProc.getMultiInfo().nObjectCount;
							// Any excluded type in a multi-selection turns off cut/copy for the
							// whole group; for example items of types 6 and 769 give canCutCopy ==
							// false.
							for (int index = 0; index < nObjectCount; index++) {
								int itemType = mObjectProc.getMultiInfo().mMultiItems[index].mObjectType;
								if( itemType == 14 || itemType == 19 || itemType == 768 || itemType == 769 || itemType == 770 )
									canCutCopy = false;
							}
						}
					}
					
					if( canCutCopy ) {
						if ((opInfo.nStatusOP & 0x800000) != 0)
							AddButton(2);
						if ((opInfo.nStatusOP & 0x400000) != 0)
							AddButton(1);
					}
					
					// Paste in this branch also requires a non-null mParentView.
					if( mWordFragment.hasClipboardData() && mParentView != null && (opInfo.nStatusOP & 0x200) != 0 )
						AddButton(4);		// 붙여넣기
				}
				
				// Type 0 never gets button 3; type 19 reaches here with no other buttons, so it
				// gets only button 3.
				if( objectType != 0 )
					AddButton(3);
				
				// For a password document, the "more" window is hidden for most types. For type 10
				// it is hidden only if the wrap type isn't 1 or rotation is enabled, so a type 10
				// object with wrap type 1 and bRotationEnabled 0 keeps it. Types 0, 8 and 17
				// always keep it.
				if( objectType != 0 && objectType != 8
						&& (objectType == 10
							? EvInterface.getInterface().IGetTextWrapType() != 1 || mObjectProc.getRectInfo().bRotationEnabled != 0
							: objectType != 17)
						&& mFragment.getDocInfo().isPassword() ) {
					mIsShowMoreWindow = false;
				}
		    	break;
		}
	}
	
	
	@Override
	protected void doCut() {
		// Only refreshes the caret position through the input key handler, when one exists; no
		// engine cut call is made here.
		if( mFragment.getScreenView().getInputOnKeyProc() != null ) {
			mFragment.getScreenView().getInputOnKeyProc().updateCaretPos(true, true);
		}
	}
	
	@Override
	protected void doSelectAll() {
		EditAPI.getInstance().selectAll();
		show();
	}

}
