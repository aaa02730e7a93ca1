/*
 * Opens the SQLite file "zeus_error_info.db" at schema version 1. Its single table, error_info,
 * holds an auto-increment _id, the trace text in value, and a millisecond timestamp. Write-ahead
 * logging is switched on each time a connection opens. The column names here must match the ones
 * ErrorInfo and ErrorInfoStore read and write.
 */
package com.zeus.core.impl.error.storage;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class ErrorDbHelper extends SQLiteOpenHelper {

    public ErrorDbHelper(Context context) {
        this(context, "zeus_error_info.db", null, 1);
    }

    public ErrorDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public ErrorDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sql = new StringBuilder();
        // IF NOT EXISTS keeps creation harmless if the table is already present.
        sql.append("CREATE TABLE IF NOT EXISTS error_info(");
        sql.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append(" value VARCHAR,");
        sql.append(" timestamp INTEGER");
        sql.append(" )");
        sqLiteDatabase.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // API 16 and above use the helper-level setting. API 11 to 15 enable WAL directly on the
        // connection. Older devices keep the default journal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setWriteAheadLoggingEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            db.enableWriteAheadLogging();
        }
    }
}
