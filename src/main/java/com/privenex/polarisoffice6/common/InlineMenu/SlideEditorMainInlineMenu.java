/*
 * Fills the main inline menu of the slide editor. View mode falls back to the viewer's items, and
 * master mode uses setMasterInlineMenuItem and hides the more popup. Otherwise buttons are chosen
 * from the caret mode and status bit flags returned by EditAPI getBwpOpInfo, together with the
 * selected object type. mIsShowMoreWindow is shared state: the item builders clear it to suppress
 * the more popup, and morePopupPreprocess reads it when sizing that popup.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.document.slide.PPTMainFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

public class SlideEditorMainInlineMenu extends SlideViewerMainInlineMenu{
	/**
	 * The slide editor; used for the clipboard checks.
	 */
	private PPTMainFragment mSlideFragment;
	/**
	 * Set through setMasterMode. When true, the main items come from setMasterInlineMenuItem and
	 * the more items are cleared before each popup preprocess.
	 */
	private boolean mIsMasterMode = false;
	
	public SlideEditorMainInlineMenu(EvBaseViewerFragment viewfragment, View view) {
		super(viewfragment, view);
		// Replaces the SlideViewerMoreInlineMenu that the superclass constructor has just created
		// with the editor version.
		mPopupMore = new SlideEditorMoreInlineMenu( viewfragment, this );
		mSlideFragment = (PPTMainFragment) viewfragment;
	}

	public SlideEditorMainInlineMenu(EvBaseViewerFragment editfragment, View view, BaseObjectProc proc) {
		super(editfragment, view, proc);
		mSlideFragment = (PPTMainFragment) editfragment;
	}
	
	@Override
	protected Size morePopupPreprocess(int index) {
		// Returns the new Size unchanged when the more window is off and index is 0. Otherwise it
		// prepares mPopupMore for the current object and reports the width and height of that
		// popup.
		Size popupSize = new Size();
		if (mIsMasterMode)
			mPopupMore.InitItem();
		
		if( !mIsShowMoreWindow && index == 0)
			return popupSize;
		
		mPopupMore.preProcess( mObjectProc, index);
		popupSize.nWidth	= mPopupMore.getWidth();
		popupSize.nHeight	= mPopupMore.getHeight();
		return popupSize;
	}
	
	@Override
	public boolean isShowEnabled() {
		// In edit mode the menu shows in FIND mode or when not editing inside a text box. Editing
		// inside a text box hides it and clears mIsMemoAndHyperlink.
		if( isViewMode() )
			return super.isShowEnabled();
		
		if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND || ( !mFragment.IsEditInTextboxMode() ) )
			return true;
		else { // in case of EditInTextbox
			mIsMemoAndHyperlink = false;
			return false;
		}
	}
	
	public void setMasterMode(boolean isMasterMode) {
		mIsMasterMode = isMasterMode;
	}
	
	private void setMasterInlineMenuItem() {
		// Bit 0x800000 of nStatusOP adds button 2, and bit 0x400000 adds button 1. Bit 0x200 plus
		// clipboard data adds button 4. For example, nStatusOP 0x800200 with clipboard data in
		// caret mode 1 yields buttons 2 and 4.
		int nCaretMode = EditAPI.getInstance().getBwpOpInfo().nCaretMode;
		int nStatusOP = EditAPI.getInstance().getBwpOpInfo().nStatusOP;
		int nStatusOPEx = EditAPI.getInstance().getBwpOpInfo().nStatusOPEx;
		
		if ( nCaretMode == 1) {
			if ( (nStatusOP & 0x800000) != 0 ) {
				AddButton(2);
			} 
			
			if ( (nStatusOP & 0x400000) != 0 ) {
				AddButton(1);
			} 
			
			if ( (nStatusOP & 0x200)!=0 && mSlideFragment.hasClipboardData()) {
				AddButton(4);
			}
		} else if ( nCaretMode == 2) {
			// During FIND, button 1 is always added, while buttons 2 and 4 also require that the
			// fragment is not in view mode.
			if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND ) {
				if( !mFragment.isViewMode() && ( nStatusOP & 0x800000 ) != 0 ) {
					AddButton(2);
				}
				
				AddButton(1);
				
				if( !mFragment.isViewMode() && ( ( nStatusOP & 0x200 ) != 0) && mSlideFragment.hasClipboardData()){
					AddButton(4);
				}
			} else {
				if( (mDocType != 3) && (nStatusOP & 0x400 ) != 0 && (nStatusOPEx & 0x01) != 0x01 ) {
					AddButton(16);
				}
				
				if( ( nStatusOP & 0x800000 ) != 0 ) {
					AddButton(2);
				}
				
				if( ( nStatusOP & 0x400000 ) != 0 ) {
					AddButton( 1 );
				}
				
				if( ( nStatusOP & 0x200 ) != 0 && mSlideFragment.hasClipboardData()){
					AddButton( 4 );
				}
			}
		}
		else if( nCaretMode == 4 ) {
			
			if ( (nStatusOP & 0x800000 ) != 0 ) {
				AddButton( 2 );
			} 
			
			if ( (nStatusOP & 0x400000 ) != 0 ) {
				AddButton( 1 );
			} 
			
			AddButton(3);			
		} else if(mObjectProc.getObjectType() == 2) {
			if ( (nStatusOP & 0x800000 ) != 0 ) {
				AddButton(2);
			} 
			
			if ( (nStatusOP & 0x400000 ) != 0 ) {
				AddButton(1);
			}
			
			if( mSlideFragment.hasClipboardData() ) {
				AddButton(4);
			}
			
			AddButton(3);
		} else if( nCaretMode == 6) {
			// With a caret only paste is offered. Otherwise types 14, 194 and 768 to 770 return
			// with no buttons and the more popup hidden, and type 19 skips cut, copy and paste but
			// still gets button 3.
			if( EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1 ) {
				if( mSlideFragment.hasClipboardData() ) {
					AddButton(4);
				}
			} else {
				int objectType = mObjectProc.getObjectType();
				switch (objectType) {
				
				case 14:
				case 194:
				case 768:
				case 769:
				case 770:
					mIsShowMoreWindow = false;
					return;
				case 19:
					break;
				default:
					if ( (nStatusOP & 0x800000 ) != 0 ) {
						AddButton(2);
					} 
					
					if ( (nStatusOP & 0x400000 ) != 0 ) {
						AddButton(1);
					} 
					
					if ( (nStatusOP & 0x200 ) != 0 ) {
						AddButton(4);
					}
					break;
				}
				
				if( objectType != 0 ) {
					AddButton(3);
				}
				
				// a password-protected document hides the more popup for most objects
				if( objectType != 0 && objectType != 8 && objectType != 17
						&& ( objectType != 10 || EvInterface.getInterface().IGetTextWrapType() != 1
								|| mObjectProc.getRectInfo().bRotationEnabled != 0 )
						&& mFragment.getDocInfo().isPassword() ) {
					// Types 0, 8 and 17 are never hidden this way, and type 10 is exempt only when
					// the wrap type is 1 and bRotationEnabled is 0.
					mIsShowMoreWindow = false;
				}
			}
		}
	}
	
	@Override
	protected void setMainInlineMenuItem() {
		
		// The order matters: view mode defers entirely to the viewer, and master mode bypasses the
		// caret-mode rules and always disables the more popup.
		if( isViewMode() ) {
			super.setMainInlineMenuItem();
			return;
		}
		
		if (mIsMasterMode) {
			setMasterInlineMenuItem();
			mIsShowMoreWindow = false;
			return;
		}
		
		int nCaretMode = EditAPI.getInstance().getBwpOpInfo().nCaretMode;
		int nStatusOP = EditAPI.getInstance().getBwpOpInfo().nStatusOP;
		int nStatusOPEx = EditAPI.getInstance().getBwpOpInfo().nStatusOPEx;
		
		if ( nCaretMode == 1) {
			// Button 16 needs a document type other than 3, bit 0x400 set, and bit 0x01 of
			// nStatusOPEx clear. For example, nStatusOP 0x400 with nStatusOPEx 0 adds it, while
			// nStatusOPEx 1 does not.
			if( (mDocType != 3) && ((nStatusOP & 0x400) != 0) && ((nStatusOPEx & 0x01) != 0x01)) {
				AddButton(16);
			}
			
			if ( (nStatusOP & 0x800000) != 0 ) {
				AddButton(2);
			} 
			
			if ( (nStatusOP & 0x400000) != 0 ) {
				AddButton(1);
			} 
			
			// Button 4 is added when bit 0x200 and clipboard data are both present, or whenever
			// hasNativeClipboardData is true, whatever the bit.
			if (  ((nStatusOP & 0x200) != 0 ) && mSlideFragment.hasClipboardData() || mSlideFragment.hasNativeClipboardData()) {
				AddButton(4);
			}
		} else if ( nCaretMode == 2) {
			if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND ) {
				if( !mFragment.isViewMode() && ( nStatusOP & 0x800000 ) != 0 ) {
					AddButton(2);
				}
				
				AddButton(1);
				
				if( !mFragment.isViewMode() && ( ( nStatusOP & 0x200 ) != 0) && mSlideFragment.hasClipboardData()){
					AddButton(4);
				}
			} else {
				if( (mDocType != 3) && (nStatusOP & 0x400 ) != 0 && (nStatusOPEx & 0x01) != 0x01 ) {
					AddButton(16);
				}
				
				if( ( nStatusOP & 0x800000 ) != 0 ) {
					AddButton(2);
				}
				
				if( ( nStatusOP & 0x400000 ) != 0 ) {
					AddButton( 1 );
				}
				
				if( ( nStatusOP & 0x200 ) != 0 && mSlideFragment.hasClipboardData()){
					AddButton( 4 );
				}
			}
		}
		else if( nCaretMode == 4 ) {
			if ( (nStatusOP & 0x800000 ) != 0 ) {
				AddButton( 2 );
			} 
			
			if ( (nStatusOP & 0x400000 ) != 0 ) {
				AddButton( 1 );
			} 
			
			AddButton(3);			
		} 
		else if( mObjectProc.getObjectType() == 2) {
			if ( (nStatusOP & 0x800000 ) != 0 ) {
				AddButton(2);
			} 
			
			if ( (nStatusOP & 0x400000 ) != 0 ) {
				AddButton(1);
			}
			
			if( mSlideFragment.hasClipboardData() ) {
				AddButton(4);
			}
			
			AddButton(3);
		}
		else if( nCaretMode == 6) {
			int objectType = mObjectProc.getObjectType();
			if( EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1 ) {
				if( mSlideFragment.hasClipboardData() ) {
					AddButton(4);
				}
			} else if( !isAnimationPathObject(objectType) ) {
				// Type 20 gets button 19, plus button 17 when MemoAPI reports the memo as
				// editable.
				if( objectType == 20 ) {
					AddButton(19);
					
					if( MemoAPI.getInstance().isMemoEditable() ) {
						AddButton(17);
					}
				} else {
					boolean bCanCutCopy = true;
					// Types 0, 6, 113 and 196 can also get button 16 under the same status bits as
					// caret mode 1.
					if( objectType == 0 || objectType == 6 || objectType == 113 || objectType == 196 ) {
						if( (nStatusOP & 0x400) != 0 && (nStatusOPEx & 0x01) != 0x01 ) {
							AddButton(16);
						}
						
						// a group holding an object of type 14 or 19 offers no cut or copy
						if( objectType == 113 ) {
							// Checks every member of the multi-selection. One member of type 14 or
							// 19 removes buttons 2 and 1 for the whole group, but paste and button
							// 3 are still considered.
							int nObjectCount = mObjectProc.getMultiInfo().nObjectCount;
							for( int i = 0; i < nObjectCount; i++ ) {
								int itemType = mObjectProc.getMultiInfo().mMultiItems[i].mObjectType;
								if( itemType == 14 || itemType == 19 ) {
									bCanCutCopy = false;
									break;
								}
							}
						}
					}
					
					if( objectType != 14 && objectType != 19 ) {
						if( bCanCutCopy ) {
							if ( (nStatusOP & 0x800000 ) != 0 ) {
								AddButton(2);
							} 
							
							if ( (nStatusOP & 0x400000 ) != 0 ) {
								AddButton(1);
							}
						}
						
						// When there is clipboard data, a parent view and a type other than 6, 15,
						// 9 or 96, the user-paste setting makes paste depend only on the secure
						// clipboard. Without that setting, bit 0x200 or type 0 is enough. The
						// remaining cases need both bit 0x200 and clipboard data.
						if( mSlideFragment.hasClipboardData() && mParentView != null && objectType != 6
								&& objectType != 15 && objectType != 9 && objectType != 96 ) {
							if( B2BConfig.USE_UserPasteEnable() ) {
								if( InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.hasContent() ) {
									AddButton(4);
								}
							} else if( (nStatusOP & 0x200) != 0 ) {
								AddButton(4);
							} else if( objectType == 0 ) {
								AddButton(4);
							}
						} else if( (nStatusOP & 0x200) != 0 && mSlideFragment.hasClipboardData() ) {
							AddButton(4);
						}
					}
					
					// Type 0 gets button 19, and every other type gets button 3 instead.
					if( objectType == 0 ) {
						AddButton(19);
					}
					
					if( objectType != 0 ) {
						AddButton(3);
					}
					
					// a password-protected document hides the more popup for most objects
					if( objectType != 8 && objectType != 17 && ( mObjectProc.getObjectType() != 10
							|| EvInterface.getInterface().IGetTextWrapType() != 1
							|| mObjectProc.getRectInfo().bRotationEnabled != 0 ) && objectType != 0
							&& mFragment.getDocInfo().isPassword() ) {
						mIsShowMoreWindow = false;
					}
				}
			}
		}
	}
	
	@Override
	protected void doCut() {
		// Does not call the superclass; it only moves the caret through the input key handler, and
		// does nothing when no handler exists.
		if( null != mFragment.getScreenView().getInputOnKeyProc())
			mFragment.getScreenView().getInputOnKeyProc().updateCaretPos(true,true);
	}
	
	@Override
	protected void doSelectAll() {
		// Selects everything through EditAPI, then calls show so the menu is laid out again for
		// the new selection.
		EditAPI.getInstance().selectAll();
		show();
	}
	
	@Override
	protected boolean updateSelectRect() {
		if( isViewMode() ) {
			return super.updateSelectRect();
		}
		
		// In edit mode with caret mode 0, the menu is anchored at the view's centre. For a 1080 by
		// 1920 view the rect becomes (540, 960, 540, 960), and select mode is reported as true.
		boolean bHaveSelectMode = super.updateSelectRect();
		
		int nCaretMode = EditAPI.getInstance().getBwpOpInfo().nCaretMode;
		// without a caret the menu is centered in the view
		if( nCaretMode == 0 && mParentView != null ) {
			int viewWidth = mParentView.getWidth();
			int viewHeight = mParentView.getHeight();
			int cruRectX = viewWidth / 2;
			int cruRectY = viewHeight / 2;
			
			setRect(cruRectX, cruRectY, cruRectX, cruRectY);
			bHaveSelectMode = true;
		}

		return bHaveSelectMode;
	}

	@Override
	protected void Excute(int objMenuID) {
		// Button 19 closes the menu before inserting a memo, then sends message 15 with 80 as the
		// last argument; the viewer version sends 0.
		switch (objMenuID) {
		case 19:
			dismiss();
			insertNewMemo();
			mFragment.onActivityMsgProc(15, 0, 0, 0, 0, 80);
			break;
		default:
			super.Excute(objMenuID);
			break;
		}		
	}

	private void insertNewMemo() {
		MemoAPI.getInstance().insertMemo(mActivity, null);
	}
	
	/**
	 * True only for object types 128 and 144.
	 */
	private boolean isAnimationPathObject(int objectType) {
		return objectType == 128 || objectType == 144;
	}
}
