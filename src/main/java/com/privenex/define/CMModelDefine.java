package com.privenex.define;

import java.util.Locale;

/**
 * Model switches of the office module: what this build shows and supports.
 */
public class CMModelDefine {

    /**
     * Boolean switches.
     */
    public static class B {
        /**
         * Set by OfficeLauncher; the viewers read USE_FRAGMENT().
         */
        public static boolean UseFragment = false;

        public static boolean USE_HYPERLINK() {
            return true;
        }

        public static boolean HIDE_INDICATOR_BAR() {
            return false;
        }

        public static boolean USE_FRAGMENT() {
            return true;
        }

        public static boolean HAS_EDITOR() {
            return true;
        }

        /**
         * The editors mark misspelt words and offer corrections.
         */
        public static boolean USE_SPELL_CHECK() {
            return true;
        }

        /** The device has a gallery to insert pictures from; else the camera is used. */
        public static boolean USE_Gallery() {
            return true;
        }

        public static boolean USE_PRINT() {
            return true;
        }

        /**
         * Slide animations are told apart by preset class and preset id (the engine's animation
         * component).
         */
        public static boolean USE_ANIMATION_COMPONENT() {
            return true;
        }

        /**
         * Printing goes through Android's print framework.
         */
        public static boolean USE_GOOGLE_PRINT() {
            return true;
        }

        /**
         * 1 opens .odt files in the word viewer; this build doesn't.
         */
        public static int ODT_SUPPORT_MODE() {
            return 0;
        }

        /**
         * One engine serves one document at a time here, so a second open replaces the viewer
         * instead of asking which one to keep.
         */
        public static boolean USE_CHECK_MULTI_INSTANCE() {
            return false;
        }
    }

    /**
     * Resource ids chosen by model.
     */
    public static class I {
        public static int DIALOG_THEME() {
            return android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        }
    }

    /**
     * Whether the office module opens files with this extension (without the dot).
     */
    public static boolean isSupportDocument(String a_strExt) {
        if (a_strExt == null)
            return false;
        switch (a_strExt.toLowerCase(Locale.US)) {
            case "doc": case "docx": case "dot": case "dotx": case "docm":
            case "xls": case "xlsx": case "xlt": case "xltx": case "xlsm": case "csv":
            case "ppt": case "pptx": case "pot": case "potx": case "pptm": case "pps": case "ppsx":
            case "pdf": case "hwp": case "rtf": case "txt": case "asc":
                return true;
            default:
                return false;
        }
    }
}
