/*
 * Wraps the error_info table in a process-wide singleton. open creates the helper and a writable
 * connection. Every read and write goes through getDatabase, which returns null until open has run
 * and again after close, so in those states delete does nothing, insert returns false and queryAll
 * returns null. close releases the connection and the helper, and a later open builds new ones.
 */
package com.zeus.core.impl.error.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.core.impl.error.storage.model.ErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ErrorInfoStore {

    /**
     * Created lazily on first use; creation is guarded by LOCK so concurrent first calls make only
     * one instance.
     */
    private static ErrorInfoStore instance = null;
    private static final Object LOCK = new Object();


    private ErrorInfoStore() {

    }

    public static ErrorInfoStore getInstance() {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new ErrorInfoStore();
                }
            }
        }
        return instance;
    }


    /**
     * The helper is null before open and after close, and that null is what turns every operation
     * into a no-op.
     */
    private ErrorDbHelper dbHelper;
    private SQLiteDatabase database;

    private SQLiteDatabase getDatabase() {
        if (null == dbHelper) {
            return null;
        }
        // Reconnects through the helper if the cached connection was closed elsewhere.
        if (null == database || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public void close() {
        if (null != database) {
            database.close();
            database = null;
        }
        if (null != dbHelper) {
            dbHelper.close();
            dbHelper = null;
        }
    }


    public void open(Context context) {
        if (null == context) {
            return;
        }
        // A second open while already open keeps the existing helper and connection.
        if (null == dbHelper) {
            dbHelper = new ErrorDbHelper(context);
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * 删除一条错误记录
     */
    public void delete(ErrorInfo info) {
        if (null == info) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // Matches by _id, so an ErrorInfo that never came from queryAll keeps id 0, which
            // AUTOINCREMENT never assigns, and deletes no row.
            db.delete("error_info", "_id = ? ", new String[]{String.valueOf(info.getId())});
        }
    }

    /**
     * 删除多条错误记录
     */
    public void deleteAll(List<ErrorInfo> list) {
        if (null == list) {
            return;
        }
        // Deletes one row per call; null entries in the list are skipped by delete.
        for (ErrorInfo info : list) {
            delete(info);
        }
    }

    /**
     * 插入
     */
    public boolean insert(ErrorInfo info) {
        if (null == info) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        if (null != db) {
            // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise.
            long ret = db.insert("error_info", null, info.toContentValues());
            if (ret != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询所有
     */
    public List<ErrorInfo> queryAll() {
        SQLiteDatabase db = getDatabase();
        if (null == db) {
            return null;
        }
        Cursor cursor = null;
        List<ErrorInfo> list = null;
        try {
            // Rows come back newest first by timestamp.
            cursor = db.rawQuery(String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC", "error_info", "timestamp"), new String[0]);
            List<ErrorInfo> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(cursorToInfo(cursor));
            }
            // An empty result is returned as null, not as an empty list, so callers must check for
            // null.
            if (result.size() > 0) {
                list = result;
            }
        } catch (Exception e) {
            // On a query or read error the exception is printed and null is returned; the cursor
            // is still closed in finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Looks up each column index by name for every row, so the column order of SELECT * does not
     * matter; _id is read as an int.
     */
    private ErrorInfo cursorToInfo(Cursor cursor) {
        ErrorInfo info = new ErrorInfo();
        int index = cursor.getColumnIndex("_id");
        info.setId(cursor.getInt(index));
        index = cursor.getColumnIndex("value");
        info.setInfo(cursor.getString(index));
        index = cursor.getColumnIndex("timestamp");
        info.setTimestamp(cursor.getLong(index));
        return info;
    }
}
