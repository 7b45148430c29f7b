/*
 * Stand-in for the native office engine (com.privenex.office.evengine): the engine's groups of
 * constants. The real engine and its renderer are native and not present here. The application
 * only implements these interfaces and reads none of their constants by name (it writes the
 * numbers out), so each group is empty here.
 */
package com.privenex.office.evengine;

public interface E
{
	interface EV_EDIT_OBJECT_TYPE
	{
	}

	interface EV_EDIT_OBJECT_POINT_TYPE
	{
	}

	interface EV_EDIT_CURSOR_MODE
	{
	}

	interface EV_SHAPE_FORMAT_SELECTOR
	{
	}

	interface EV_ZOOM_TYPE
	{
	}

	interface EV_KEY_TYPE
	{
	}

	interface EV_SCROLL_COMMAND_TYPE
	{
	}

	interface EV_SCROLL_FACTOR_TYPE
	{
	}

	interface EV_HID_ACTION
	{
	}

	interface EV_CHAR_INPUT
	{
	}

	interface EV_VKEYS
	{
	}

	interface EV_GUI_EVENT
	{
	}
}
