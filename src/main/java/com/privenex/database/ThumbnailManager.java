package com.privenex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Document thumbnails and summary, one row per path.
 */
public class ThumbnailManager {
    private static final String DB_NAME = "office_thumbnail.db";
    private static final String TABLE = "thumbnails";
    private static ThumbnailManager m_oInstance = null;

    private final ThumbnailDBHelper m_oHelper;

    private ThumbnailManager(Context a_oContext) {
        m_oHelper = new ThumbnailDBHelper(a_oContext.getApplicationContext());
    }

    public static synchronized ThumbnailManager getInstance(Context a_oContext) {
        if (m_oInstance == null)
            m_oInstance = new ThumbnailManager(a_oContext);
        return m_oInstance;
    }

    public void InsertFileInfoToDB(String a_strPath, byte[] a_arrImage, String a_strAuthor, String a_strTitle, String a_strModifiedBy,
                                   int a_nPageCount, int a_nWordCount) {
        ContentValues oValues = new ContentValues();
        oValues.put("path", a_strPath);
        oValues.put("image", a_arrImage);
        oValues.put("author", a_strAuthor);
        oValues.put("title", a_strTitle);
        oValues.put("modified_by", a_strModifiedBy);
        oValues.put("page_count", a_nPageCount);
        oValues.put("word_count", a_nWordCount);
        m_oHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, oValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Whether the document at this path needs a new thumbnail: none is stored for it yet.
     */
    public boolean isModified(String a_strPath) {
        android.database.Cursor oCursor = m_oHelper.getReadableDatabase().query(TABLE, new String[] { "path" }, "path=?",
                new String[] { a_strPath == null ? "" : a_strPath }, null, null, null);
        try {
            return !oCursor.moveToFirst();
        } finally {
            oCursor.close();
        }
    }

    private static class ThumbnailDBHelper extends SQLiteOpenHelper {
        ThumbnailDBHelper(Context a_oContext) {
            super(a_oContext, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (path TEXT PRIMARY KEY, image BLOB, author TEXT, title TEXT, modified_by TEXT, "
                    + "page_count INTEGER, word_count INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
