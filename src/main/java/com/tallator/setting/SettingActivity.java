/*
 * Shows a checkable list of options named by the starting intent and returns the user's choices as
 * the activity result. makeList reads the integer list "settingNumberList" and maps each number
 * through SampleDefine.SettingListItemStr to an option name. Each option's enabled flag and
 * description come from extras keyed by that name and by the name plus "des". initLayout fills the
 * ListView in multiple-choice mode and checks rows from the enabled flags. On the OK button,
 * onButtonClick writes checked states back as boolean extras under the same names before
 * finishing.
 */
package com.tallator.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.polarisoffice.entbiz3.sample.setting.CheckableLinearLayout;
import com.privenex.polarisoffice6.R;

import java.util.ArrayList;

public class SettingActivity extends Activity {
	
	private ListView mSettingListView;
	private SettingAdapter mSettingAdapter;
	/**
	 * Option numbers from the intent, kept so onButtonClick can turn list positions back into
	 * option names.
	 */
	ArrayList<Integer> settingNumberList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passing null ignores saved state, so the row checks are rebuilt from the intent each
		// time.
		super.onCreate(null);
		setContentView(R.layout.setting_main);
		initLayout();
		Toast.makeText(this, "If document is open, this page is not operate", Toast.LENGTH_SHORT).show();
	}
	
	public void initLayout(){
		ArrayList<SettingListItem> list = makeList();
		
		mSettingListView = (ListView)findViewById(R.id.setting_listview);
		mSettingAdapter = new SettingAdapter(list);
		
		mSettingListView.setAdapter(mSettingAdapter);
		
		 // With items not focusable, row clicks reach the ListView, which then toggles the checked
		 // state itself.
		 mSettingListView.setItemsCanFocus(false);
		 mSettingListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		 // Checked state lives in the ListView rather than in the items, so it is seeded here once
		 // the adapter is set.
		 for(int i = 0; i < list.size(); i++)
			 mSettingListView.setItemChecked(i, list.get(i).optionEnable);
	}
	
	public ArrayList<SettingListItem> makeList(){
		ArrayList<SettingListItem> list = new ArrayList<SettingListItem>();
		Intent intent = getIntent();
		// The starting intent must carry this extra, because its size is read on the next line
		// with no null check.
		settingNumberList = intent.getIntegerArrayListExtra("settingNumberList");
		
		int size = settingNumberList.size();
		for (int i = 0; i < size; ++i) {
			SettingListItem item = new SettingListItem();
			item.optionName = SampleDefine.SettingListItemStr[settingNumberList.get(i)];
			// A default of true means an option with no boolean extra starts checked.
			item.optionEnable = intent.getBooleanExtra(SampleDefine.SettingListItemStr[settingNumberList.get(i)], true);
			// The description key is the option name with "des" appended, so an option named X
			// reads the extra "Xdes"; a missing extra gives a null description.
			item.optionDescription = intent.getStringExtra(SampleDefine.SettingListItemStr[settingNumberList.get(i)]+"des");
			list.add(item);
		}
		
		
		return list;
	}
	
	/**
	 * Any click other than setting_ok finishes without calling setResult, so the caller receives
	 * RESULT_CANCELED.
	 */
	public void onButtonClick(View v){
		if( v.getId() == R.id.setting_ok ){
			Intent intent = new Intent();
			SparseBooleanArray checkedItemPositions = mSettingListView.getCheckedItemPositions();
			// The result keys are the same names makeList read, so the caller finds each flag
			// under the key it sent.
			for( int i = 0; i < checkedItemPositions.size(); ++i )
				intent.putExtra(SampleDefine.SettingListItemStr[settingNumberList.get(i)],  checkedItemPositions.get(i));
			
			setResult(RESULT_OK, intent);
		}
		
		finish();
	}
	
	/**
	 * One row's data; optionEnable is used only to seed the initial check.
	 */
	public class SettingListItem{
		public String optionName;
		public String optionDescription;
		public boolean optionEnable;
	}
	
	public class SettingAdapter extends BaseAdapter {

		private ArrayList<SettingListItem> m_oOptionList;
		private LayoutInflater m_oInflater = null;

		public SettingAdapter(ArrayList<SettingListItem> in_list) {
			m_oOptionList = in_list;
			m_oInflater = LayoutInflater.from(SettingActivity.this);
		}

		public class ViewHolder {
			CheckBox m_cbSettingEnable;
			TextView m_tvSettingName;
			TextView m_tvSettingDesc;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.e("HSH", "HSH getview position = " + position );

			ViewHolder holder = null;

			if (convertView == null) {

				// The cast requires the root of setting_list_item to be a CheckableLinearLayout,
				// or a ClassCastException follows.
				convertView = (CheckableLinearLayout) m_oInflater.inflate(
						R.layout.setting_list_item, parent, false);

				holder = new ViewHolder();

				holder.m_cbSettingEnable = (CheckBox) convertView.findViewById(R.id.enableCheck);
				holder.m_tvSettingName = (TextView) convertView.findViewById(R.id.itemName);
				holder.m_tvSettingDesc = (TextView) convertView.findViewById(R.id.itemDescription);
				// The holder goes in the plain tag, so recycled rows skip the findViewById
				// lookups.
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final SettingListItem item = (SettingListItem) getItem(position);

			if (item == null) {
				return null;
			}

			// The keyed tag keeps the item reachable from the row view alongside the holder in the
			// plain tag.
			convertView.setTag(R.integer.tag_list_item, item);
			holder.m_tvSettingName.setText(item.optionName);
			holder.m_tvSettingDesc.setText(item.optionDescription);
			// A TextView only runs a marquee ellipsize while selected, so this lets a long
			// description scroll if the layout asks for one.
			holder.m_tvSettingDesc.setSelected(true);

			return convertView;
		}

		public void addItem(SettingListItem file) {
			m_oOptionList.add(file);
		}

		public void clear() {
			m_oOptionList.clear();
		}

		@Override
		public int getCount() {
			return m_oOptionList.size();
		}

		@Override
		public Object getItem(int position) {

			// Out-of-range positions give null instead of throwing, and getView then returns null
			// for that row.
			if (m_oOptionList.size() == 0 || m_oOptionList.size() <= position)
				return null;

			return m_oOptionList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

	}
}
