/*
 * Shows a horizontal row of clipboard buttons next to the edit control. The row is rebuilt on each
 * show from the control's current selection and editable state. Each button uses a platform id,
 * which onClick maps to the control's cut, copy, paste or select-all call before the popup closes.
 * Select all is always present.
 */
package com.privenex.document.text.control;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The edit control's small clipboard popup: cut, copy, paste and select all. Cut and paste show
 * only while the text can be edited, cut and copy only while text is selected.
 */
public class ToastPopup extends PopupWindow implements View.OnClickListener {
	private final EditCtrl m_EditCtrl;
	private final LinearLayout m_llItems;

	public ToastPopup(EditCtrl editCtrl) {
		super(editCtrl.getContext());
		m_EditCtrl = editCtrl;
		Context oContext = editCtrl.getContext();
		m_llItems = new LinearLayout(oContext);
		m_llItems.setOrientation(LinearLayout.HORIZONTAL);
		m_llItems.setBackgroundColor(0xFF424242);
		setContentView(m_llItems);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	private void addItem(int nId, int nTextId) {
		TextView oItem = new TextView(m_llItems.getContext());
		oItem.setId(nId);
		oItem.setText(nTextId);
		oItem.setTextColor(0xFFFFFFFF);
		// The 12 dp padding is converted to pixels; for example, density 2.0 gives 24 px on each
		// side.
		int nPadding = (int) (12 * m_llItems.getResources().getDisplayMetrics().density);
		oItem.setPadding(nPadding, nPadding, nPadding, nPadding);
		oItem.setOnClickListener(this);
		m_llItems.addView(oItem);
	}

	/**
	 * Shows the items that apply now at x, y of the edit control.
	 */
	public void show(int x, int y) {
		// Earlier buttons are removed because which items appear depends on the state at this
		// moment.
		m_llItems.removeAllViews();
		boolean bSelection = m_EditCtrl.isTextSelection();
		boolean bEditable = m_EditCtrl.isEditable();
		if (bSelection && bEditable)
			addItem(android.R.id.cut, android.R.string.cut);
		if (bSelection)
			addItem(android.R.id.copy, android.R.string.copy);
		if (bEditable)
			addItem(android.R.id.paste, android.R.string.paste);
		addItem(android.R.id.selectAll, android.R.string.selectAll);

		int[] arrLocation = new int[2];
		// x and y are relative to the control, so its window position is added to them. For
		// example, a control at window y 200 with y 50 places the popup at 250.
		m_EditCtrl.getLocationInWindow(arrLocation);
		showAtLocation(m_EditCtrl, Gravity.TOP | Gravity.START, arrLocation[0] + x, arrLocation[1] + y);
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		if (nId == android.R.id.cut)
			m_EditCtrl.onCut();
		else if (nId == android.R.id.copy)
			m_EditCtrl.onCopy();
		else if (nId == android.R.id.paste)
			m_EditCtrl.doPaste();
		else if (nId == android.R.id.selectAll)
			m_EditCtrl.setSelection(0, m_EditCtrl.length());
		// The popup closes after every click, even for an id that matched none of the branches.
		dismiss();
	}
}
