package com.privenex.common;

/**
 * Storage settings of the device.
 */
public class DeviceConfig {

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
