/*
 * Checks four things. AESCryptor decrypts what it encrypts, both with its own random IV and with a
 * given IV, and a wrong password throws GeneralSecurityException. AesEncryptionHelper does the
 * same round trip with given keys and IVs and with the device's defaults. Hasher returns the
 * Base64 SHA-256 and SHA-512 digests of a fixed input.
 */
package com.gmail.derry.hussain.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.gmail.derry.hussain.core.ReactorCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;

/**
 * AES and hashing; android.util.Base64 needs the Android host.
 */
@RunWith(RobolectricTestRunner.class)
public class AesAndHashTest {
    /**
     * 16 ASCII bytes, one AES block, the IV length that CBC takes.
     */
    private static final byte[] IV = "0123456789abcdef".getBytes();

    @Test
    public void aesCryptorDecryptsWithTheRandomIvItReportsAndWithAGivenIv() throws Exception {
        AESCryptor cryptor = new AESCryptor();
        // Without an IV the cryptor picks a random one and reports it through getIVAsBase64().
        String cipherText = cryptor.encryptString("password", "free space");
        byte[] iv = cryptor.decodeIVAsByteArray(cryptor.getIVAsBase64());
        assertEquals(16, iv.length);
        assertEquals("free space", cryptor.decryptString("password", cipherText, iv));

        String withGivenIv = cryptor.encryptString("password", "free space", IV);
        // The same password, text and IV give the same cipher text from a new instance, so the
        // output depends only on these arguments.
        assertEquals(withGivenIv, new AESCryptor().encryptString("password", "free space", IV));
        // A fresh instance decrypts, so nothing beyond the arguments is needed.
        assertEquals("free space", new AESCryptor().decryptString("password", withGivenIv, IV));
    }

    @Test
    public void aWrongPasswordFailsWithGeneralSecurityException() throws Exception {
        String cipherText = new AESCryptor().encryptString("password", "free space", IV);

        assertThrows(GeneralSecurityException.class,
                () -> new AESCryptor().decryptString("wrong", cipherText, IV));
    }

    @Test
    public void encryptionHelperDoesTheRoundTripWithGivenAndDefaultConfigs() {
        AesEncryptionHelper helper = AesEncryptionHelper.withConfigs("key", IV);
        String cipherText = helper.encrypt("free space");
        assertNotEquals("free space", cipherText);
        assertEquals("free space", helper.decrypt(cipherText));
        // The IV given as a string with the same characters gives the same cipher text as the byte
        // form.
        assertEquals(cipherText, AesEncryptionHelper.withConfigs("key", "0123456789abcdef").encrypt("free space"));
        // AES/CBC refuses a 5-byte IV; the failure gives null, not an empty cipher text.
        assertNull(AesEncryptionHelper.withConfigs("key", "short").encrypt("free space"));

        // Key and IV come from the device through the application context.
        AesEncryptionHelper device = AesEncryptionHelper.withDefaultConfigs(ReactorCore.getInstance());
        String deviceCipherText = device.encrypt("free space");
        assertNotEquals("", deviceCipherText);
        assertEquals("free space", device.decrypt(deviceCipherText));
    }

    @Test
    public void hasherGivesTheKnownSha256AndSha512OfAbcInBase64() throws Exception {
        // Known digests of "abc", Base64-encoded; any change to the charset or the encoding breaks
        // them.
        assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", Hasher.hashUsingSHA256("abc"));
        assertEquals("3a81oZNherrMQXNJriBBMRLm+k6JqX6iCp7u5ktV05ohkpkqJ0/BqDa6PCOj/uu9RU1EI2Q86A4qmslPpUyknw==",
                Hasher.hashUsingSHA512("abc"));
    }
}
