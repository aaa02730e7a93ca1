/*
 * Null guard that returns the value unchanged, or throws NullPointerException with the given
 * message, "value is null" by default.
 */
package com.bytedance.sdk.component.image.core;

public class CheckUtils {
    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "value is null");
    }

    public static <T> T checkNotNull(T value, String msg) {
        if (value == null) {
            throw new NullPointerException(msg);
        }
        return value;
    }
}
