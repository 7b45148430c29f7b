package com.privenex.porting;

import android.view.View;

import com.privenex.sdk.InterfaceManager;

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
     * This build is the plain app, no company's build.
     */
    public static COMPANY_LIST COMPANY = COMPANY_LIST.NONE;

    /**
     * Set by the text editor while a back-key save is pending on a BlackBerry build.
     */
    private static boolean m_bSaveBack = false;

    public static void setLibraryMode() {
        isLibraryMode = true;
    }

    /**
     * This build is the full office, not a viewer-only app: the camera permission is asked too.
     */
    public static boolean isViewerApp() {
        return false;
    }

    /**
     * Cloud folders (and the accounts permission they need) are not part of this build.
     */
    public static boolean USE_CloudFolder() {
        return false;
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


    //---------------------------------------------------------------------------
    //	Menus
    //---------------------------------------------------------------------------
    public static boolean USE_SaveMenu() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSave;
    }

    public static boolean USE_SaveAsMenu() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSaveAs;
    }

    public static boolean USE_SendDocument() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bShare;
    }

    public static boolean USE_InfoMenu() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInfo;
    }

    /**
     * The format icon at the left of the action bar opens the file menu.
     */
    public static boolean USE_LeftMenu() {
        return true;
    }

    /**
     * The action bars keep their own colours (no white theme).
     */
    public static boolean USE_CustomizingUI() {
        return false;
    }

    public static boolean USE_LeftMenuAsExit() {
        return false;
    }

    public static boolean USE_UserOptionMenu() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu != null;
    }

    public static boolean USE_CustomMoreMenu() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu != null;
    }

    public static boolean USE_CustomMoreMenuLeft() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft != null;
    }

    //---------------------------------------------------------------------------
    //	Documents
    //---------------------------------------------------------------------------
    public static boolean USE_ReadOnly() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly;
    }

    /**
     * The text editor's size limit in megabytes, or -1 when the configuration sets none (the
     * editor then uses 5).
     */
    public static int USE_TxtSizeLimit() {
        int nLimit = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.nTxtSizeLimit;
        return nLimit > 0 ? nLimit : -1;
    }

    public static boolean USE_SaveProgress() {
        return true;
    }

    public static boolean USE_MediaDBBroadCast() {
        return true;
    }

    public static boolean USE_UndoRedoAfterSave() {
        return false;
    }

    public static boolean USE_ThumbnailDB() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseThumbnailDB;
    }

    public static boolean USE_ExternalCopyPaste() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToExternal;
    }

    /**
     * Copy and paste stay inside the app when the host turns off the copy to other apps; the
     * private copy is also kept when the host turns on this one.
     */
    public static boolean USE_InternalCopyPaste() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToInternal;
    }

    /** The clipboard is the host's own service (SdkInterface.mICustomService). */
    public static boolean USE_CustomClipboard() {
        return InterfaceManager.getInstance().getSdkInterface().mICustomService != null;
    }

    /** Paste is offered by the host's secure clipboard (SdkInterface.mISecureClipboard). */
    public static boolean USE_UserPasteEnable() {
        return InterfaceManager.getInstance().getSdkInterface().mISecureClipboard != null;
    }

    /** The inline menus offer no hyperlink editing. */
    public static boolean USE_DisableHyperLinkMenu() {
        return false;
    }

    /** The host is told before and after each paste (SdkInterface.mICopyPaste). */
    public static boolean USE_ClipboardCallBack() {
        return InterfaceManager.getInstance().getSdkInterface().mICopyPaste != null;
    }

    public static boolean USE_CheckSaveAsPath() {
        return true;
    }

    public static boolean USE_AutoSaveInExit() {
        return false;
    }

    /** Permissions are asked through the host (SdkInterface.mIPermissionCheck). */
    public static boolean USE_CustomPermission() {
        return InterfaceManager.getInstance().getSdkInterface().mIPermissionCheck != null;
    }

    /** Embedded objects (OLE) open in their own viewer. */
    public static boolean USE_OLE() {
        return true;
    }

    /** Save As lets the user pick the folder. */
    public static boolean USE_SaveAsFolderSelect() {
        return true;
    }

    /** RTF documents are saved back as RTF. */
    public static boolean USE_SaveRTF() {
        return false;
    }

    /** The folder the user set to open documents from, or null when none is set. */
    public static String USE_UserRootFolderPath() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserRootFolderPath;
    }

    /** Save As proposes the folder the host set. */
    public static boolean USE_UserSaveFolderPath() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveFolderPath != null;
    }

    /** Pictures come from the host's own gallery. */
    public static boolean USE_UserCustomGallery() {
        return false;
    }

    /** The gallery offers videos too. */
    public static boolean USE_MediaGallery() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMediaGallery;
    }

    /** A picture picked from a work profile's gallery is kept as a bitmap too. */
    public static boolean USE_GalleryInWorkProfile() {
        return false;
    }

    /** The folder the camera writes its photo to, or null for the app's "shared" folder. */
    public static String GET_UserFileProviderPath() {
        return null;
    }

    /**
     * Whether closing the editor deletes its temp folder (the app's files dir).
     */
    public static boolean Delete_TempFolder() {
        return false;
    }

    public static boolean USE_MemoryOpen() {
        return InterfaceManager.getInstance().isMemoryOpen();
    }

    public static boolean USE_MemorySave() {
        return InterfaceManager.getInstance().isMemoryOpen();
    }

    //---------------------------------------------------------------------------
    //	SDK callbacks: each is on when the host handed in its callback
    //---------------------------------------------------------------------------
    public static boolean USE_OfficeResume() {
        return InterfaceManager.getInstance().getSdkInterface().mIOfficeResume != null;
    }

    public static boolean USE_ProgressCallback() {
        return InterfaceManager.getInstance().getSdkInterface().mIProgressCallback != null;
    }

    public static boolean USE_ProtectedDocCallback() {
        return InterfaceManager.getInstance().getSdkInterface().mISecureFile != null;
    }

    public static boolean USE_SaveCallBack() {
        return InterfaceManager.getInstance().getSdkInterface().mISaveCallBack != null;
    }

    public static boolean USE_ISecureCallBack() {
        return InterfaceManager.getInstance().getSdkInterface().mISecureCallBack != null;
    }

    public static boolean USE_SendDocumentCallBack() {
        return InterfaceManager.getInstance().getSdkInterface().mISendDocument != null;
    }

    public static boolean USE_UserCustomSave() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null;
    }

    public static boolean USE_UserCustomSaveAs() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null;
    }

    public static boolean USE_UserCustomBackActivity() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null;
    }

    public static boolean USE_BackKey_UserCustomSave() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null;
    }

    public static boolean USE_BackKey_Notification() {
        return false;
    }

    public static boolean USE_EditCheck_Notification() {
        return false;
    }

    public static boolean USE_ModeChange_Notification() {
        return false;
    }

    public static boolean USE_UserInteraction_Notification() {
        return false;
    }

    //---------------------------------------------------------------------------
    //	Notifications and company hooks (no company build here: they do nothing)
    //---------------------------------------------------------------------------
    public static boolean notifyBackKeyStatus() {
        return false;
    }

    public static void notifyModeChange(boolean a_bViewMode) {
    }

    public static void notifyUserInteraction() {
    }

    public static void notifyDocEditStatus(boolean a_bEdited) {
    }

    public static void setICCEvent() {
    }

    public static void setUserTitleImage(View a_oTitle) {
    }

    public static boolean isSaveBack() {
        return m_bSaveBack;
    }

    public static void setSaveBack(boolean a_bSaveBack) {
        m_bSaveBack = a_bSaveBack;
    }

    /**
     * Company transfer services (none here): the file to send, the number of services, the send.
     */
    public static void setSendFileInfo(String a_strPath, String a_strServiceId) {
    }

    public static int getServiceListCount(android.content.Context a_oContext) {
        return 0;
    }

    public static void sendFile(android.app.Activity a_oActivity) {
    }

    public static String getEditServiceId() {
        return null;
    }

    public static String getTransferServiceId() {
        return null;
    }
}
