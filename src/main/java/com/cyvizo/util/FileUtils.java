package com.cyvizo.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.cyvizo.PreferencesHelper;
import com.privenex.polarisoffice6.R;

import java.io.File;
import java.io.IOException;

/**
 * Moves files into the safe box (the app's own files folder, out of the media index) and back.
 * Where each hidden file came from is kept in PreferencesHelper under KEY_ORIGIN + its box path.
 */
public class FileUtils {
    private static final String KEY_ORIGIN = "safe box origin ";

    /** The app's folders (a Kotlin object, seen from Java). */
    public static final class FolderPath {
        public static final FolderPath INSTANCE = new FolderPath();

        private FolderPath() {
        }

        public String trashFolder(Context context) {
            return context.getFilesDir().getAbsolutePath() + File.separator + "trash";
        }

        public String safeBoxFolder(Context context) {
            return context.getFilesDir().getAbsolutePath() + File.separator + context.getString(R.string.root_directory);
        }

        /** The box folder for one kind of file: rootResId is R.string.root_image, root_video or root_audio. */
        public File safeBoxFolder(Context context, int rootResId) {
            return new File(safeBoxFolder(context), context.getString(rootResId));
        }
    }

    /** Moves the file into the box folder of its kind; gives the file in the box. */
    public static File moveToSafeBox(Context context, File file, int rootResId) throws IOException {
        File target = freeFile(FolderPath.INSTANCE.safeBoxFolder(context, rootResId), file.getName());
        org.apache.commons.io.FileUtils.moveFile(file, target);
        PreferencesHelper.putString(KEY_ORIGIN + target.getAbsolutePath(), file.getAbsolutePath());
        scan(context, file);
        return target;
    }

    /** Moves a file of the box back where it came from (or to Download if that is not known); gives where it went. */
    public static File restoreFromSafeBox(Context context, File file) throws IOException {
        String origin = PreferencesHelper.getString(KEY_ORIGIN + file.getAbsolutePath());
        File wanted = TextUtils.isEmpty(origin)
                ? new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), file.getName())
                : new File(origin);
        File target = freeFile(wanted.getParentFile(), wanted.getName());
        org.apache.commons.io.FileUtils.moveFile(file, target);
        PreferencesHelper.remove(KEY_ORIGIN + file.getAbsolutePath());
        scan(context, target);
        return target;
    }

    /** Renames a file of the box to base plus its extension; it is restored under the new name. */
    public static void renameInSafeBox(File file, String base) {
        int dot = file.getName().lastIndexOf('.');
        String name = base + (dot > 0 ? file.getName().substring(dot) : "");
        if (name.equals(file.getName())) {
            return;
        }
        File target = freeFile(file.getParentFile(), name);
        String origin = PreferencesHelper.getString(KEY_ORIGIN + file.getAbsolutePath());
        if (file.renameTo(target) && !TextUtils.isEmpty(origin)) {
            PreferencesHelper.remove(KEY_ORIGIN + file.getAbsolutePath());
            PreferencesHelper.putString(KEY_ORIGIN + target.getAbsolutePath(),
                    new File(new File(origin).getParentFile(), target.getName()).getAbsolutePath());
        }
    }

    public static boolean deleteFromSafeBox(File file) {
        PreferencesHelper.remove(KEY_ORIGIN + file.getAbsolutePath());
        return file.delete();
    }

    /** name in dir, or "name (n).ext" if a file of that name is already there. */
    private static File freeFile(File dir, String name) {
        dir.mkdirs();
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + extension);
        }
        return file;
    }

    /** Tells the media index that the file came or went. */
    private static void scan(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
