/*
 * Shows bookmark names as single-choice rows with a radio image, and marks the row at
 * mSelectedPosition as selected. setSelectedPosition only stores the index, so rows change on
 * their next getView. The radio image follows mStyleType only for rows inflated after the style is
 * set.
 */
package com.privenex.polarisoffice6.common.hyperlink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.polarisoffice6.R;

import java.util.List;

public class BookmarkSelectListAdapter extends ArrayAdapter<String> {
	private Context mContext;
	private int mTextViewId;
	private List<String> mList;
	/**
	 * Defaults to 0, so the first row shows as selected until a position is set.
	 */
	private int mSelectedPosition;
	
	protected GUIStyleInfo.StyleType mStyleType = GUIStyleInfo.StyleType.eCOMMON;
	
	public BookmarkSelectListAdapter(Context context, int textViewResourceId, List<String> strList) {
		super(context, textViewResourceId, strList);
		 mContext = context;
		 mTextViewId = textViewResourceId;
		 mList = strList;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view = v;
		// Recycled rows skip inflation, so they keep the radio image chosen when they were first
		// created.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.listitem_single_radio_button, parent, false);
			int idRes = GUIStyleInfo.getRadioRes( mStyleType );
			((ImageView)view.findViewById(R.id.radio_btn)).setImageResource( idRes );
		}
		String item = mList.get(position);
		// Looked up by the id given to the constructor; if the layout lacks it, text is null and
		// the row keeps its old text.
		TextView text = (TextView) view.findViewById(mTextViewId);
		
		if (item != null && text != null)
			text.setText(item);
		
		LinearLayout bookmarkItem = (LinearLayout)view.findViewById(R.id.item);
		
		// Both states are set explicitly because a recycled row may still carry the selected state
		// of an earlier position.
		if (position == mSelectedPosition) {
			bookmarkItem.setSelected(true);
		}
		else {
			bookmarkItem.setSelected(false);
		}
		
		return view;
	}
	
	
	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}
	
	
	public void setStyleType(GUIStyleInfo.StyleType type) {
		mStyleType = type;
	}

}
