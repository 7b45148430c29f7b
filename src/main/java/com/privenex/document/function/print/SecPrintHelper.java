/*
 * After the base class reports a printed page count, hands the rendered output to an external
 * print app. onPrintedCount picks one of two intent actions by device model. One receives the
 * output folder and file names plus fixed layout extras. The other receives the output Uri, the
 * document name and the page range packed into shortcut extras. Print support comes from a model
 * define, and a missing print app falls back to onFailPrint.
 */
package com.privenex.document.function.print;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.privenex.define.CMModelDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.util.FileUtils;

/**
 * Samsung print Helper.
 */
public class SecPrintHelper extends PrintHelper {

    /**
     * File type codes sent in the FILE_TYPE extra; only PNG is used here.
     */
    interface PrintFileType{
        int BMP = 1;
        int JPEG = 2;
        int PNG = 3;
        int TIFF = 4;
    }

    public SecPrintHelper( DocumentFragment activity){
        super(activity);
    }

    @Override
    public void onPrintedCount( int nTmpVal){
        if( isPrinting()) {
            super.onPrintedCount(nTmpVal);

            // A zero count means nothing was produced, so no print app is launched and
            // mStrPrintPath is kept.
            if(nTmpVal != 0){
                try{
                    Intent intent = null;
                    if(isEpsonPrinter()){
                        intent = new Intent(getEpsonIntent());
                        intent.putExtra("FILE_TYPE", PrintFileType.PNG);
                        intent.putExtra("FOLDER_NAME", mStrPrintPath);
                        intent.putExtra("FILE_NAME", FileUtils.getArrayChildFileName(mStrPrintPath));
                        intent.putExtra("MEDIA_TYPE", 0);
                        intent.putExtra("MEDIA_SIZE", 0);
                        intent.putExtra("COLOR_MODE", 0);
                        intent.putExtra("LAYOUT_TYPE", 1);
                        intent.putExtra("PACKAGE_NAME", mActivity.getPackageName());
                    }
                    else{
                        String name = mDocInfo.getOpenPath();
                        intent = new Intent(getSamsungIntent());
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mStrPrintPath));
                        intent.putExtra(Intent.EXTRA_TITLE, "Polaris Office 8");
                        intent.putExtra(Intent.EXTRA_SUBJECT, FileUtils.getFileName(name));
                        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                        // The page range travels in the two icon extras, and both fields are reset
                        // afterwards so the next job starts from 0 to 0.
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, mStartPage);
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, mEndPage);
                        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        mStartPage = 0;
                        mEndPage = 0;
                    }
                    // Launched for result with request code 15; ActivityNotFoundException from
                    // either branch leads to onFailPrint.
                    mFragment.startActivityForResult(intent, 15);
                }catch(ActivityNotFoundException  e){
                    onFailPrint();
                }

                // Cleared after every launch attempt, whether or not a print app was found.
                mStrPrintPath = null;
            }
        }
    }

    @Override
    protected void checkSupportPrint(){
         // Support depends only on the model define, not on which print apps are installed.
         sIsSupportPrint = CMModelDefine.B.USE_PRINT();
    }

    boolean isEpsonPrinter(){
        // Substring test against a fixed list, so the model SC-02E matches.
        return "SC-03E SC-02E".contains(Build.MODEL);
    }

    /**
     * Checks installation by asking PackageManager for the package info; a NameNotFoundException
     * yields false.
     */
    boolean isSamsungPrinter(){
        try{
            if(mActivity!=null)
                mActivity.getPackageManager().getPackageInfo("com.sec.android.app.mobileprint", 0);
            return true;
        }
        catch(PackageManager.NameNotFoundException e){
            return false;
        }
    }

    private String getEpsonIntent(){
        return "com.epson.mobilephone.samsungprint.photo";
    }

    private String getSamsungIntent(){
        return "com.sec.android.app.mobileprint.PRINT";
    }

    @Override
    public boolean onPrint() {
        return super.onPrint();
    }
}
