/*
 * Keeps one SQLite row per document path, holding the thumbnail image, author, title, last editor,
 * page and word counts, and the file's modification time when the row was written. A single
 * instance, made on the first getInstance call, owns the database helper. An insert replaces any
 * earlier row for the same path. Reads go through the private lookup by path, which isModified
 * also uses to tell whether a stored row is out of date.
 */
package com.privenex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.porting.PLFile;

import java.io.File;

/**
 * Document thumbnails and summary, one row per path.
 */
public class ThumbnailManager {
    private static final String DB_NAME = "office_thumbnail.db";
    private static final String TABLE = "thumbnails";
    private static ThumbnailManager m_oInstance = null;

    private final ThumbnailDBHelper m_oHelper;

    private ThumbnailManager(Context a_oContext) {
        // The application context is kept, so the long-lived instance does not hold the caller's
        // screen.
        m_oHelper = new ThumbnailDBHelper(a_oContext.getApplicationContext());
    }

    /**
     * Synchronized so that two threads cannot each make an instance; only the first caller's
     * context is used, and later ones are ignored.
     */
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
        // Taken from the file when the row is written; java.io.File gives 0 for a file that does
        // not exist.
        oValues.put("update_time", new File(a_strPath).lastModified());
        // path is the primary key, so CONFLICT_REPLACE overwrites the whole earlier row for that
        // path instead of failing.
        m_oHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, oValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The record of a local file, or null when there is none.
     */
    public ThumbnailItem getThumbnailItem(Context a_oContext, PLFile a_oFile) {
        return a_oFile == null ? null : getThumbnailItem(a_oFile.getAbsolutePath());
    }

    /**
     * The record of a file of a storage (a_nServiceType, a_strAccountId); only local files
     * (service type 1) have records here.
     */
    public ThumbnailItem getThumbnailItem(Context a_oContext, String a_strPath, int a_nServiceType, String a_strAccountId) {
        return a_nServiceType == 1 ? getThumbnailItem(a_strPath) : null;
    }

    private ThumbnailItem getThumbnailItem(String a_strPath) {
        Cursor oCursor = m_oHelper.getReadableDatabase().query(TABLE,
                new String[] { "image", "author", "title", "modified_by", "page_count", "word_count", "update_time" },
                "path = ?", new String[] { a_strPath }, null, null, null);
        try {
            // No row for this path gives null, not an empty item.
            if (!oCursor.moveToFirst())
                return null;
            ThumbnailItem oItem = new ThumbnailItem();
            File oFile = new File(a_strPath);
            // The folder and name are rebuilt from the path argument; the table does not store
            // them.
            oItem.path = oFile.getParent() == null ? "" : oFile.getParent();
            oItem.setName(oFile.getName());
            byte[] arrImage = oCursor.getBlob(0);
            // A null image column leaves the thumbnail unset; BitmapFactory returns null for bytes
            // it cannot decode.
            if (arrImage != null)
                oItem.thumbnail = BitmapFactory.decodeByteArray(arrImage, 0, arrImage.length);
            oItem.docAuthor = oCursor.getString(1);
            oItem.docTitle = oCursor.getString(2);
            oItem.docLastEditor = oCursor.getString(3);
            // The column indexes follow the order of the projection in the query above.
            oItem.docPage = oCursor.getInt(4);
            oItem.docWord = oCursor.getInt(5);
            oItem.updateTime = oCursor.getLong(6);
            return oItem;
        } finally {
            // Runs on every path, including the early null return, so the cursor is always closed.
            oCursor.close();
        }
    }

    /**
     * Whether the file changed since its record was written (or has none).
     */
    public boolean isModified(String a_strPath) {
        ThumbnailItem oItem = getThumbnailItem(a_strPath);
        // For example, a row stored with time 1000 and a file now at 2000 gives true; a path with
        // no row also gives true.
        return oItem == null || oItem.updateTime != new File(a_strPath).lastModified();
    }

    private static class ThumbnailDBHelper extends SQLiteOpenHelper {
        ThumbnailDBHelper(Context a_oContext) {
            super(a_oContext, DB_NAME, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (path TEXT PRIMARY KEY, image BLOB, author TEXT, title TEXT, modified_by TEXT, "
                    + "page_count INTEGER, word_count INTEGER, update_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so all stored records are lost and must be
            // inserted again.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
