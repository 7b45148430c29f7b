package com.privenex.document.extension.actionbar;

/**
 * Definitions of the office action bars: the kinds of bar and the commands a bar takes.
 */
public class ActionBarDefine
{
	/**
	 * The kind of title bar a screen shows.
	 */
	public enum ActionBarType
	{
		SAVE,
		SAVE_AS
	}

	/**
	 * Commands to a bar (PhBaseActionBar.onCommand), with their arguments.
	 */
	public enum ActionBarCmd
	{
		/** Redraw the bar's buttons for the current state. */
		UPDATE_ACTIONBAR,
		/** Redraw the bar of the slide master. */
		UPDATE_ACTIONBAR_MASTER,
		/** (Boolean view mode, Boolean animate): switch between the view and the edit bar. */
		CHANGE_MODE,
		/** Enable or disable the bar's confirm button. */
		SET_BTN_ENABLE,
		SET_BTN_DISABLE
	}
}
