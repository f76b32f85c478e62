package com.gmail.derry.hussain.security;

import android.content.Context;

import com.gmail.derry.hussain.utils.DeviceUtils;

import java.util.Arrays;

/**
 * A helper to encrypt and decrypt using AES algorithm with
 * predetermined configurations and leaved few variables to control
 * <p/>
 */

public class AesEncryptionHelper {

    private byte[] bIV;
    private String mPassword;
    private AESCryptor mAesCryptor;

    /**
     * Create default AES encryption configurations,
     * using the device serial as key and its bytes, cut or zero-padded to 16, as IV.
     *
     * @param context the current context
     * @return an object to use with a predefined Initialization vector and key
     */
    public static AesEncryptionHelper withDefaultConfigs(Context context) {
        String mDeviceSerial = DeviceUtils.getDeviceSerial(context);
        return new AesEncryptionHelper(mDeviceSerial, Arrays.copyOf(mDeviceSerial.getBytes(), 16));
    }

    /**
     * Create an object to use a predefined key and IV
     *
     * @param key the predefined key
     * @param iv  the predefined IV
     * @return a new object to use the cipher
     */
    public static AesEncryptionHelper withConfigs(String key, byte[] iv) {
        return new AesEncryptionHelper(key, iv);
    }

    /**
     * Create an object to use a predefined key and IV
     *
     * @param key the predefined key
     * @param iv  the predefined IV
     * @return a new object to use the cipher
     */
    public static AesEncryptionHelper withConfigs(String key, String iv) {
        return new AesEncryptionHelper(key, iv.getBytes());
    }

    private AesEncryptionHelper(String key, byte[] iv) {
        this.mPassword = key;
        this.bIV = iv;
        this.mAesCryptor = new AESCryptor();
    }

    /**
     * Encrypt a plain text using saved settings
     *
     * @param plainText to encrypt
     * @return a cipher text with predefined IV and password, or null if encryption fails
     * The default charset is ("UTF-8") and default block mode is ("AES/CBC/PKCS5Padding")
     */
    public String encrypt(String plainText) {

        String sEncryptedObject = null;
        try {
            sEncryptedObject = mAesCryptor.encryptString(mPassword, plainText, bIV);
        } catch (Exception e) {
        }

        return sEncryptedObject;
    }

    /**
     * Decrypt a cipher text using saved settings
     *
     * @param cipherText to decrypt
     * @return a plain text encrypted with predefined IV and password, or null if decryption fails
     * The default charset is ("UTF-8") and default block mode is ("AES/CBC/PKCS5Padding")
     */
    public String decrypt(String cipherText) {

        String sDecryptObject = null;
        try {
            sDecryptObject = mAesCryptor.decryptString(mPassword, cipherText, bIV);
        } catch (Exception e) {
        }

        return sDecryptObject;
    }

}
