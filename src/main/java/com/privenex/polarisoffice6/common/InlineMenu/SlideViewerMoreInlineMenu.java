/*
 * Builds the more popup for the slide viewer. Object types 5 and 3 get hyperlink buttons chosen
 * from the link's prefix or its page-link type, and type 3 also gets marked-text buttons. Excute
 * handles button 80 by inserting a memo and passes every other ID to MoreInlineMenu.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;

public class SlideViewerMoreInlineMenu extends MoreInlineMenu {

	public SlideViewerMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu rootMenu) {
		super(fragment, rootMenu);
	}

	@Override
	void setMoreInlineMenuItems(int nObjStatus) {
		
		// Only object types 5 and 3 add items; any other type leaves the popup empty.
		switch( mObjectProc.getObjectType() ) {
		case 5:
			if(isHyperlink) { 
				// The link info is fetched once and cached in mHyperLinkInfo for later calls.
				if( mHyperLinkInfo == null ) {
					mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
					isHyperlink = true;
				}
				
				// Button 23 is added when the link string starts with "http" in one of three
				// casings or with "mailto:", or else when isSlideLink is true. Button 94 is added
				// for type 5 even when there is no link.
				if (mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed) 
					if (mHyperLinkInfo.szHyperLink.startsWith("http") || mHyperLinkInfo.szHyperLink.startsWith("Http") || mHyperLinkInfo.szHyperLink.startsWith("HTTP") || mHyperLinkInfo.szHyperLink.startsWith("mailto:")) {
						AddButton(23);
					} 
					else 
					{
						if( isSlideLink() ) {
							AddButton(23);
						}
					}
			}
			
			AddButton(94);
			break;
		case 3:
			if( isHyperlink ) {
				if( mHyperLinkInfo == null ) {
					mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
					isHyperlink = true;
				}
				
				if( mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed ) {
					// The link is lowercased first. "tel:" adds buttons 26, 27 and 28, and a
					// non-empty http:, https:, file: or mailto: link adds 23. Any other non-empty
					// link adds nothing, and an empty string adds 23 only for a slide link.
					String szHyperlink = mHyperLinkInfo.szHyperLink.toLowerCase(); 
							
					if( szHyperlink.startsWith("tel:") ) {
						AddButton(26);
						AddButton(27);
						AddButton(28);
					} 
					else 
					{
						if( szHyperlink.length() > 0) {
							if( szHyperlink.startsWith("http:") || szHyperlink.startsWith("https:") || szHyperlink.startsWith("file:") || szHyperlink.startsWith("mailto:") )
								AddButton(23);
						}
						else {
							if( isSlideLink() )
								AddButton(23);
						}
					}

				}
				
			}
			
			// Buttons 30 and 81 depend only on non-empty marked text, whether or not a hyperlink
			// exists.
			String markText = EditAPI.getInstance().getMarkingText();
			if ( markText != null && markText.length() > 0 ) {
				AddButton(30);
				AddButton(81);
			}
			break;
		}
	}
	
	@Override
	protected boolean Excute(int id) {
		// Button 80 closes the menu, inserts a memo and sends message 15. Other IDs go to the
		// superclass, and the items are cleared and the popups closed only after button 80.
		boolean bDone = true;
		switch (id) {
		case 80:
			dismiss();
			MemoAPI.getInstance().insertMemo(mActivity, null);
			mCallbackListener.onActivityMsgProc(15, 0, 0, 0, 0, 0);
			break;
		default:
			bDone = false;
			break;
		}
		
		if( !bDone )
			return super.Excute(id);

		InitItem();
	    super.dismiss();
		if(mPopupMenu.isShowing())
			mPopupMenu.dismiss();
		
		return true;
	}

	@Override
	protected void addButtonofText() {
	}
	

	/**
	 * True for the five page-navigation link types. It reads mHyperLinkInfo directly, so callers
	 * reach it only after checking that the field is non-null.
	 */
	protected boolean isSlideLink(){
		return mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.FIRST_PAGE
				|| mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.LAST_PAGE
				|| mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.NEXT_PAGE
				|| mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.PREV_PAGE
				|| mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.SLIDE_GOTO_PAGE;
	}
}
