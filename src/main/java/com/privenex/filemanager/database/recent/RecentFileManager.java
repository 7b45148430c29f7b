/*
 * Records opened files in a SQLite table with one row per path. InsertFileInfoToDB, called
 * directly or through its local-file overload, builds a row and writes it through getDB. On the
 * first call getDB creates the open helper, and on each call it returns a writable database.
 * Writing a path again replaces its earlier row, so the table keeps the latest details and open
 * time of each path.
 */
package com.privenex.filemanager.database.recent;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.porting.PLFile;

/**
 * The office module's recent files: one row per path, newest open time last written.
 */
public class RecentFileManager {
    private static final String DB_NAME = "office_recent.db";
    private static final String TABLE = "recent_files";
    private static RecentFileManager m_oInstance = null;

    /**
     * Null until the first getDB call; because getDB is synchronized, two threads cannot each
     * create a helper.
     */
    private RecentDBHelper m_oHelper = null;

    public static synchronized RecentFileManager getInstance() {
        if (m_oInstance == null)
            m_oInstance = new RecentFileManager();
        return m_oInstance;
    }

    private synchronized SQLiteDatabase getDB(Context a_oContext) {
        if (m_oHelper == null)
            m_oHelper = new RecentDBHelper(a_oContext.getApplicationContext());
        return m_oHelper.getWritableDatabase();
    }

    /**
     * Records a local file, with its size and last change from the disk.
     */
    public void InsertFileInfoToDB(Context a_oContext, String a_strPath) {
        PLFile oFile = new PLFile(a_strPath);
        // Service type 1 and four null storage fields mark the file as local.
        InsertFileInfoToDB(a_oContext, a_strPath, oFile.length(), oFile.lastModified(), 1, null, null, null, null);
    }

    /**
     * Records a file with its web storage details (service type 1 is local storage).
     */
    public void InsertFileInfoToDB(Context a_oContext, String a_strPath, long a_lSize, long a_lUpdateTime, int a_nServiceType,
                                   String a_strStorageId, String a_strFileId, String a_strTargetId, String a_strContentSrc) {
        if (a_strPath == null)
            return;
        ContentValues oValues = new ContentValues();
        oValues.put("path", a_strPath);
        oValues.put("size", a_lSize);
        oValues.put("update_time", a_lUpdateTime);
        // Set from the clock at the time of this call, never from an argument, so a row always
        // holds the time of the latest open.
        oValues.put("open_time", System.currentTimeMillis());
        oValues.put("service_type", a_nServiceType);
        oValues.put("storage_id", a_strStorageId);
        oValues.put("file_id", a_strFileId);
        oValues.put("target_id", a_strTargetId);
        oValues.put("content_src", a_strContentSrc);
        // Because path is the primary key, CONFLICT_REPLACE deletes any old row for the path and
        // inserts this one. Every column is rewritten, including those written as null.
        getDB(a_oContext).insertWithOnConflict(TABLE, null, oValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static class RecentDBHelper extends SQLiteOpenHelper {
        RecentDBHelper(Context a_oContext) {
            super(a_oContext, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (path TEXT PRIMARY KEY, size INTEGER, update_time INTEGER, open_time INTEGER, "
                    + "service_type INTEGER, storage_id TEXT, file_id TEXT, target_id TEXT, content_src TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
