package com.zeus.core.impl.utils;

import java.io.Closeable;
import java.io.IOException;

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
}
