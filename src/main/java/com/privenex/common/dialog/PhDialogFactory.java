package com.privenex.common.dialog;

/**
 * Makes the office module's dialog screens by type.
 */
public class PhDialogFactory {

    /**
     * A dialog type; its string is the fragment tag the dialog is shown under.
     */
    public interface DialogType {
        String getString();
    }

    /**
     * a_arrParam may hold a tag string and a PhBaseDialog.DialogResultIntentListener for the result.
     */
    public static PhBaseDialog newInstance(DialogType a_eType, Object... a_arrParam) {
        PhBaseDialog oDialog;
        if (a_eType == DialogViewType.PDF_BOOKMARK_RENAME)
            return RenameBookmarkDialog.newInstance(a_arrParam);
        if (a_eType == DialogViewType.FILE_INFO_EDIT)
            oDialog = new FileInfoEditDialog();
        else
            throw new IllegalArgumentException("No dialog for " + a_eType.getString());

        if (a_arrParam != null) {
            for (Object oParam : a_arrParam) {
                if (oParam instanceof PhBaseDialog.DialogResultIntentListener)
                    oDialog.setResultIntentListener((PhBaseDialog.DialogResultIntentListener) oParam);
            }
        }
        return oDialog;
    }
}
