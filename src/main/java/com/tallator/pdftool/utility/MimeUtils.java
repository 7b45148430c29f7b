/*
 * Holds the extension sets for each document family, all in lower case, and documentMineTypesSet,
 * which is their union plus txt and hwp. isFileWithMineType tests a file name against any set, and
 * guessMimeTypeFromExtension maps an extension to a MIME type through the platform table.
 */
package com.tallator.pdftool.utility;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File extensions (without the dot) of each document family, and MIME lookups by extension.
 */
public class MimeUtils {
    public static final Set<String> wordMineTypesSet = new LinkedHashSet<>(Arrays.asList("doc", "docx", "dot", "dotx", "rtf", "odt"));
    public static final Set<String> excelMimeTypesSet = new LinkedHashSet<>(Arrays.asList("xls", "xlsx", "xlt", "xltx", "csv"));
    public static final Set<String> powerPointMineTypesSet = new LinkedHashSet<>(Arrays.asList("ppt", "pptx", "pps", "ppsx", "pot", "potx"));
    public static final Set<String> pdfMineTypesSet = new LinkedHashSet<>(Arrays.asList("pdf"));
    /**
     * Filled by the static block below, once the family sets above it exist.
     */
    public static final Set<String> documentMineTypesSet = new LinkedHashSet<>();

    static {
        documentMineTypesSet.addAll(wordMineTypesSet);
        documentMineTypesSet.addAll(excelMimeTypesSet);
        documentMineTypesSet.addAll(powerPointMineTypesSet);
        documentMineTypesSet.addAll(pdfMineTypesSet);
        documentMineTypesSet.add("txt");
        documentMineTypesSet.add("hwp");
    }

    /**
     * True when the name's extension, in any case, is one of the set.
     */
    public static boolean isFileWithMineType(String fileName, Set<String> extensions) {
        int dot = fileName.lastIndexOf('.');
        // Only the text after the last dot counts, so "a.tar.PDF" gives "pdf"; a name with no dot
        // gives false.
        return dot >= 0 && extensions.contains(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    public static String guessMimeTypeFromExtension(String extension) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        // Extensions the platform table does not know fall back to the generic binary type.
        return mimeType != null ? mimeType : "application/octet-stream";
    }
}
