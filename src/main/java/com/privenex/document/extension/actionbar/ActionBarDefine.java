package com.privenex.document.extension.actionbar;

/**
 * The action bars' kinds, the commands their owners send them, and the listener of a document
 * action bar's buttons.
 */
public class ActionBarDefine
{
	/**
	 * The title bar of a sub-screen: its title and buttons (PhTitleViewActionBar.getActionbar).
	 */
	public enum ActionBarType
	{
		SAVE, SAVE_AS, BOOKMARK, TRACE_SETTINGS, EXPORT, HEADER_FOOTER, PAGE_LAYOUT, PAGE_COLUMN,
		PAGE_BACKGROUND, PAGE_BACKGROUND_OUTLINE_OPTION, PAGE_USER_WATERMARK, ALLOCATE_PAGE,
		INSERT_TABLE, INSERT_HYPERLINK, INSERT_ONLINE_VIDEO, RESIZE_IMAGE, ROTATE_OBJ, SPLIT_CELL,
		SHEET_RESIZE_TABLE, SHEET_SORT, SHEET_NUMBER_LIST, SHEET_NUMBER_LIST_CURRENCY, SHEET_NUMBER_LIST_DATE,
		SHEET_CF_ONE_INPUT, SHEET_INSERT_FUNCTION, SHEET_CHART_DATA_RANGE, CONDITIONAL_FORMAT_ACTIONBAR,
		CF_TEXT_DATE_DUPLICATE, CF_MANAGE_RULE, CF_SCOPE_CHANGE, CHART_LIST, COMMON_BOOKMARK_SELECT_LIST,
		SLIDE_BOOKMARK_SELECT_LIST, SLIDE_ANIMATION_EFFECT, SLIDE_ANIMATION_ADD, SLIDE_ANIMATION_EDIT,
		SLIDE_ANIMATION_LIST, SLIDE_TRANSITION, SLIDE_LAYOUT, PDF_ANNOT_LIST
	}

	/**
	 * What the owner of an action bar asks of it (BaseActionbar.onCommand).
	 */
	public enum ActionBarCmd
	{
		/** Undo and redo follow the document. */
		UPDATE_ACTIONBAR,
		/** params[0]: the document's path; its name becomes the title. */
		UPDATE_ACTIONBAR_NAME,
		/** The slide master was entered or left. */
		UPDATE_ACTIONBAR_MASTER,
		/** params[0]: view mode, params[1]: redraw. */
		CHANGE_MODE,
		/** params[0]: whether the bar takes the focus. */
		SET_ACTIONBAR_FOCUS,
		/** The title bar's check button can be pressed, or not. */
		SET_BTN_ENABLE, SET_BTN_DISABLE,
		/** Title bars: the second button goes. */
		SET_DONE_BTN_GONE,
		/** Title bars: params[0] the check button's icon, params[1] whether it shows. */
		UPDATE_ACTIONBAR_BTN,
		/** Title bars: params[0] the second button's icon. */
		UPDATE_ACTIONBAR_DONE_BTN,
		/** Title bars: params[0] the title text. */
		UPDATE_ACTIONBAR_TITLE,
		/** Title bars: params[0] the check button's tooltip. */
		UPDATE_ACTIONBAR_TOOLTIP
	}

	/**
	 * Takes a document action bar's buttons and menu items, by id (81 print, 87 information, 326
	 * send, 297 page move, 121 view settings, ...).
	 */
	public interface onActionBarListener
	{
		void onActionBarEvent(int nMenuId);
	}
}
