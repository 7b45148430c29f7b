package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.polarisoffice6.R;

/**
 * The action bar's right menu: a popup under its button with one row per item. A row's view has
 * the item's id, and a click hands that view to the bar's listener.
 */
public class PhViewActionBarMenu
{
	protected Activity				mActivity;
	protected View					mAnchorView;
	protected View.OnClickListener	mListener;
	protected LinearLayout			mMenuLayout;
	protected PopupWindow			mPopupWindow = null;

	public PhViewActionBarMenu(Activity activity, View anchorView, View.OnClickListener listener)
	{
		mActivity = activity;
		mAnchorView = anchorView;
		mListener = listener;
		mMenuLayout = new LinearLayout(activity);
		mMenuLayout.setOrientation(LinearLayout.VERTICAL);
		mMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.actionbar_menu_bg));
	}

	/**
	 * Adds the item nId with its icon; bChecked marks it as on, bEnabled lets it be clicked.
	 */
	public void addMenu(int nId, int nIconResId, boolean bChecked, boolean bEnabled)
	{
		TextView oItem = new TextView(mActivity);
		oItem.setId(nId);
		oItem.setText(getMenuTitle(nId));
		oItem.setCompoundDrawablesWithIntrinsicBounds(nIconResId, 0, bChecked ? R.drawable.title_ico_check_n : 0, 0);
		oItem.setCompoundDrawablePadding(dip(12));
		oItem.setGravity(Gravity.CENTER_VERTICAL);
		oItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		oItem.setPadding(dip(12), 0, dip(12), 0);
		oItem.setMinHeight(dip(48));
		oItem.setEnabled(bEnabled);
		oItem.setAlpha(bEnabled ? 1f : 0.4f);
		oItem.setOnClickListener(mListener);
		mMenuLayout.addView(oItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The label of a menu item.
	 */
	protected int getMenuTitle(int nId)
	{
		switch( nId )
		{
		case 297:	return R.string.dm_page_move;
		case 121:	return R.string.dm_view_settings;
		case 122:	return R.string.dm_word_trace_settings;
		case 123:	return R.string.dm_bookmark;
		default:	return R.string.no_string_empty;
		}
	}

	public void show()
	{
		if( mMenuLayout.getChildCount() == 0 )
			return;
		mPopupWindow = new PopupWindow(mMenuLayout, dip(240), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAsDropDown(mAnchorView);
	}

	public boolean isShowing()
	{
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	public void dismiss()
	{
		if( mPopupWindow != null && mPopupWindow.isShowing() )
			mPopupWindow.dismiss();
	}

	protected int dip(int nDip)
	{
		return (int)(nDip * mActivity.getResources().getDisplayMetrics().density);
	}
}
