package com.privenex.common.dialog;

/**
 * The editors' dialogs, by what they ask.
 */
public enum DialogEditType implements PhDialogFactory.DialogType {
	/** Insert a picture, or put one in place of the selected one: from the gallery (0) or the camera (1)? */
	INSERT_IMAGE("insert_image");

	private final String m_strTag;

	DialogEditType(String a_strTag) {
		m_strTag = a_strTag;
	}

	@Override
	public String getString() {
		return m_strTag;
	}
}
