/*
 * Sorts paths into kinds by their lowercased extension and maps each kind to an icon. getExtension
 * is the base for every other method. getFileType first checks the fixed lists, then a switch of
 * document extensions. getIconResId gives separate icons only to pdf, word, excel, ppt and txt,
 * and getMimeType asks the platform's MimeTypeMap.
 */
package com.cyvizo.util;

import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.privenex.polarisoffice6.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * What kind of file a path names, by its extension, and the icon that stands for it.
 */
public class FileConfig {
    /**
     * Extensions are listed in lowercase because getExtension lowercases before lookup, so
     * "PHOTO.JPG" still counts as an image.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "wmv");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z");

    /**
     * Takes the text after the last dot only if that dot comes after the last slash:
     * "/a/Photo.JPG" gives "jpg", while "/a.b/c" gives "" because the dot belongs to a folder
     * name.
     */
    public static String getExtension(String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // Locale.ROOT keeps lowercasing the same on every device, so the matching does not depend
        // on the user's language.
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static boolean isFileImage(String path) {
        return IMAGES.contains(getExtension(path));
    }

    public static boolean isFileVideo(String path) {
        return VIDEOS.contains(getExtension(path));
    }

    /** "image", "video", "audio", "zip", "pdf", "word", "excel", "ppt", "txt" or "other". */
    public static String getFileType(String path) {
        // The order fixes the result: the four lists are checked before the document switch, and
        // anything left over falls to "other".
        String extension = getExtension(path);
        if (IMAGES.contains(extension)) return "image";
        if (VIDEOS.contains(extension)) return "video";
        if (AUDIOS.contains(extension)) return "audio";
        if (ARCHIVES.contains(extension)) return "zip";
        switch (extension) {
            case "pdf":
                return "pdf";
            case "doc":
            case "docx":
            case "rtf":
                return "word";
            case "xls":
            case "xlsx":
            case "csv":
                return "excel";
            case "ppt":
            case "pptx":
            case "pps":
            case "ppsx":
                return "ppt";
            case "txt":
                return "txt";
            default:
                return "other";
        }
    }

    public static String getMimeType(String path) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return mimeType == null ? "*/*" : mimeType;
    }

    /** Shows the icon of the file's kind in the view and gives its id. */
    public static int getIconResId(ImageView imageView, String path) {
        int resId;
        // Image, video, audio, zip and other types all fall to the default picture icon, so
        // "song.mp3" gets ic_picture_default.
        switch (getFileType(path)) {
            case "pdf":
                resId = R.drawable.ic_pdf;
                break;
            case "word":
                resId = R.drawable.ic_word;
                break;
            case "excel":
                resId = R.drawable.ic_excel;
                break;
            case "ppt":
                resId = R.drawable.ic_ppt;
                break;
            case "txt":
                resId = R.drawable.ic_txt;
                break;
            default:
                resId = R.drawable.ic_picture_default;
                break;
        }
        // The view may be null, so a caller can ask for the id alone.
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return resId;
    }
}
