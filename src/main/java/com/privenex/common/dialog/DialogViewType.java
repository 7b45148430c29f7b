package com.privenex.common.dialog;

/**
 * The office module's dialogs, by what they ask.
 */
public enum DialogViewType {
	/** A document is open in a viewer already: close it to open the new one? */
	MULTI_LAUNCH,
	/** As MULTI_LAUNCH, for a modified document: save it first? */
	MULTI_LAUNCH_SAVE
}
