package com.privenex.porting;

/**
 * Build-time switches of the office module for the company builds.
 */
public class B2BConfig {
    public static boolean isLibraryMode = false;

    public static void setLibraryMode() {
        isLibraryMode = true;
    }

    public static boolean isBlackBerryApp() {
        return false;
    }
}
