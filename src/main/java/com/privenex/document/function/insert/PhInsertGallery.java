/*
 * Lets the user pick an image, or in some cases a video, from a gallery and hands the resulting
 * file to the inherited resizeImage for insertion. onStart checks read access to storage, through
 * either the SDK's permission interface or the fragment, and only then calls launchGalleryIntent,
 * which starts a picker activity for result. The picker's answer comes back through onResult,
 * which turns the returned Uri into a local file path. Videos and remote images are handled on
 * worker threads, and remote downloads report back through mHandler, whose pending messages
 * onFinalize drops.
 */
package com.privenex.document.function.insert;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.office.PhBaseDefine;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.privenex.util.Utils;

import java.io.IOException;

public class PhInsertGallery extends PhBaseMedia implements PhFuntionable {

    private final String LOG_CAT = "PhInsertGallery";

    public PhInsertGallery(DocumentFragment activity) {
        super(activity);
    }

    @Override
    public void onFinalize() {
        // Drops any queued download result before base cleanup, so resizeImage is not called for a
        // download that finishes after finalization.
        mHandler.removeCallbacksAndMessages(null);
        super.onFinalize();
    }

    @Override
    public boolean onStart(Object... values) {

        // A custom-permission build routes the check through the SDK interface; otherwise the
        // fragment's own request flow is used with the GALLERY permission type.
        if(B2BConfig.USE_CustomPermission() == true){
            checkPermission(values);
        }else{
            checkPermission(PhBaseDefine.PERMISSION_TYPE.GALLERY , values);
        }

        // Always reports the start as handled, even while a permission request is still pending;
        // in that case the picker opens later from grantedTask.
        return true;
    }

    /**
     * Fragment-based path: launches the picker at once when READ_EXTERNAL_STORAGE is already held,
     * otherwise asks the fragment to request it. The values are captured so the granted callback
     * passes the same replace and video flags.
     */
    public void checkPermission(PhBaseDefine.PERMISSION_TYPE type,
                                final Object... values){
        if(mBaseFragment.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == false){
            Runnable grantedTask = new Runnable() {
                @Override
                public void run() {
                    launchGalleryIntent(values);
                }
            };

            // A denial does nothing further; no picker is shown and no message appears.
            Runnable deniedTask = new Runnable() {
                @Override
                public void run() {

                }
            };

            mBaseFragment.requestPermission(type ,new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, grantedTask, deniedTask);
        }else{
            launchGalleryIntent(values);
        }
    }


    /**
     * SDK-based path: when the SDK supplies no permission-check interface the picker opens without
     * any check; otherwise the same grant-then-launch flow runs through that interface.
     */
    public void checkPermission(final Object... values) {
        // SDK 권한체크 인터페이스가 있는 경우
        if ( InterfaceManager.getInstance().getSdkInterface().mIPermissionCheck != null ) {
            if ( InterfaceManager.getInstance().getSdkInterface().mIPermissionCheck.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) == false ) {
                Runnable grantedTask = new Runnable() {
                    @Override
                    public void run() {
                        launchGalleryIntent(values);
                    }
                };

                Runnable deniedTask = new Runnable() {
                    @Override
                    public void run() {

                    }
                };

                InterfaceManager.getInstance().getSdkInterface().mIPermissionCheck.requestPermissionForSDK(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, grantedTask, deniedTask );

            } else{
                launchGalleryIntent(values);
            }
        } else {
            launchGalleryIntent(values);
        }
    }

    /**
     * In the custom-gallery build a separate pick action is started with request code 26, and
     * values are not read, so mIsReplace keeps whatever it held before. Otherwise values[0] is the
     * replace flag and values[1] the show-video flag.
     */
    public void launchGalleryIntent(Object... values) {
        // Show the Image Gallery Picker
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if(B2BConfig.USE_UserCustomGallery()) {
            // 사용자 갤러리
            try{
                Intent intentPick = new Intent("com.dell.keystone.action.PICK_IMAGE");
                mBaseFragment.startActivityForResult(intentPick, 26);
            }catch (ActivityNotFoundException e) {
                Toast.makeText(mBaseFragment.getApplicationContext(), "ActivityNotFoundException " + "\"com.dell.keystone.action.PICK_IMAGE\"", Toast.LENGTH_LONG).show();
            }

        } else {
            // Stored in the field rather than a local so later steps, such as the subclass
            // restart, can reuse the replace flag.
            mIsReplace = (Boolean)values[0];
            boolean isShowVideo = (boolean)values[1];
            String strTitle = mBaseActivity.getResources().getString(R.string.dm_insert_image);
            if(mIsReplace == true) {
                strTitle = mBaseActivity.getResources().getString(R.string.dm_replace_image);
            }
            // Video items are offered only when the document ext type is 6, the caller asked for
            // video, the picker is not replacing an image and the media gallery option is on;
            // Utils then adjusts this same intent.
            if (mDocExtType == 6 && isShowVideo == true && mIsReplace == false && B2BConfig.USE_MediaGallery()) {
                Utils.getImageVideoContentIntent(mBaseActivity, intent);
            }

            intent.putExtra(Intent.EXTRA_TITLE, strTitle);
            try {
                // If no app handles the pick action, the user sees a toast and nothing is
                // inserted.
                mBaseFragment.startActivityForResult(intent, 17);
            } catch (ActivityNotFoundException e) {
                CMLog.trace(e.getStackTrace());
                ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_cannot_picture_import);
            }
        }
    }

    /**
     * Resolves the picker result to a file path. In the custom-gallery build the intent is not
     * read for images: imgPath stays null and goes straight to resizeImage. A non-null
     * SdkInterface.strVideoPath instead sends the intent to thumbnail extraction on a worker
     * thread.
     */
    @Override
    public void onResult(Intent intent) {

        String imgPath = null;

        // Images picked here are always inserted with the replace flag false, while downloaded
        // images use true in mHandler.
        Boolean isReplaceMode = false;

        // 사용자 갤러리
        if(B2BConfig.USE_UserCustomGallery()) {
            if(SdkInterface.strVideoPath == null) {
                resizeImage(imgPath, isReplaceMode);
            } else {
                // 비디오 썸네일
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getVideoDataThumbnailImage(intent);
                    }
                }).start();
            }
        } else {
            if (intent == null) {
                return;
            }

            // The MIME type comes from the intent first, then from Utils' lookup on the data
            // string; without a type, or without a data Uri, nothing is inserted.
            String type = intent.resolveType(mBaseActivity);
            if ( type == null ) {
                type = Utils.getMimeInfo(mBaseActivity, intent.getDataString()).mimeType;
            }

            if (type == null) {
                return;
            }

            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }

            // 비디오 썸네일
            if (type.startsWith("video")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getVideoDataThumbnailImage(intent);
                    }
                }).start();
                return;
            }

            if (uri.getScheme() == null) {
                return;
            }
            if (uri.getScheme().equals("file")) {
                imgPath = uri.toString();
                imgPath = Uri.decode(imgPath);
                // "file://" 제거
                imgPath = imgPath.substring(7);
            } else if (uri.getScheme().equals("content")) {
                // Content Uris are resolved by querying the DATA column of the external images
                // table, keyed by _id.
                String[] proj = {MediaStore.Images.Media.DATA};

                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String selection = "_id=?";
                String[] selectionArgs;
                // MediaProvider
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Document-provider Uris carry an id such as image:42; the part after the
                    // colon, 42, becomes the _id argument.
                    final String docId = getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String id = split[1];

                    selectionArgs = new String[]{id};
                } else if ("external".equals(uri.getPathSegments().get(0))) {
                    selectionArgs = new String[]{uri.getLastPathSegment()};
                } else {
                    selection = null;
                    selectionArgs = null;
                    contentUri = uri;
                }

                Cursor cursor = mBaseActivity.getContentResolver().query(contentUri, proj, selection, selectionArgs, null);
                if ( cursor != null ) {
                    try {
                        // An empty path stands for a missing row or cursor; being non-null and
                        // free of http, it skips the download branch and reaches resizeImage.
                        imgPath = "";
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            imgPath = cursor.getString(column_index);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    imgPath = "";
                }

                // With the work-profile option on, the picked image is also decoded into a bitmap
                // kept on the SDK object alongside the path; a read failure is only logged.
                if (B2BConfig.USE_GalleryInWorkProfile() == true) {
                    if (intent != null) {
                        try {
                            SdkInterface mSdk = InterfaceManager.getInstance().getSdkInterface();
                            mSdk.sObject = MediaStore.Images.Media.getBitmap(
                                    mBaseActivity.getApplicationContext().getContentResolver(),
                                    intent.getData()
                            );
                        } catch (IOException e) {
                            CMLog.e(LOG_CAT, e.getLocalizedMessage(), e);
                        }
                    }
                }
            } else {
                // Schemes other than file and content are ignored.
                return;
            }

            // A null path or one containing an http or https address means the image must be
            // fetched. Without a network a toast ends the flow; otherwise a progress dialog shows
            // while a worker thread calls getImageFileFromWeb.
            if (imgPath == null || imgPath.contains("https://") || imgPath.contains("http://")) {
                if (!Utils.isNetworkConnected(mBaseActivity)) {
                    ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.cm_err_network_connect);
                    return;
                }
                showDialog(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String imageFilePath = getImageFileFromWeb(intent);
                        // The downloaded path is posted only while the dialog is still showing; if
                        // the dialog was dismissed meanwhile, the file is not inserted.
                        if (mProgressDialog != null && mProgressDialog.isShowing() ) {
                            mProgressDialog.dismiss();

                            Message message = mHandler.obtainMessage();
                            message.obj = imageFilePath;
                            mHandler.sendMessage(message);
                        }
                    }
                }).start();
            } else {
                resizeImage(imgPath, isReplaceMode);
            }
        }
    }


    // 웹에서 받아온 이미지를 UI 스레드에서 삽입
    final Handler mHandler = new Handler() {
        // Runs on the looper of the thread that constructed this object, so the downloaded file is
        // inserted off the worker thread, in replace mode.
        public void handleMessage(Message msg) {
            String imagePath = (String) msg.obj;
            resizeImage(imagePath, true);
        }
    };
}
