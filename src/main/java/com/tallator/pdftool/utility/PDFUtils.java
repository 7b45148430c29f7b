package com.tallator.pdftool.utility;

import android.content.Context;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;

/**
 * PDF checks used before a tool runs on a file.
 */
public class PDFUtils {

    /**
     * True when the file needs a password to open or is encrypted; false for a plain PDF or one
     * that can't be read.
     */
    public static boolean isPDFEncrypted(String path, Context context) {
        PdfReader reader = null;
        try {
            reader = new PdfReader(path);
            return reader.isEncrypted();
        } catch (BadPasswordException e) {
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (reader != null) reader.close();
        }
    }
}
