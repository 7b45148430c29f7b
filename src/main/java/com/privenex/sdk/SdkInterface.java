/*
 * Carries the host's configuration and callbacks into the office module. InterfaceManager holds
 * one instance, and B2BConfig reads its fields on every check, so a feature tied to a callback is
 * on only while that callback is non-null. Every field has a default, so a host sets only what it
 * uses. strVideoPath is static and shared by all instances, not tied to the registered one.
 */
package com.privenex.sdk;

/**
 * What the app hands the office SDK through OfficeAPI.registerSdkInterface: the user
 * configuration and the optional callbacks.
 */
public class SdkInterface {

    /**
     * B2BConfig reads this without a null check, so it must stay non-null.
     */
    public IUserConfig mIUserConfig = new IUserConfig();
    /**
     * Together with nMemorySize > 0, this makes InterfaceManager.isMemoryOpen true, which turns on
     * USE_MemoryOpen and USE_MemorySave; on its own it only turns on USE_ProtectedDocCallback.
     */
    public ISecureFile mISecureFile = null;
    public IActivityEvent mIActivityEvent = null;
    public IFragmentEvent mIFragmentEvent = null;
    public IOfficeResume mIOfficeResume = null;
    public IUserWaterMark mIUserWaterMark = null;
    public ISaveFile mISaveFile = null;
    /**
     * This one callback drives USE_UserCustomSave, USE_UserCustomSaveAs,
     * USE_UserCustomBackActivity and USE_BackKey_UserCustomSave, so all four are on or all are off
     * together.
     */
    public IUserCustomActivity mIUserCustomActivity = null;
    public IUserCustomDialog mIUserCustomDialog = null;
    public ISecureCallBack mISecureCallBack = null;
    public ISavePopup mISavePopup = null;
    public IUserHyperLink mIUserHyperLink = null;
    public IProgressCallback mIProgressCallback = null;
    public ISaveCallBack mISaveCallBack = null;
    public ISendDocument mISendDocument = null;
    public IUserCustomMenu mIUserCustomMenu = null;
    public IUserCustomMenuLeft mIUserCustomMenuLeft = null;
    public IUserOptionMenu mIUserOptionMemu = null;
    public IPermissionCheck mIPermissionCheck = null;
    public ICopyPaste mICopyPaste = null;
    public ISecureClipboard mISecureClipboard = null;
    public ICustomService mICustomService = null;

    /** A video picked from the host's gallery, whose thumbnail is inserted. */
    public static String strVideoPath = null;
    /** The picture last picked from a work profile's gallery. */
    public Object sObject = null;

    /**
     * Flags and paths that switch SDK features on and off.
     */
    public static class IUserConfig {
        public String[] aExtFontPath = null;
        public boolean bAssist = false;
        public boolean bCopyPasteToExternal = true;
        public boolean bCopyPasteToInternal = true;
        public boolean bDeleteClipboardData = false;
        public boolean bExportToPdf = true;
        public boolean bLogDisplay = false;
        public boolean bOpenEditMode = false;
        public boolean bPrint = true;
        public boolean bReadOnly = false;
        /**
         * Read again each time USE_SaveMenu or USE_SaveAsMenu is checked; bShare and bUseInfo work
         * the same way for sending and for the info menu.
         */
        public boolean bSave = true;
        public boolean bSaveAs = true;
        public boolean bScreenCapture = true;
        public boolean bShare = true;
        public boolean bUseAnnotation = false;
        public boolean bUseAnnotationlist = false;
        public boolean bUseCamera = true;
        public boolean bUseDrawing = false;
        public boolean bUseEditPassWordDoc = false;
        public boolean bUseEmail = true;
        public boolean bUseGallery = true;
        public boolean bUseI18N = false;
        public boolean bUseInfo = true;
        public boolean bUseMedia = false;
        public boolean bUseMediaGallery = false;
        public boolean bUseMemo = true;
        public boolean bUseMemoryClipImage = false;
        public boolean bUseODTEditor = false;
        public boolean bUsePDFWidget = false;
        public boolean bUsePdfBookMark = true;
        public boolean bUsePdfThumbnailView = false;
        public boolean bUseShowAnnotation = false;
        public boolean bUseStartShowAnnotation = false;
        public boolean bUseTTS = true;
        public boolean bUseThumbnailDB = false;
        public boolean bUseTrackChange = false;
        public boolean bUseViewModeDrawing = false;
        public boolean bUseWaterMarkTab = false;
        public boolean bWebSearch = false;
        /**
         * Memory open needs a value above zero as well as mISecureFile; zero or a negative value
         * keeps documents on disk.
         */
        public int nMemorySize = 0;
        /**
         * In megabytes; zero or a negative value makes USE_TxtSizeLimit return -1.
         */
        public int nTxtSizeLimit = 0;
        public String strCID = null;
        public String strCopyPasteTempPath = null;
        public String strDocAuthor = null;
        public String strLoadLibPath = null;
        public String strMemoAuthor = null;
        public String strPrintPath = null;
        public String strUserRootFolderPath = null;
        /**
         * USE_UserSaveFolderPath only checks whether this is null, while strUserRootFolderPath is
         * returned as the path itself.
         */
        public String strUserSaveFolderPath = null;
        public String strUserTempPath = null;
    }
}
