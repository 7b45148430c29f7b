package com.privenex.document.uistate;

/**
 * Told when a popup over the document (the sheet's touch-table menu, the inline menu) shows and
 * hides, and asked whether it shows.
 */
public interface onUiStateListener {

	enum UiType {
		tocuhTableMenu,
		inline
	}

	void onShow(UiType type);

	void onHide(UiType type);

	boolean isShow(UiType type);
}
