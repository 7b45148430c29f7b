/*
 * Fills the RTF viewer's "more" popup from the selected object type. Type 3 gets buttons 30 and
 * 81, then link buttons chosen by hyperlink scheme, then button 68 when spell check finds a wrong
 * word at the touch point. Type 5 gets only button 94, and other types get nothing.
 * addButtonofText is overridden empty, so type 3 adds no text buttons.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.define.CMModelDefine;
import com.privenex.engine.api.ExternalAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

public class RtfViewerMoreInlineMenu extends MoreInlineMenu {

	public RtfViewerMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu mMainInlineMenu) {
		super(fragment, mMainInlineMenu);
	}

	@Override
	void setMoreInlineMenuItems(int caretMode) {
		mInterface.IGetBWPGrapAttrInfo_Editor();
		
		/** object type */
		int objectType = mObjectProc.getObjectType();
		
		switch(objectType){
		case 3:

			// In FIND mode, type 3 stops after buttons 30 and 81 and skips the link and spell
			// checks.
			if(mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND){
				AddButton(30);
				AddButton(81);
				return;
			}
			
			addButtonofText();

			if(isHyperlink){
				// Hyperlink info is fetched only when none is cached yet.
				if( mHyperLinkInfo == null ) {
					mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
					isHyperlink = true;
				}
				
	 			if( mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed ) {
					// The link is lowercased, so "TEL:" and "Http:" match. tel: adds buttons 26 to
					// 28, and http, https, file or mailto adds button 23. Any other scheme adds no
					// link button.
					String szLink 	= mHyperLinkInfo.szHyperLink.toLowerCase();	
	
					if( szLink.startsWith("tel:") ) {
						AddButton(26);
						AddButton(27);
						AddButton(28);
					} else if(szLink.length() > 0 && (szLink.startsWith("http:") || szLink.startsWith("https:") || szLink.startsWith("file:") || szLink.startsWith("mailto:"))) {
						AddButton(23);
					}
	 			}
	 		}
	 		AddButton(30);
	 		AddButton(81);
	 		
	 		if(CMModelDefine.B.USE_SPELL_CHECK()){
	 			motionEventRect = mFragment.getMotionEventRect();
	 			if(motionEventRect != null){
	 				// The lookup uses the top-left of the last motion rect, and the result is kept
	 				// in mWrongSpell.
	 				mWrongSpell = ExternalAPI.getInstance().getWrongSpell(motionEventRect.left, motionEventRect.top);
		 			if(mWrongSpell != null){
		 				AddButton(68);
		 			}
	 			}
	 		}
			break;
		case 5:
			AddButton(94);
			break;
		}
	}

	@Override
	protected void addButtonofText(){}

}
