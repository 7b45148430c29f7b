/*
 * Configures the image viewer's action bar and builds its file menu. The constructor picks the
 * left icon, using a back icon when B2BConfig treats the left menu as exit, and hides find,
 * free-write and the right menu. The file menu rows come from mCmViewerFileMenu, filtered by
 * B2BConfig flags, and are shown when the save anchor opens a popup. Clicks are routed by matching
 * each row's title text.
 */
package com.privenex.document.viewer;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhBaseActionBar;
import com.privenex.document.extension.actionbar.PhEditActionBarMenu;
import com.privenex.document.extension.actionbar.PhViewActionBarMenu;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.ActionbarFileMenuAdapter;
import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;

import java.util.ArrayList;

public class ImageViewerActionBar extends PhBaseActionBar {
	
	/**
	 * Each row is {icon, title string}. Positions 0 to 3 are hard-wired in
	 * setActionbarFileListView and in the click handler, so reordering them changes both.
	 */
	private final int[][] mCmViewerFileMenu = new int[][] {
			{ R.drawable.filemenu_ico_close_selector, 	R.string.no_string_empty, }, 
			{ R.drawable.filemenu_ico_share_selector, 	R.string.cm_btn_send, }, 
			{ R.drawable.filemenu_ico_info_selector, 	R.string.cm_information, }, 
			{ R.drawable.filemenu_ico_exit_selector, 	R.string.bc_tooltip_close, }
	};

	public ImageViewerActionBar(EvBaseViewerFragment fragment, ActionBarDefine.onActionBarListener listener, String filePath) {
		super(fragment, listener, filePath);
		
		mIbViewLeftMenu.setImageResource(R.drawable.title_ico_edit_image_selector);
		if (B2BConfig.USE_LeftMenuAsExit()) {
			mIbViewLeftMenu.setImageResource(R.drawable.title_ico_back);
		}		
		mIbFind.setVisibility(View.GONE);
		mIbFreeWrite.setVisibility(View.GONE);
		mLlActionBar.requestLayout();
		
		mIbViewRightMenu.setVisibility(View.GONE);
	}
	
	@Override
	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... params) {
		switch (cmd) {
		case UPDATE_ACTIONBAR_NAME : 
			// params[0] must be the file path as a String; only its file name becomes the title.
			setTitle(FileUtils.getFileName((String)params[0]));
			return;
		default :
			super.onCommand(cmd, params);
			break;
		}
	}

	/**
	 * ImageViewer 파일 메뉴 설정
	 */
	@Override
	protected void setActionbarFileListView() {
		// icons, titles and menuEnabled are parallel lists, so each row must add to all three in
		// the same order; the adapter and the click handler both index them by list position.
		final ArrayList<String> titles = new ArrayList<String>();
		final ArrayList<Integer> icons = new ArrayList<Integer>();
		final ArrayList<Boolean> menuEnabled = new ArrayList<Boolean>();
		
		for (int i = 0 ; i < mCmViewerFileMenu.length ; i++) {
			if(i == 0) {
				icons.add(mCmViewerFileMenu[i][0]);
				titles.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
				menuEnabled.add(true);
				continue;
			}
			
			if(i == 1) {	// send
				// The send row is omitted when sending is off or when COMPANY is that one
				// COMPANY_LIST entry. When it is shown, it may still be disabled by
				// checkPopoverItemEnable(326).
				if ( B2BConfig.USE_SendDocument() == true && !(B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.AIRWATCH_OFFICE)) {
					icons.add(mCmViewerFileMenu[i][0]);
					titles.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
					menuEnabled.add(checkPopoverItemEnable(326));
				}
				continue;
			}
			
			if(i == 2) {	// info menu
				if (B2BConfig.USE_InfoMenu() == true) {
					icons.add(mCmViewerFileMenu[i][0]);
					titles.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
					menuEnabled.add(true);
				}
				continue;
			}
			
			if(i == 3) {	// exit
				// Custom entries are inserted just before the exit row, so exit always stays last.
				if(B2BConfig.USE_CustomMoreMenuLeft())
					addUserCustomMenu(titles, icons, menuEnabled);
				icons.add(mCmViewerFileMenu[i][0]);
				titles.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
				menuEnabled.add(true);
			}
		}
		
		mFileMenuListView = (ListView) mFileMenuPopupView.findViewById(R.id.actionbar_file_listview);
		// A transparent color with zero height removes the row dividers.
		mFileMenuListView.setDivider(new ColorDrawable(0));
		mFileMenuListView.setDividerHeight(0);
		mFileMenuListView.setFadingEdgeLength(0);

		final ActionbarFileMenuAdapter adapter = new ActionbarFileMenuAdapter(mBaseActivity, icons, titles, menuEnabled);
		mFileMenuListView.setAdapter(adapter);
		// Rows are matched by title rather than position, because omitted optional rows shift
		// every later position. A disabled row is ignored before the popup is dismissed, so
		// tapping it leaves the menu open.
		mFileMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
				String itemName = mFileMenuListView.getItemAtPosition(index).toString();
				if (menuEnabled.get(index) == false) 
					return;
				if (mFileMenuPopupWindow != null)
					mFileMenuPopupWindow.dismiss();
				if (itemName.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[0][1]))) {
					// first entry has no action
				//Send as
				} else if (itemName.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[1][1]))) {
					// The same ID that controls the send row's enabled state also opens its
					// sliding menu.
					onSlidingMenu(326);
				//Information
				} else if (itemName.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[2][1]))) {
					onSlidingMenu(87);
				
				}else if (itemName.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[3][1]))) {
					mBaseFragment.onBackPressed();
				}
				else {
					// Any title not in mCmViewerFileMenu is treated as a custom entry added by
					// addUserCustomMenu.
					if(B2BConfig.USE_CustomMoreMenuLeft())
						addUserCustomMenuOnClick(itemName);
				}
				
			}
		});
	}
	
	@Override
	protected void onCreateActionPopup(View anchorView) {
		// Only the save anchor builds a popup, and each time it does, the file list is rebuilt
		// from scratch.
		switch ( anchorView.getId() ) {
		case R.id.actionbar_save :
			setActionbarFileListView();
			break;
		default : break;
		}
	}
	@Override
	protected PhViewActionBarMenu getActionBarMenu(View view) {
		return new PhEditActionBarMenu(mBaseActivity, view, mActionBarMenuListener);
	}
}
