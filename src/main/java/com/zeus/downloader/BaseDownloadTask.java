package com.zeus.downloader;

import com.zeus.core.impl.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL over HTTP to a file; the id is the same for the same URL and file.
 */
public class BaseDownloadTask {
    private final String url;
    private final String targetFilePath;
    private int totalBytes;

    public BaseDownloadTask(String url, String targetFilePath) {
        this.url = url;
        this.targetFilePath = targetFilePath;
    }

    public int getId() {
        return (url + "|" + targetFilePath).hashCode();
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    /**
     * The bytes written by the last download (a small file's size fits an int).
     */
    public int getSmallFileTotalBytes() {
        return totalBytes;
    }

    /**
     * Downloads on the calling thread into a temporary file, then moves it to the target.
     */
    public void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        File target = new File(targetFilePath);
        target.getParentFile().mkdirs();
        File temp = new File(targetFilePath + ".part");
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(temp);
        int total = 0;
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
            connection.disconnect();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot write " + targetFilePath);
        }
        totalBytes = total;
    }
}
