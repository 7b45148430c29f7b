/*
 * Fills the viewer's more popup according to the object type from mObjectProc. Type 3 gets text,
 * hyperlink and spell-check buttons, type 5 gets button 94, and other types add nothing.
 * addButtonofText is overridden to add no buttons, so the text case depends only on the code that
 * follows it.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import com.privenex.define.CMModelDefine;
import com.privenex.engine.api.ExternalAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;

public class CommonViewerMoreInlineMenu extends MoreInlineMenu {

    public CommonViewerMoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu parent) {
        super(fragment, parent);
    }
    
    @Override
    void setMoreInlineMenuItems(int nPopipType){
        mInterface.IGetBWPGrapAttrInfo_Editor();

		int objectType = mObjectProc.getObjectType();
		
        switch(objectType) {
            case 3: 
                
            	// In FIND action mode only buttons 30 and 81 are added, and the method returns.
            	if(mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND)
                {
                    // find and replace
                   AddButton(30);
                   AddButton(81);
                   return;
                }
                
            
                addButtonofText();
            
                if (isHyperlink) {
					// The hyperlink info is fetched lazily and kept in mHyperLinkInfo for later
					// calls.
					if(mHyperLinkInfo==null) {
						mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
						isHyperlink = true;
					}
					if (mHyperLinkInfo != null && mHyperLinkInfo.bHLinkUsed == true){
						// Schemes are matched without regard to case. tel: adds buttons 26, 27 and
						// 28, while http:, https:, file: or mailto: add 23, and any other link
						// adds none.
						String check = mHyperLinkInfo.szHyperLink.toLowerCase();
						if(check.startsWith("tel:")) {
							// phone number link
							AddButton(26);
							AddButton(27);
							AddButton(28);
						} else if( check.length() > 0 && ( check.startsWith("http:") || check.startsWith("https:") || check.startsWith("file:") || check.startsWith("mailto:") ))
						{
							AddButton(23);
						}
                }
                }

            	AddButton(30);
                AddButton(81);
                if(CMModelDefine.B.USE_SPELL_CHECK()) {
                	/**
                	 * check the word at the touch position.
                	 * if the word is misspelled, add the spell check button
                	 */
                	motionEventRect = mFragment.getMotionEventRect();
                	// Without a touch rectangle the switch is left before the spell lookup, so
                	// button 68 is not added; buttons 30 and 81 are already in.
                	if(motionEventRect==null) break;
                	mWrongSpell = ExternalAPI.getInstance().getWrongSpell(motionEventRect.left, motionEventRect.top);
                	if(mWrongSpell != null) {
                		AddButton(68);
                	}                	
                }
                break;
            case 5:
            	AddButton(94);
                break;
        }
    }

    @Override
    protected void addButtonofText() {
    }
}
