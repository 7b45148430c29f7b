/*
 * Sets the column count and horizontal spacing of the shape GridViews in mGridViews from the
 * screen orientation and the window width. onLayout calls setColumns whenever the layout changes,
 * and setColumns does nothing until inflation has finished. In portrait every grid gets 6 columns.
 * In landscape a grid asks for 10 columns, or 8 when isSlideType, and falls back to as many
 * columns as fit. pixelHoriGridViewSpace supplies the spacing by measuring each grid and checking
 * the requested columns against the window width.
 */
package com.privenex.polarisoffice6.panel;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.widget.GridView;

import com.privenex.common.LocaleChangeListener;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class EditPanelShapeGridViewBase extends EditPanelContentBase implements LocaleChangeListener{
    private static final int GRID_VIEW_NUMCOLUM_PORT 	= 6;
    private static final int GRID_VIEW_NUMCOLUM_LAND 	= 10;
    private static final int GRID_VIEW_NUMCOLUM_LAND_SLIDE 	= 8;
    protected GridView[] mGridViews;

    public EditPanelShapeGridViewBase( DocumentFragment fragment, EditPanelCommand command, int nLayoutId )
    {
    	super( fragment, command, nLayoutId );
    }
    public EditPanelShapeGridViewBase( DocumentFragment fragment, int nLayoutId )
    {
    	super( fragment, nLayoutId );
    }

    public void setColumns()
    {
	// The grids, and the layout they are measured in, exist only after inflation, meaning either
	// the post-inflate step or the async inflater finishing.
	if(!alreadyPostInflated && asyncInflater.getStatus() != AsyncTask.Status.FINISHED)
		return;

	
	int docType = mFragment.getDocInfo().getDocType(); 
	// A doc type of 3 sets isSlideType, which uses fewer landscape columns and leaves 130 dip less
	// width for the grid.
	boolean isSlideType = docType == 3 ? true : false;
	Configuration config = mActivity.getResources().getConfiguration();
	// LANDSCAPE
	if( config.orientation == Configuration.ORIENTATION_LANDSCAPE )
	{   
	    int maxWidth = mActivity.getWindow().getDecorView().getWidth();
	    int panelWidth = Utils.dipToPixel(mFragment, 130.0f);
	    if( isSlideType )
	    	maxWidth -= panelWidth;
	    for( GridView mGridView : mGridViews )
	    {
		if( mGridView != null )
		{   
		    
		    mGridView.setHorizontalSpacing( pixelHoriGridViewSpace( mGridView, (isSlideType)?
			    GRID_VIEW_NUMCOLUM_LAND_SLIDE : GRID_VIEW_NUMCOLUM_LAND, 
			    getContext().getResources().getDimensionPixelSize( R.dimen.insert_shape_horizontal_space_land ) ) );

		    // Measuring with unspecified specs gives the column width and spacing that the next
		    // lines read.
		    mGridView.measure( 0 , 0 );
		    int horizonSpace = mGridView.getHorizontalSpacing();	
		    int gridWidth = mGridView.getColumnWidth();

		    int columnWidth =  (gridWidth + horizonSpace);
		    int columnCount = (isSlideType)? GRID_VIEW_NUMCOLUM_LAND_SLIDE : GRID_VIEW_NUMCOLUM_LAND;
		    // Example: columns of 80 px with spacing 10 take 90 px each, so 10 columns need 900 -
		    // 10 = 890 px; if maxWidth is 800, the grid gets 800 / 90 = 8 columns.
		    int contentWidth = columnWidth * columnCount - horizonSpace;

		    if( contentWidth <= maxWidth )
		    {
		    	mGridView.setNumColumns(  (isSlideType)? GRID_VIEW_NUMCOLUM_LAND_SLIDE : GRID_VIEW_NUMCOLUM_LAND  );
	
		    }
		    else
		    {
			mGridView.setNumColumns( maxWidth / columnWidth );
		    }
		}
	    }
	}
	else
	{   	    
	    for( GridView mGridView : mGridViews )
	    {
		if( mGridView != null )
		{
		    mGridView.setNumColumns( GRID_VIEW_NUMCOLUM_PORT );
		    mGridView.setHorizontalSpacing( pixelHoriGridViewSpace( mGridView , GRID_VIEW_NUMCOLUM_PORT,
			    getContext().getResources().getDimensionPixelSize( R.dimen.insert_shape_horizontal_space_port ) ) );
		}
	    }
	}
    }
    /**
     * Keeps orgSpacing when numColum columns plus numColum - 1 gaps fit the window width, and
     * otherwise returns 0. With 6 columns of 100 px and spacing 20 the total is 700, so a 720 px
     * window keeps 20 and a 680 px window gets 0.
     */
    private int pixelHoriGridViewSpace( GridView gridView, int numColum, int orgSpacing )
    {
	int maxWidth = ((Activity) getContext()).getWindow().getDecorView().getWidth();
	gridView.measure( 0 , 0 );
	int gridWidth = gridView.getColumnWidth();
	int manWidth = gridWidth * numColum;
	int spacingWidth = manWidth + (orgSpacing * (numColum-1));

	if (spacingWidth > maxWidth)
	{
	    int freeSpace = maxWidth - spacingWidth;

	    if (freeSpace <= 0) return 0;

	    int changeSpace = freeSpace / (numColum-1);
	    return (int)changeSpace;
	} else {
	    return orgSpacing;
	}
    }
    
    public GridView[] getGridViewArray()
    {
    	return mGridViews;
    }
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		super.onLayout(changed, l, t, r, b);
	
		// Only a changed layout, such as after rotation, runs setColumns again, since the window
		// width it reads may differ.
		if(changed)
		{
		    setColumns();
		}
	}
}
