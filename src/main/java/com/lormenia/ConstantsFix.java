/*
 * Keeps MIME-type lists grouped by document family and a recent-files history in the app's private
 * SharedPreferences, named by the app_name_final string. insertRecent moves or appends an entry at
 * the end of the stored array, so the newest entry is last. getData reads the array back, drops
 * entries whose files fail checkFileExists and saves the shorter array. The two also share
 * MainFragment.IS_SAVE_CHANGE, set true after an insert and false after a read, and getType maps
 * numeric ids to the category strings used as an entry's type.
 */
package com.lormenia;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.privenex.polarisoffice6.R;
import com.tallator.view.fragment.MainFragment;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared file-type tables and the recent-files history, stored as a JSON array of {path, type}
 * objects under the "recent" key.
 */
public class ConstantsFix {
    public static boolean IS_SAVE;

    public static final String[] MIME_TYPES_WORD = {
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword"
    };
    public static final String[] MIME_TYPES_PDF = {
            "application/pdf"
    };

    public static final String[] MIME_TYPES_PP = {
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-powerpoint"
    };
    public static final String[] MIME_TYPES_EXCEL = {
            "application/vnd.ms-excel"
    };
    public static final String[] MIME_TYPES_TEXT = {
            "text/markdown",
            "text/plain"
    };
    public static final String[] MIME_TYPES_EPUB = {
            "application/epub+zip",
            "application/epub"
    };

    public static final String[] MIME_TYPES_HTML = {
            "text/html"
    };

    public static final String[] MIME_TYPES_DWG = {
            "application/x-cbr"
    };

    public static final String[] MIME_TYPES_MORE = {
            "image/gif",
            "image/png",
            "image/bmp"
    };

    /**
     * Returns an empty array when nothing is stored or the stored text fails to parse; after a
     * parse failure the stored text is left unchanged.
     */
    public static JSONArray getData(Context context) {
        JSONArray jsonArray = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name_final), Context.MODE_PRIVATE);
        String data_string = sharedPreferences.getString("recent", "");
        Log.e("bvh", "data json: " + data_string);
        if (data_string.equals("")) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(data_string);
                if (jsonArray.length() >= 1) {
                    boolean check = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String path = jsonArray.getJSONObject(i).getString("path");
                        if (!checkFileExists(path)) {
                            Log.e("bvh", "checkFileExists: " + path);
                            jsonArray.remove(i);
                            // stay on this index, the next entry has shifted into it
                            i--;
                            check = true;
                        }
                    }
                    if (check) {
                        // Saving only when check is set avoids an edit on reads that removed
                        // nothing; afterwards the stored history no longer lists the missing
                        // files.
                        sharedPreferences.edit().putString("recent", jsonArray.toString()).apply();
                    }
                }
            } catch (JSONException e) {
                jsonArray = new JSONArray();
                e.printStackTrace();
            }
        }
        // Cleared on every read, including the empty and parse-failure cases.
        MainFragment.IS_SAVE_CHANGE = false;
        return jsonArray;
    }


    /**
     * Removes the first entry with the same path, trims the oldest entry, then appends {path,
     * type}, so reopening a file moves it to the end. Any exception, such as a parse failure of
     * the stored text, is logged and nothing is saved.
     */
    public static void insertRecent(Context context, String path, String type) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name_final), Context.MODE_PRIVATE);
            String data_string = sharedPreferences.getString("recent", "");

            JSONArray jsonArray;
            if
            (data_string.equals("")) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(data_string);
            }

            if (jsonArray.length() >= 1) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    String itemPath = jsonArray.getJSONObject(j).getString("path");
                    if (path.equals(itemPath)) {
                        jsonArray.remove(j);
                        break;
                    }
                }
            }
            // Only one entry is dropped per call, so the list tops out at 11: with 11 stored,
            // index 0 goes, leaving 10, and the append makes 11 again; with 10 stored nothing is
            // dropped and the append also gives 11.
            if (jsonArray.length() > 10) {
                jsonArray.remove(0);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", path);
            jsonObject.put("type", type);
            jsonArray.put(jsonObject);
            sharedPreferences.edit().putString("recent", jsonArray.toString()).apply();
            MainFragment.IS_SAVE_CHANGE = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bvh", "error json: " + e.getMessage());
        }
    }

    /**
     * A file counts as present only if it exists, is readable and is longer than 1 byte, so an
     * empty or one-byte file is treated as missing and getData drops it from the history.
     */
    public static boolean checkFileExists(String path) {
        File file = new File(path);
        boolean flag = file.exists() && file.canRead() && file.length() > 1;
        return flag;
    }

    /**
     * Several ids share each category; any id not listed, such as 0, yields the empty string.
     */
    public static String getType(int id) {
        switch (id) {
            case 1:
            case 2:
            case 7:
            case 8:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 32:
                return "word";
            case 3:
            case 4:
            case 9:
            case 10:
            case 30:
                return "excel";
            case 5:
            case 6:
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
            case 31:
                return "powPoint";
            case 15:
                return "pdf";
            case 16:
            case 18:
            case 19:
                return "text";
            default:
                return "";
        }
    }


}
