package com.privenex.document.text.control;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.document.manager.documentmanager.R;
import com.privenex.define.CMModelDefine;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

import java.util.ArrayList;

/**
 * The text editor's option menus. Type 0 is the main menu under the menu button: save, save as,
 * read aloud, print, send and file information. Type 1 is the file menu's state: the editor shows
 * that menu itself and reads here which items are enabled. Type 4 lists the SDK host's own items
 * (codes from 4096). A chosen item goes to optionPopupItemEvent with its code.
 */
public class EditOptionMenu implements View.OnClickListener {
	public static final int TYPE_MAIN = 0;
	public static final int TYPE_FILE = 1;
	public static final int TYPE_USER = 4;

	/**
	 * One menu item: its event code, title and whether it can be chosen now.
	 */
	public static class MenuItem {
		private final int m_nCode;
		private final int m_nTitleId;
		private boolean m_bEnable = true;

		MenuItem(int nCode, int nTitleId) {
			m_nCode = nCode;
			m_nTitleId = nTitleId;
		}

		public boolean isEnable() {
			return m_bEnable;
		}

		void setEnable(boolean bEnable) {
			m_bEnable = bEnable;
		}
	}

	private final Activity				m_Activity;
	private final TextEditorInterface	m_EditorContainer;
	private final int					m_nType;
	private PopupWindow					m_PopupWindow = null;

	public final MenuItem mSaveItem		= new MenuItem(0, R.string.dm_save);
	public final MenuItem mSaveasItem	= new MenuItem(1, R.string.dm_save_as);
	public final MenuItem mTTSItem		= new MenuItem(2, R.string.dm_tts);
	public final MenuItem mPrintItem	= new MenuItem(3, R.string.dm_print);
	public final MenuItem mShareItem	= new MenuItem(15, R.string.cm_btn_send);
	public final MenuItem mInfoItem		= new MenuItem(8, R.string.cm_information);

	public EditOptionMenu(Activity activity, TextEditorInterface editorContainer, int nType) {
		m_Activity = activity;
		m_EditorContainer = editorContainer;
		m_nType = nType;
	}

	/**
	 * Saving needs an editable document with something to save; reading aloud, printing and
	 * sending need text.
	 */
	private void updateItems() {
		EditCtrl oEdit = m_EditorContainer.getEditCtrl();
		boolean bEditable = m_EditorContainer.getViewMode() == 0 && !B2BConfig.USE_ReadOnly();
		mSaveItem.setEnable(bEditable && (oEdit.isChanged() || oEdit.isNewFile()));
		mSaveasItem.setEnable(CMModelDefine.B.HAS_EDITOR());
		boolean bHasText = oEdit.length() > 0 || oEdit.getBlockCount() > 1;
		mTTSItem.setEnable(bHasText && InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTTS);
		mPrintItem.setEnable(CMModelDefine.B.USE_PRINT() && bHasText);
		mShareItem.setEnable(B2BConfig.USE_SendDocument());
		mInfoItem.setEnable(B2BConfig.USE_InfoMenu());
	}

	/**
	 * Shows the menu under the menu button (type 1 only brings its items' state up to date).
	 */
	public void optionPopupwindow() {
		updateItems();
		if (m_nType == TYPE_FILE)
			return;
		dismissPopupWindow();

		LinearLayout oList = new LinearLayout(m_Activity);
		oList.setOrientation(LinearLayout.VERTICAL);
		oList.setBackgroundResource(R.drawable.te_popup_background);
		if (m_nType == TYPE_USER) {
			ArrayList<String> arrItems = InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.getOptionMenuList();
			for (int i = 0; arrItems != null && i < arrItems.size(); i++)
				addItem(oList, 4096 + i, arrItems.get(i), true);
		} else {
			MenuItem[] arrItems = {mSaveItem, mSaveasItem, mTTSItem, mPrintItem, mShareItem, mInfoItem};
			for (MenuItem oItem : arrItems) {
				if (oItem == mSaveItem && !B2BConfig.USE_SaveMenu())
					continue;
				if (oItem == mSaveasItem && !B2BConfig.USE_SaveAsMenu())
					continue;
				addItem(oList, oItem.m_nCode, m_Activity.getString(oItem.m_nTitleId), oItem.isEnable());
			}
		}

		m_PopupWindow = new PopupWindow(oList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		m_PopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		m_PopupWindow.setOutsideTouchable(true);
		m_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (m_nType == TYPE_USER)
					m_EditorContainer.setUserMenuButtonSelected(false);
				else
					m_EditorContainer.setMenuButtonSelected(false);
			}
		});
		View oAnchor = m_EditorContainer.getMenuBtn();
		m_PopupWindow.showAsDropDown(oAnchor);
	}

	private void addItem(LinearLayout oList, int nCode, String strTitle, boolean bEnable) {
		TextView oItem = (TextView) m_Activity.getLayoutInflater().inflate(R.layout.te_menu_item, oList, false);
		oItem.setText(strTitle);
		oItem.setTag(nCode);
		oItem.setEnabled(bEnable);
		oItem.setOnClickListener(this);
		oList.addView(oItem);
	}

	@Override
	public void onClick(View v) {
		m_EditorContainer.optionPopupItemEvent((Integer) v.getTag(), v);
	}

	public void dismissPopupWindow() {
		if (m_PopupWindow != null && m_PopupWindow.isShowing())
			m_PopupWindow.dismiss();
	}

	public boolean isShowing() {
		return m_PopupWindow != null && m_PopupWindow.isShowing();
	}

	/**
	 * Moves a showing menu back under its button after the screen's layout changed.
	 */
	public void update() {
		if (isShowing())
			m_PopupWindow.update(m_EditorContainer.getMenuBtn(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
