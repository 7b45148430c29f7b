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

    /** The memo author the host app set, or null to use the document author. */
    public static String USE_SetMemoAuthor() {
        return com.privenex.sdk.InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor;
    }

    /** Hyperlinks go to the host app when it registered a hyperlink handler. */
    public static boolean USE_ExternalBrowser() {
        return com.privenex.sdk.InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink != null;
    }

    public static boolean USE_HighlightAllSearchResult() {
        return false;
    }
}
