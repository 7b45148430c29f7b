/*
 * Formatting helpers for file listings: file names from slash-separated paths, last-modified times
 * shown as either a date or a relative "ago" string, and byte counts shown as B, KB, MB or GB. It
 * also holds the dotted document extensions the app lists.
 */
package com.tallator.pdftool.utility;

import android.text.format.DateFormat;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    private static final long MILLISECONDS_PER_MINUTES = 60 * 1000;
    private static final long MILLISECONDS_PER_HOUR = 60 * MILLISECONDS_PER_MINUTES;
    private static final long MILLISECONDS_PER_DAY = 24 * MILLISECONDS_PER_HOUR;

    /**
     * Takes the text after the last '/' and then drops everything from its last dot;
     * "/docs/a.tar.gz" gives "a.tar".
     */
    public static String getNameNoExtensionFromPath(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        int dotIndex = fileName.lastIndexOf(".");
        String name = dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName;
        return name;
    }

    /**
     * Returns everything after the last '/', or the whole string when it has no slash.
     */
    public static String getNameFromPath(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        return fileName;
    }

    /**
     * Expects lastModified in seconds and multiplies it by 1000 to get milliseconds. Anything
     * older than 24 hours prints as an absolute date in 12-hour form, and newer values go to
     * dateToXminutesAgo.
     */
    public static String longToDateString(long lastModified) {
        Date currentDate = Calendar.getInstance().getTime();
        long dateDiff = currentDate.getTime() - (lastModified * 1000);
        String date = "";

        if(dateDiff > MILLISECONDS_PER_DAY) {
            date = (String) DateFormat.format("dd/MM/yyyy hh:mm a", new Date(lastModified * 1000));
        } else {
            date = dateToXminutesAgo(lastModified * 1000);
        }
        return date;
    }

    /**
     * Hours are truncated to whole numbers, so 150 minutes gives "2 hours ago". A difference of
     * exactly one hour does not enter the hour branch, because the test is strictly greater.
     */
    private static String dateToXminutesAgo(long milliSecsDate) {
        Date currentDate = Calendar.getInstance().getTime();
        long timeDiff = currentDate.getTime() - milliSecsDate;
        long diffHours = 0;
        if (timeDiff > MILLISECONDS_PER_HOUR) {
            diffHours = timeDiff / MILLISECONDS_PER_HOUR;
            if(diffHours == 1)
                return diffHours + " hour ago";
            else
                return diffHours + " hours ago";
        } else if (milliSecsDate > MILLISECONDS_PER_MINUTES) {
            long diffMins = timeDiff / MILLISECONDS_PER_MINUTES;
            if(diffMins <= 1)
                return diffMins + " minute ago";
            else
                return diffMins + " minutes ago";
        }
        // The fallback is a single space, not an empty string.
        return " ";
    }

    public static final String DM_EXT_SHEET = ".xls";
    public static final String DM_EXT_SHEET_X = ".xlsx";
    public static final String DM_EXT_WORD = ".doc";
    public static final String DM_EXT_WORD_X = ".docx";
    public static final String DM_EXT_SLIDE = ".ppt";
    public static final String DM_EXT_SLIDE_X = ".pptx";
    public static final String DM_EXT_CSV = ".csv";
    public static final String DM_EXT_PPS = ".pps";
    public static final String DM_EXT_PPSX = ".ppsx";
    public static final String DM_EXT_DOTX = ".dotx";
    public static final String DM_EXT_XLTX = ".xltx";
    public static final String DM_EXT_POTX = ".potx";
    public static final String DM_PDF = ".pdf";
    public static final String DM_TXT = ".txt";
    public static final String DM_ODT = ".odt";
    public static final String DM_HWP = ".hwp";

    /**
     * Entries keep their leading dot, the same form that Utility.getExtensionFromFilePath returns.
     */
    public static String[] listExtension = new String[]{DM_EXT_WORD, DM_EXT_WORD_X,
            DM_EXT_SLIDE, DM_EXT_SLIDE_X, DM_EXT_SHEET, DM_EXT_SHEET_X, DM_EXT_CSV, DM_EXT_PPS, DM_EXT_PPSX, DM_EXT_DOTX, DM_EXT_XLTX,
            DM_EXT_POTX, DM_PDF, DM_TXT, DM_ODT, DM_HWP};

    /**
     * Binary multiples: the thresholds below are 1024-based even though the labels read KB, MB and
     * GB.
     */
    private static final long KIBI = 1024;
    private static final long MEBI = KIBI * 1024;
    private static final long GIBI = MEBI * 1024;

    /**
     * Picks the largest unit the value strictly exceeds. GB and MB keep at most one fraction digit
     * in the default locale, while KB is truncated. For example, 1536 gives "1 KB", 1572864 gives
     * "1.5 MB", and exactly 1024 gives "1024 B".
     */
    public static String buildTextFileSize(long value) {
        String status = "";

        if (value > GIBI) {
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(1);

            status = format.format(value / (double) GIBI);
            status += " GB";
        } else if (value > MEBI) {
            // a MEG or more -> MB
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(1);
            status = format.format(value / (double) MEBI);
            status += " MB";
        } else if (value > KIBI) {
            // a KILO or more -> KB
            long kiloBytes = value / KIBI;
            status = String.valueOf(kiloBytes);
            status += " KB";
        } else {
            status = String.valueOf(value);
            status += " B";
        }

        return status;
    }
}
