/*
 * Phone form of the permission notice, with the same buttons and text changes as the dialog form.
 * Allow asks only for storage permissions not yet granted, plus GET_ACCOUNTS when cloud folders
 * are used, and never camera. When nothing has to be requested, or on devices before Android M, it
 * calls startOffice and finishes the activity at once. After a request, onRequestPermissionsResult
 * does this only when every result is granted. Settings opens the app's system details page.
 */
package com.privenex.office.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privenex.common.config.RuntimeConfig;
import com.privenex.filemanager.home.SecOfficeHomeActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotifyPermissionsFragment extends PLFragment {

    /**
     * Cleared only on the paths that make no runtime request, so the click handler goes on only in
     * those cases.
     */
    private boolean mNeedPermission = true;

    public NotifyPermissionsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the host attaches the returned view, and onActivityCreated
        // then finds its buttons through the activity.
        View mRoot = inflater.inflate(R.layout.notify_permissions_fragment, container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity, which works only after this fragment's view is
        // in the activity's hierarchy, hence this callback rather than onCreateView.
        Button goSetting = (Button)getActivity().findViewById(R.id.go_setting);
        Button allow = (Button)getActivity().findViewById(R.id.allow);

        goSetting.setOnClickListener(mClickListener);
        allow.setOnClickListener(mClickListener);

        // Viewer builds hide the camera row, although this form never asks for camera at all.
        if( B2BConfig.isViewerApp() )
            getActivity().findViewById(R.id.camera_permission).setVisibility( View.GONE );

        if( B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.KB_VIEWER ) {
            ((TextView) getActivity().findViewById(R.id.storage_message)).setText( R.string.str_permission_storage_message_for_kb );
            getActivity().findViewById(R.id.kb_comment).setVisibility( View.VISIBLE );
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if(v.getId() ==  R.id.allow) {

                if (Utils.isAboveM()) {

                    int readExternalStr = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean isReadExternalStr = false;
                    if (readExternalStr == PackageManager.PERMISSION_GRANTED) {
                        isReadExternalStr = true;
                    }


                    int writeExternalStr = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean isWriteExternalStr = false;
                    if (writeExternalStr == PackageManager.PERMISSION_GRANTED) {
                        isWriteExternalStr = true;
                    }

                    // Only missing storage permissions go into the list. Example: READ granted,
                    // WRITE not, cloud folders off gives [WRITE] and a request. Both granted with
                    // cloud folders off gives an empty list, so the app starts at once. With cloud
                    // folders on, GET_ACCOUNTS is always added, so a request is always made.
                    List<String> permissionList = new ArrayList<>();

                    if( !isReadExternalStr )
                        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                    if( !isWriteExternalStr )
                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if( B2BConfig.USE_CloudFolder() )
                        permissionList.add(Manifest.permission.GET_ACCOUNTS);

                    // 요청할 권한이 있는 경우
                    if(permissionList.size() > 0) {

                        //권한 요청 처리
                        String[] permissions = permissionList.toArray(new String[] {});
                        // Code 100 must match the check in onRequestPermissionsResult; the answer
                        // comes later, so mNeedPermission stays true here.
                        requestPermissions(permissions, 100);

                    } else {

                        mNeedPermission = false;
                    }
                } else {

                    mNeedPermission = false;
                }

                // Reached right after a request too, but skipped then because mNeedPermission is
                // still true.
                if(!mNeedPermission) {

                    startOffice();
                    getActivity().finish();
                }

            } else if(v.getId() ==  R.id.go_setting) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                // Opens this app's page in system settings; the fragment stays on screen.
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
            // Any single denial returns with no action, so the notice stays up.
            if( grantResults.length == 0 )
                return;
            for( int i : grantResults ){
                if( i == PackageManager.PERMISSION_DENIED )
                    return;
            }
            startOffice();
            getActivity().finish();
        }
    }

    private void startOffice(){
        // Sets boolean preference 218 to true before leaving, matching the dialog form.
        RuntimeConfig.getInstance().setBooleanPreference(getActivity(), 218, true);
        Intent intent = getActivity().getIntent();
        // With the "open_in" extra, the caller gets RESULT_OK; otherwise the home activity is
        // started before this one finishes.
        if( intent.getBooleanExtra("open_in", false ) ) {
            getActivity().setResult(Activity.RESULT_OK);
        }else {
            Intent mainIntent = new Intent(getActivity(), SecOfficeHomeActivity.class);
            startActivity(mainIntent);
        }
    }

}
