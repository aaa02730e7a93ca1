/*
 * Hashes the URL's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase
 * hex digits. The result is a 32-character key that works as both a cache key and a file name.
 */
package com.bytedance.sdk.component.image.impl;

import com.bytedance.sdk.component.image.IKeyGenerator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The default key: the MD5 of the URL in hex, safe as a file name.
 */
public class KeyGeneratorProvider {
    public static IKeyGenerator get() {
        return new IKeyGenerator() {
            @Override
            public String generateKey(String url) {
                try {
                    byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest) {
                        // %02x keeps leading zeros, so 0x0a becomes "0a", and a negative byte such
                        // as -1 prints as "ff".
                        hex.append(String.format("%02x", b));
                    }
                    return hex.toString();
                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must provide MD5, so this exception does not occur in
                    // practice.
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
