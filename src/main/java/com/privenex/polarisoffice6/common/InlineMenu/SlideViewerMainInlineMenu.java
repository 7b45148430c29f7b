/*
 * Main inline menu of the slide viewer. In caret mode 6 it sets the memo buttons itself for object
 * types 0 and 20, and leaves all other cases to CommonViewerMainInlineMenu. It handles button 19
 * by inserting a memo and reports itself as always enabled.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.engine.api.property.ShapeAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;

public class SlideViewerMainInlineMenu extends CommonViewerMainInlineMenu {

	public SlideViewerMainInlineMenu( EvBaseViewerFragment viewfragment, View view ) {
		super( viewfragment, view );
		// Only this constructor creates the more popup; the three-argument constructor leaves
		// mPopupMore to the superclass.
		mPopupMore = new SlideViewerMoreInlineMenu( viewfragment, this );
	}
	
	public SlideViewerMainInlineMenu( EvBaseViewerFragment editfragment, View view, BaseObjectProc proc ) {
		super(editfragment, view, proc);
	}

	@Override
	protected void disableMultiSelectionMode() {
		// Acts only in MULTI_SELECT mode, turning engine multi-selection off before restoring
		// NORMAL mode.
		if(mFragment.getActionMode() == PhBaseDefine.PhActionMode.MULTI_SELECT) {
			ShapeAPI.getInstance().setMultiSelection(false);
			mFragment.setActionMode( PhBaseDefine.PhActionMode.NORMAL );
		}
	}
	
	@Override
	protected void setMainInlineMenuItem() {
		// For type 0, view mode adds nothing and edit mode adds only button 19. For type 20, view
		// mode adds button 21, while edit mode adds 19 and, if the memo is editable, 17. These
		// returns skip the superclass items.
		if ( EditAPI.getInstance().getBwpOpInfo().nCaretMode == 6) {
			int objectType = mObjectProc.getObjectType();
			if( objectType == 0) {
				if ( mFragment.isViewMode() ) {
					return;
				}
				AddButton(19);				
				return;
			} else if( objectType == 20) {
				if ( mFragment.isViewMode() ) {
					AddButton(21);
					return;
				}
				AddButton(19);
				
				if(MemoAPI.getInstance().isMemoEditable()) {
					AddButton(17);
				}
				return;
			}
		}
		super.setMainInlineMenuItem();
	}
	
	@Override
	protected void Excute(int objMenuID) {
		switch (objMenuID) {
		case 19:
			// The menu is dismissed before the memo is inserted; message 15 is then sent with 0 as
			// its last argument.
			dismiss();
			insertNewMemo();
			mFragment.onActivityMsgProc(15, 0, 0, 0, 0, 0);
			break;
		default:
			super.Excute(objMenuID);
			break;
		}		
	}

	private void insertNewMemo() {
		MemoAPI.getInstance().insertMemo(mActivity, null);
	}
	
	@Override
	public boolean isShowEnabled() {
		// Always true, unlike the editor subclass, which checks the text-box editing state.
		return true;
	}
}
