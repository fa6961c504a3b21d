/*
 * Hashes UTF-8 text with MessageDigest and renders the digest as lower-case hex.
 */
package com.zentedex.bajajauto.utlis;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex digests; the password sent to the server is md5Hex(sha256Hex(password)).
 */
public class HashUtils {

    public static String sha256Hex(String text) throws NoSuchAlgorithmException {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5Hex(String text) throws NoSuchAlgorithmException {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02x formats a byte as its unsigned value, so -1 gives ff. A SHA-256 digest yields 64
        // characters and an MD5 digest 32.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
