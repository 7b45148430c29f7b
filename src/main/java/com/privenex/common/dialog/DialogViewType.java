package com.privenex.common.dialog;

/**
 * The dialog screens of the office module.
 */
public enum DialogViewType implements PhDialogFactory.DialogType {
    FILE_INFO_EDIT("file_info_edit"),
    SAVE_AS_EDIT("save_as_edit");

    private final String m_strTag;

    DialogViewType(String a_strTag) {
        m_strTag = a_strTag;
    }

    @Override
    public String getString() {
        return m_strTag;
    }
}
