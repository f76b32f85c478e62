package com.gmail.derry.hussain.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class enables encryption and decryption of Strings using the AES algorithm
 * which produces a 128 bit block cipher, also it will be initialized with a
 * Base64 encoded IV needed by the algorithm.
 */
public class AESCryptor {

    // Default Charset
    private static final String CHARSET = "UTF-8";
    private static final String TAG = AESCryptor.class.getSimpleName();

    // The algorithm being used is AES with block ciphering cryptography
    private static final String BLOCK_OPERATION_MODE = "CBC";
    private static final String HASH_ALGORITHM = "SHA-256";
    private static final String PADDING_TYPE = "PKCS5Padding";
    private static final String ENCRYPTION_ALGORITHM = "AES";
    private static final String ENCRYPTION_MODE = ENCRYPTION_ALGORITHM + "/" + BLOCK_OPERATION_MODE + "/" + PADDING_TYPE;

    // IV is used to add a randomization factor
    private String ivBase64;

    // the raw IV bytes
    private byte[] ivBytes;

    /**
     * Instantiates a new AESCryptor
     */
    public AESCryptor() {
        ivBytes = new byte[16];
    }

    /*
        Hashes the key using "SHA-256" algorithm with a charset of "UTF-8"
     */
    private SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final byte[] passBytes = password.getBytes(CHARSET);
        final MessageDigest mDigest = MessageDigest.getInstance(HASH_ALGORITHM);
        mDigest.update(passBytes, 0, passBytes.length);
        byte[] keyBytes = mDigest.digest();

        return new SecretKeySpec(keyBytes, ENCRYPTION_ALGORITHM);
    }

    /*
        Randomizes the IV and stores its Base64 string
     */
    private void randomizeIV() {
        SecureRandom mRandomizer = new SecureRandom();
        mRandomizer.nextBytes(ivBytes);
        ivBase64 = Base64.encodeToString(ivBytes, Base64.NO_WRAP);
    }

    /**
     * A method to encrypt a string into a cipher text
     * @param password the encryption key
     * @param message
     * @return the cipher text as String
     * @throws GeneralSecurityException
     */
    public String encryptString(final String password, final String message) throws GeneralSecurityException {

        // randomize IV
        this.randomizeIV();

        try {

            // The cipher used to encrypt the message
            final Cipher mCipher = Cipher.getInstance(ENCRYPTION_MODE);

            // Get a secret key
            final SecretKeySpec mKey = this.generateKey(password);

            // Update the IV
            final IvParameterSpec mSpec = new IvParameterSpec(ivBytes);

            // Initialize the ciphering operation with the parameters above and it is ready to be used
            mCipher.init(Cipher.ENCRYPT_MODE, mKey, mSpec);

            // The cipher text in bytes
            final byte[] cipherText = mCipher.doFinal(message.getBytes(CHARSET));

            // return the String representation of the bytes
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);

        } catch (final UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * A method to encrypt a string into a cipher text, in case it is needed to use
     * the same IV string
     * @param password the encryption key
     * @param message
     * @param ivBytes IV bytes
     * @return the cipher text as String
     * @throws GeneralSecurityException
     */
    public String encryptString(final String password, final String message, byte[] ivBytes) throws GeneralSecurityException {

        try {

            // The cipher used to encrypt the message
            final Cipher mCipher = Cipher.getInstance(ENCRYPTION_MODE);

            // Get a secret key
            final SecretKeySpec mKey = this.generateKey(password);

            // Update the IV
            final IvParameterSpec mSpec = new IvParameterSpec(ivBytes);

            // Initialize the ciphering operation with the parameters above and it is ready to be used
            mCipher.init(Cipher.ENCRYPT_MODE, mKey, mSpec);

            // The cipher text in bytes
            final byte[] cipherText = mCipher.doFinal(message.getBytes(CHARSET));

            // return the String representation of the bytes
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);

        } catch (final UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * A method to decrypt a string into a plain text
     * @param key the encryption key
     * @param cipherText cipher text to decrypt
     * @param iv the initialization vector
     * @return the plain text as String
     * @throws GeneralSecurityException
     */
    public String decryptString(final String key, final String cipherText, final byte[] iv) throws GeneralSecurityException {
        try {
            Cipher cipher = Cipher.getInstance(ENCRYPTION_MODE);
            SecretKeySpec secretKeySpec = this.generateKey(key);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            final byte[] cipherTextBytes = Base64.decode(cipherText, Base64.NO_WRAP);
            final byte[] decodedText = cipher.doFinal(cipherTextBytes);
            return new String(decodedText, CHARSET);
        } catch (final NoSuchAlgorithmException | NoSuchPaddingException | UnsupportedEncodingException
                | InvalidKeyException | IllegalBlockSizeException | BadPaddingException
                | InvalidAlgorithmParameterException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * Returns the IV as a Base64 string
     */
    public String getIVAsBase64() {
        return ivBase64;
    }

    /**
     * Decode the Base64 value to a byte array
     *
     * @param sIVBase64 the base64 encoded representation of the IV parameter
     * @return a byte array of the value
     */
    public byte[] decodeIVAsByteArray(final String sIVBase64) {
        return Base64.decode(sIVBase64, Base64.NO_WRAP);
    }

}
