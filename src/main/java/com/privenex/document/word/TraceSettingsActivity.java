/*
 * Shows and edits how tracked changes in a word document are displayed: the markup view mode,
 * whether memos and insertions/deletions are shown, and which reviewers are shown. onCreate fills
 * the controls from TraceAPI. The reviewer list is backed by two parallel lists whose entry 0 is
 * an all-reviewers row and whose entry i is the engine's reviewer i-1. Any action bar event
 * returns the mode and flags to the caller in a result Intent, pushes the checked reviewer indices
 * to TraceAPI, and closes the screen.
 */
package com.privenex.document.word;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privenex.base.CommonActivity;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.engine.api.trace.TraceAPI;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TraceSettingsActivity extends CommonActivity implements EvBaseE.EV_ACTIONBAR_EVENT, PhTitleViewActionBar.ActionItemListener
{
	private static final String FOR_REVIEW_GROUP_CHECK_ID = "for_review_group_check_id";
	private static final String MEMO_CHECK_ID = "memo_check_id";
	private static final String ADD_AND_DELETE_CHECK_ID = "add_and_delete_check_id";

	private TextView mForReviewTitle;
	private RadioGroup mForReviewGroup;
	private RadioButton mRBtnSimpleShow;
	private RadioButton mRBtnAllShow;
	private RadioButton mRBtnAllNotShow;
	private RadioButton mRBtnOriginalShow;
	private TextView mChangesContentTitle;
	private CheckedTextView mRBtnMemo;
	private CheckedTextView mRBtnAddAndDelete;

	private TextView mReviewerDisplayTitle;
	private ListView mReviewerListView;
	/**
	 * Reviewer labels and show flags, kept in step by index: entry 0 is the all-reviewers row and
	 * entry i is the engine's reviewer i-1.
	 */
	private List<String> mReviewerName = Collections.synchronizedList(new ArrayList<String>());
	private List<Boolean> mIsReviewShow = Collections.synchronizedList(new ArrayList<Boolean>());

	/**
	 * Reviewer count reported by TraceAPI; loops over real reviewers run from 1 to this value
	 * inclusive.
	 */
	private int mTotalCount;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trace_settings);
        
        mActionBar = new PhEditActionBar(this, this, ActionBarDefine.ActionBarType.TRACE_SETTINGS);
        mActionBar.show();

        // initContentView must run first, because initEngineData sets the checked state of the
        // views it looks up.
        initContentView();
        initEngineData();
    }
    
    private void initContentView()
    {
    	mForReviewGroup = (RadioGroup)findViewById(R.id.for_review_group);
    	mForReviewTitle = (TextView)findViewById(R.id.title_for_review);
    	mRBtnSimpleShow = (RadioButton)findViewById(R.id.simple_show);
    	mRBtnAllShow = (RadioButton)findViewById(R.id.all_show);
    	mRBtnAllNotShow = (RadioButton)findViewById(R.id.all_not_show);
    	mRBtnOriginalShow = (RadioButton)findViewById(R.id.original_show);
    	
    	mChangesContentTitle = (TextView)findViewById(R.id.title_changes_content_show);
    	mRBtnMemo = (CheckedTextView)findViewById(R.id.memo);
    	mRBtnAddAndDelete = (CheckedTextView)findViewById(R.id.add_and_delete);
    	View.OnClickListener oToggle = new View.OnClickListener() { @Override public void onClick(View v) { ((CheckedTextView)v).toggle(); } };
    	mRBtnMemo.setOnClickListener(oToggle);
    	mRBtnAddAndDelete.setOnClickListener(oToggle);
    	
    	mReviewerDisplayTitle = (TextView)findViewById(R.id.title_display_reviewer);
    	mReviewerListView = (ListView)findViewById(R.id.list_reviewer);
    	
    	mTotalCount = TraceAPI.getInstance().getTotalReviewerNameCount();
    	// One reviewer info object is cleared and reused for every index, and its name and show
    	// flag are appended to the lists after each successful getReviewerInfo call.
    	EV.WORD_REVIEWER_INFO ReviewInfo = EvInterface.getInterface().EV().getWordReviewerInfo();
    	ReviewInfo.clear();
    	
    	mReviewerName.add(getResources().getString(R.string.word_trace_settings_all_reviewer));
		mIsReviewShow.add(true);
    	
    	if(mTotalCount > 0)
    	{
        	for (int i = 0; i < mTotalCount; i++)
    		{
        		// A reviewer whose info the engine does not return gets an empty name and a true
        		// show flag, so list indices stay in step with engine indices.
        		if (TraceAPI.getInstance().getReviewerInfo(i, ReviewInfo))
        		{
            		mReviewerName.add(ReviewInfo.szReviewerName);
            		mIsReviewShow.add(ReviewInfo.bShow);
        		}
        		else
        		{
            		mReviewerName.add("");
            		mIsReviewShow.add(true);
        		}
			}
    	}
     	// The all-reviewers row starts checked only when there are no reviewers or every
     	// reviewer's flag is true.
     	mIsReviewShow.set(0, getAllReviewerCheck());
    	
    	mReviewerAdapter = new ReviewerListAdapter();
    	mReviewerListView.setDividerHeight(0);
    	mReviewerListView.setAdapter(mReviewerAdapter);
    	 
    	// The list's height is fixed only after the adapter is set, because the measurement builds
    	// rows through it.
    	setHeightBasedOnChildren(mReviewerListView);
    }
        
    ReviewerListAdapter mReviewerAdapter;
    
    private class ReviewerListAdapter extends BaseAdapter
    {
    	private LayoutInflater m_oInflater;     
      
        @Override
        public int getCount() { return mReviewerName.size(); }
      
        @Override
        public Object getItem(int position) { return (mReviewerName.size() == 0) ? null :  mReviewerName.get(position); }
      
        @Override
        public long getItemId(int position) { return position; }
      
        public ReviewerListAdapter() 
        {
            m_oInflater = LayoutInflater.from(TraceSettingsActivity.this);
        }
      
        Holder holder = null;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) 
        {
        	if (convertView == null)
        	{
                holder = new Holder();
                convertView = m_oInflater.inflate(R.layout.trace_settings_reviewer_listitem, null);
                holder.checkedView = (CheckedTextView)convertView.findViewById(R.id.checked_reviewer_listitem);
                convertView.setTag(holder);
            }
            else 
            {
                holder = (Holder)convertView.getTag();
            }
        	
        	// Rows are recycled, so the checked state, label and click listener are reset from the
        	// lists at this position on every bind.
        	holder.checkedView.setChecked(mIsReviewShow.get(position));
 	        holder.checkedView.setText(mReviewerName.get(position));
 	        holder.checkedView.setOnClickListener(new View.OnClickListener() 
 	        {
 	        	@Override
 	        	public void onClick(View v) 
 	        	{
 	        		CheckedTextView checkedText = ((CheckedTextView)v);
 	        		checkedText.toggle();
 	        		// The view's current checked state is stored as this row's show flag.
 	        		mIsReviewShow.set(position, checkedText.isChecked());
 	        		
 	        		// Row 0 sets every flag, including its own, to its state; setAllReviewerCheck
 	        		// also refreshes the list.
 	        		if(position == 0)
 	        			if(checkedText.isChecked())
 	        				setAllReviewerCheck(true);
 	        			else
 	        				setAllReviewerCheck(false);
 	        		else
 	        		{
 	        			// The "all reviewers" entry is checked only when every reviewer is checked
 	        			for(int i=1; i<mIsReviewShow.size(); i++)
 	        				if(!mIsReviewShow.get(i))
 	        				{
 	        					// For flags [x, true, false, true] the loop stops at i = 2 and row
 	        					// 0 becomes false; for [x, true, true] it reaches the last index
 	        					// and row 0 becomes true.
 	        					mIsReviewShow.set(0, false);
 	        					break;
 	        				}
 	        				else
 	        				{
 	        					if(i == mIsReviewShow.size()-1)
 	        						mIsReviewShow.set(0, true);
 	        				}
 	        				
 	        			// Refresh so that row 0 shows its recomputed state.
 	        			mReviewerAdapter.notifyDataSetChanged();
 	        		} 		
 	        	}
 	        });
          
	        return convertView;
        }
    }
    
    private class Holder
    {
    	CheckedTextView checkedView;
    }
    
    /**
     * Sets indices 0 to mTotalCount, covering the all-reviewers row and every reviewer, to one
     * value, then redraws the list if the adapter exists.
     */
    private void setAllReviewerCheck(boolean check)
	{
    	for(int i = 0; i<= mTotalCount; i++)
    		mIsReviewShow.set(i, check);
    	
    	if(mReviewerAdapter!= null)
    		mReviewerAdapter.notifyDataSetChanged();
	}
    
    /**
     * Returns true when there are no reviewers or when flags 1 to mTotalCount are all true; the
     * first false flag ends the loop with false.
     */
    private boolean getAllReviewerCheck()
    {
    	if(mTotalCount == 0)
    		return true;
    	
    	boolean bAllCheck = false;
    	
    	for(int i = 1; i<= mTotalCount; i++)
    	{
    		if(mIsReviewShow.get(i))
    			bAllCheck = true;
    		else
    		{
    			bAllCheck = false;
    			break;
    		}
    	}
    	
    	return bAllCheck;
    }
    
       
    /**
     * Fixes the list's height to the sum of all its rows' measured heights plus the dividers
     * between them, so every row is laid out at once. Each row is built with getView and measured
     * with unspecified size specs. For example, three 48-pixel rows with the zero divider set in
     * initContentView give 144.
     */
    private void setHeightBasedOnChildren(ListView listView) 
    {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        View listItem;
        
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) 
        {
            listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
    
    private void setReviewerShowState(int[] data, int count)
	{
    	TraceAPI.getInstance().setReviewerShowState(data, count);
	}
    
    private void initEngineData()
    {
    	setCheckReviewMode(TraceAPI.getInstance().getTraceMode());
    	
    	boolean bReviewMemo = TraceAPI.getInstance().isReviewMemo();
    	mRBtnMemo.setChecked(bReviewMemo);
    	
    	boolean bInsertAndDelete = TraceAPI.getInstance().isInsertAndDelete();
    	mRBtnAddAndDelete.setChecked(bInsertAndDelete);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
    
    private void setCheckReviewMode(TraceAPI.TRACE_MODE traceMode)
    {
    	// A mode with no matching case leaves id at -1, which makes RadioGroup.check clear the
    	// selection.
    	int id = -1;
    	switch(traceMode)
    	{
    	case ALL_MARKUP:
    		id = R.id.all_show;
    		break;
    	case NO_MARKUP:
    		id = R.id.all_not_show;
    		break;
    	case SIMPLE_MARKUP:
    		id = R.id.simple_show;
    		break;
    	case SOURCE:
    		id = R.id.original_show;
    		break;
		default:
			break;
    	}
    	
    	mForReviewGroup.check(id);
    }
    
    private int getReviewMode()
    {
    	int reviewMode = -1;
    	
    	// Maps the checked button to the code sent as REVIEW_MODE: simple markup 0, no markup 1,
    	// all markup 2; the original view and the no-selection id -1 both fall through to 3.
    	int id = mForReviewGroup.getCheckedRadioButtonId();
    	if (id == R.id.simple_show)
    		reviewMode = 0;
    	else if (id == R.id.all_show)
    		reviewMode = 2;
    	else if (id == R.id.all_not_show)
    		reviewMode = 1;
    	else
    		reviewMode = 3;
    	
    	return reviewMode;
    }
    
    @Override
	public void onActionBarEvent(int event) 
    {
    	// Every action bar event confirms the settings, whatever its value: the chosen mode and
    	// both checkbox states go back in the result Intent.
    	Intent intent = new Intent();
    	intent.putExtra("REVIEW_MODE", getReviewMode());
    	intent.putExtra("MEMO_SHOW", mRBtnMemo.isChecked());
    	intent.putExtra("INSERT_AND_DELETE", mRBtnAddAndDelete.isChecked());
		setResult(RESULT_OK, intent);
		// Reviewer flags reach TraceAPI before finish, and setResult comes before finish so the
		// caller receives the Intent.
		setReviewerShowState();
		
		finish();
	}
    
    public void setReviewerShowState() 
	{
    	// With no reviewers, nothing is sent to the engine.
    	if(mTotalCount < 1) 
    		return;
    	
    	int count = 0;
    	int index = 0;
    	int[] data;
    	for(int i = 1; i <= mTotalCount; i++)
    	{
    		if(mIsReviewShow.get(i))
    			++count;
    	}
    	
    	// The first pass counts the checked reviewers to size the array. The second pass fills it
    	// with engine indices, which are list indices minus 1 because entry 0 is the all-reviewers
    	// row. Flags [x, true, false, true] give data {0, 2} and count 2; if none is checked, an
    	// empty array with count 0 is sent.
    	data = new int[count];
    	
    	for(int i = 1; i <= mTotalCount; i++) 
    	{
    		if(mIsReviewShow.get(i)) 
    			data[index++] = i-1;
    	}
    	
    	setReviewerShowState(data, count);
	}
    
    @Override
    protected void onLocaleChanged(int nCurLocale)
    {
    	super.onLocaleChanged(nCurLocale);
    	mForReviewTitle.setText(R.string.word_trace_settings_title_for_review);
    	mRBtnSimpleShow.setText(R.string.word_trace_settings_simple_show);
    	mRBtnAllShow.setText(R.string.word_trace_settings_all_show);
    	mRBtnAllNotShow.setText(R.string.word_trace_settings_all_not_show);
    	mRBtnOriginalShow.setText(R.string.dm_send_email_original);
    	mChangesContentTitle.setText(R.string.word_trace_settings_title_changes_content_show);
    	mRBtnMemo.setText(R.string.dm_memo);
    	mRBtnAddAndDelete.setText(R.string.word_trace_settings_add_and_delete);
    	mReviewerDisplayTitle.setText(R.string.word_trace_settings_display_reviewer);
    	// Only the all-reviewers label comes from resources; reviewer names read from the document
    	// stay as they are.
    	mReviewerName.remove(0);
    	mReviewerName.add(0, getResources().getString(R.string.word_trace_settings_all_reviewer));
    	mReviewerAdapter.notifyDataSetChanged();
    }
}
