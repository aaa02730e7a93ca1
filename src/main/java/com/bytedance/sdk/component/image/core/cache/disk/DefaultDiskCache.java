/*
 * Reads run on the caller's thread and refresh the file's modification time, which trim uses as
 * its order of recent use. Writes go through the executor into a .tmp file that is renamed to the
 * key. Each write then triggers a trim that deletes the least recently touched files until the
 * folder's total size is within maxSize.
 */
package com.bytedance.sdk.component.image.core.cache.disk;

import com.bytedance.sdk.component.image.IDiskCache;
import com.bytedance.sdk.component.image.core.Logger;
import com.bytedance.sdk.component.image.core.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;

/**
 * One file a key in the cache folder. Writes run on the pool; when the folder grows past its
 * size, the least recently used files are deleted.
 */
public class DefaultDiskCache implements IDiskCache {
    private final File dir;
    private final long maxSize;
    private final ExecutorService executor;

    public DefaultDiskCache(File dir, long maxSize, ExecutorService executor) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    @Override
    public byte[] get(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is read into one array; if the stream ends before the array is full,
            // the method returns null instead of partial bytes.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            // Touching the file marks the key as recently used, so trim deletes it after files
            // that were not read.
            file.setLastModified(System.currentTimeMillis());
            return data;
        } catch (IOException e) {
            Logger.log("DefaultDiskCache", "read failed: " + e.getMessage());
            return null;
        } finally {
            StreamUtils.close(in);
        }
    }

    @Override
    public void put(final String key, final byte[] data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                write(key, data);
            }
        });
    }

    /**
     * Synchronized so that writes and trims from different pool threads do not interleave in the
     * folder.
     */
    private synchronized void write(String key, byte[] data) {
        dir.mkdirs();
        // Writing under a temporary name keeps get from finding a half-written file under the key;
        // if the rename fails, the temporary file is removed.
        File temp = new File(dir, key + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(data);
            // Closed and set to null before the rename so that the data is flushed and the finally
            // block does not close it again.
            out.close();
            out = null;
            if (!temp.renameTo(new File(dir, key))) {
                temp.delete();
            }
        } catch (IOException e) {
            Logger.log("DefaultDiskCache", "write failed: " + e.getMessage());
            temp.delete();
        } finally {
            StreamUtils.close(out);
        }
        // Runs after failed writes as well.
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Example: with maxSize 100 and files of 60, 30 and 40 bytes, oldest first, the total of
        // 130 drops to 70 after the 60-byte file is deleted, and the loop stops there.
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
