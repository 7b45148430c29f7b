/*
 * Gallery insert that first asks Utils whether image picking is enabled on the device. If it is,
 * the inherited permission-and-picker flow runs unchanged. If not, and both checked packages are
 * installed, it starts a receiver component with the gallery package as an extra and sets
 * mIsSecGallery. While that flag is set, onResult does not parse an image and instead reruns the
 * inherited onStart if picking has since become enabled.
 */
package com.privenex.document.function.insert;

import android.content.Intent;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class SecInsertGallery extends PhInsertGallery {

    /**
     * Selects which onResult path runs: false parses a picked image through the parent, true
     * retries the picker.
     */
    private boolean mIsSecGallery = false;

    public SecInsertGallery(DocumentFragment baseActivity) {
        super(baseActivity);
    }

    @Override
    public boolean onStart(Object... values) {
        if (Utils.isImagePickEnable(mBaseActivity) == true) {
            return super.onStart(values);
        } else {
            boolean bEnableApp = Utils.doesPackageExist(mBaseActivity, getSecEnablePackage());
            boolean bImageGallery = Utils.doesPackageExist(mBaseActivity, getSecImagePickerPackage());
            // Gallery App이 설치되어 있지 않은 경우
            if (bEnableApp == false || bImageGallery == false) {
                // If either package is missing, the component cannot be launched, so the user gets
                // the same toast as for a missing picker and onStart still reports handled.
                ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_cannot_picture_import);
                return true;
            }
            mIsSecGallery = true;
            Intent intent = new Intent();
            intent.setClassName(getSecPopupUiReceiverPackage(), getSecPopupUiReceiverDisablePackage());
            intent.putExtra(getSecAppPackageName(), getSecGalleryPackage());
            mBaseFragment.startActivityForResult(intent, 63);
        }

        return true;
    }

    @Override
    public void onResult(Intent intent) {
        if(mIsSecGallery == false){
            super.onResult(intent);
            return;
        }

        mIsSecGallery = false;
        if(Utils.isImagePickEnable(mBaseActivity)){
            // Restarts the inherited flow, passing the replace flag saved from the earlier
            // attempt.
            super.onStart(0, mIsReplace);
        }
    }

    private String getSecEnablePackage() {
        return "com.sec.android.app.popupuireceiver";
    }
    private String getSecImagePickerPackage() {
        return "com.sec.android.gallery3d";
    }

    private String getSecPopupUiReceiverPackage() {
        return "com.sec.android.app.popupuireceiver";
    }

    private String getSecPopupUiReceiverDisablePackage() {
        return "com.sec.android.app.popupuireceiver.DisableApp";
    }

    private String getSecAppPackageName() {
        return "app_package_name";
    }

    private String getSecGalleryPackage() {
        return "com.sec.android.gallery3d";
    }
}
