package com.privenex.polarisoffice.entbiz3.sample.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Row of the setting list (setting_list_item). A ListView in CHOICE_MODE_MULTIPLE checks rows
 * that implement Checkable; this row hands its checked state on to the Checkable views inside it
 * (the row's CheckBox), so the box shows the list's state.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable
{
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private boolean m_bChecked = false;

    public CheckableLinearLayout( Context context )
    {
        super( context );
    }

    public CheckableLinearLayout( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    @Override
    public boolean isChecked()
    {
        return m_bChecked;
    }

    @Override
    public void setChecked( boolean bChecked )
    {
        m_bChecked = bChecked;
        setChildrenChecked( this, bChecked );
        refreshDrawableState();
    }

    @Override
    public void toggle()
    {
        setChecked( !m_bChecked );
    }

    @Override
    protected int[] onCreateDrawableState( int extraSpace )
    {
        final int[] drawableState = super.onCreateDrawableState( extraSpace + 1 );
        if( m_bChecked )
            mergeDrawableStates( drawableState, CHECKED_STATE_SET );
        return drawableState;
    }

    private static void setChildrenChecked( ViewGroup oGroup, boolean bChecked )
    {
        for( int i = 0; i < oGroup.getChildCount(); i++ ) {
            View oChild = oGroup.getChildAt( i );
            if( oChild instanceof Checkable )
                ( (Checkable)oChild ).setChecked( bChecked );
            else if( oChild instanceof ViewGroup )
                setChildrenChecked( (ViewGroup)oChild, bChecked );
        }
    }
}
