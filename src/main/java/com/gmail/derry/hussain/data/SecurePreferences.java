package com.gmail.derry.hussain.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.gmail.derry.hussain.security.AESCryptor;
import com.gmail.derry.hussain.security.Hasher;
import com.gmail.derry.hussain.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A class that offers encrypted preference services to the application.
 * All security operations are implemented with the help of
 * {@link AESCryptor} class. Instances must be generated through
 * static getter methods.
 */
public class SecurePreferences {

    private static final String TAG = SecurePreferences.class.getName();

    private String password;
    private Context mContext;
    /**
     * The IV is always taken from the device serial, whichever factory or password is used.
     * Reading values back therefore needs both the same password and the same serial.
     */
    private byte[] iv;
    private SharedPreferences mPreferences;
    /**
     * One editor is shared by all writes. Each put commits at once, and commit() writes to disk
     * synchronously on the calling thread.
     */
    private SharedPreferences.Editor mEditor;

    private static final String DEFAULT_FILENAME = "SecuredPref";

    /**
     * Configures the preference to be used and returns a reference for this class
     * In the backend
     * <p/>
     * FILENAME: "SecuredPref"
     * IV(INITIALIZATION_VECTOR): this classes getDeviceSerial() method
     * PASSWORD: this classes getDeviceSerial() method
     *
     * @param context valid Context of the application.
     * @return reference to this class
     */
    public static SecurePreferences configureWithDefaultParams(Context context) {
        return new SecurePreferences(context, DEFAULT_FILENAME, getDeviceSerial(context));
    }

    /**
     * Configures the preference to be used and returns a reference for this class
     * In the backend
     * <p/>
     * FILENAME: given custom fileName
     * IV(INITIALIZATION_VECTOR): this classes getDeviceSerial() method
     * PASSWORD: this classes getDeviceSerial() method
     *
     * @param context  valid Context of the application.
     * @param fileName custom file name to be used to create the preference in
     *                 the backend
     * @return reference to this class
     */
    public static SecurePreferences configureWithCustomFileName(Context context, String fileName) {
        return new SecurePreferences(context, fileName, getDeviceSerial(context));
    }

    /**
     * Configures the preference to be used and returns a reference for this class
     * In the backend
     * <p/>
     * FILENAME: "SecuredPref"
     * IV(INITIALIZATION_VECTOR): this classes getDeviceSerial() method
     * PASSWORD: given custom password
     *
     * @param context  valid Context of the application.
     * @param password user's password to be used for encryption|decryption
     * @return reference to this class
     */
    public static SecurePreferences configureWithCustomPassword(Context context, String password) {
        // Only the password is custom here; the IV still comes from getDeviceSerial.
        return new SecurePreferences(context, DEFAULT_FILENAME, password);
    }

    /**
     * Configures the preference to be used and returns a reference for this class
     * In the backend
     * <p/>
     * FILENAME: custom given fileName
     * IV(INITIALIZATION_VECTOR): this classes getDeviceSerial() method
     * PASSWORD: given custom password
     *
     * @param context  valid Context of the application.
     * @param password user's password to be used for encryption|decryption
     * @param fileName custom file name to be used to create the preference in
     *                 the backend
     * @return reference to this class
     */
    public static SecurePreferences configureWithCustomParams(Context context,
                                                              String fileName, String password) {
        return new SecurePreferences(context, fileName, password);
    }

    private SecurePreferences(Context context, String fileName, String password) {
        mContext = context;
        this.password = password;
        // AES/CBC takes a 16-byte IV, so the serial's bytes are cut or zero-padded to 16.
        iv = Arrays.copyOf(getDeviceSerial(context).getBytes(), 16);
        // MODE_PRIVATE restricts the preference file to this application.
        mPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Returns the serial number of this device, or the Android ID when the
     * serial is unavailable.
     *
     * @param context application context
     * @return serial of device
     */
    public static String getDeviceSerial(Context context) {

        String serial;
        try {
            // Falls back to ANDROID_ID when SERIAL is null or empty, or when reading it throws.
            serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                serial = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Exception exception) {
            serial = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return serial;
    }

    /*
     * Encrypts the value with the password and IV, returns null on failure
     */
    private String encrypt(String plainText) {
        String encText = null;
        try {
            // A new AESCryptor is created per call. A GeneralSecurityException is only logged, and
            // null is returned.
            encText = new AESCryptor().encryptString(password, plainText, iv);
        } catch (GeneralSecurityException exception) {
            Logger.logError(TAG, exception.getMessage());
        }
        return encText;
    }

    /**
     * @param encText encrypted string, decrypted with the same password and IV used to encrypt
     * @return decrypted string, or null on failure
     */
    private String decrypt(String encText) {
        String plainText = null;
        try {
            plainText = new AESCryptor().decryptString(password, encText, iv);
        } catch (GeneralSecurityException exception) {
            Logger.logError(TAG, exception.getMessage());
        }
        return plainText;
    }

    /*
     * Generates the SHA-256 hash of given key
     */
    private String hashKey(String value) {

        String keyHash = null;
        try {
            // On failure the error is only logged and null is returned; callers pass that result
            // straight to SharedPreferences as the key.
            keyHash = Hasher.hashUsingSHA256(value);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException exp) {
            Logger.logError(TAG, exp.getMessage());
        }
        return keyHash;
    }

    /**
     * Associates the given {@code value} with given {@code key}
     *
     * On calling this method the following security steps are taken
     *
     * encrypts value by using AESCryptor.encryptString(password, plainText, iv)
     * hashes the key by using Hasher.hashUsingSHA256(data)
     * associates hashed key with encrypted value
     *
     * @param key   value will be associated with this key
     * @param value that is to be associated with given key
     */
    public void putString(String key, String value) {

        // The key is stored only as its hash. The same key string always maps to the same entry,
        // but stored keys cannot be turned back into names.
        String keyHash = hashKey(key);
        // If encryption fails, encValue is null. SharedPreferences treats putString with a null
        // value as a removal, so the key's old entry is deleted rather than kept.
        String encValue = encrypt(value);

        mEditor.putString(keyHash, encValue);
        mEditor.commit();
    }

    /**
     * Associates the given {@code value} with given {@code key}
     * hashes the key by using Hasher.hashUsingSHA256(data)
     *
     * @param key   value will be associated with this key
     * @param value that is to be associated with given key
     */
    public void putBoolean(String key, boolean value) {

        // Only the key is hashed; boolean, int, float and long values are stored unencrypted.
        String keyHash = hashKey(key);

        mEditor.putBoolean(keyHash, value);
        mEditor.commit();
    }

    /**
     * Associates the given {@code value} with given {@code key}
     * hashes the key by using Hasher.hashUsingSHA256(data)
     *
     * @param key   value will be associated with this key
     * @param value that is to be associated with given key
     */

    public void putInt(String key, int value) {

        String keyHash = hashKey(key);

        mEditor.putInt(keyHash, value);
        mEditor.commit();
    }

    /**
     * Associates the given {@code value} with given {@code key}
     * hashes the key by using Hasher.hashUsingSHA256(data)
     *
     * @param key   value will be associated with this key
     * @param value that is to be associated with given key
     */
    public void putFloat(String key, float value) {

        String keyHash = hashKey(key);

        mEditor.putFloat(keyHash, value);
        mEditor.commit();
    }

    /**
     * Associates the given {@code value} with given {@code key}
     * hashes the key by using Hasher.hashUsingSHA256(data)
     *
     * @param key   value will be associated with this key
     * @param value that is to be associated with given key
     */
    public void putLong(String key, long value) {

        String keyHash = hashKey(key);

        mEditor.putLong(keyHash, value);
        mEditor.commit();
    }

    /**
     * Associates the given {@code value} with given {@code key}
     *
     * On calling this method the following security steps are taken
     *
     * encrypts the string entries in the set by using AESCryptor.encryptString(password, plainText, iv)
     * hashes the key by using Hasher.hashUsingSHA256(data)
     * associates hashed key with encrypted set
     *
     * @param key   value will be associated with this key
     * @param value that is to be associated with given key
     */
    public void putStringSet(String key, Set<String> value) {

        String keyHash = hashKey(key);
        Set<String> valueSet;
        Iterator<String> iterator;
        String temp;

        // Each element is encrypted on its own. Because a HashSet holds at most one null, elements
        // that fail to encrypt collapse into a single null entry.
        valueSet = new HashSet<>(value.size());
        iterator = value.iterator();
        while (iterator.hasNext()) {
            temp = iterator.next();
            temp = encrypt(temp);
            valueSet.add(temp);
        }
        mEditor.putStringSet(keyHash, valueSet);
        mEditor.commit();
    }

    /**
     * Lookup the value for the specified{@code key}. Returns given default value
     * if no value with specified key exists.
     *
     * Steps to retrieve value for given key
     * <p/>
     * hashes the key by using Hasher.hashUsingSHA256(data)
     * retrieves the value associated with hash of the key
     * decrypts the retrieved value
     *
     * @param key          whose value is to be retrieved
     * @param defaultValue value to be returned when no value exists for given key
     * @return retrieved value
     */
    public String getString(String key, String defaultValue) {

        String keyHash = hashKey(key);
        String decValue = mPreferences.getString(keyHash, defaultValue);

        if (decValue != null) {
            // A missing key yields defaultValue, which is plain text and must not be passed to
            // decrypt; this comparison is how that case is told apart from stored cipher text.
            if (!decValue.equals(defaultValue)) {
                //decrypt value before returning
                decValue = decrypt(decValue);
            }
        }
        // A null result can mean the key was absent with a null default, or that decryption
        // failed.
        return decValue;
    }

    /**
     * Lookup the value for the specified{@code key}. Returns given default value
     * if no value with specified key exists.
     * <p/>
     * hashes the key by using Hasher.hashUsingSHA256(data)
     * retrieves the value associated with hash of the key
     *
     * @param key          whose value is to be retrieved
     * @param defaultValue value to be returned when no value exists for given key
     * @return retrieved value
     */
    public int getInt(String key, int defaultValue) {

        String keyHash = hashKey(key);
        // Reading a hashed key that was stored with a different type throws ClassCastException
        // from SharedPreferences.
        return mPreferences.getInt(keyHash, defaultValue);
    }

    /**
     * Lookup the value for the specified{@code key}. Returns given default value
     * if no value with specified key exists.
     * <p/>
     * hashes the key by using Hasher.hashUsingSHA256(data)
     * retrieves the value associated with hash of the key
     *
     * @param key          whose value is to be retrieved
     * @param defaultValue value to be returned when no value exists for given key
     * @return retrieved value
     */
    public float getFloat(String key, float defaultValue) {

        String keyHash = hashKey(key);
        return mPreferences.getFloat(keyHash, defaultValue);
    }

    /**
     * Lookup the value for the specified{@code key}. Returns given default value
     * if no value with specified key exists.
     * <p/>
     * hashes the key by using Hasher.hashUsingSHA256(data)
     * retrieves the value associated with hash of the key
     *
     * @param key      whose value is to be retrieved
     * @param bDefault value to be returned when no value exists for given key
     * @return retrieved value
     */
    public boolean getBoolean(String key, boolean bDefault) {

        String keyHash = hashKey(key);
        return mPreferences.getBoolean(keyHash, bDefault);
    }

    /**
     * Lookup the value for the specified{@code key}. Returns given default value
     * if no value with specified key exists.
     * <p/>
     * hashes the key by using Hasher.hashUsingSHA256(data)
     * retrieves the value associated with hash of the key
     *
     * @param key          whose value is to be retrieved
     * @param defaultValue value to be returned when no value exists for given key
     * @return retrieved value
     */
    public long getLong(String key, long defaultValue) {

        String keyHash = hashKey(key);
        return mPreferences.getLong(keyHash, defaultValue);
    }

    /**
     * Lookup the value for the specified{@code key}.
     * <p/>
     * Steps to retrieve value for given key
     * <p/>
     * hashes the key by using Hasher.hashUsingSHA256(data)
     * retrieves the value associated with hash of the key
     * decrypts the encrypted string entries in the set by using AESCryptor.decryptString(password, cipherText, iv)
     *
     * @param key Key whose value is to be retrieved
     * @return retrieved value, or an empty set if no value exists for given key
     */
    public Set<String> getStringSet(String key) {

        String keyHash = hashKey(key);
        Set<String> valueSet;
        Set<String> dValSet;
        Iterator<String> iterator;
        String temp;

        valueSet = mPreferences.getStringSet(keyHash, new HashSet<String>());
        dValSet = new HashSet<>(valueSet.size());
        iterator = valueSet.iterator();

        // Each element is decrypted separately. Elements that fail decryption all become one null
        // entry in the returned set.
        while (iterator.hasNext()) {
            temp = iterator.next();
            temp = decrypt(temp);
            dValSet.add(temp);
        }
        return dValSet;
    }
}
