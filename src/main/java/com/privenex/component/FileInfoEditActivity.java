package com.privenex.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.widget.FrameLayout;

import com.document.manager.documentmanager.R;
import com.privenex.porting.PLFile;

import java.util.Date;

/**
 * Shows the properties of the file in "key_current_file" (FileInfoEditFragment): name, type,
 * location, size, last change and, for a document, its summary. A new document (INTCMD 1 to 3) is
 * not saved yet, so its location, size and date read as such. makeInfoText gives the same
 * properties as text, for the dialog of large screens.
 */
public class FileInfoEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cm_information);

        FrameLayout oContainer = new FrameLayout(this);
        oContainer.setId(R.id.file_info_fragment);
        setContentView(oContainer);
        if (savedInstanceState == null) {
            FileInfoEditFragment oFragment = new FileInfoEditFragment();
            oFragment.setIntent(getIntent());
            getFragmentManager().beginTransaction().replace(R.id.file_info_fragment, oFragment).commit();
        }
    }

    /**
     * One "label: value" line for each property of a_strPath.
     */
    public static String makeInfoText(Context a_oContext, String a_strPath, boolean a_bNewDoc) {
        StringBuilder oText = new StringBuilder();
        PLFile oFile = new PLFile(a_strPath == null ? "" : a_strPath);
        String strNotSaved = a_oContext.getString(R.string.fm_property_no_save);

        appendLine(oText, a_oContext.getString(R.string.fm_property_name), oFile.getName());
        if (a_bNewDoc || !oFile.exists()) {
            appendLine(oText, a_oContext.getString(R.string.fm_property_location), strNotSaved);
            appendLine(oText, a_oContext.getString(R.string.fm_property_size), strNotSaved);
            appendLine(oText, a_oContext.getString(R.string.fm_property_modified), strNotSaved);
        } else {
            appendLine(oText, a_oContext.getString(R.string.fm_property_location), oFile.getParent());
            appendLine(oText, a_oContext.getString(R.string.fm_property_size),
                    Formatter.formatFileSize(a_oContext, oFile.length()) + " (" + oFile.length() + ")");
            Date oDate = new Date(oFile.lastModified());
            appendLine(oText, a_oContext.getString(R.string.fm_property_modified),
                    DateFormat.getDateFormat(a_oContext).format(oDate) + " " + DateFormat.getTimeFormat(a_oContext).format(oDate));
        }
        return oText.toString();
    }

    private static void appendLine(StringBuilder a_oText, String a_strLabel, String a_strValue) {
        if (a_oText.length() > 0)
            a_oText.append('\n');
        a_oText.append(a_strLabel).append(": ").append(a_strValue);
    }
}
