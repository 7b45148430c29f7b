package com.tallator.pdftool.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a conversion picked in ListPdfActivity to the converter screen for it: PDF to Excel goes
 * to PDFToExcelActivity, every other action to Convert2Activity with its "type-to-type" name.
 */
public class ConvertActivity {

    public static void startConvertActivity(String action, String path, Context context) {
        Intent intent;
        if (action.equals("pdfToExcel")) {
            intent = new Intent(context, PDFToExcelActivity.class);
        } else {
            intent = new Intent(context, Convert2Activity.class);
            intent.putExtra("type-to-type", typeToType(action));
        }
        intent.putExtra("fileInputPath", path);
        context.startActivity(intent);
    }

    /**
     * ListPdfActivity's action name as Convert2Activity's, e.g. "wordToPDF" gives "word-to-pdf";
     * null for an action that is no conversion.
     */
    static String typeToType(String action) {
        switch (action) {
            case "pdfToWord":
                return "pdf-to-word";
            case "pdfToExcel":
                return "pdf-to-excel";
            case "pdfToPPT":
                return "pdf-to-ppt";
            case "pdfToJPG":
                return "pdf-to-image";
            case "wordToPDF":
                return "word-to-pdf";
            case "excelToPDF":
                return "excel-to-pdf";
            case "pptToPDF":
                return "ppt-to-pdf";
        }
        return null;
    }
}
