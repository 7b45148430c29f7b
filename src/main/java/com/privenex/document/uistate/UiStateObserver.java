/*
 * Records whether the touch-table menu and the inline popup are currently visible, using show and
 * hide callbacks.
 */
package com.privenex.document.uistate;

public class UiStateObserver implements onUiStateListener {
	
	boolean mbInlinePopup = false;
	boolean mbTouchTableMenu = false;

	@Override
	public void onShow(UiType type) {
		switch (type) {
		case tocuhTableMenu: mbTouchTableMenu = true; break;
		case inline: mbInlinePopup = true; break;
		default: break;
		}
	}

	@Override
	public void onHide(UiType type) {
		switch (type) {
		case tocuhTableMenu: mbTouchTableMenu = false; break;
		case inline: mbInlinePopup = false; break;
		default: break;
		}
	}

	@Override
	public boolean isShow(UiType type) {
		switch (type) {
		case tocuhTableMenu: return mbTouchTableMenu;
		case inline: return mbInlinePopup;
		// Any other UiType is never tracked, so it always reports false.
		default: break;
		}		
		return false;
	}

}
