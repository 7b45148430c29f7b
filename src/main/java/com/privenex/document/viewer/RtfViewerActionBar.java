/*
 * Configures the RTF viewer's action bar. It shows find, hides free-write, adds page-move and
 * view-setting entries to the right menu, and keeps undo and redo inactive. Commands for the title
 * and focus are handled here and all others go to PhBaseActionBar. Page move switches the action
 * bar, and every menu action ends by dismissing the menu.
 */
package com.privenex.document.viewer;

import android.view.View;

import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhBaseActionBar;
import com.privenex.document.extension.actionbar.PhEditActionBarMenu;
import com.privenex.document.extension.actionbar.PhViewActionBarMenu;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;

public class RtfViewerActionBar extends PhBaseActionBar {
	
	
	public RtfViewerActionBar(EvBaseViewerFragment fragment, ActionBarDefine.onActionBarListener listener, String filePath) {
		super(fragment, listener, filePath);
		
		mIbViewLeftMenu.setImageResource(R.drawable.title_ico_view_rtf_selector);
		if (B2BConfig.USE_LeftMenuAsExit()) {
			mIbViewLeftMenu.setImageResource(R.drawable.title_ico_back);
		}
		mIbFind.setVisibility(View.VISIBLE);
		mIbFreeWrite.setVisibility(View.GONE);
		mLlActionBar.requestLayout();
	}
	
	@Override
	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... params) {
		switch (cmd) {
		case UPDATE_ACTIONBAR_NAME:
			setTitle(FileUtils.getFileName((String)params[0]));
			return;
		case SET_ACTIONBAR_FOCUS:
			// params[0] must be a Boolean, because it is cast and unboxed.
			setActionBarFocus((Boolean)params[0]);
			return;
		default:
			super.onCommand(cmd, params);
			return;
		}
	}

	@Override
	protected void setActionbarRightMenu() {
		// Both entries use the same ID for the menu item and for checkPopoverItemEnable, which
		// decides whether each one is enabled.
		mActionBarMenu.addMenu(297, R.drawable.menu_icon_pagemove, false, checkPopoverItemEnable(297));
		mActionBarMenu.addMenu(121, R.drawable.menu_icon_viewsetting, false, checkPopoverItemEnable(121));
	}
	
	@Override
	protected PhViewActionBarMenu getActionBarMenu(View view) {
		return new PhEditActionBarMenu(mBaseActivity, view, mActionBarMenuListener);
	}
	
	@Override
	protected boolean canActivateUndo(){
		return false;
	}
	
	@Override
	protected boolean canActivateRedo(){
		return false;
	}
	
	@Override
	protected void changeUndoRedoLayout(){
		// The base layout change runs only while the fragment reports view mode.
		if(mBaseFragment.isViewMode())
			super.changeUndoRedoLayout();
	}
	
	@Override
	protected void onActionMenu(View view) {
		switch (view.getId()) {
		case 297:	// page move
			onChangeActionbar(297);
			break;
			
		default:
			super.onActionMenu(view);
			break;
		}

		// Runs after every branch, including the base class's handling.
		dismissMenu();
	}
	
	/**
	 * ActionBar에 Focus설정. 
	 */
	protected void setActionBarFocus(boolean bFocus)
	{
		// Only acts when focus is requested and the right menu is on screen; passing false never
		// clears focus.
		if ( bFocus && mIbViewRightMenu.isShown() ) this.setActionBarRightMenuFocus(bFocus);
	}
}
