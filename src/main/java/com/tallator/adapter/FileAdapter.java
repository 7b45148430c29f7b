/*
 * Binds each row of a MediaStore files cursor to a document list row that shows the file name, a
 * type icon, and the size and modified date. Each row also gets a menu button that opens a bottom
 * sheet to delete, share or rename that file. bindView reads the _data path column, and every
 * click handler in the sheet captures that path and the name taken from it. The extension string
 * passed to the constructor is upper-cased and used as the prefix of the analytics event sent for
 * each sheet action. After a delete or rename, the affected paths are passed to
 * FileUtils.notifyFileSystemChanged.
 */
package com.tallator.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solsatro.AnalyticsUtils;
import com.privenex.polarisoffice6.R;
import com.tallator.UpdateInterface;
import com.tallator.pdftool.utility.FileUtils;
import com.tallator.pdftool.utility.MimeUtils;
import com.tallator.pdftool.utility.Utility;
import com.tallator.pdftool.utility.Utils;
import com.tallator.utils.UtilsApp;

import java.io.File;
import java.util.Locale;

public class FileAdapter extends CursorAdapter implements UpdateInterface {

    private LayoutInflater cursorInflater;
    /**
     * Reassigned on every bindView call, so it holds the name view of whichever row was bound
     * last, not of any fixed row.
     */
    TextView txtFileName;
    /**
     * Used only as the analytics event prefix in the sheet handlers; toUpperCase is called on it
     * there, so it must be non-null by the time a sheet action is clicked.
     */
    private String fileExtension;
    private Context mContext;

    public FileAdapter(Context context, Cursor cursor, String noExtension) {
        super(context, cursor);
        // Kept so that one inflater serves both the row layout in newView and the bottom sheet
        // layout inflated on each menu click.
        cursorInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fileExtension = noExtension;
        this.mContext = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // newView only inflates the row, with attachToRoot false because the list attaches it; all
        // data is filled in bindView, which the CursorAdapter runs for new and reused rows alike.
        return cursorInflater.inflate(R.layout.list_pdf_file_row, parent, false);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        txtFileName = (TextView) view.findViewById(R.id.txtFileName);
        ImageView imgMore = (ImageView) view.findViewById(R.id.imgMore);
        TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
        ImageView imgIconFile = (ImageView) view.findViewById(R.id.imgIconFile);

        // Extract properties from cursor
        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        // The name is the text after the last slash, so "/sdcard/Docs/report.docx" gives
        // "report.docx"; with no slash, lastIndexOf returns -1 and the +1 keeps the whole path.
        final String fileName = path.substring(path.lastIndexOf("/") + 1);
        txtFileName.setText(fileName);
        // The MIME-type sets are checked first, and the plain endsWith tests come last. Those
        // tests need no dot, so "mypdf" also gets the PDF icon. If no branch matches, the icon is
        // left unchanged.
        if (MimeUtils.isFileWithMineType(fileName, MimeUtils.wordMineTypesSet)) {
            imgIconFile.setImageResource(R.drawable.ic_word);
        } else if (MimeUtils.isFileWithMineType(fileName, MimeUtils.excelMimeTypesSet)) {
            imgIconFile.setImageResource(R.drawable.ic_excel);
        } else if (MimeUtils.isFileWithMineType(fileName, MimeUtils.powerPointMineTypesSet)) {
            imgIconFile.setImageResource(R.drawable.ic_ppt);
        } else if (fileName.endsWith("pdf")) {
            imgIconFile.setImageResource(R.drawable.ic_pdf);
        } else if (fileName.endsWith("txt")) {
            imgIconFile.setImageResource(R.drawable.ic_txt);
        }

        // If the size or date column is missing, null or not numeric, txtDate is cleared.
        try {
            // The size is parsed as a long.
            long fileSize = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            // MediaStore stores DATE_MODIFIED in seconds since the epoch, and that raw value is
            // what is passed to Utils.longToDateString.
            long date_modified = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)));
            // The size text and the date text are joined with four spaces on one line.
            txtDate.setText(Utils.buildTextFileSize(fileSize) + "    " + Utils.longToDateString(date_modified));
        } catch (Exception e) {
            txtDate.setText("");
        }

        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet and view are built on each click, inflated with a null parent
                // because the sheet becomes the parent when setContentView is called.
                View viewContent = cursorInflater.inflate(R.layout.fragment_bottom_sheet_dialog, null);

                BottomSheetDialog dialogContent = new BottomSheetDialog(context);
                dialogContent.setContentView(viewContent);
                dialogContent.show();
                // These locals shadow the row's views of the same names and refer to views inside
                // the sheet layout, not the list row.
                TextView txtDate = (TextView) viewContent.findViewById(R.id.txtDate);
                ImageView imgIconFile = (ImageView) viewContent.findViewById(R.id.imgIconFile);
                LinearLayout layoutRename = (LinearLayout) viewContent.findViewById(R.id.layoutRename);
                LinearLayout layoutShare = (LinearLayout) viewContent.findViewById(R.id.layoutShare);
                LinearLayout layoutDelete = (LinearLayout) viewContent.findViewById(R.id.layoutDelete);
                TextView txtFileName = (TextView) viewContent.findViewById(R.id.txtFileName);
                txtFileName.setText(fileName);
                if (MimeUtils.isFileWithMineType(fileName, MimeUtils.wordMineTypesSet)) {
                    imgIconFile.setImageResource(R.drawable.ic_word);
                } else if (MimeUtils.isFileWithMineType(fileName, MimeUtils.excelMimeTypesSet)) {
                    imgIconFile.setImageResource(R.drawable.ic_excel);
                } else if (MimeUtils.isFileWithMineType(fileName, MimeUtils.powerPointMineTypesSet)) {
                    imgIconFile.setImageResource(R.drawable.ic_ppt);
                } else if (fileName.endsWith("pdf")) {
                    imgIconFile.setImageResource(R.drawable.ic_pdf);
                } else if (fileName.endsWith("txt")) {
                    imgIconFile.setImageResource(R.drawable.ic_txt);
                }
                // The sheet shows only the name and icon; its date line is always blank.
                txtDate.setText("");
                layoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is closed before the file is touched, so it is gone even when
                        // the error toast follows.
                        dialogContent.cancel();
                        AnalyticsUtils.shared(context).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_Delete_Clicked");
                        File file = new File(path);
                        // A file that no longer exists is treated like a successful delete and
                        // still goes on to the notification. Only a failed delete of an existing
                        // file stops here, with an error toast.
                        if (file.exists() && !file.delete()) {
                            Toast.makeText(context, context.getString(R.string.error_occurred), Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(context, context.getString(R.string.string_progress_deleting), Toast.LENGTH_LONG).show();
                        // Passes the absolute path of the removed file to
                        // FileUtils.notifyFileSystemChanged.
                        FileUtils.notifyFileSystemChanged(file.getAbsolutePath(), context);
                    }
                });
                layoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.shared(context).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_Share_Clicked");
                        shareFile(path, context);
                    }
                });

                layoutRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.shared(context).sendTracking(fileExtension.toUpperCase(Locale.ROOT) + "_Rename_Clicked");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(com.document.manager.documentmanager.R.string.dm_rename));

                        final EditText input = new EditText(context);
                        // The input is pre-filled with the current name without its extension, and
                        // the selection puts the caret at its end.
                        String nameFile = Utils.getNameNoExtensionFromPath(fileName);
                        input.setText(nameFile);
                        input.setSelection(nameFile.length());
                        builder.setView(input);

                        builder.setPositiveButton(context.getResources().getString(com.document.manager.documentmanager.R.string.cm_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String newName = input.getText().toString();
                                //rename file
                                File sourceFile = new File(path);
                                String oldPath = sourceFile.getParent();
                                // The new path is the same parent folder plus the typed name plus
                                // the extension that Utility.getExtensionFromFilePath returns for
                                // the old path, so the user never edits the extension.
                                File newFile = new File(oldPath + "/" + newName + Utility.getExtensionFromFilePath(path));
                                // An existing target is kept, unless it is this file under a name that differs only in case.
                                if (newFile.exists() && !newFile.getPath().equalsIgnoreCase(sourceFile.getPath())) {
                                    Toast.makeText(context, context.getString(R.string.filemanager_file_exist_error_msg), Toast.LENGTH_LONG).show();
                                } else if (sourceFile.exists()) {
                                    sourceFile.renameTo(newFile);
                                }
                                // Both the new and the old path are always passed to
                                // notifyFileSystemChanged, including when the name-exists toast
                                // was shown and nothing was renamed.
                                FileUtils.notifyFileSystemChanged(newFile.getAbsolutePath(), context);
                                FileUtils.notifyFileSystemChanged(sourceFile.getAbsolutePath(), context);
                                // Both the rename dialog and the bottom sheet below it are closed.
                                dialog.cancel();
                                dialogContent.cancel();
                            }
                        });

                        builder.setNegativeButton(context.getResources().getString(com.document.manager.documentmanager.R.string.cm_btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                dialogContent.cancel();
                            }
                        });
                        builder.show();
                    }
                });
            }
        });
    }

    /**
     * Wraps the path in a File and hands it to UtilsApp.shareFile with the given context.
     */
    public void shareFile(String pathFile, Context context) {
        UtilsApp.shareFile(context, new File(pathFile));
    }

    /**
     * The file path (the _data column) of the row at the position.
     */
    public String getTag(int position) {
        // getItem on a CursorAdapter moves the shared cursor to the position and returns it, so
        // the column is read from that row.
        Cursor cursor = (Cursor) getItem(position);
        return cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
    }

    void setIconByExtension() {

    }

    void setPositionInMerge() {

    }


    @Override
    public void updateListView() {

    }
}
