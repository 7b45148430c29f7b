package com.privenex.document.text.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.document.manager.documentmanager.R;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.PhDialogFactory;
import com.privenex.common.event.SdCardListener;
import com.privenex.define.CMModelDefine;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.control.EditActionBar;
import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.control.EditOptionMenu;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.office.PolarisOfficeOpenInfoInterface;
import com.privenex.polarisoffice6.common.ActionbarFileMenuAdapter;
import com.privenex.polarisoffice6.print.OfficePrintManager;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.IUserCustomMenuLeft;
import com.privenex.sdk.InterfaceManager;
import java.util.ArrayList;

public class TextEditorFragment extends TextViewFragment implements View.OnClickListener, View.OnTouchListener, SdCardListener,
													TEConstant.Size, TEConstant.StringReference, TEConstant.Path, TEConstant.Flag, EvBaseE.PopupDialogEventType,
													PolarisOfficeOpenInfoInterface.TextOpenInfoInterface, TextEditorInterface {

	protected EditCtrl m_EditText;
    protected EditActionBar m_actionBar;
    private LinearLayout m_actionBarParent;

    private boolean m_bLandActionBar = true;

    protected PhBaseDialog mDialog;
    protected EditOptionMenu m_optionMenu = null;
    protected EditOptionMenu m_formaticonMenu = null;

    private OfficePrintManager mOfficePrintManager;
    
	public void onDialogWithIntent(PhDialogFactory.DialogType p_DialogType, Intent p_Intent, int p_Request, Object... p_Param) {
		mDialog = PhDialogFactory.newInstance(p_DialogType, p_Param);
		mDialog.show(getFragmentManager(), p_DialogType.getString());
		mDialog.setIntent(p_Intent);
		mDialog.setRequestCode(p_Request);
	}	
	
	public void onDialogWithIntentForFileInfo(PhDialogFactory.DialogType p_DialogType, Intent p_Intent, Object... p_Param) {
		mDialog = PhDialogFactory.newInstance(p_DialogType, p_Param);
		mDialog.show(getFragmentManager(), p_DialogType.getString());
		mDialog.setIntent(p_Intent);
	}	

	private View mFileMenuPopupView;
	private PopupWindow mFileMenuPopupWindow;
	private ListView mFileMenuListView;
	/**
	 * Must run before setActionbarFileListView, which looks up its list inside the view inflated
	 * here.
	 */
	protected void intiActionbarFileButton() {
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Copies the display's density into the resources before the width is read, so the
		// dimension is scaled with that density.
		getResources().getDisplayMetrics().density = metrics.density;

		int width = getResources().getDimensionPixelSize(R.dimen.actionbar_file_sliding_menu_width);
		
		mFileMenuPopupView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_file_popupwindow, null);
		mFileMenuPopupWindow = new PopupWindow(mFileMenuPopupView, width, ViewGroup.LayoutParams.MATCH_PARENT );
		mFileMenuPopupWindow.setOutsideTouchable(true);
		// PopupWindow only dismisses on an outside touch when it has a background, so an empty
		// bitmap drawable is set.
		mFileMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
		mFileMenuPopupWindow.setFocusable(true);
		mFileMenuPopupWindow.setAnimationStyle(R.style.sliding_animation);
	}

	/*
	 *  listview 세팅
	 */
	protected void setActionbarFileListView() {

		ArrayList<Integer> Ids = new ArrayList<Integer>();
		ArrayList<String> Texts = new ArrayList<String>();
		final ArrayList<Boolean> Enables = new ArrayList<Boolean>();

		for (int index = 0; index < mCmTxtFileMenu.length; ++index) {

			boolean bEnable = true;

			// The first entry is always shown and always enabled.
			if (index == 0) {

				Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
				Ids.add(mCmTxtFileMenu[index][0]);
				Enables.add( true );
				continue;
			}

			// Save
			if (index == 1) {

				if (B2BConfig.USE_SaveMenu() && !B2BConfig.USE_ReadOnly()&& CMModelDefine.B.HAS_EDITOR()) {

					if ( B2BConfig.isBlackBerryApp() && B2BConfig.isSaveBack() ) {
						Texts.add(getResources().getString(R.string.dm_save_back));
					} else {
						Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					}
					Ids.add(mCmTxtFileMenu[index][0]);

					// When memory save and memory open are both on, Save is enabled whatever the
					// toolbar's save item says.
					if (B2BConfig.USE_MemorySave() && B2BConfig.USE_MemoryOpen()) {
						bEnable = true;
					} else {
						bEnable = m_formaticonMenu.mSaveItem.isEnable();
					}
					Enables.add( bEnable );
					continue;
				}
			}

			// Save As
			if (index == 2) {

				if (B2BConfig.USE_SaveAsMenu() && CMModelDefine.B.HAS_EDITOR()) {

					Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					Ids.add(mCmTxtFileMenu[index][0]);
					bEnable = m_formaticonMenu.mSaveasItem.isEnable();
	        		Enables.add( bEnable );
					continue;
				}
			}

			// Share
			if (index == 3) {

				if (B2BConfig.USE_SendDocument()) {

					Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					Ids.add(mCmTxtFileMenu[index][0]);

					// On BlackBerry with no share service, Share is still listed but disabled.
					if (B2BConfig.isBlackBerryApp() && B2BConfig.getServiceListCount(getApplicationContext()) < 1) {
						bEnable = false;
						Enables.add(bEnable);
					} else {
						bEnable = m_formaticonMenu.mShareItem.isEnable() ;
					    Enables.add(bEnable);
						continue;
					}
					
				}
			}

			// Print
			if (index == 4) {

				if(CMModelDefine.B.USE_PRINT()){
					Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					Ids.add(mCmTxtFileMenu[index][0] );
					bEnable = m_formaticonMenu.mPrintItem.isEnable();
					Enables.add(bEnable);
					continue;
				}
			}

			// Information
			if (index == 5) {

				if (B2BConfig.USE_InfoMenu()) {

					Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
					Ids.add(mCmTxtFileMenu[index][0]);
					Enables.add( true );
					continue;
				}
			}

			// Exit
			if (index == 6) {

				// Custom SDK items go in just before Exit, so Exit stays the last row.
				if ( B2BConfig.USE_CustomMoreMenuLeft() ) {
					ArrayList<IUserCustomMenuLeft.CustomMenuLeftInfo> CustomMenuList = 
							InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft.getMenuList();
					if( CustomMenuList != null ) {
						for (IUserCustomMenuLeft.CustomMenuLeftInfo mItem : CustomMenuList) {
							
							Texts.add( mItem.getMenuName() );
							Ids.add( mItem.getResId() );
							Enables.add( true );
						}
					}
				}
				
				Texts.add(getResources().getString(mCmTxtFileMenu[index][1]));
				Ids.add(mCmTxtFileMenu[index][0]);
				Enables.add( true );
				continue;
			}
		}

		mFileMenuListView = (ListView) mFileMenuPopupView.findViewById(R.id.actionbar_file_listview);
		mFileMenuListView.setDividerHeight(0);
		mFileMenuListView.setFadingEdgeLength(0);
		final ActionbarFileMenuAdapter adapter = new ActionbarFileMenuAdapter(getActivity(),Ids, Texts, Enables);
		mFileMenuListView.setAdapter(adapter);
		mFileMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// Actions are chosen by the visible label, compared case-insensitively, not by id,
				// so labels must stay distinct.
				String selItems = mFileMenuListView.getItemAtPosition(position).toString();

				// item 선택시 popup dismiss
				if( Enables.get( position ) == true )
				{
					if (mFileMenuPopupWindow != null) {
						mFileMenuPopupWindow.dismiss();
					}

					if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[1][1]))) {
						setAfterSave(0);
						onSave(null);
					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[2][1]))) {
						showSaveActivity(1);
					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[3][1]))) {
						onSendEmail();
					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[4][1]))) {

						fileMenuPrint();

					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[5][1]))) {
						fileOperationInfo();
					} else if (selItems.equalsIgnoreCase(getResources().getString(mCmTxtFileMenu[6][1]))) {

						// Unsaved changes in view mode 0 either save first (auto-save on exit, or
						// the back-key notification setting) or ask through the save dialog.
						// Otherwise the editor closes at once.
						if (m_EditText.isChanged() && getViewMode()== 0){
							if ( mFileMenuPopupWindow != null )
								mFileMenuPopupWindow.dismiss();
							if (( B2BConfig.USE_BackKey_Notification() && B2BConfig.notifyBackKeyStatus()) || B2BConfig.USE_AutoSaveInExit()) {
								setAfterSave(1);
								onSave( null );
							}else{
							showSaveDialog();
							}
						} else {
							finish();
						}
					}
					// 사용자 정의 메뉴 선택시
					if ( B2BConfig.USE_CustomMoreMenuLeft() )
					{
						ArrayList<IUserCustomMenuLeft.CustomMenuLeftInfo> CustomMenuList = 
								InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft.getMenuList();
						if( CustomMenuList != null ) {
							for (IUserCustomMenuLeft.CustomMenuLeftInfo mItem : CustomMenuList) {
								if( selItems.equalsIgnoreCase(mItem.getMenuName()))
								{
									InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft
										.onClickMenu(getActivity(), mItem.getMenuName());
									break;
								}
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Open option and format menus are closed first, so they do not stay over the print UI.
	 * Nothing prints unless Google print is enabled.
	 */
	void fileMenuPrint() {
		// 옵션 및 암식 메뉴 닫기.
		if( m_optionMenu != null && m_optionMenu.isShowing() == true )
			m_optionMenu.dismissPopupWindow();
		if( m_formaticonMenu != null && m_formaticonMenu.isShowing() == true )
			m_formaticonMenu.dismissPopupWindow();

		if (CMModelDefine.B.USE_GOOGLE_PRINT())
			mOfficePrintManager.print( getActivity(), m_EditText, m_strFilePath);

	}
	
	@Override
	public void onTTSDone(){
		// Mode 5 is applied only when the action bar is hidden after mode 1.
		setShowMode(1);
		if(m_actionBarParent.getVisibility() != View.VISIBLE)
			setShowMode(5);
	}
	
	public IntentFilter getSdcardIntentFilter() {

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry file: URIs, and without this scheme the filter would match none
		// of them.
		iFilter.addDataScheme("file");
		return iFilter;
	}
	
	public void setClipBoardData(String strData ){
		m_EditText.setClipboardText(strData);
	}
	
	public void saveDocumentForOfficeAPI(String strFilePath){
		// The path is set before the save thread starts, so the thread saves to the new path.
		m_strFilePath = strFilePath;
		new SaveProgress(0).start();
		// Cleared right after the thread starts, without waiting for the save to finish.
		m_EditText.setChanged(false);
	}
	
	public boolean getLandActionBar(){
		return m_bLandActionBar;
	}
	
	public EditActionBar getActionbar() {
		return m_actionBar;
	}
}
