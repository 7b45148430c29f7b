package com.privenex.common.dialog;

/**
 * The office module's dialogs, by what they ask.
 */
public enum DialogViewType implements PhDialogFactory.DialogType {
	/** A document is open in a viewer already: close it to open the new one? */
	MULTI_LAUNCH("multi_launch"),
	/** As MULTI_LAUNCH, for a modified document: save it first? */
	MULTI_LAUNCH_SAVE("multi_launch_save"),
	FILE_INFO_EDIT("file_info_edit"),
	SAVE_AS_EDIT("save_as_edit"),
	/** A PDF bookmark's new name. */
	PDF_BOOKMARK_RENAME("pdf_bookmark_rename"),
	/** Share the document as it is, as PDF, or as PDF without its ink; the choice goes to a handler. */
	SHARE("share");

	private final String m_strTag;

	DialogViewType(String a_strTag) {
		m_strTag = a_strTag;
	}

	@Override
	public String getString() {
		return m_strTag;
	}
}
