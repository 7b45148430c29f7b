package com.privenex.base.baseframe;

/**
 * Event interfaces of the office screens.
 */
public class EvBaseE {

	/**
	 * Takes the action bar's button events, by menu id.
	 */
	public interface EV_ACTIONBAR_EVENT {
		void onActionBarEvent(int nMenuId);
	}

	/**
	 * Marks a screen that answers the office popup dialogs.
	 */
	public interface PopupDialogEventType {
	}
}
