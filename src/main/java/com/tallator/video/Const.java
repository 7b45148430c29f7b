/*
 * Holds shared values for the video feature: folder and name strings, download and wallpaper type
 * codes, a page limit, and the package names of promoted apps.
 */
package com.tallator.video;

import android.os.Environment;

public class Const {
    public static final String NAME_VIDEO = "LiveVideo";
    public static final String FOLDER_VIDEO_DOWNLOAD = "download";
    public static final String FOLDER_LIVEVIDEO = "video";
    /**
     * This is resolved once at class load to a folder under the external storage root.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +"/VideoEntertain/";
    public static final int TYPE_DOWNLOAD_VIDEO = 2;
    public static final int TYPE_SET_WALLPAPER_VIDEO = 3;
    /**
     * JSON and LIVE_VIDEO_LASTEST are mutable statics shared across the whole process.
     */
    public static String JSON = null;
    public static String LIVE_VIDEO_LASTEST = "";
    public static final int LIMIT_VIDEOS = 20;
    /**
     * Built from LIMIT_VIDEOS, this gives "&limit=20".
     */
    public static final String LIVE_VIDEO_LIMIT = "&limit=" + LIMIT_VIDEOS;

    public static final String PACKAGE_EBOOK = "com.ebookreader.ebook.reader";
    public static final String PACKAGE_CAMERA_TRANSLATOR = "com.camera.translator.orc";
    public static final String PACKAGE_ANTIVIRUS = "freeantivirus.free.antivirus";

}
