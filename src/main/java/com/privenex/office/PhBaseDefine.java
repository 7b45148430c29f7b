package com.privenex.office;

/**
 * Definitions shared by the office viewers: the viewer's action modes, the messages its parts
 * send to the viewer fragment, and the commands of the document function.
 */
public class PhBaseDefine
{
	/**
	 * What a touch on the document does now.
	 */
	public enum PhActionMode
	{
		NORMAL,
		FIND,
		MULTI_SELECT,
		CROP,
		INSERT_FREEFORM_SHAPES,
		INSERT_DRAG_TEXTBOX,
		PEN_DRAW,
		PEN_HIGHLIGHT,
		PEN_OPTION,
		PEN_RULER,
		PEN_EREASE,
		PEN_EREASE_ALL,
		PEN_LASSO,
		PEN_PANNING,
		TTS,
		PAGE_MOVE
	}

	/**
	 * Messages to the viewer fragment (DocumentFragment.onActivityEvent) and to the document
	 * function.
	 */
	public enum ActivityMsg
	{
		ON_LOAD_COMPLETE,
		ON_LOAD_FAIL,
		ON_NEW_DOCUMENT,
		eOnNewDocument,
		eOnTemplateDocument,
		ON_SAVE_COMPLETE,
		ON_SAVE_MULTIINSTANCE,
		ON_SAVEAS_RESULT_MULTIINSTANCE,
		ON_SURFACE_VIEW_BACKGROUND_CHANGED,
		ON_SHEET_HIDE_KEYPAD,
		ON_PASTE,
		ON_INSERT_BLANK_IMAGE,
		ON_INSERT_BLANK_GALLERY,
		ON_INSERT_BLANK_MOVIE,
		ON_INSERT_BLANK_CAMERA,
		ON_INSERT_BLANK_VIDEO,
		ON_INSERT_BLANK_TABLE,
		ON_INSERT_BLANK_CHART,
		ON_RECOVERY_RESET_TIMER,
		ON_RECOVERY_PAUSE_TIMER,
		ON_RECOVERY_RESUME_TIMER,
		eOnNeedToCursorDraw
	}

	/**
	 * Commands of the document function (PhDocViewFunction.onCommand).
	 */
	public enum CmdFunction
	{
		GET_PAGE_THUMBNAIL,
		GET_PAGE_THUMBNAIL_WITH_PEN,
		DOC_BITMAP,
		DOC_HELP,
		DOC_EDIT_HYPERLINK,
		DOC_INSERT_IMAGE,
		DOC_INSERT_CAMERA,
		DOC_INSERT_VIDEO,
		DOC_INSERT_MOVIE,
		DOC_INSERT_TABLE,
		DOC_PANEL_SHOW,
		DOC_PANEL_HIDE,
		DOC_PANEL_HIDE_COMPONENT,
		DOC_PANEL_HIDE_PPT_CHECK,
		DOC_PANEL_ONOCALECHANGED,
		DOC_PANEL_SETFONTSTYLE,
		DOC_PANEL_SETFONTSIZE,
		DOC_PANEL_SETPALIGN
	}

	/**
	 * What a permission is asked for.
	 */
	public enum PERMISSION_TYPE
	{
		STORAGE,
		GALLERY,
		CAMERA
	}
}
