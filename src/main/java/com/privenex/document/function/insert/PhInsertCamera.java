/*
 * Inserts or replaces a document image with a photo taken by the device camera. onStart optionally
 * checks the camera permission before launching. launchCameraIntent picks a temporary JPEG target,
 * shares it with camera apps and starts the capture activity. onResult later resizes the saved
 * file through PhBaseMedia. mImgPath and mCameraImageUri carry the target from launch to result,
 * and mIsReplace, taken from the first start argument, picks the engine call used for raw intent
 * data.
 */
package com.privenex.document.function.insert;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.engine.api.insert.InsertAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

import java.util.List;

public class PhInsertCamera extends PhBaseMedia implements PhFuntionable
{
	/**
	 * Set only when some activity can handle the capture intent; onResult reads its path when
	 * mImgPath is empty.
	 */
	private Uri mCameraImageUri;
	/**
	 * Set only on the FileProvider branch, so after the external-storage branch onResult falls
	 * back to the URI path.
	 */
	private String mImgPath;
	
	public PhInsertCamera(DocumentFragment fragment) {
		super(fragment);
	}
	
	@Override
	public boolean onStart(Object... objects)
	{
		if (B2BConfig.USE_CustomPermission())
			checkPermission(objects);
		else
			launchCameraIntent(objects);
		return true;
	}

	@Override
	public void onResult(Intent data)
	{
		// The absolute file path is preferred, because the path of a FileProvider content URI is
		// not the file's location on disk.
		if(!TextUtils.isEmpty(mImgPath)) {
			super.resizeImage(mImgPath, true);
			return;
		}
		String path = mCameraImageUri.getPath();

		if(!TextUtils.isEmpty(path)){
			super.resizeImage(path, true);
		}
		else {
			// With no usable path and no returned data, there is nothing to insert.
			if(data == null)
				return;

			if(mIsReplace)
				InsertAPI.getInstance().insertImgData(this.mBaseActivity, data);
			else
				InsertAPI.getInstance().replaceImgData(this.mBaseActivity, data);
		}
	}
	
	public void launchCameraIntent(Object... objects)
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(this.mBaseActivity.getPackageManager()) != null)
		{
			String path = B2BConfig.GET_UserFileProviderPath();
			// The current time in milliseconds keeps each launch's file name distinct: a time of
			// 123 gives temp_123.jpg.
			String time = "temp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
			// A plain file URI on external storage is used only in library mode, below Android N,
			// and with no user provider path; every other case goes through FileProvider.
			if (B2BConfig.isLibraryMode && !Utils.isAboveN() && TextUtils.isEmpty(path))
				mCameraImageUri = Uri.fromFile( new PLFile(Environment.getExternalStorageDirectory().toString(), time) );
			else {
				PLFile file = null;
				if (!TextUtils.isEmpty(path))
					file = new PLFile(path);
				else
					file = new PLFile(this.mBaseFragment.getFilesDir(), "shared");

				// The target directory is created before the file inside it is named, so the
				// camera app has somewhere to write.
				if (file != null && !file.exists())
					file.mkdirs();
				file = new PLFile(file, time);
				mImgPath = file.getAbsolutePath();
				// The authority is the application package name plus ".fileprovider"; FileProvider
				// throws if no provider with that authority is declared.
				mCameraImageUri = FileProvider.getUriForFile(this.mBaseFragment.getApplicationContext(),
						this.mBaseFragment.getApplicationContext().getPackageName() + ".fileprovider", file);

				intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				// grant the camera apps access to the output uri
				List<ResolveInfo> resInfoList = this.mBaseFragment.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				// Every activity that can handle the capture intent is explicitly granted read and
				// write access to the target URI.
				for (ResolveInfo resolveInfo : resInfoList) {
					String packageName = resolveInfo.activityInfo.packageName;
					this.mBaseFragment.getApplicationContext().grantUriPermission(packageName, mCameraImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri);
			// camera request code
			this.mBaseFragment.startActivityForResult(intent, 18);

			// mIsReplace is set only after the activity is started, and objects[0] must be a
			// Boolean.
			if(objects != null)
				mIsReplace = (Boolean)objects[0];
		}
		else
			ToastManager.INSTANCE.onMessage(this.mBaseFragment, R.string.toastpopup_cannot_camera);
	}
	public void checkPermission(final Object... objects) {
		// With no SDK permission checker, the camera launches directly.
		if (InterfaceManager.getInstance().getSdkInterface().mIPermissionCheck != null) {
			if(InterfaceManager.getInstance().getSdkInterface().mIPermissionCheck.isPermissionGranted(Manifest.permission.CAMERA)) {
				launchCameraIntent(objects);
			} else {
				String[] permission = {"android.permission.CAMERA"};
				Runnable granted = new Runnable() {
					@Override
					public void run() {
						launchCameraIntent(objects);
					}
				};
				// A denial does nothing, so the request ends silently.
				Runnable denied = new Runnable() {
					@Override
					public void run() {
					}
				};
				InterfaceManager.getInstance().getSdkInterface().mIPermissionCheck.requestPermissionForSDK(permission, granted, denied);
			}
		} else {
			launchCameraIntent(objects);
		}
	}

	public void checkPermission(PhBaseDefine.PERMISSION_TYPE type, final Object... objects)
	{
		// This overload checks the camera and storage permissions through the fragment and
		// requests only the missing ones, both in one request when both are missing; type is
		// passed through to requestPermission.
		boolean bCamera = this.mBaseFragment.checkPermission(Manifest.permission.CAMERA);
		boolean bStorage = this.mBaseFragment.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
		if(bCamera && bStorage)
		{
			launchCameraIntent(objects);
		}else
		{
			Runnable granted = new Runnable(){
				@Override
				public void run(){
					launchCameraIntent(objects);
				}
			};

			Runnable denied = new Runnable(){
				@Override
				public void run(){
				}
			};

			if(!bCamera && !bStorage)
			{
				//Camera, Storage 권한 동시 요청
				String[] permission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
				this.mBaseFragment.requestPermission(type, permission, granted, denied);
			}else if(!bCamera && bStorage)
			{
				//Camera 권한만 요청
				String[] permission = {Manifest.permission.CAMERA};
				this.mBaseFragment.requestPermission(type, permission, granted, denied);
			}else if(bCamera && !bStorage)
			{
				//Storage 권한만 요청
				String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
				this.mBaseFragment.requestPermission(type, permission, granted, denied);
			}
		}
	}
}
