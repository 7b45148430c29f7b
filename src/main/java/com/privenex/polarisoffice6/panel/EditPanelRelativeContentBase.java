/*
 * Lays out a list of views as a grid inside the inflated RelativeLayout, row by row, by giving
 * each view RelativeLayout rules that tie it to its neighbours. A caller first supplies the views
 * through one of the setButtonList variants, which build mContentList, and then calls
 * setColumnCount, the only method that triggers updateRule. updateRule places each view through
 * addRule, which takes its anchor ids from getRuleAnchor. Spacing set with setSpace is read only
 * during that pass, so it must be set before the column count, and onDoInflate must already have
 * found mRelativeView.
 */
package com.privenex.polarisoffice6.panel;

import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice6.R;

import java.util.ArrayList;

public class EditPanelRelativeContentBase extends EditPanelContentBase {

	private RelativeLayout mRelativeView;
	
	// RelativeLayout rule verbs
	private final int ALIGN_PARENT_LEFT 	= 9;
	private final int ALIGN_PARENT_TOP	= 10;
	
	private final int ALIGN_BOTTOM		= 8;
	private final int BELOW			= 3;
	private final int RIGHT_OF			= 1;

	/**
	 * Every verb that addRule can set; clearRule zeroes all of them so that a view keeps no rule
	 * from an earlier layout pass.
	 */
	private final int[] RULE_LIST = { ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP, ALIGN_BOTTOM, BELOW, RIGHT_OF };
	
	/**
	 * Chooses which margin addRule gives a view: none for the first view, a top margin for a row
	 * start, and a left margin for every other view.
	 */
	private enum MARGIN_SETTING { NONE, VERTICAL, HORIZONTAL} 
	
	
    public EditPanelRelativeContentBase( DocumentFragment fragment, EditPanelCommand command, int nLayoutId )
    {
	super( fragment, command, nLayoutId );
    }

    @Override
	protected void onDoInflate()
	{
    	super.onDoInflate();
    	mRelativeView = (RelativeLayout) inflatedLayout.findViewById( R.id.relative_content );
	}
    
    @Override
	protected void onPostInflate() {
	super.onPostInflate();
	
    }
    
    /**
     * Views in grid order; the list index decides row and column, so a view that is skipped moves
     * every later view one cell back.
     */
    private ArrayList<View> mContentList;
    
	public void setButtonList( final int[] resourceIds )
	{
		onCreateContentList( resourceIds.length );
		for( int buttonId : resourceIds )
		{
			addButton( inflatedLayout.findViewById( buttonId) );
		}
	}
    public void setButtonList( final View[] resourceIds )
	{
    	onCreateContentList( resourceIds.length );
		for( View buttonId : resourceIds )
		{
			addButton( buttonId );
		}
	}
	
	public void setButtonListResourceId( ArrayList<Integer> buttons )
	{
		onCreateContentList( buttons.size() );
		for( int buttonId : buttons )
		{
			addButton( inflatedLayout.findViewById( buttonId) );
		}
	}

	public void setButtonListView( ArrayList<View> views )
	{
		onCreateContentList( views.size() );
		for( View view : views )
		{
			addButton( view );
		}
	}

    private void onCreateContentList( final int itemSize )
    {
	mContentList = new ArrayList<View>( itemSize );
    }
	
	/**
	 * Null views, such as ids that findViewById can't find, are dropped, and nothing is added
	 * until a setButtonList call has created the list.
	 */
	private void addButton( final View view )
	{
	    if( mContentList != null && view != null )
		mContentList.add( view );
	}
    
	
	private int mColumnCount;

	/**
	 * Must be positive, because updateRule and getRuleAnchor use it as a modulus and a divisor.
	 */
	public void setColumnCount( final int value )
	{ 
		mColumnCount = value; 
		updateRule();
	}
	
	private int mHorizontalSpace;
	private int mVerticalSpace;
	
	public void setHorizontalSpace( final int value )
	{
		mHorizontalSpace = value;
	}
	
	public void setVerticalSpace( final int value )
	{
		mVerticalSpace = value;
	}
	
	public void setSpace(final int horizontal, final int vertical )
	{
		setHorizontalSpace( horizontal );
		setVerticalSpace( vertical );
	}
	
	private void updateRule()
	{
		if( mContentList == null )
			return;
		
		// With 3 columns, view 0 sits top-left, views 1 and 2 sit right of the view before them,
		// view 3 starts a new row at the left edge below view 0 with the vertical margin, and view
		// 4 sits right of view 3.
		for( int i = 0 ; i < mContentList.size() ; i++ )
		{
		    View view = mContentList.get(i);
			if( i == 0 )
			{
				addRule( view , i , new int[] { ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT } , MARGIN_SETTING.NONE);
			}
			else if( i % mColumnCount == 0 )
			{
				addRule( view , i , new int[] { ALIGN_PARENT_LEFT, BELOW } , MARGIN_SETTING.VERTICAL );
			}
			else
			{
				addRule( view , i , new int[] { RIGHT_OF, ALIGN_BOTTOM } , MARGIN_SETTING.HORIZONTAL  );
			}
		}
	}
	
	private void addRule( View targetView, int index , int [ ] alignLocation, MARGIN_SETTING setting)
	{

		// Removing the view and adding it back with the rewritten params makes the RelativeLayout
		// apply the new rules.
		mRelativeView.removeView(targetView);
		clearRule( targetView );

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) targetView.getLayoutParams();

		for( int alignId : alignLocation )
		{
			lp.addRule( alignId , getRuleAnchor(index , alignId) );
		}
		
		
		switch( setting )
		{
		case NONE:
			lp.setMargins( 0 , 0 , 0 , 0 );
			break;
		case HORIZONTAL:
			lp.setMargins( mHorizontalSpace , 0 , 0 , 0 );
			break;
		case VERTICAL :
			lp.setMargins( 0 , mVerticalSpace , 0 , 0 );
			break;
		}


		mRelativeView.addView( targetView ,  lp );
	
		
	}
	
	// Returns the anchor view id for the given rule, or 0 when there is none
	private int getRuleAnchor( int viewIndex, int ruleId )
	{
		switch( ruleId )
		{
		    case ALIGN_PARENT_TOP:
		    case ALIGN_PARENT_LEFT:
			    // any non-zero value enables a parent-alignment rule
			    return 1;
		    case BELOW:
			{
				// Anchors are view ids, so every view needs its own id. BELOW is used only for row
				// starts, so with 3 columns view 3 goes below view 0.
				return ( viewIndex >= mColumnCount ) ? mContentList.get( viewIndex - mColumnCount )
						.getId() : 0;
			}
		    case RIGHT_OF:
			{
				return ( viewIndex > 0 ) ? mContentList.get( viewIndex - 1 ).getId() : 0;
			}
		    case ALIGN_BOTTOM:
			{
				// Integer division finds the first view of the row: with 3 columns, view 5 gives
				// (5 / 3) * 3 = 3, so its bottom aligns with view 3.
				return ( viewIndex > 0 ) ? mContentList.get( ( viewIndex / mColumnCount )
						* mColumnCount ).getId() : 0;
			}
		}
		
		return 0;
	}
	
	private void clearRule( View view )
	{
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		
		for( int ruleId : RULE_LIST )
		{
			lp.addRule( ruleId , 0 );
		}
		view.setLayoutParams( lp );
	}
	
}
