/*
 * Builds the inline popup menu for the HWP editor by choosing buttons from the engine's editor
 * operation info. Whenever the fragment is in view mode it defers to the viewer behaviour.
 * Otherwise it reads IGetBWPOpInfo_Editor once per build and picks buttons by caret mode, by
 * status bits and by the selected object's type. The first constructor installs an editor "more"
 * menu, while the one taking a BaseObjectProc keeps whatever the superclass sets up. Both cast the
 * fragment to HwpEditorFragment, so callers must pass one.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.view.View;

import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class HwpEditorMainInlineMenu extends HwpViewerMainInlineMenu
{
	/**
	 * Same object as mFragment, cast once so hasClipboardData can be called; passing any other
	 * fragment type throws ClassCastException in the constructor.
	 */
	private HwpEditorFragment mHwpFragment;

	public HwpEditorMainInlineMenu(EvBaseViewerFragment fragment, View view)
	{
		super(fragment, view);

		mPopupMore = new HwpEditorMoreInlineMenu(fragment, this);
		mHwpFragment = (HwpEditorFragment)fragment;
	}

	public HwpEditorMainInlineMenu(EvBaseViewerFragment fragment, View view, BaseObjectProc object)
	{
		super(fragment, view, object);
		mHwpFragment = (HwpEditorFragment)fragment;
	}

	/**
	 * In edit mode the menu is hidden only while editing inside a text box outside FIND mode, and
	 * mIsMemoAndHyperlink is cleared then; for example, text box editing in FIND mode still
	 * returns true.
	 */
	@Override
	public boolean isShowEnabled()
	{
		if( isViewMode() )
		{
			return super.isShowEnabled();
		}
		else
		{
			if(mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND && mFragment.IsEditInTextboxMode())
			{
				mIsMemoAndHyperlink = false;
				return false;
			}
		}
		return true;
	}

	/**
	 * The order of the AddButton calls sets the button order. Caret modes 1, 2 and 4 are handled
	 * by mode. Any other mode goes by object: type 2 first, otherwise only caret mode 6 adds
	 * buttons, and every remaining mode adds none.
	 */
	protected void setMainInlineMenuItem()
	{
		if( isViewMode() )
		{
			super.setMainInlineMenuItem();
			return;
		}

		EV.BWP_OP_INFO opInfo = EvInterface.getInterface().IGetBWPOpInfo_Editor();

		int caretMode = opInfo.nCaretMode;
		if( caretMode == 1 )
		{
			// Button 16 needs bit 0x400 of nStatusOP set and bit 1 of nStatusOPEx clear; the same
			// pair of tests recurs below.
			if( (opInfo.nStatusOP & 0x400) != 0 && (opInfo.nStatusOPEx & 1) != 1 )
				AddButton( 16 );
			if( (opInfo.nStatusOP & 0x800000) != 0 )
				AddButton( 2 );
			if( (opInfo.nStatusOP & 0x400000) != 0 )
				AddButton( 1 );
			// Button 4 needs both the engine bit 0x200 and clipboard data held by the fragment.
			if( (opInfo.nStatusOP & 0x200) != 0 )
			{
				if(mHwpFragment.hasClipboardData())
					AddButton( 4 );
			}

		}
		else if( caretMode == 2 )
		{
			// In FIND mode button 1 is always added, while buttons 2 and 4 also require that the
			// fragment is not in view mode.
			if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND )
			{
				if( !mFragment.isViewMode() && (opInfo.nStatusOP & 0x800000) != 0 )
					AddButton( 2 );	
				
				AddButton( 1 );	
				
				if( !mFragment.isViewMode() && (opInfo.nStatusOP & 0x200) != 0 )
					if(mHwpFragment.hasClipboardData())
						AddButton( 4 );
			}
			else
			{
				if( (opInfo.nStatusOP & 0x400) != 0 && (opInfo.nStatusOPEx & 1) != 1 )
					AddButton( 16 );
				// Outside FIND, buttons 2 and 1 are added without any status-bit test.
				AddButton( 2 );
				AddButton( 1 );
				if( (opInfo.nStatusOP & 0x200) != 0 )
					if(mHwpFragment.hasClipboardData())
						AddButton( 4 );
			}
		}
		else if( caretMode == 4 )
		{
			if( (opInfo.nStatusOP & 0x800000) != 0 )
				AddButton( 2 );
			if( (opInfo.nStatusOP & 0x400000) != 0 )
				AddButton( 1 );
			
			AddButton( 3 );
		}
		else
		{
			if( mObjectProc.getObjectType() == 2 )
			{
				if( (opInfo.nStatusOP & 0x800000) != 0 )
					AddButton( 2 );
				if( (opInfo.nStatusOP & 0x400000) != 0 )
					AddButton( 1 );
				if(mHwpFragment.hasClipboardData())
					AddButton( 4 );
				
				AddButton( 3 );
			}
			else if( caretMode == 6 )
			{
				int objectType = mObjectProc.getObjectType();

				// With bCaret equal to 1, only button 4 can appear, and it is gated on clipboard
				// data alone, with no status bit.
				if( EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1 )
				{
					if(mHwpFragment.hasClipboardData())
						AddButton( 4 );
				}
				else
				{
					// cut and copy are left out when a multiple selection holds an object of type 14 or 19
					boolean isDelete = true;

					// Only types 0, 6 and 113 can get button 16; for 113 the multi-selection items
					// are scanned, stopping at the first one of type 14 or 19.
					if( (objectType == 0)
							|| (objectType == 6)
							|| (objectType == 113))
					{
						if( (opInfo.nStatusOP & 0x400) != 0 && (opInfo.nStatusOPEx & 1) != 1 )
							AddButton( 16 );

						if( objectType == 113 )
						{
							int nCount = mObjectProc.getMultiInfo().nObjectCount;
							for( int i = 0; i < nCount; i++ )
							{
								int type = mObjectProc.getMultiInfo().mMultiItems[i].mObjectType;
								if( type == 14 || type == 19 )
								{
									isDelete = false;
									break;
								}
							}
						}
					}
					
					// Objects of type 14 or 19 get none of buttons 2, 1 or 4. Button 4 also needs
					// mParentView to be non-null and the object not to be of type 6, 15, 9 or 96.
					if( objectType != 14 && objectType != 19 )
					{
						if( isDelete )
						{
							if( (opInfo.nStatusOP & 0x800000) != 0 )
								AddButton( 2 );
							if( (opInfo.nStatusOP & 0x400000) != 0 )
								AddButton( 1 );
						}

						if(mHwpFragment.hasClipboardData())
						{
							if( mParentView != null )
							{
								if( objectType != 6
										&& objectType != 15
										&& objectType != 9
										&& objectType != 96 )
								{
									if( (opInfo.nStatusOP & 0x200) != 0 )
										AddButton( 4 );
								}
							}
						}
					}
						
					// Every object type except 0 gets button 3.
					if( objectType != 0 )
						AddButton( 3 );
					
					// Types 0, 8 and 17 skip this block. For type 10, bProportional is true unless
					// IGetTextWrapType returns 1, in which case it follows bRotationEnabled. For
					// example, wrap type 1 with bRotationEnabled 0 gives false and leaves
					// mIsShowMoreWindow untouched.
					if( objectType != 0
							&& objectType != 8
							&& objectType != 17 )
					{
						boolean bProportional;
						if( objectType == 10 )
						{
							bProportional = EvInterface.getInterface().IGetTextWrapType() != 1 
									? true : mObjectProc.getRectInfo().bRotationEnabled != 0;
						}
						else
							bProportional = true;					
						
						if( bProportional && mFragment.getDocInfo().isPassword() )
						{
							mIsShowMoreWindow = false;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only refreshes the caret position through the input key processor; when that processor is
	 * null, nothing happens.
	 */
	protected void doCut()
	{
		if( mFragment.getScreenView().getInputOnKeyProc() != null )
			mFragment.getScreenView().getInputOnKeyProc().updateCaretPos(true, true);	
	}
	
	/**
	 * The frame set is cleared before selecting all, and show() then rebuilds the menu for the new
	 * selection.
	 */
	protected void doSelectAll()
	{
		EvInterface.getInterface().IClearFrameSet();
		EvInterface.getInterface().ISelectAll();

		show();
	}
}
