package com.gmail.derry.hussain.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A simple utility class to hash a text using a string algorithm
 * <p/>
 */

public class Hasher {

    // Default Charset
    private static final String CHARSET = "UTF-8";

    /**
     * Hash text using SHA-256 hashing algorithm
     *
     * @param text the text to be hashed
     * @return the hashed text as base 64 string.
     * @throws NoSuchAlgorithmException    If an algorithm fails
     * @throws UnsupportedEncodingException
     */
    public static String hashUsingSHA256(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        final byte[] hash = digest.digest(text.getBytes(CHARSET));
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * Hash text using SHA-512 hashing algorithm
     *
     * @param text the text to be hashed
     * @return the hashed text as base 64 string.
     * @throws NoSuchAlgorithmException    If an algorithm fails
     * @throws UnsupportedEncodingException
     */
    public static String hashUsingSHA512(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        final MessageDigest digest = MessageDigest.getInstance("SHA-512");
        final byte[] hash = digest.digest(text.getBytes(CHARSET));
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

}
