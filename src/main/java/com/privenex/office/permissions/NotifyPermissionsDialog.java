/*
 * Dialog form of the permission notice, using the same layout as the phone fragment sized to 360
 * by 617 dp. The Allow button checks camera and both storage permissions on Android M and up. If
 * all are granted, or the device is older, it calls startOffice, dismisses the dialog and finishes
 * the activity. Otherwise it requests a permission list with code 100, and
 * onRequestPermissionsResult does the same three steps only if nothing was denied. Tearing down
 * the dialog view always finishes the host activity.
 */
package com.privenex.office.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.dialog.PhDialogFactory;
import com.privenex.filemanager.home.SecOfficeHomeActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotifyPermissionsDialog extends PhBaseDialog {
	
	/**
	 * Stays true while a runtime request is still pending; only the no-request paths in the click
	 * handler clear it.
	 */
	private boolean mNeedPermission = true;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}
	
	@Override
	protected AlertDialog inflate() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View inflater_extend = inflater.inflate(R.layout.notify_permissions_fragment, null);
		
		// R.id.permission_root
		LinearLayout root = (LinearLayout)inflater_extend.findViewById(R.id.permission_root);

		// R.id.go_setting
		Button goSetting = (Button)inflater_extend.findViewById(R.id.go_setting);

		// R.id.allow
		Button allow = (Button)inflater_extend.findViewById(R.id.allow);

		
		// The WRAP_CONTENT values passed here are overwritten just below by fixed dp sizes
		// converted to pixels, so the dialog has the same physical size at any density.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = Utils.dipToPixel(getActivity(),360f);
		layoutParams.height = Utils.dipToPixel(getActivity(),617f);
		root.setLayoutParams(layoutParams);
		
		goSetting.setOnClickListener(mClickListener);
		allow.setOnClickListener(mClickListener);
		
		
		// Viewer builds never ask for camera, so the camera row is hidden to match the request
		// list.
		if( B2BConfig.isViewerApp() )
			inflater_extend.findViewById(R.id.camera_permission).setVisibility( View.GONE );

		// For this company configuration, the storage message is replaced and an extra comment
		// line is shown.
		if( B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.KB_VIEWER )
		{
			((TextView) inflater_extend.findViewById(R.id.storage_message)).setText( getResources().getString( R.string.str_permission_storage_message_for_kb ) );
			inflater_extend.findViewById(R.id.kb_comment).setVisibility(View.VISIBLE);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(inflater_extend);
		AlertDialog dialog = builder.create();
		// A touch outside the dialog does not close it, so the user has to answer through its
		// buttons.
		dialog.setCanceledOnTouchOutside(false); 
		
		return dialog;
	}
	
	@Override
	public void setDialog(PhDialogFactory.DialogType eDialogType, Object... args){
		// no use
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Any teardown of the dialog view, including the dismiss after success, also finishes the
		// host activity.
		getActivity().finish();
		
	}
	
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() ==  R.id.allow) {
				if (Utils.isAboveM()) {
					boolean camera = getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
					boolean expStroage = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
							&& getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

					if (camera && expStroage)
					{
						mNeedPermission = false;
					}
					else
					{
						// The request always names both storage permissions, even if one is
						// already granted. GET_ACCOUNTS is added when cloud folders are used, and
						// CAMERA outside viewer builds. Example: in a viewer build with cloud
						// folders off, the request is READ and WRITE only.
						List<String> permissionList = new ArrayList<>();
						
						permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
						permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
						
						if( B2BConfig.USE_CloudFolder() )
							permissionList.add(Manifest.permission.GET_ACCOUNTS);
						
						if( !B2BConfig.isViewerApp() )
							permissionList.add(Manifest.permission.CAMERA);
						
						String[] permissions = permissionList.toArray(new String[] {});
						// Code 100 must match the check in onRequestPermissionsResult. The answer
						// arrives later, so mNeedPermission stays true and the block below is
						// skipped.
						requestPermissions(permissions, 100);

					}
				  } else {
					  mNeedPermission = false;
				  }
				
					if(!mNeedPermission) {
						startOffice();
						NotifyPermissionsDialog.this.dismiss();
						getActivity().finish();
					}

				}else if(v.getId() ==  R.id.go_setting) {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// A "package" URI with this app's name opens its page in system settings so
					// permissions can be granted by hand; the dialog stays open.
					Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
					intent.setData(uri);
					startActivity(intent);
				}
		}
	};
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		if( requestCode == 100 ){
			// A single denial returns with no action, leaving the dialog up so the user can try
			// again or go to settings.
			if( grantResults.length == 0 )
				return;
			for( int i : grantResults ){
				if( i == PackageManager.PERMISSION_DENIED )
					return;
			}
			startOffice();
			NotifyPermissionsDialog.this.dismiss();
			getActivity().finish();
		}
	}
	
	private void startOffice(){
		// Sets boolean preference 218 to true before leaving, through RuntimeConfig, the same way
		// the phone fragment does.
		RuntimeConfig.getInstance().setBooleanPreference(getActivity(), 218, true);
		Intent intent = getActivity().getIntent();
		// With the "open_in" extra, the caller only gets RESULT_OK and no new screen is opened;
		// otherwise the home activity is started.
		if( intent.getBooleanExtra("open_in", false ) ) {
			getActivity().setResult(Activity.RESULT_OK);
		}else {
			Intent mainIntent = new Intent(getActivity(), SecOfficeHomeActivity.class);
			startActivity(mainIntent);
		}
	}
}
