/*
 * Keeps the SDK's SQLite database with two tables, download_record and account_info, behind one
 * lazily built helper. Download records go in through insertRecord, which stores the new row id on
 * the record, and are changed later by updateRecord, which matches that id; findRecord looks one
 * up by package name and URL. Account state is written with replace-on-conflict and read back by
 * account id.
 */
package com.zeus.core.impl.internal.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.data.record.entity.DownloadRecord;
import com.zeus.core.impl.internal.storage.model.AccountInfoModel;

/**
 * The SDK's SQLite store (zeus_data.db): the download records and the accounts' real-name state.
 */
public class DownloadRecordManager extends SQLiteOpenHelper {
    /**
     * The single helper, built on the first getInstance call from ZeusSDK's context and guarded by
     * the class lock of getInstance.
     */
    private static DownloadRecordManager instance;

    private DownloadRecordManager(Context context) {
        // SQLiteOpenHelper opens the file only on the first readable or writable call, running
        // onCreate for a new file or onUpgrade when the stored version is below 2.
        super(context, "zeus_data.db", null, 2);
    }

    public static synchronized DownloadRecordManager getInstance() {
        if (instance == null) {
            instance = new DownloadRecordManager(ZeusSDK.getInstance().getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " package_name TEXT, download_url TEXT, task_id INTEGER, file_path TEXT, file_size INTEGER)");
        // A new install gets both tables here and never runs onUpgrade, so the account table is
        // created in both places.
        createAccountTable(db);
    }

    /**
     * Version 2 added the accounts' real-name state.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version 1 database has only download_record, so upgrading from it adds the account
        // table and leaves the download records as they are.
        if (oldVersion < 2) {
            createAccountTable(db);
        }
    }

    private static void createAccountTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account_info(account_id TEXT PRIMARY KEY, authenticated INTEGER, name TEXT, id_number TEXT)");
    }

    /**
     * The record of the package downloaded from the URL, or null.
     */
    public DownloadRecord findRecord(String packageName, String downloadUrl) {
        // String.valueOf turns a null argument into the text null, so it is matched as that text
        // and not as SQL NULL.
        Cursor cursor = getReadableDatabase().query("download_record", null, "package_name = ? AND download_url = ?",
                new String[]{String.valueOf(packageName), String.valueOf(downloadUrl)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                // An empty result gives null; with several matching rows only the first is read.
                return null;
            }
            DownloadRecord record = new DownloadRecord();
            record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            record.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            record.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
            record.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("download_url")));
            record.setTaskId(cursor.getInt(cursor.getColumnIndexOrThrow("task_id")));
            record.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("file_path")));
            record.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
            return record;
        } finally {
            cursor.close();
        }
    }

    public void insertRecord(DownloadRecord record) {
        // toValues leaves out _id, so SQLite assigns it; insert returns the new row id, or -1 on
        // failure, and that becomes the record's id.
        record.setId(getWritableDatabase().insert("download_record", null, toValues(record)));
    }

    public void updateRecord(DownloadRecord record) {
        // Matches on the id alone, so the record must have come from insertRecord or findRecord;
        // with id 0 no row is changed.
        getWritableDatabase().update("download_record", toValues(record), "_id = ?", new String[]{String.valueOf(record.getId())});
    }

    private static ContentValues toValues(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.getName());
        values.put("package_name", record.getPackageName());
        values.put("download_url", record.getDownloadUrl());
        values.put("task_id", record.getTaskId());
        values.put("file_path", record.getFilePath());
        values.put("file_size", record.getFileSize());
        return values;
    }

    /**
     * The stored state of the account, or null.
     */
    public AccountInfoModel getAccountInfoModel(String accountId) {
        Cursor cursor = getReadableDatabase().query("account_info", null, "account_id = ?",
                new String[]{String.valueOf(accountId)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AccountInfoModel model = new AccountInfoModel();
            model.setAccountId(cursor.getString(cursor.getColumnIndexOrThrow("account_id")));
            // Stored as 1 or 0 by saveAccountInfoModel; any other value reads as false.
            model.setAuthenticated(cursor.getInt(cursor.getColumnIndexOrThrow("authenticated")) == 1);
            model.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            model.setIdNumber(cursor.getString(cursor.getColumnIndexOrThrow("id_number")));
            return model;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the account's state, replacing what was stored for it.
     */
    public void saveAccountInfoModel(AccountInfoModel model) {
        ContentValues values = new ContentValues();
        values.put("account_id", model.getAccountId());
        values.put("authenticated", model.isAuthenticated() ? 1 : 0);
        values.put("name", model.getName());
        values.put("id_number", model.getIdNumber());
        // account_id is the primary key, so saving an account already stored replaces its old row,
        // keeping one row per account.
        getWritableDatabase().insertWithOnConflict("account_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
