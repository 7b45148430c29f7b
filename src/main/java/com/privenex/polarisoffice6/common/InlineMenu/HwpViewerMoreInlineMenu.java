/*
 * Fills the HWP viewer's "more" popup with buttons chosen by the type of the current object.
 * Hyperlink info is fetched lazily from HyperLinkAPI and cached in mHyperLinkInfo, so later builds
 * reuse the first lookup. Link buttons depend on the lowercased link's scheme: tel: gets three
 * buttons, while http, https, file, mailto or a bookmark link gets one. Object type 3 also gets
 * buttons gated on a status bit, on memo editability and on marked text, and type 5 gets button 94
 * as well.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

public class HwpViewerMoreInlineMenu extends MoreInlineMenu
{
	public HwpViewerMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu mainMenu)
	{
		super(fragment, mainMenu);
	}

	@Override
	void setMoreInlineMenuItems(int type)
	{
		// The type argument is not read; only the object type decides, and types not listed in the
		// switch add nothing.
		int nObjectType = mObjectProc.getObjectType();

		switch ( nObjectType )
		{
			case 1:
			case 2:
			case 4:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 18:
			case 96:
			case 113:
			{
				insertWordViewerHyperLink();
				insertWordMemoPopup();
				break;
			}

			case 3:
				// Repeats the logic of insertWordViewerHyperLink inline before adding the
				// type-specific buttons.
				if( isHyperlink )
				{
					// 1. 하이퍼링크 검사
					if( mHyperLinkInfo == null )
					{
						mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
						isHyperlink = true;
					}
					
					if( mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed == true )
					{	
						String sLowerCHyperlink = mHyperLinkInfo.szHyperLink.toLowerCase();
						if(sLowerCHyperlink.startsWith("tel:"))
						{
							AddButton( 26 );
							AddButton( 27 );
							AddButton( 28 );
						}
						else
						{
							if( sLowerCHyperlink.length() > 0 )
							{
								// AlphaNumeric + ':' ==> file:, http:, tel:... link
								if (sLowerCHyperlink.startsWith("http:") ||
									sLowerCHyperlink.startsWith("https:") ||
									sLowerCHyperlink.startsWith("file:") ||
									sLowerCHyperlink.startsWith("mailto:") )
								{
									AddButton( 23 );
								}
								else if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.BOOKMARK )
								{
									AddButton( 23 );
								}
							}
						}
					}
				}
				
				// Despite its name, caretmode holds nStatusOP. Button 80 needs bit 0x40000, no
				// reflow text and an action mode other than FIND.
				int caretmode = mInterface.IGetBWPOpInfo_Editor().nStatusOP;
				if( !mFragment.isReflowText() && (caretmode & 0x40000) == 0x40000
						&& mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND )
				{
					AddButton( 80 );
				}
				if(MemoAPI.getInstance().isMemoEditable() && mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND )
				{
					AddButton( 22 );
				}
				
				//Character의 선택영역 구하기 위해.
				String strMarkingText = EditAPI.getInstance().getMarkingText();
				// Buttons 30 and 81 need non-empty marked text; button 29 additionally needs a
				// non-FIND action mode and supportFocusTTS.
				if(strMarkingText != null && strMarkingText.length() > 0)
				{
					if( mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND && supportFocusTTS() )
					{
						AddButton(29);
					}
					AddButton(30);
					AddButton(81);
				}
				break;
			case 5:
			{
				insertWordViewerHyperLink();
				insertWordMemoPopup();
				AddButton(94);
				break;
			}
		}
	}

	@Override
	protected boolean Excute( int nItemID )
	{
		return super.Excute(nItemID);
	}
	
	/**
	 * Adds nothing when isHyperlink is false, the lookup yields null or bHLinkUsed is false. An
	 * empty link also adds nothing, as does a link with another scheme that is not a bookmark.
	 */
	private void insertWordViewerHyperLink()
	{
		if( isHyperlink )
		{
			// 1. 하이퍼링크 검사
			if( mHyperLinkInfo == null )
			{
				mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
				isHyperlink = true;
			}
			
			if( mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed == true )
			{				
				String sLowerCHyperlink = mHyperLinkInfo.szHyperLink.toLowerCase();
				//HyperLink
				if(sLowerCHyperlink.startsWith("tel:"))
				{
					AddButton( 26 );
					AddButton( 27 );
					AddButton( 28 );
				}
				else
				{
					if( sLowerCHyperlink.length() > 0 )
					{
						// AlphaNumeric + ':' ==> file:, http:, tel:... link
						if (sLowerCHyperlink.startsWith("http:") ||
								sLowerCHyperlink.startsWith("https:") ||
								sLowerCHyperlink.startsWith("file:") ||
								sLowerCHyperlink.startsWith("mailto:") )
						{
							AddButton( 23 );
						}
						else if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.BOOKMARK )
						{
							AddButton( 23 );
						}
					}				
				}				
			}
		}			
	}	
	/**
	 * Overridden to add no text buttons.
	 */
	protected void addButtonofText()
	{
		return;
	}
	/**
	 * Button 29 is offered only in caret mode 1 and only when focus TTS is supported.
	 */
	protected void addButtonTTS()
	{
		int nCaretMode = mInterface.IGetBWPOpInfo_Editor().nCaretMode;
		if( nCaretMode == 1 )
		{
			if( supportFocusTTS() )
			{
				AddButton(29);
			}
		}		
	}
}
