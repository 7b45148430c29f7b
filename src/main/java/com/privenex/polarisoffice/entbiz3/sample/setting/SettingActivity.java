/*
 * Shows a checkable list of options named by the caller and returns the user's choices as the
 * activity result. makeList builds one SettingListItem per number in the launch intent's
 * "settingNumberList" extra. initLayout hands that list to SettingAdapter and seeds each row's
 * check state on the ListView, which then holds the check state. onButtonClick reads the
 * ListView's checked positions into a result intent and finishes.
 */
package com.privenex.polarisoffice.entbiz3.sample.setting;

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

import com.privenex.polarisoffice6.R;

import java.util.ArrayList;

public class SettingActivity extends Activity
{
    private ListView 		mSettingListView;
    private SettingAdapter 	mSettingAdapter;
    
    /**
     * Option numbers from the launch intent, kept so onButtonClick can map list positions back to
     * option names; null until makeList runs.
     */
    ArrayList<Integer> settingNumberList = null;

    /**
     * Keeps the list it is given without copying, so addItem and clear edit the caller's own list.
     */
    public class SettingAdapter extends BaseAdapter
    {
        /**
         * Caches a row's child views in the row's tag so a recycled row skips findViewById.
         */
        public class ViewHolder
        {
            CheckBox m_cbSettingEnable ;
            TextView m_tvSettingName;
            TextView m_tvSettingDesc;
        }

        private LayoutInflater          m_oInflater;
        private ArrayList<SettingListItem>  m_oOptionList;

        public SettingAdapter( ArrayList<SettingListItem> oList )
        {
            m_oInflater = LayoutInflater.from( SettingActivity.this ) ;
            this.m_oOptionList = oList;
        }

        @Override
        public int getCount()
        {
            return m_oOptionList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Positions past the end give null instead of throwing; getView returns early on that
            // null.
            if( m_oOptionList.size() == 0 || m_oOptionList.size() <= position )
                return null;

            return m_oOptionList.get( position );
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
        	View viewBuffer;
            ViewHolder oHolder;
            Log.e("HSH" ,"HSH getview position = "  + position);
            // A null convertView means no recycled row, so one is inflated, whose root must be a
            // CheckableLinearLayout or the cast fails, and a new holder is attached; otherwise the
            // holder stored earlier is reused.
            if( convertView == null ) {
                viewBuffer = (CheckableLinearLayout)m_oInflater.inflate( R.layout.setting_list_item, parent, false );
                oHolder = new ViewHolder();
                
                oHolder.m_cbSettingEnable = (CheckBox)viewBuffer.findViewById(  R.id.enableCheck );
                oHolder.m_tvSettingName = (TextView)viewBuffer.findViewById( R.id.itemName );;
                oHolder.m_tvSettingDesc = (TextView)viewBuffer.findViewById(  R.id.itemDescription );
                
                viewBuffer.setTag( oHolder );
            }
            else {
            	viewBuffer = convertView;
                oHolder = ( ViewHolder )viewBuffer.getTag();
            }
            SettingListItem item = ( SettingListItem )getItem( position );
            if( item == null ) {
                return null;
            }           
            // Stored under its own key so the holder in the default tag is kept.
            viewBuffer.setTag( R.integer.tag_list_item, item );
            
            oHolder.m_tvSettingName.setText(item.optionName);
            oHolder.m_tvSettingDesc.setText(item.optionDescription);
            
            // A TextView only scrolls as a marquee while selected, so this lets a long description
            // scroll if its layout enables marquee.
            oHolder.m_tvSettingDesc.setSelected( true );
            
            return viewBuffer;
        }

        public void addItem( SettingListItem oItem)
        {
            m_oOptionList.add( oItem );
        }

        public void clear()
        {
            m_oOptionList.clear();
        }
    }
    
    public class SettingListItem
    {
        public String optionName;
        public String optionDescription;
        public boolean optionEnable;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );

        super.onCreate( null );
        setContentView( R.layout.setting_main );
        initLayout();
        Toast.makeText(this, "If document is open, this page is not operate", Toast.LENGTH_SHORT).show();
    }
    
    public void initLayout()
    {
        ArrayList<SettingListItem> optionList = makeList();
        mSettingListView = (ListView) findViewById(R.id.setting_listview);
        mSettingAdapter = new SettingAdapter(optionList);
        mSettingListView.setAdapter(mSettingAdapter);
        // Keeps child views such as the CheckBox from taking focus, so row taps reach the
        // ListView's choice handling.
        mSettingListView.setItemsCanFocus(false);
        // Multiple-choice mode makes the ListView keep a checked flag per position; the loop below
        // seeds it from each item's optionEnable.
        mSettingListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        
        //CheckBox SetList
        for( int i = 0; i < optionList.size(); i++ ) {
        	mSettingListView.setItemChecked(i, optionList.get(i).optionEnable);
        }
       
    }

    public ArrayList<SettingListItem> makeList()
    {
    	
        ArrayList<SettingListItem> list = new ArrayList<SettingListItem>();
        
        Intent intent = getIntent();
     
        settingNumberList = intent.getIntegerArrayListExtra("settingNumberList");
        
        for (int i = 0;i < settingNumberList.size(); i++){
            SettingListItem item = new SettingListItem();
            // Each number indexes SampleDefine.SettingListItemStr; for a name N, the boolean extra
            // N gives the enable state, true when missing, and the string extra N + "des" gives
            // the description.
            item.optionName = SampleDefine.SettingListItemStr[settingNumberList.get(i)];
            item.optionEnable = intent.getBooleanExtra(SampleDefine.SettingListItemStr[settingNumberList.get(i)], true);
            item.optionDescription = intent.getStringExtra(SampleDefine.SettingListItemStr[settingNumberList.get(i)] + "des");
            
            list.add(item);
        }

        return list;
    }

    public void onButtonClick( View v )
    {
        if( v.getId() == R.id.setting_ok ) {
  
        	Intent intent = new Intent();
        	
            SparseBooleanArray checkedItem = mSettingListView.getCheckedItemPositions();
            
            for(int i = 0; i < checkedItem.size(); i++){
            	intent.putExtra(SampleDefine.SettingListItemStr[settingNumberList.get(i)], 
            			checkedItem.get(i));
            }
            
            // Only the OK button sets a result; any other button reaching this method finishes
            // with the activity's default canceled result.
            setResult(RESULT_OK,intent);
        }
    	finish();
    }

}
