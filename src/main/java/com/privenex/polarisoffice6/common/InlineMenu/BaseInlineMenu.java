/*
 * Keeps the commands as {command id, disabled flag} pairs, filled by subclasses through AddButton
 * after InitItem. Each time the menu is measured or shown, a fresh LinearLayout of text buttons is
 * built from those pairs, in the orientation the subclass picks with isVertical. The layout goes
 * into a PopupWindow placed next to a rect given in the parent view's coordinates. getWidth and
 * getHeight build and measure a throwaway copy, so their result holds only for the list as it is
 * at that call.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

import java.util.ArrayList;

/**
 * What the main inline menu and its "more" menu share: a popup over the page holding one text
 * button per command id, in the order AddButton was called. A pressed button runs Excute of the
 * menu that holds it.
 */
abstract class BaseInlineMenu
{
	protected EvBaseViewerFragment	mFragment;
	protected Activity				mActivity;
	protected BaseObjectProc		mObjectProc;
	protected EvInterface			mInterface;
	/**
	 * Stays 0 when the fragment has no document info.
	 */
	protected int					mDocType;
	protected GUIStyleInfo.StyleType mStyleType = GUIStyleInfo.StyleType.eCOMMON;

	/** Number of buttons added since InitItem. */
	protected int					mItemSize = 0;
	/**
	 * Entry [0] is the command id; [1] is 1 when the button is disabled, 0 when enabled.
	 */
	private final ArrayList<int[]>	mItems = new ArrayList<int[]>();
	private PopupWindow				mPopupWindow = null;

	BaseInlineMenu(EvBaseViewerFragment fragment, BaseObjectProc objectProc)
	{
		mFragment = fragment;
		mActivity = fragment.getActivity();
		mObjectProc = objectProc;
		mInterface = EvInterface.getInterface();
		if( fragment.getDocInfo() != null )
			mDocType = fragment.getDocInfo().getDocType();
	}

	/**
	 * Drops the buttons.
	 */
	public void InitItem()
	{
		mItems.clear();
		mItemSize = 0;
	}

	protected void AddButton(int id)
	{
		AddButton(id, false);
	}

	/**
	 * Adds the button of command id, greyed out when bDisable.
	 */
	protected void AddButton(int id, boolean bDisable)
	{
		// A repeated id is ignored and its first flag kept: AddButton(1) then AddButton(1, true)
		// leaves one enabled copy button.
		for( int[] item : mItems )
			if( item[0] == id )
				return;
		mItems.add(new int[] { id, bDisable ? 1 : 0 });
		// Mirrors the list size so subclasses can test for an empty menu without reaching the
		// private list.
		mItemSize = mItems.size();
	}

	abstract void onItemClick(int id);

	public boolean isViewMode()
	{
		return mFragment.isViewMode();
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

	/**
	 * The size of the popup with its buttons, in pixels.
	 */
	public int getWidth()
	{
		// Builds new views on every call; UNSPECIFIED lets the layout take its natural size.
		View content = buildContent();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return content.getMeasuredWidth();
	}

	public int getHeight()
	{
		View content = buildContent();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return content.getMeasuredHeight();
	}

	/**
	 * The buttons in a row (main menu) or a column (more menu).
	 */
	protected abstract boolean isVertical();

	private View buildContent()
	{
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(isVertical() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(Color.DKGRAY);
		// 8dp of padding in pixels: at density 2.0 this is 16 px on each side.
		int nPad = (int)(8 * mActivity.getResources().getDisplayMetrics().density);
		for( int[] item : mItems )
		{
			// Copied into a final local so the click listener keeps this button's id.
			final int id = item[0];
			TextView button = new TextView(mActivity);
			button.setText(getLabel(id));
			button.setTextColor(item[1] == 0 ? Color.WHITE : Color.GRAY);
			button.setPadding(nPad, nPad, nPad, nPad);
			button.setTag(Integer.valueOf(id));
			// A disabled button is greyed and also takes no clicks, so onItemClick never sees its
			// id.
			button.setEnabled(item[1] == 0);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onItemClick(id);
				}
			});
			layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return layout;
	}

	/**
	 * Shows the buttons over the page: above the rect, or below it when there is no room above.
	 */
	protected void showAt(View parent, Rect rect)
	{
		// Closes any popup this menu already shows, so only one is open at a time.
		dismiss();
		// A parent without a window token is not attached to a window, and showing the popup there
		// would fail.
		if( mItems.isEmpty() || parent == null || parent.getWindowToken() == null )
			return;
		View content = buildContent();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gives the popup a transparent background, so only the button layout is drawn.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(false);
		int[] location = new int[2];
		parent.getLocationInWindow(location);
		// Centres the popup on the rect, but never left of the parent's left edge: centerX 50 and
		// width 200 give -50, clamped to 0.
		int nX = location[0] + Math.max(0, rect.centerX() - content.getMeasuredWidth() / 2);
		int nY = location[1] + rect.top - content.getMeasuredHeight();
		// With rect.top 80 and a height of 120 there is no room above, so the popup goes under
		// rect.bottom.
		if( rect.top - content.getMeasuredHeight() < 0 )
			nY = location[1] + rect.bottom;
		mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, nX, nY);
	}

	/**
	 * The label of the button of command id.
	 */
	protected String getLabel(int id)
	{
		int nRes = labelOf(id);
		// An id labelOf doesn't know is shown as its number, for example "99".
		return nRes != 0 ? mActivity.getString(nRes) : String.valueOf(id);
	}

	static int labelOf(int id)
	{
		// Answers a string resource id, or 0 when there is none; several command ids share one
		// label, such as 31, 32 and 81 for search.
		switch( id )
		{
		case 1:		return R.string.inline_copy;
		case 2:		return R.string.inline_cut;
		case 3:		return R.string.inline_delete;
		case 4:		return R.string.inline_paste;
		case 5:		return R.string.inline_more;
		case 12:	return R.string.inline_sticky_note;
		case 14:	return R.string.inline_delete;
		case 16:	return R.string.inline_select_all;
		case 17:
		case 22:	return R.string.inline_edit_memo;
		case 18:
		case 23:	return R.string.inline_open_link;
		case 19:
		case 80:	return R.string.inline_new_memo;
		case 20:	return R.string.inline_bookmark;
		case 21:
		case 88:	return R.string.inline_view_memo;
		case 24:	return R.string.inline_edit_link;
		case 26:	return R.string.inline_call;
		case 27:	return R.string.inline_message;
		case 28:	return R.string.inline_add_contact;
		case 29:	return R.string.inline_read_aloud;
		case 30:	return R.string.inline_share;
		case 31:
		case 32:
		case 81:	return R.string.inline_search;
		case 33:	return R.string.inline_replace_image;
		case 34:	return R.string.inline_properties;
		case 35:	return R.string.inline_rotate;
		case 36:	return R.string.inline_crop;
		case 40:
		case 75:	return R.string.inline_insert_cells;
		case 41:	return R.string.inline_unmerge;
		case 44:	return R.string.inline_merge;
		case 45:	return R.string.inline_group;
		case 46:	return R.string.inline_ungroup;
		case 47:	return R.string.inline_paste_value;
		case 48:	return R.string.inline_paste_format;
		case 50:	return R.string.inline_delete_cells;
		case 51:	return R.string.inline_clear;
		case 52:	return R.string.inline_hide_column;
		case 53:
		case 54:	return R.string.inline_column_width;
		case 55:	return R.string.inline_hide_row;
		case 56:
		case 57:	return R.string.inline_row_height;
		case 58:	return R.string.inline_show_column;
		case 59:	return R.string.inline_show_row;
		case 60:	return R.string.inline_edit_text;
		case 62:	return R.string.inline_open_link;
		case 65:	return R.string.inline_cell_format;
		case 67:	return R.string.inline_copy_format;
		case 68:	return R.string.inline_spelling;
		case 74:	return R.string.inline_paste_formula;
		case 76:	return R.string.inline_insert_row;
		case 77:	return R.string.inline_insert_column;
		case 78:
		case 89:	return R.string.inline_delete_row;
		case 79:
		case 90:	return R.string.inline_delete_column;
		case 82:	return R.string.inline_edit_points;
		case 83:	return R.string.inline_print;
		case 84:	return R.string.inline_properties;
		case 91:	return R.string.inline_select_table;
		case 92:	return R.string.inline_resize_table;
		case 93:	return R.string.inline_selected_area;
		case 94:	return R.string.inline_play;
		default:	return 0;
		}
	}
}
