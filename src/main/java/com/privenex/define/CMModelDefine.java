package com.privenex.define;

/**
 * Device-model switches of the office module.
 */
public class CMModelDefine {

    /**
     * Features of this build.
     */
    public static class B {
        public static boolean HAS_EDITOR() {
            return true;
        }

        public static boolean HIDE_INDICATOR_BAR() {
            return false;
        }

        public static boolean USE_FRAGMENT() {
            return true;
        }

        public static boolean USE_PRINT() {
            return true;
        }

        /**
         * Printing goes through Android's print framework.
         */
        public static boolean USE_GOOGLE_PRINT() {
            return true;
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
}
