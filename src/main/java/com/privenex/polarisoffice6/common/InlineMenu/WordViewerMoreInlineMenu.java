/*
 * Fills the word viewer's "more" popup based on the selected object type. Most types get only the
 * hyperlink button, type 3 adds buttons for marked text, and type 5 adds button 94.
 * addButtonRunHyperLink reads hyperlink info from HyperLinkAPI, caches it in mHyperLinkInfo, and
 * picks buttons by the link's URI scheme or its bookmark link type.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

public class WordViewerMoreInlineMenu extends MoreInlineMenu {

	
	public WordViewerMoreInlineMenu(EvBaseViewerFragment viewerFragment, MainInlineMenu pMainMenu) {
		super(viewerFragment, pMainMenu);
	}
	
	@Override
	void setMoreInlineMenuItems(int type)
	{
		int objectType = mObjectProc.getObjectType();
		switch(objectType)
		{
		case 0:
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
		case 196:
			addButtonRunHyperLink();
			break;
		
		case 3:
			
			addButtonRunHyperLink();
				
			String stMark = EditAPI.getInstance().getMarkingText();
			
			// Buttons 30 and 81 need non-empty marked text; button 29 also needs a mode other than
			// find and supportFocusTTS().
			if( stMark != null && stMark.length() > 0 ) {
				if( mFragment.getActionMode() != PhBaseDefine.PhActionMode.FIND && supportFocusTTS() ) {
					AddButton(29);
				}
				AddButton(30);
				AddButton(81);
			}
			break;
			
		case 5:
			addButtonRunHyperLink();
			AddButton(94);
			break;
			
		}
	}
	
	@Override
	protected boolean Excute(int buttonId)
	{
		return super.Excute(buttonId);
	}
	
		
	private void addButtonRunHyperLink() {

	    if( !isHyperlink )
	        return;

        // Fetched once and then reused from mHyperLinkInfo on later calls.
        if( mHyperLinkInfo == null ) {
            mHyperLinkInfo	= HyperLinkAPI.getInstance().getHyperLinkInfo();
            isHyperlink = true;
        }
        
		if (mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed) {
			// Lowercased so that scheme checks like "tel:" also match "TEL:".
			String uriString = mHyperLinkInfo.szHyperLink.toLowerCase();
			// A tel link gets buttons 26, 27 and 28 and nothing else.
			if( uriString.startsWith("tel:") ) {
				AddButton(26);
				AddButton(27);	
				AddButton(28);
				return;
			}
			if (uriString.length() > 0) {
				if( uriString.startsWith("http:") || uriString.startsWith("https:") ||
					uriString.startsWith("file:") || uriString.startsWith("mailto:") ) {
					AddButton(23);
					return;
				}
				else if( mHyperLinkInfo.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.BOOKMARK ) {
					AddButton(23);
					return;
				}
			}
		}
	}
	
	
	protected void addButtonTTS() {

		if( mInterface.IGetBWPOpInfo_Editor().nCaretMode == 1 && supportFocusTTS() ){
			AddButton(29);
		}
	}

	/**
	 * This empty override means the base class's text buttons are never added for this menu.
	 */
	@Override
	protected void addButtonofText(){
	}
	
	
}
