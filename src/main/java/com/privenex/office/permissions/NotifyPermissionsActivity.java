/*
 * Hosts the permission notice in one of two forms. On phones, the screen is locked to portrait and
 * NotifyPermissionsFragment is put into the layout's permission_fragment container. On other
 * devices, NotifyPermissionsDialog is shown over this activity. The notice finishes this activity
 * once the user can proceed.
 */
package com.privenex.office.permissions;

import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.privenex.polarisoffice6.R;
import com.privenex.porting.PLActivity;
import com.privenex.util.Utils;

public class NotifyPermissionsActivity extends PLActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notify_permissions);

        if (Utils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            NotifyPermissionsFragment fragment = new NotifyPermissionsFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // replace rather than add, so at most one notice fragment sits in the container.
            transaction.replace(R.id.permission_fragment, fragment);
            transaction.commit();
        } else {
            NotifyPermissionsDialog newFragment = new NotifyPermissionsDialog();
            // The dialog form finishes this activity from its onDestroyView, so the activity
            // closes whenever the dialog goes away.
            newFragment.show(getFragmentManager(), "permissions");
        }


    }
}
