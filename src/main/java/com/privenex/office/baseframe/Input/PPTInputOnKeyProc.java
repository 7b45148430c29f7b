/*
 * Handles hardware keys for presentation-style editing. Nothing is handled in TTS, FIND or
 * PAGE_MOVE modes, and the base InputOnKeyProc gets first refusal on every key-down. With no
 * modifiers, page keys and the D-pad change slides, or flick the view in continuous mode. When Alt
 * or Ctrl is involved, D-pad up moves the caret or hands focus to the action bar at the document's
 * top, and Enter either ends crop mode or inserts text. Key-up leaves multi-selection mode and
 * moves focus to the action bar when a lone Alt is released.
 */
package com.privenex.office.baseframe.Input;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.slide.PPTMainFunction;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseEditorFunction;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.input.InputOnKeyProc;
import com.privenex.office.util.EvUtil;

public class PPTInputOnKeyProc extends InputOnKeyProc
{
	/**
	 * Kept as its own field so the fragment-specific calls (action mode, doc info, action bar)
	 * need no cast.
	 */
	private EvBaseViewerFragment	mFragment;
	
	public PPTInputOnKeyProc(EvEditGestureProcFunction proc, EvBaseViewerFragment frag, View baseView) 
	{
		super(proc, frag, baseView, frag);
		mFragment = frag;
	}
	
	
	// onKey Actions
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		PhBaseDefine.PhActionMode actionMode = mFragment.getActionMode();
		switch(actionMode)
		{
		case TTS:
		case FIND:
		case PAGE_MOVE:
			return false;
		default:
		{
			if( super.onKeyDown(keyCode, event) )
				return true;
	        
	        int nKeyAction = event.getAction();
	        if(nKeyAction == KeyEvent.ACTION_DOWN)
			{
	            int meta = event.getMetaState();
	            
	            
	            // Ctrl and Shift are OR-ed into the meta state explicitly, so the caret move below
	            // sees them even if getMetaState did not report them.
	            if( event.isCtrlPressed() ) meta |= KeyEvent.META_CTRL_ON;
	            if( event.isShiftPressed() ) meta |= KeyEvent.META_SHIFT_ON;
	            
	            boolean bAlt = event.isAltPressed();
	            boolean bShift = event.isShiftPressed();
	            boolean bCtrl = event.isCtrlPressed();
	            
	            // Only Shift alone reaches this branch; every other combination goes to the else.
	            if( !bAlt && bShift && !bCtrl )
				{
	            	switch(keyCode)
	                {                
	                case KeyEvent.KEYCODE_F5:
	                	// Shift+F5 posts the same message 48 that plain F5 sends below.
	                	mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
	                    return true;
	                default: break;
	                }
	            }
				else
				{
					if( !bAlt && !bShift && !bCtrl )
					{
			            switch (keyCode)
			            {
			            case KeyEvent.KEYCODE_PAGE_UP:
			            	EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.PREV, 0);
			                return true;
			            case KeyEvent.KEYCODE_PAGE_DOWN:
			            	EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.NEXT, 0);
							return true;
			            case KeyEvent.KEYCODE_DPAD_DOWN:
			            	if(mFragment instanceof PPTMainFunction)
			            	{
			                    // In page mode, down arrow pages forward unless getLastThumbnail
			                    // is true, in which case getSlideshowFocus is called instead;
			                    // continuous mode scrolls by a flick of 30, and up uses -30.
			                    if( !((PPTMainFunction) mFragment).getContinuMode() )
			                    {
			                    	if(((PPTMainFunction) mFragment).getLastThumbnail())
			                    		((PPTMainFunction) mFragment).getSlideshowFocus();
			                    	else
			                    		EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.NEXT, 0);
			                    }
			                    else
			                    {
									mEvInterface.IFlick(0, 30 );
			                    }
			                    return true;
			            	}
			            	// falls through
			            case KeyEvent.KEYCODE_DPAD_UP:
							// A long press from device id 0 posts message 48 rather than moving.
							if (event.getDeviceId() == 0 && event.isLongPress()) {
								mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
								return true;
							}
			            	if(mFragment instanceof PPTMainFunction)
			            	{
			                    if( !((PPTMainFunction) mFragment).getContinuMode() )
			                    {
			                    	EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.PREV, 0);
			                    }
			                    else
			                    {
									mEvInterface.IFlick(0, -30 );
			                    }
			                    return true;
			            	}
			            	// falls through
			            case KeyEvent.KEYCODE_F5:	//keyboard f5 key
			            	mCallbackListener.onActivityMsgProc(48, 0, 0, 0, 0, event);
			            	return true;
			            }
					}
					else
					{
						 // Reached only when Alt or Ctrl is held, because the plain and Shift-only
						 // cases are handled above.
						 switch(keyCode)
				         {
				         case KeyEvent.KEYCODE_DPAD_UP:
								if (event.getDeviceId() == 0 && event.isLongPress()) {
									mFragment.getMainActionBar().onCommand( ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
									return true;
								}
				        	 	// When the view is scrolled to the top of page 1 with no caret and
				        	 	// no selected object, focus leaves the document, editing is
				        	 	// cancelled and the action bar takes focus.
				        	 	if( mEvInterface.IGetScrollInfo_Editor().nCurPosY <= 0
				        	 			&& mEvInterface.IGetCaretInfo_Editor().bCaret == 0 
				        	 			&& mEvInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0
				        	 			&& mEvInterface.IGetConfig().nCurPage == 1)
				        	 	{
				        	 		mBaseView.requestLayout();
				        	 		mBaseView.clearFocus();
					        	 	mEvInterface.ICancel();
					        	 	mFragment.getMainActionBar().onCommand( ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
					        	 	return true;
				        	 	}
			            	// For document type 3 with no caret and no object, the key is left
			            	// unconsumed for other handlers.
			            	if( mFragment.getDocInfo().getDocType() == 3 &&
			            				mEvInterface.IGetCaretInfo_Editor().bCaret == 0 &&
			            				mEvInterface.IGetBWPGrapAttrInfo_Editor().eObjectType == 0)
			            	{
			            		return false;
			            	}
			            	// A caret at column 0 of paragraph 0 on page 1 in document type 1 or
			            	// 3, in a frame type other than 5, passes focus up to the action bar.
			            	if( mEvInterface.IGetCaretPos().nColPos == 0 &&
									mEvInterface.IGetCaretPos().nParaPos == 0 &&
									( mFragment.getDocInfo().getDocType() == 1 || mFragment.getDocInfo().getDocType()== 3) &&
									mEvInterface.IGetConfig().nCurPage == 1 && mEvInterface.IGetCaretInfo_Editor().bCaret == 1 && 
									mEvInterface.IGetCaretInfo_Editor().nFrameType != 5){
			            		mBaseView.clearFocus();
				            	mFragment.getMainActionBar().onCommand( ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
				            	return true;
			            	}
				        	// Otherwise the caret moves in direction 0, using the meta state built
				        	// above, and the caret display is refreshed.
				        	mEvInterface.ICaretMove(0, meta);
				        	updateCaretPos(true, true);
			                return true;
				         	case KeyEvent.KEYCODE_ENTER:
				        	 	// In crop mode, Enter ends cropping; the cast assumes the fragment
				        	 	// is an EvBaseEditorFunction.
				        	 	if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.CROP )
				        	 	{
				        	 		((EvBaseEditorFunction)mFragment).setEndCropMode();
				        	 	}
				        	 	else
				        	 	{
				        	 		// Outside crop mode, Enter inserts character code 10 at the
				        	 		// caret.
				        	 		mEvInterface.ICharInsert(0, 10, 0, 0);
				        	 		updateCaretPos(true, true);
				        	 	}
				        	 	return true;
				         }
					}
				}
			}
	        // Key-downs that nothing above consumed return false.
	        break;
		}
		}
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
        // Multi-selection driven by Shift or Ctrl ends as soon as neither key is still held.
        if( mEvEditGestureProc.ismIsMultiSelectionModebyShiftOrCtrl() && !event.isShiftPressed() && !event.isCtrlPressed() )
        {
            mFragment.setActionMode( PhBaseDefine.PhActionMode.NORMAL );
        }
        
        // Releasing a bare Alt hides the soft keyboard and moves focus to the action bar,
        // consuming the event so the base handler never sees it.
        if ( event.getAction() == KeyEvent.ACTION_UP &&  (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT) && !event.isMetaPressed())
        {
        	mBaseView.clearFocus();
        	EvUtil.hideIme(mFragment.getApplicationContext(), mBaseView.getWindowToken());
        	mFragment.getMainActionBar().onCommand( ActionBarDefine.ActionBarCmd.SET_ACTIONBAR_FOCUS, true);
        	return true;
        }

		return super.onKeyUp(keyCode, event);
	}
	
	
}
