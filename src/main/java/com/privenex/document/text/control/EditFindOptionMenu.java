/*
 * Shows a dropdown popup of checkable match-case and whole-word items, plus an item that switches
 * to the other bar when allowed. Each item stores its event code as its view tag. A click passes
 * that code and the view to the editor's optionPopupItemEvent, which decides what happens. The two
 * check states live in fields, so a rebuilt popup shows them again. When the popup closes, the
 * matching find or replace option icon loses its selected look.
 */
package com.privenex.document.text.control;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.document.manager.documentmanager.R;
import com.privenex.document.text.TextEditorInterface;

/**
 * The options of the find bar (type 2) and the replace bar (type 3): match case, whole word, and
 * a switch to the other bar. Item codes: match case 9 (find) and 10 (replace), whole word 11 and
 * 12, go to replace 13, go to find 14.
 */
public class EditFindOptionMenu implements View.OnClickListener {
	public static final int TYPE_FIND = 2;
	public static final int TYPE_REPLACE = 3;

	private final Activity				m_Activity;
	private final TextEditorInterface	m_EditorContainer;
	private final int					m_nType;
	private PopupWindow					m_PopupWindow = null;
	private CheckedTextView				m_ctvMatchCase = null;
	private CheckedTextView				m_ctvWholeWord = null;
	private boolean						m_bMatchCase = false;
	private boolean						m_bWholeWord = false;

	public EditFindOptionMenu(Activity activity, TextEditorInterface editorContainer, int nType) {
		m_Activity = activity;
		m_EditorContainer = editorContainer;
		m_nType = nType;
	}

	/**
	 * Any popup already open is closed first. For example, the find bar gets codes 9 and 11 and
	 * the replace bar gets 10 and 12.
	 */
	public void optionPopupwindow(View a_oAnchor) {
		dismissPopupWindow();
		boolean bFind = m_nType == TYPE_FIND;

		LinearLayout oList = new LinearLayout(m_Activity);
		oList.setOrientation(LinearLayout.VERTICAL);
		oList.setBackgroundResource(R.drawable.te_popup_background);
		m_ctvMatchCase = addCheckItem(oList, bFind ? 9 : 10, R.string.te_match_case, m_bMatchCase);
		m_ctvWholeWord = addCheckItem(oList, bFind ? 11 : 12, R.string.te_whole_word, m_bWholeWord);
		// Replacing needs an editable document.
		if (!bFind || m_EditorContainer.getViewMode() == 0) {
			// The replace bar always gets the switch item, but the find bar gets it only in view
			// mode 0.
			TextView oSwitch = (TextView) m_Activity.getLayoutInflater().inflate(R.layout.te_menu_item, oList, false);
			oSwitch.setText(bFind ? R.string.dm_replace : R.string.cm_action_bar_find);
			oSwitch.setTag(bFind ? 13 : 14);
			oSwitch.setOnClickListener(this);
			oList.addView(oSwitch);
		}

		// The popup is focusable, has a transparent background and accepts outside touches, so a
		// tap outside it dismisses it.
		m_PopupWindow = new PopupWindow(oList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		m_PopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		m_PopupWindow.setOutsideTouchable(true);
		m_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// This runs however the popup closes, including through dismissPopupWindow.
				if (m_nType == TYPE_FIND)
					m_EditorContainer.setFindOptionIconSelected(false);
				else
					m_EditorContainer.setReplaceOptionIconSelected(false);
			}
		});
		m_PopupWindow.showAsDropDown(a_oAnchor);
	}

	private CheckedTextView addCheckItem(LinearLayout oList, int nCode, int nTitleId, boolean bChecked) {
		CheckedTextView oItem = (CheckedTextView) m_Activity.getLayoutInflater().inflate(R.layout.te_menu_check_item, oList, false);
		oItem.setText(nTitleId);
		// onClick reads this tag back, so every clickable item must carry an Integer.
		oItem.setTag(nCode);
		oItem.setChecked(bChecked);
		oItem.setOnClickListener(this);
		oList.addView(oItem);
		return oItem;
	}

	@Override
	public void onClick(View v) {
		// Clicking does not toggle the check here; the check changes only through
		// setCheckMatchCase and setCheckWholeWord.
		m_EditorContainer.optionPopupItemEvent((Integer) v.getTag(), v);
	}

	public void setCheckMatchCase(boolean a_bCheck) {
		// The field is stored even when no popup exists, so the next optionPopupwindow starts with
		// this state.
		m_bMatchCase = a_bCheck;
		if (m_ctvMatchCase != null)
			m_ctvMatchCase.setChecked(a_bCheck);
	}

	public void setCheckWholeWord(boolean a_bCheck) {
		m_bWholeWord = a_bCheck;
		if (m_ctvWholeWord != null)
			m_ctvWholeWord.setChecked(a_bCheck);
	}

	public void dismissPopupWindow() {
		// This is a no-op before the first popup is built or after it has closed.
		if (m_PopupWindow != null && m_PopupWindow.isShowing())
			m_PopupWindow.dismiss();
	}

	public boolean isShowing() {
		return m_PopupWindow != null && m_PopupWindow.isShowing();
	}
}
