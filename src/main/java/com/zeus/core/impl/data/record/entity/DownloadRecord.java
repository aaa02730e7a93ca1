/*
 * Holds one row of the download_record table as a plain bean; DownloadRecordManager fills it from
 * a cursor in findRecord and writes every field but the id back through insertRecord and
 * updateRecord.
 */
package com.zeus.core.impl.data.record.entity;

/**
 * One downloaded APK: the app, where it came from, and the file it was saved to.
 */
public class DownloadRecord {
    /**
     * Row id of the _id column: 0 on a new record until insertRecord sets it from the insert,
     * which gives -1 if the insert failed; updateRecord matches the row by it.
     */
    private long id;
    private String name;
    private String packageName;
    private String downloadUrl;
    private int taskId;
    private String filePath;
    private long fileSize;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
