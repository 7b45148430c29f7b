/*
 * Handles hardware keys for spreadsheet editing. FIND and PAGE_MOVE modes are ignored, and the
 * base InputOnKeyProc gets first refusal on every key-down. Ctrl+Tab without Shift focuses the
 * current sheet tab. Enter is forwarded to the screen view's gesture handler. D-pad up either
 * moves the cell caret or, at the top of the sheet, hands focus to the action bar. Key-up mirrors
 * the presentation handler: it leaves multi-selection mode and makes a lone Alt release focus the
 * action bar.
 */
package com.privenex.office.baseframe.Input;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.input.InputOnKeyProc;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.sheet.SheetEditorFunction;
import com.privenex.office.sheet.functions.sheettabbar.SheetTabBarDefine;
import com.privenex.office.util.EvUtil;

public class SheetInputOnKeyProc extends InputOnKeyProc
{
	private EvBaseViewerFragment mFragment;
	
	public SheetInputOnKeyProc(EvEditGestureProcFunction proc, EvBaseViewerFragment frag, View baseView)
	{
		super(proc, frag, baseView, frag);
		mFragment = frag;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		PhBaseDefine.PhActionMode actionMode = mFragment.getActionMode();
		switch(actionMode)
		{
		case FIND:
		case PAGE_MOVE:
			return false;
		default:
			if( super.onKeyDown(keyCode, event) )
				return true;
	        
	        int nKeyAction = event.getAction();
	        if(nKeyAction == KeyEvent.ACTION_DOWN)
			{
	        	int meta = event.getMetaState();
	        	
	            // Ctrl and Shift are folded into the meta state so that ICaretMove below extends
	            // or modifies the move accordingly.
	            if( event.isCtrlPressed() ) meta |= KeyEvent.META_CTRL_ON;
	            if( event.isShiftPressed() ) meta |= KeyEvent.META_SHIFT_ON;
	        	
				if( event.isCtrlPressed() && !event.isShiftPressed() )
				{
					switch( keyCode )
					{
					case KeyEvent.KEYCODE_TAB:
						// Only document type 2 takes the sheet-tab shortcut; anything else breaks
						// out and returns false.
						if( mFragment.getDocInfo().getDocType() == 2 )
						{
							((SheetEditorFunction)mFragment).onSheetTabBarEvent( SheetTabBarDefine.SheetTabBarCmd.REQUEST_FOCUS_CURRENT_SHEET_TAB );
							return true;
						}
						break;
					}
				}
				else
				{
					switch( keyCode )
					{
					case KeyEvent.KEYCODE_ENTER:
						// The whole Enter handling, including the consumed result, belongs to the
						// view's gesture processor; the casts assume a SheetEditorFunction whose
						// screen view is an EvBaseView.
						return ((EvBaseView)((SheetEditorFunction)mFragment).getScreenView()).getGestureProc().onKeyDown(keyCode, event);
						
			        case KeyEvent.KEYCODE_DPAD_UP:
						// A long press from device id 0 goes straight to the action bar.
						if (event.getDeviceId() == 0 && event.isLongPress()) {
							mFragment.getMainActionBar().onCommand( ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
							return true;
						}
						// The top-of-sheet test requires scroll Y at or above 0, no caret, no
						// selected object and document type 2.
						if( mEvInterface.IGetScrollInfo_Editor().nCurPosY <= 0
	        	 			&& mEvInterface.IGetCaretInfo_Editor().bCaret == 0
	        	 			&& mEvInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0
	        	 			&& mFragment.getDocInfo().getDocType() == 2)					
	        	 		{
								// When editing, an active range that touches a row other than 0
								// (for example rows 3 to 3) just moves the caret up; a range of
								// rows 0 to 0 gives focus to the action bar instead.
								if (!mFragment.isViewMode()
										&& (mEvInterface.IGetCellInfo().tActiveRange.nRow1 != 0 || mEvInterface
												.IGetCellInfo().tActiveRange.nRow2 != 0)) {
									mEvInterface.ICaretMove(0, meta);
									return true;
								} else if (!mFragment.isViewMode()) {
						 	 		mBaseView.requestLayout();
						 	 		mBaseView.clearFocus();
					        	 	mEvInterface.ICancel();
					        	 	mFragment.getMainActionBar().onCommand( ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
					        	 	return true;
								} else {
									// In view mode the sheet scroll info is fetched fresh, and
									// focus moves only when its vertical position is exactly 0.
									EV.SHEET_SCROLLINFO_EDITOR scrollInfo = EvInterface.getInterface().EV().getSheetScrollInfo();
									EvInterface.getInterface().IGetSheetScrollInfo_Editor(scrollInfo);
									if (scrollInfo.nCurPosY == 0) {
										mBaseView.requestLayout();
						 	 			mBaseView.clearFocus();
							        	mEvInterface.ICancel();
							        	mFragment.getMainActionBar().onCommand( ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
									}
								}
	        	 		}
				        // The view-mode branch above does not return, so it also reaches this
				        // caret move.
				        mEvInterface.ICaretMove(0, meta);
	                    updateCaretPos(true, true);
	                    return true;

			        case KeyEvent.KEYCODE_DPAD_DOWN:
			        case KeyEvent.KEYCODE_DPAD_LEFT:
			        case KeyEvent.KEYCODE_DPAD_RIGHT:
				        // Down, Left and Right move the cell caret as Up does (directions 1 to 3 after Up's 0).
				        mEvInterface.ICaretMove(keyCode - KeyEvent.KEYCODE_DPAD_UP, meta);
	                    updateCaretPos(true, true);
	                    return true;
					}
				}
		        break;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
        // Leaves multi-selection mode once neither Shift nor Ctrl is held, in the same way as the
        // presentation handler.
        if( mEvEditGestureProc.ismIsMultiSelectionModebyShiftOrCtrl() && !event.isShiftPressed() && !event.isCtrlPressed() )
        {
            mFragment.setActionMode(PhBaseDefine.PhActionMode.NORMAL);
        }
        
        if ( event.getAction() == KeyEvent.ACTION_UP &&  (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) && !event.isMetaPressed())
        {
        	mBaseView.clearFocus();
        	EvUtil.hideIme(mFragment.getApplicationContext(), mBaseView.getWindowToken());
        	mFragment.getMainActionBar().onCommand( ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
        	return true;
        }
		
		// Every other key-up goes to the base handler.
		return super.onKeyUp(keyCode, event);
	}
	
}
