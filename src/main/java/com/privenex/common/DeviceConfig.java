package com.privenex.common;

/**
 * Storage settings of the device.
 */
public class DeviceConfig {

    /**
     * The storages a file can be on, as the title bars show them.
     */
    public static class SDCardList {
        /**
         * The icon of the storage that holds the path: an external SD card's, else the device's.
         */
        public static int getActionbarIcon(String a_strPath) {
            if (a_strPath != null) {
                for (int i = 0; i < ExternalSD.getCount(); i++) {
                    if (a_strPath.startsWith(ExternalSD.getFolderPath(i)))
                        return android.R.drawable.stat_notify_sdcard;
                }
            }
            return android.R.drawable.ic_menu_save;
        }
    }

    /**
     * External SD card folders the file lists may show; this build uses none.
     */
    public static class ExternalSD {
        private static final String[] FOLDER_PATHS = {};

        public static boolean useExternalSD() {
            return FOLDER_PATHS.length > 0;
        }

        public static int getCount() {
            return FOLDER_PATHS.length;
        }

        public static String getFolderPath(int a_nIndex) {
            return FOLDER_PATHS[a_nIndex];
        }

        public static String[] getFolderPath() {
            return FOLDER_PATHS.clone();
        }
    }
}
