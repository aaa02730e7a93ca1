/*
 * Hashes the text's UTF-8 bytes with MessageDigest and writes each byte as two lower-case hex
 * digits, so SHA-256 always gives 64 characters.
 */
package com.zeus.core.impl.internal.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest of a text, as lower-case hex: SHA-256 unless another algorithm is named.
 */
public class HashUtils {
    public static String hash(String text) {
        return hash(text, "SHA-256");
    }

    public static String hash(String text, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte prints its unsigned value, so 15 becomes 0f and -1 becomes ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
