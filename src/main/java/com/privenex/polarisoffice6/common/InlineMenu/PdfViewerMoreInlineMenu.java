/*
 * Fills the PDF "more" popup with buttons chosen first by object type and then by the type
 * argument, and runs the PDF-specific items itself. Hyperlink info is looked up lazily and cached
 * in mHyperLinkInfo, and spell checking stores its result in mWrongSpell. Excute handles items 30,
 * 31, 32, 83 and 84 through PdfEditorFragment and closes both popups afterwards; any other item
 * goes to the superclass.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.define.CMModelDefine;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.engine.api.ExternalAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.porting.B2BConfig;

public class PdfViewerMoreInlineMenu extends MoreInlineMenu
{

	public PdfViewerMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu mainMenu)
	{
		super(fragment, mainMenu);
	}
	
	@Override
	void setMoreInlineMenuItems(int type)
	{
		int nObjectType = mObjectProc.getObjectType();
		switch ( nObjectType )
		{
			case 3 :
						// In FIND mode only 30 and 81 are added, and only in a non-BlackBerry
						// build; the hyperlink and spell-check steps are skipped.
						if( mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND )
						{
							if( !B2BConfig.isBlackBerryApp() )
							{
								AddButton( 30 );
								AddButton( 81 );								
							}
							break;
						}
						
						if( isHyperlink )
						{
							if( mHyperLinkInfo == null )
							{
								mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
								isHyperlink = true;
							}
							if( mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed == true )
							{
								// Button 24 needs edit mode, a link that is not auto-detected and
								// mDocType other than 5; it is added for any non-empty, non-tel
								// link, including unknown schemes.
								String sLowerCHyperLink = mHyperLinkInfo.szHyperLink.toLowerCase();
								if(sLowerCHyperLink.startsWith("tel:"))
								{
									AddButton( 26 );
									AddButton( 27 );
									AddButton( 28 );
								}
								else
								{
									// AlphaNumeric + ':' ==> file:, http:, tel:... link
									if( sLowerCHyperLink.length() > 0 )
									{
										if (sLowerCHyperLink.startsWith("http:") || sLowerCHyperLink.startsWith("https:") || sLowerCHyperLink.startsWith("file:") || sLowerCHyperLink.startsWith("mailto:") )
										{
											AddButton( 23 );
										}
										
										if( !mFragment.isViewMode() && !mHyperLinkInfo.bAutoHyper && mDocType != 5)
										{
											AddButton( 24 );
										}
									}
								}																
							}							
						}
						
						if( !B2BConfig.isBlackBerryApp() )
						{
							AddButton( 30 );
							AddButton( 81 );
						}
						
						// The check runs at the top-left of the motion event rect, and button 68
						// appears only when getWrongSpell returns a non-null result.
						if(CMModelDefine.B.USE_SPELL_CHECK() )
						{
							// 2. 철자가 틀린 단어 검사
							motionEventRect = mFragment.getMotionEventRect();
							if(motionEventRect != null)
							{
								mWrongSpell = ExternalAPI.getInstance().getWrongSpell(motionEventRect.left, motionEventRect.top);
								if( mWrongSpell != null )
								{
									AddButton( 68 );
								}
							}					
						}
						
						break;
			case 0 :
						mObjectProc.getRectInfo();
	
						if(CMModelDefine.B.USE_SPELL_CHECK() )
						{
							// 2. 철자가 틀린 단어 검사
							motionEventRect = mFragment.getMotionEventRect();
							if(motionEventRect != null)
							{
								mWrongSpell = ExternalAPI.getInstance().getWrongSpell(motionEventRect.left, motionEventRect.top);
								if( mWrongSpell != null )
								{
									AddButton( 68 );
								}								
							}							
						}
						
						if( mHyperLinkInfo == null )
						{
							mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
							isHyperlink = true;
						}
						
						if( mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed == true 
								&& mHyperLinkInfo.szHyperLink != null && mHyperLinkInfo.szHyperLink.length() > 0
								)
						{
							if (mHyperLinkInfo.szHyperLink.startsWith("http") || mHyperLinkInfo.szHyperLink.startsWith("Http") 
									|| mHyperLinkInfo.szHyperLink.startsWith("HTTP") || mHyperLinkInfo.szHyperLink.startsWith("mailto:"))
							{
								AddButton( 23 );
																																				
								if( !mFragment.isViewMode() && !mHyperLinkInfo.bAutoHyper )
									AddButton( 24 );
							}
							else if(mHyperLinkInfo.szHyperLink.startsWith("tel:"))
							{
								AddButton( 26 );
								AddButton( 27 );
								AddButton( 28 );
							}
						}
						break;
			case 5 :
						if( isHyperlink )
						{
							if( mHyperLinkInfo == null )
							{
								mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
								isHyperlink = true;
							}
							
							if( mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed == true )
							{
								// Type 5 has no tel branch, and a non-http, non-mailto link adds
								// nothing.
								if (mHyperLinkInfo.szHyperLink.startsWith("http") || mHyperLinkInfo.szHyperLink.startsWith("Http") || mHyperLinkInfo.szHyperLink.startsWith("HTTP") || mHyperLinkInfo.szHyperLink.startsWith("mailto:") )
								{
									AddButton( 23 );
									
									if( !mFragment.isViewMode() && !mHyperLinkInfo.bAutoHyper  )
									{
										AddButton( 24 );
									}
								}
							}
						}
						break;
		}
		
		// Type 1 adds 83; type 2 adds 83, plus 84 when an editor exists; type 3 adds 84; any other
		// value adds neither.
		if ( type == 1 )
		{
			AddButton( 83 );
		}
		else if (type == 2)
		{
			AddButton( 83 );
			if( CMModelDefine.B.HAS_EDITOR() )
				AddButton( 84 );
		}
		else if( type == 3 )
		{
			AddButton( 84 );
		}
	}

	protected boolean Excute( int nItemID )
	{
		// Items 30 to 32 count as handled even when mActivity is null and the fragment is not
		// called, so the popups still close.
		boolean bExcute = false;
		switch( nItemID )
		{
			case 30 :
						if( mActivity != null )
							((PdfEditorFragment)mFragment).runShare();
						bExcute = true;
						break;
			case 31 :
						if( mActivity != null )
							((PdfEditorFragment)mFragment).runGoogleSearch();
						bExcute = true;
						break;
			case 32 :
						if( mActivity != null )
							((PdfEditorFragment)mFragment).runWikipediaSearch();
						bExcute = true;
						break;
			case 83 :
						dismiss();
						((PdfEditorFragment)mFragment).printAnnot(false);
						bExcute = true;
						break;
			case 84:
						dismiss();
						((PdfEditorFragment)mFragment).annotProperties();
						bExcute = true;
						break;
		}
		
		if( !bExcute ){						
			return super.Excute(nItemID);	
		}
		else
		{
			// Clears the items, dismisses this menu and also dismisses mPopupMenu if it is
			// showing.
			InitItem();
			super.dismiss();			
			if(mPopupMenu.isShowing())
				mPopupMenu.dismiss();
			return true;
		}		
	}
	
	/**
	 * Overridden to add no text buttons.
	 */
	protected void addButtonofText()
	{
	}
}
