/*
 * Plain record for one row of error_info: the row id, the stored trace text and its millisecond
 * timestamp. toContentValues turns it into insert values.
 */
package com.zeus.core.impl.error.storage.model;

import android.content.ContentValues;

public class ErrorInfo {

    private int id;
    private String info;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getInfo() {
        return info;
    }


    /**
     * Leaves id out so that SQLite assigns it. A timestamp of 0 is replaced with the current time
     * and written back to this object, so a record built with only setInfo is stamped when it is
     * inserted.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", info);
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        contentValues.put("timestamp", timestamp);
        return contentValues;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "id=" + id +
                ", value='" + info + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
