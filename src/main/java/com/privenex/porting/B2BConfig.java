package com.privenex.porting;

/**
 * Build-time switches of the office module for the company builds.
 */
public class B2BConfig {
    public static boolean isLibraryMode = false;

    /**
     * The company builds; END_OF_LIST counts them for the engine.
     */
    public enum COMPANY_LIST {
        NONE, JISU, AIRWATCH_OFFICE, KB_VIEWER, DOORAY, END_OF_LIST
    }

    /**
     * The company this build is made for: none of the special ones.
     */
    public static COMPANY_LIST COMPANY = COMPANY_LIST.NONE;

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

    /**
     * Opens ask the licence server with the customer id (SdkInterface.IUserConfig.strCID).
     */
    public static boolean USE_CID() {
        return true;
    }

    public static boolean USE_LicenseCheck() {
        return true;
    }

    /**
     * Without a network the licence can't be checked, and the open is refused.
     */
    public static boolean USE_NotNetworkLicense() {
        return false;
    }

    public static boolean USE_XlsmViewSupport() {
        return true;
    }

    public static boolean USE_PptmViewSupport() {
        return true;
    }

    public static boolean USE_DocmViewSupport() {
        return true;
    }

    public static boolean USE_ReadOnly() {
        return false;
    }
}
