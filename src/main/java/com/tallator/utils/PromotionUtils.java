/*
 * Sends the user to a promoted app. If the package is installed, its launch intent is started.
 * Otherwise, a dialog built from the BasePromote's icon, name and description offers to open its
 * Play Store page. onPromotionApp is the only public entry and picks one of the two private paths.
 */
package com.tallator.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privenex.polarisoffice6.R;
import com.tallator.model.promote.BasePromote;

public class PromotionUtils {

    /**
     * getPackageInfo works as a presence test: a found package gives true, NameNotFoundException
     * gives false, and no other exception is caught.
     */
    private static boolean isPackageInstalled(String pkgName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the package's default launch activity as reported by PackageManager.
     */
    private static void goToApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packageName);
        context.startActivity(i);
    }

    /**
     * The store button and the cancel button each dismiss the same dialog instance captured by
     * their listeners.
     */
    private static void recommendApp(Context context, BasePromote promote) {
        String packageName = promote.getPackageName();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_recommend, null);
        ImageView imgLogo = dialogView.findViewById(R.id.imageView);
        imgLogo.setImageResource(promote.getResIcon());
        TextView tvAppName = dialogView.findViewById(R.id.tvAppName);
        tvAppName.setText(promote.getAppName());
        ((TextView) dialogView.findViewById(R.id.textView2)).setText(promote.getDescription());
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        // The buttons are looked up and wired after show(), on the same inflated view that was set
        // on the builder.
        alertDialog.show();

        Button btnTry = dialogView.findViewById(R.id.btnTry);
        btnTry.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(intent);
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(view -> alertDialog.dismiss());
    }

    public static void onPromotionApp(Context context, BasePromote promote) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = promote.getPackageName();
        if (!isPackageInstalled(packageName, packageManager)) {
            recommendApp(context, promote);
        } else {
            // This path is taken only when getPackageInfo found the package.
            goToApp(context, packageName);
        }
    }
}
