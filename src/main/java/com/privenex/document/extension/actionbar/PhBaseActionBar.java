/*
 * Builds the document viewer's bar from the actionbar_document layout, gives every button one
 * click listener and routes each press by view identity in onButton. Most presses end in
 * onSlidingMenu, which hands an id to the fragment listener. The save button, and the left button
 * unless left-as-exit is configured, open a dropdown file menu built from four parallel lists
 * indexed by row. The right button opens a PhViewActionBarMenu whose row views carry the item ids.
 * Each opener first calls hideChild, so at most one popup is open, and subclasses change the right
 * menu through getActionBarMenu and setActionbarRightMenu.
 */
package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.define.CMModelDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.ActionbarFileMenuAdapter;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.IUserCustomMenuLeft;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;

import java.util.ArrayList;

/**
 * The action bar of a document viewer: the document's name, undo and redo in edit mode, find,
 * the file menu (save, save as, send, information, print, exit) and the right menu. Its buttons
 * and menu items go by id to the listener (the viewer fragment).
 */
public class PhBaseActionBar extends BaseActionbar
{
	// Ids the bar sends to its listener.
	public static final int ACTION_SAVE			= 3;
	/**
	 * PhDocViewFunction.onCmdActionBar switches on the same values (3, 4 and 326 as its ACTIONBAR_
	 * constants, plus 7, 8 and 87), so a value changed here must change there too.
	 */
	public static final int ACTION_SAVE_AS		= 4;
	public static final int ACTION_UNDO			= 5;
	public static final int ACTION_REDO			= 6;
	public static final int ACTION_FIND			= 7;
	public static final int ACTION_FREE_WRITE	= 8;
	public static final int ACTION_PRINT		= 81;
	public static final int ACTION_INFO			= 87;
	public static final int ACTION_SEND			= 326;

	/**
	 * Null when the bar is built through the protected constructor; the methods below that read it
	 * need the fragment constructor.
	 */
	protected EvBaseViewerFragment						mBaseFragment;
	protected Activity									mBaseActivity;
	protected ActionBarDefine.onActionBarListener		mActionBarListener;
	/**
	 * Read by checkPopoverItemEnable, where sending is enabled only while it is non-null; replaced
	 * on UPDATE_ACTIONBAR_NAME.
	 */
	protected String									mStrFilePath;

	protected ViewGroup		mLlActionBar;
	protected ImageButton	mIbViewLeftMenu;
	protected TextView		mTvTitle;
	protected ImageButton	mIbUndo;
	protected ImageButton	mIbRedo;
	protected ImageButton	mIbFind;
	protected ImageButton	mIbFreeWrite;
	protected ImageButton	mIbSave;
	protected ImageButton	mIbViewRightMenu;

	/**
	 * Rebuilt on each showActionPopup; the file menu's click handler reads mFileMenuPopupWindow to
	 * dismiss it.
	 */
	protected View			mFileMenuPopupView = null;
	protected PopupWindow	mFileMenuPopupWindow = null;
	protected ListView		mFileMenuListView = null;
	/**
	 * A new menu per showRightMenu, kept so hideChild and isChildShowing reach the one on screen.
	 */
	protected PhViewActionBarMenu mActionBarMenu = null;

	/**
	 * The right menu's items go to onActionMenu.
	 */
	protected View.OnClickListener mActionBarMenuListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onActionMenu(v);
		}
	};

	/**
	 * Shared by all seven document bar buttons; onButton tells them apart by identity.
	 */
	private final View.OnClickListener mButtonListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onButton(v);
		}
	};

	/**
	 * A bar that is no document bar of its own (PhViewActionBar's title bars).
	 */
	protected PhBaseActionBar(Activity activity)
	{
		super(activity);
		mBaseActivity = activity;
	}

	public PhBaseActionBar(EvBaseViewerFragment fragment, ActionBarDefine.onActionBarListener listener, String filePath)
	{
		super(fragment.getActivity());
		mBaseFragment = fragment;
		mBaseActivity = fragment.getActivity();
		mActionBarListener = listener;
		mStrFilePath = filePath;

		// attachBar empties the actionbar_container first, so a newer bar displaces an older one
		// in the same container.
		mActionBarView = attachBar(fragment.getView(), R.layout.actionbar_document);
		mLlActionBar = (ViewGroup)mActionBarView;
		// With no document info, ext type 0 goes to the style conversion.
		mLlActionBar.setBackgroundColor(GUIStyleInfo.getActionBarColor(mBaseActivity,
				GUIStyleInfo.convertDocExtensionTypeToStyleType(fragment.getDocInfo() == null ? 0 : fragment.getDocInfo().getDocExtType())));
		mIbViewLeftMenu = (ImageButton)mLlActionBar.findViewById(R.id.actionbar_left_menu);
		mTvTitle = (TextView)mLlActionBar.findViewById(R.id.actionbar_title);
		mIbUndo = (ImageButton)mLlActionBar.findViewById(R.id.actionbar_undo);
		mIbRedo = (ImageButton)mLlActionBar.findViewById(R.id.actionbar_redo);
		mIbFind = (ImageButton)mLlActionBar.findViewById(R.id.actionbar_find);
		mIbFreeWrite = (ImageButton)mLlActionBar.findViewById(R.id.actionbar_freewrite);
		mIbSave = (ImageButton)mLlActionBar.findViewById(R.id.actionbar_save);
		mIbViewRightMenu = (ImageButton)mLlActionBar.findViewById(R.id.actionbar_right_menu);
		// Each of these ids must exist in actionbar_document, or findViewById gives null and
		// setOnClickListener throws here.
		for( View v : new View[] { mIbViewLeftMenu, mIbUndo, mIbRedo, mIbFind, mIbFreeWrite, mIbSave, mIbViewRightMenu } )
			v.setOnClickListener(mButtonListener);

		// With left-as-exit the left button shows the back icon and onButton treats it as back;
		// otherwise it opens the file menu.
		if( B2BConfig.USE_LeftMenuAsExit() )
			mIbViewLeftMenu.setImageResource(R.drawable.title_ico_back);
		// changeUndoRedoLayout reads mBaseFragment, which is set above, so this order must hold.
		setTitle(FileUtils.getFileName(filePath));
		changeUndoRedoLayout();
	}

	public void setTitle(String strTitle)
	{
		mTvTitle.setText(strTitle);
	}

	public String getTitle()
	{
		return mTvTitle == null ? null : mTvTitle.getText().toString();
	}

	@Override
	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... params)
	{
		switch( cmd )
		{
		case UPDATE_ACTIONBAR_NAME:
			// params[0] must be the new path as a String; it also decides whether send is enabled
			// in the next file menu.
			mStrFilePath = (String)params[0];
			setTitle(FileUtils.getFileName(mStrFilePath));
			break;
		case UPDATE_ACTIONBAR:
		// Both re-read the fragment's view mode, so undo and redo appear or vanish as the mode
		// switches.
		case CHANGE_MODE:
			changeUndoRedoLayout();
			break;
		case SET_ACTIONBAR_FOCUS:
			// Only true has an effect; false leaves focus where it is.
			setActionBarRightMenuFocus((Boolean)params[0]);
			break;
		default:
			break;
		}
	}

	/**
	 * A button of the bar.
	 */
	protected void onButton(View v)
	{
		if( v == mIbViewLeftMenu )
		{
			// The popup is anchored to the save button because onCreateActionPopup fills the list
			// only for mIbSave.
			if( B2BConfig.USE_LeftMenuAsExit() )
				mBaseFragment.onBackPressed();
			else
				showActionPopup(mIbSave);
		}
		else if( v == mIbSave )
			showActionPopup(v);
		else if( v == mIbViewRightMenu )
			showRightMenu(v);
		else if( v == mIbUndo )
			onSlidingMenu(ACTION_UNDO);
		else if( v == mIbRedo )
			onSlidingMenu(ACTION_REDO);
		else if( v == mIbFind )
			onSlidingMenu(ACTION_FIND);
		else if( v == mIbFreeWrite )
			onSlidingMenu(ACTION_FREE_WRITE);
	}

	/**
	 * Opens the popup of anchorView (the file menu of the save button).
	 */
	protected void showActionPopup(View anchorView)
	{
		// Closes any file menu or right menu already open, so two popups never stack.
		hideChild();
		mFileMenuPopupView = LayoutInflater.from(mBaseActivity).inflate(R.layout.actionbar_file_popupwindow, null);
		onCreateActionPopup(anchorView);
		// The last argument makes the window focusable, so it takes touches and the back key.
		mFileMenuPopupWindow = new PopupWindow(mFileMenuPopupView, mBaseActivity.getResources().getDimensionPixelSize(R.dimen.actionbar_file_menu_width),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background is set so that touches outside, allowed on the next line,
		// dismiss the window.
		mFileMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mFileMenuPopupWindow.setOutsideTouchable(true);
		mFileMenuPopupWindow.showAsDropDown(anchorView);
	}

	/**
	 * Fills the popup of anchorView.
	 */
	protected void onCreateActionPopup(View anchorView)
	{
		if( anchorView == mIbSave )
			setActionbarFileListView();
	}

	/**
	 * The file menu: save, save as, send, information, print and exit, as the build allows.
	 */
	protected void setActionbarFileListView()
	{
		// One entry per row in each list; the click handler reads all four by the row index, so
		// every add must touch all four.
		final ArrayList<String> titles = new ArrayList<String>();
		final ArrayList<Integer> icons = new ArrayList<Integer>();
		final ArrayList<Boolean> menuEnabled = new ArrayList<Boolean>();
		final ArrayList<Integer> ids = new ArrayList<Integer>();

		// Read-only builds still list save and save as, but as disabled rows that the click
		// handler ignores.
		addFileMenu(ids, titles, icons, menuEnabled, ACTION_SAVE, R.drawable.filemenu_ico_save_selector, R.string.dm_save, !B2BConfig.USE_ReadOnly());
		addFileMenu(ids, titles, icons, menuEnabled, ACTION_SAVE_AS, R.drawable.filemenu_ico_saveas_selector, R.string.dm_save_as, !B2BConfig.USE_ReadOnly());
		if( B2BConfig.USE_SendDocument() )
			addFileMenu(ids, titles, icons, menuEnabled, ACTION_SEND, R.drawable.filemenu_ico_share_selector, R.string.cm_btn_send, checkPopoverItemEnable(ACTION_SEND));
		if( B2BConfig.USE_InfoMenu() )
			addFileMenu(ids, titles, icons, menuEnabled, ACTION_INFO, R.drawable.filemenu_ico_info_selector, R.string.cm_information, true);
		if( CMModelDefine.B.USE_PRINT() )
			addFileMenu(ids, titles, icons, menuEnabled, ACTION_PRINT, R.drawable.filemenu_ico_print_selector, R.string.dm_print, checkPopoverItemEnable(ACTION_PRINT));
		if( B2BConfig.USE_CustomMoreMenuLeft() )
		{
			addUserCustomMenu(titles, icons, menuEnabled);
			// Custom items add titles, icons and enabled flags but no ids, and -1 padding keeps
			// ids aligned. Example: save, save as, info and two custom items give ids 3, 4, 87,
			// -1, -1, then exit's 0.
			while( ids.size() < titles.size() )
				ids.add(-1);
		}
		// Exit is always the last row, with id 0, which the handler turns into the fragment's back
		// press.
		addFileMenu(ids, titles, icons, menuEnabled, 0, R.drawable.filemenu_ico_exit_selector, R.string.bc_tooltip_close, true);

		mFileMenuListView = (ListView)mFileMenuPopupView.findViewById(R.id.actionbar_file_listview);
		mFileMenuListView.setAdapter(new ActionbarFileMenuAdapter(mBaseActivity, icons, titles, menuEnabled));
		mFileMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long arg3)
			{
				// A disabled row leaves the popup open and sends nothing.
				if( !menuEnabled.get(index) )
					return;
				if( mFileMenuPopupWindow != null )
					mFileMenuPopupWindow.dismiss();
				// Negative ids are custom rows, passed to the host only by their title.
				int nId = ids.get(index);
				if( nId == 0 )
					mBaseFragment.onBackPressed();
				else if( nId < 0 )
					addUserCustomMenuOnClick(titles.get(index));
				else
					onSlidingMenu(nId);
			}
		});
	}

	private void addFileMenu(ArrayList<Integer> ids, ArrayList<String> titles, ArrayList<Integer> icons, ArrayList<Boolean> enabled,
			int nId, int nIcon, int nTitle, boolean bEnabled)
	{
		ids.add(nId);
		icons.add(nIcon);
		titles.add(mBaseActivity.getResources().getString(nTitle));
		enabled.add(bEnabled);
	}

	/**
	 * Whether the menu item nId can be used now.
	 */
	protected boolean checkPopoverItemEnable(int nId)
	{
		switch( nId )
		{
		case ACTION_SEND:
			// Needs both the build flag and a file path.
			return B2BConfig.USE_SendDocument() && mStrFilePath != null;
		case ACTION_PRINT:
			return CMModelDefine.B.USE_PRINT() && mBaseFragment.isLoadComplete();
		// Right menu items wait for the fragment to report the load complete.
		case 297:
		case 122:
		case 123:
			return mBaseFragment.isLoadComplete();
		default:
			return true;
		}
	}

	/**
	 * The host's own items of the file menu (SdkInterface.mIUserCustomMenuLeft).
	 */
	protected void addUserCustomMenu(ArrayList<String> titles, ArrayList<Integer> icons, ArrayList<Boolean> menuEnabled)
	{
		// With no host menu or no list nothing is added, and the caller's padding loop then adds
		// no ids.
		IUserCustomMenuLeft oMenu = InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft;
		if( oMenu == null || oMenu.getMenuList() == null )
			return;
		for( IUserCustomMenuLeft.CustomMenuLeftInfo oInfo : oMenu.getMenuList() )
		{
			titles.add(oInfo.getMenuName());
			icons.add(oInfo.getResId());
			menuEnabled.add(true);
		}
	}

	protected void addUserCustomMenuOnClick(String strMenuName)
	{
		IUserCustomMenuLeft oMenu = InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft;
		if( oMenu != null )
			oMenu.onClickMenu(mBaseActivity, strMenuName);
	}

	/**
	 * A menu item or button: to the listener.
	 */
	protected void onSlidingMenu(int nId)
	{
		// A null listener, as in the bar PhDocViewFunction creates, turns every button and item
		// into a no-op.
		if( mActionBarListener != null )
			mActionBarListener.onActionBarEvent(nId);
	}

	protected void showRightMenu(View anchorView)
	{
		hideChild();
		// getActionBarMenu is the hook PhEditActionBar overrides; items are added before show,
		// which shows nothing for an empty menu.
		mActionBarMenu = getActionBarMenu(anchorView);
		setActionbarRightMenu();
		mActionBarMenu.show();
	}

	protected PhViewActionBarMenu getActionBarMenu(View view)
	{
		return new PhViewActionBarMenu(mBaseActivity, view, mActionBarMenuListener);
	}

	/**
	 * The items of the right menu for the document: page move and, for word documents, the
	 * tracked changes settings; for pdf, the bookmarks.
	 */
	protected void setActionbarRightMenu()
	{
		// PhViewActionBarMenu.getMenuTitle labels 297 with the page move string.
		mActionBarMenu.addMenu(297, R.drawable.menu_icon_pagemove, false, checkPopoverItemEnable(297));
		// Doc type 1 adds 122 and type 5 adds 123; any other type, or 0 when there is no doc info,
		// keeps page move alone.
		int nDocType = mBaseFragment.getDocInfo() == null ? 0 : mBaseFragment.getDocInfo().getDocType();
		if( nDocType == 1 )
			mActionBarMenu.addMenu(122, R.drawable.menu_icon_viewsetting, false, checkPopoverItemEnable(122));
		else if( nDocType == 5 )
			mActionBarMenu.addMenu(123, R.drawable.menu_icon_viewsetting, false, checkPopoverItemEnable(123));
	}

	/**
	 * A right menu item.
	 */
	protected void onActionMenu(View view)
	{
		// addMenu set the row's view id to the item id, so it reaches the listener like a button
		// id; the menu is then dismissed.
		onSlidingMenu(view.getId());
		dismissMenu();
	}

	protected void dismissMenu()
	{
		if( mActionBarMenu != null )
			mActionBarMenu.dismiss();
	}

	/**
	 * The bar changes for a task (page move...): its owner is told.
	 */
	protected void onChangeActionbar(int nId)
	{
		onSlidingMenu(nId);
	}

	protected void setActionBarRightMenuFocus(boolean bFocus)
	{
		if( bFocus )
		{
			mIbViewRightMenu.setFocusable(true);
			mIbViewRightMenu.requestFocus();
		}
	}

	protected boolean canActivateUndo()
	{
		// Undo and redo follow only the fragment's view mode, so they show together unless a
		// subclass splits them.
		return !mBaseFragment.isViewMode();
	}

	protected boolean canActivateRedo()
	{
		return !mBaseFragment.isViewMode();
	}

	/**
	 * Undo and redo show in edit mode only.
	 */
	protected void changeUndoRedoLayout()
	{
		mIbUndo.setVisibility(canActivateUndo() ? View.VISIBLE : View.GONE);
		mIbRedo.setVisibility(canActivateRedo() ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isChildShowing()
	{
		// True while either the file menu or the right menu is on screen.
		return (mFileMenuPopupWindow != null && mFileMenuPopupWindow.isShowing())
				|| (mActionBarMenu != null && mActionBarMenu.isShowing());
	}

	@Override
	public void hideChild()
	{
		// BaseActionbar.hide runs this before hiding the bar, so popups do not outlive their
		// anchor.
		if( mFileMenuPopupWindow != null && mFileMenuPopupWindow.isShowing() )
			mFileMenuPopupWindow.dismiss();
		dismissMenu();
	}
}
