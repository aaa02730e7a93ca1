/*
 * Closes streams without throwing on IOException and reads a whole stream into UTF-8 text.
 */
package com.zeus.core.impl.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class IoUtils {
    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Only the count read is copied, so a 5000-byte stream may arrive as 4096 then 904
            // bytes, or in smaller pieces.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs even when read throws, so the stream is closed on every path.
            close(in);
        }
    }
}
