/*
 * Turns a chosen action on a safe box file into its effect. showDetail opens BottomSheetFileDetail
 * for the file and routes the action it reports, through onAction, to one handler per action;
 * actions without a handler are ignored. The restore, delete and rename handlers call
 * CallBackUpdateBox.updateBox afterwards when a callback was given. Opening and properties leave
 * the box as it is.
 */
package com.cyvizo.hile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvizo.dialog.BottomSheetFileDetail;
import com.cyvizo.fragment.CallBackUpdateBox;
import com.cyvizo.util.Config;
import com.cyvizo.util.FileConfig;
import com.cyvizo.util.FileExtensionsKt;
import com.cyvizo.util.FileUtils;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.DialogDeleteRootBinding;
import com.privenex.polarisoffice6.databinding.DialogDetailPrivateBinding;
import com.tallator.pdftool.utility.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * What the safe box lists do with one of their files: its detail sheet (BottomSheetFileDetail) and the actions
 * chosen there: open with, properties, rename, restore and delete. After a file is renamed or leaves the box the
 * list is reloaded through CallBackUpdateBox.
 */
public class PrivateFileActions {

    public static void showDetail(Context context, File file, CallBackUpdateBox callBackUpdateBox) {
        // A FragmentActivity is needed to host the bottom sheet; any other context makes the call
        // do nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // The activity and file are captured, so whatever action the sheet reports is carried out
        // on this same file.
        BottomSheetFileDetail.newInstance(file, action -> onAction(activity, file, action, callBackUpdateBox))
                .show(activity.getSupportFragmentManager(), BottomSheetFileDetail.class.getSimpleName());
    }

    static void onAction(Activity activity, File file, Config.FILE_ACTION action, CallBackUpdateBox callBackUpdateBox) {
        switch (action) {
            case OPEN_WITH:
                openWith(activity, file);
                break;
            case PROPERTIES:
                showProperties(activity, file);
                break;
            case RESTORE:
                restore(activity, file, callBackUpdateBox);
                break;
            case DELETE:
                askDelete(activity, file, callBackUpdateBox);
                break;
            case RENAME:
                askRename(activity, file, callBackUpdateBox);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the app's FileProvider for a content URI under the package name plus .provider. If that
     * throws, for instance when the file lies outside the provider's paths, it falls back to a
     * plain file URI. The read grant lets the chosen app open a content URI.
     */
    public static void openWith(Activity activity, File file) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, FileConfig.getMimeType(file.getPath()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser lists the apps that can view this MIME type; if no activity can take it
            // at all, an error message is shown instead.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.sb_open_with)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
    }

    static void restore(Activity activity, File file, CallBackUpdateBox callBackUpdateBox) {
        try {
            // On success the message names the folder the file went back to; any IOException gives
            // the generic error.
            File restored = FileUtils.restoreFromSafeBox(activity, file);
            Toast.makeText(activity, activity.getString(R.string.sb_file_restored, restored.getParent()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
        // The list is reloaded whether or not the restore worked.
        if (callBackUpdateBox != null) {
            callBackUpdateBox.updateBox();
        }
    }

    /**
     * The file is deleted only after the OK button of the custom layout; cancel just closes it.
     */
    static void askDelete(Activity activity, File file, CallBackUpdateBox callBackUpdateBox) {
        DialogDeleteRootBinding binding = DialogDeleteRootBinding.inflate(LayoutInflater.from(activity));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        binding.tvName.setText(activity.getString(R.string.sb_delete_file_question, file.getName()));
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        binding.btnOk.setOnClickListener(v -> {
            // deleteFromSafeBox reports success as a boolean, which picks the message. The dialog
            // closes and the list reloads in both cases.
            if (FileUtils.deleteFromSafeBox(file)) {
                Toast.makeText(activity, R.string.sb_file_deleted, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            if (callBackUpdateBox != null) {
                callBackUpdateBox.updateBox();
            }
        });
        dialog.show();
    }

    static void askRename(Activity activity, File file, CallBackUpdateBox callBackUpdateBox) {
        final EditText input = new EditText(activity);
        // The field starts with the name without its extension and the cursor at its end; the
        // typed text goes unchanged to renameInSafeBox.
        String name = Utils.getNameNoExtensionFromPath(file.getName());
        input.setText(name);
        input.setSelection(name.length());
        new AlertDialog.Builder(activity).setTitle(R.string.dm_rename).setView(input)
                .setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> {
                    FileUtils.renameInSafeBox(file, input.getText().toString());
                    if (callBackUpdateBox != null) {
                        callBackUpdateBox.updateBox();
                    }
                })
                .setNegativeButton(R.string.cm_btn_cancel, null).show();
    }

    /**
     * Fills a details dialog with a thumbnail or type icon, then the name, size and last-modified
     * date in the default locale's date and time format. It also shows whether the file can be
     * read and written, and whether its path lies in the safe box.
     */
    static void showProperties(Activity activity, File file) {
        DialogDetailPrivateBinding binding = DialogDetailPrivateBinding.inflate(LayoutInflater.from(activity));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        if (FileConfig.isFileImage(file.getPath()) || FileConfig.isFileVideo(file.getPath())) {
            // Images and videos get a thumbnail scaled to 100 by 100 pixels by Glide, with a
            // default picture if loading fails.
            Glide.with(activity).load(file.getPath()).apply(new RequestOptions().override(100, 100))
                    .error(R.drawable.ic_picture_default).into(binding.imgAvatar);
        } else {
            FileConfig.getIconResId(binding.imgAvatar, file.getPath());
        }
        binding.tvNameSong.setText(activity.getString(R.string.sb_detail_name, file.getName()));
        binding.tvSize.setText(activity.getString(R.string.sb_detail_size, FileExtensionsKt.getFileLength(file)));
        binding.tvDate.setText(activity.getString(R.string.sb_detail_date,
                DateFormat.getDateTimeInstance().format(new Date(file.lastModified()))));
        binding.tvCanRead.setText(activity.getString(R.string.sb_detail_readable, yesNo(activity, file.canRead())));
        binding.tvCanWrite.setText(activity.getString(R.string.sb_detail_writable, yesNo(activity, file.canWrite())));
        // Hidden means the path contains the box folder's path as a substring.
        binding.tvHidden.setText(activity.getString(R.string.sb_detail_hidden,
                yesNo(activity, file.getPath().contains(FileUtils.FolderPath.INSTANCE.safeBoxFolder(activity)))));
        binding.btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Turns a flag into the localized yes or no string.
     */
    private static String yesNo(Context context, boolean value) {
        return context.getString(value ? R.string.sb_yes : R.string.sb_no);
    }
}
