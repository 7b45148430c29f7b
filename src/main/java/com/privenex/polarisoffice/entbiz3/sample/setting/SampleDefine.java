package com.privenex.polarisoffice.entbiz3.sample.setting;

/**
 * Names of the SDK settings that the sample screens let the user switch. SettingActivity gets
 * indexes into SettingListItemStr: the name at an index is shown as the option and is the extra
 * key of its flag (and, with "des" added, of its description), both ways.
 * Each name is the SdkInterface member it stands for (mOpenEnable is SampleLauncher's).
 */
public class SampleDefine
{
    public static final String[] SettingListItemStr = {
        "bSave",                    // 0
        "bSaveAs",                  // 1
        "bExportToPdf",             // 2
        "bCopyPasteToInternal",     // 3
        "bCopyPasteToExternal",     // 4
        "bReadOnly",                // 5
        "bUseODTEditor",            // 6
        "bPrint",                   // 7
        "bShare",                   // 8
        "bScreenCapture",           // 9
        "bOpenEditMode",            // 10
        "bUseMemo",                 // 11
        "bUseTTS",                  // 12
        "bUseInfo",                 // 13
        "bUseCamera",               // 14
        "bUseGallery",              // 15
        "bUseMedia",                // 16
        "bUseMediaGallery",         // 17
        "bUsePdfBookMark",          // 18
        "bUsePDFWidget",            // 19
        "bUseAnnotation",           // 20
        "bUseAnnotationlist",       // 21
        "bUseShowAnnotation",       // 22
        "bUseStartShowAnnotation",  // 23
        "bUseTrackChange",          // 24
        "bUseViewModeDrawing",      // 25
        "bUseWaterMarkTab",         // 26
        "bUseEditPassWordDoc",      // 27
        "bUseI18N",                 // 28
        "bWebSearch",               // 29
        "bAssist",                  // 30
        "bLogDisplay",              // 31
        "bDeleteClipboardData",     // 32
        "bUseMemoryClipImage",      // 33
        "bUseThumbnailDB",          // 34
        "mIActivityEvent",          // 35
        "mIFragmentEvent",          // 36
        "mIOfficeResume",           // 37
        "mISaveFile",               // 38
        "mIUserCustomActivity",     // 39
        "mIUserCustomDialog",       // 40
        "mIUserWaterMark",          // 41
        "mOpenEnable",              // 42
        "mISecureFile",             // 43
        "mISecureCallBack",         // 44
        "mISavePopup",              // 45
        "nMemorySize",              // 46
        "nTxtSizeLimit",            // 47
        "strCID",                   // 48
        "strDocAuthor",             // 49
        "strMemoAuthor",            // 50
        "strUserRootFolderPath",    // 51
        "strUserSaveFolderPath",    // 52
        "strUserTempPath",          // 53
        "strPrintPath",             // 54
        "strCopyPasteTempPath",     // 55
        "bUseDrawing",              // 56
        "bUsePdfThumbnailView",     // 57
        "bUseEmail",                // 58
    };
}
