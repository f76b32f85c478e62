/*
 * Checks that values written through SecurePreferences come back as written. Keys are stored as
 * SHA-256 hashes and values never as plain text. Missing keys give the caller's default. Each of
 * the four factories reads back what it wrote, and the default password cannot read what a custom
 * password wrote. The underlying SharedPreferences files are opened directly to see what is really
 * stored.
 */
package com.gmail.derry.hussain.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.gmail.derry.hussain.core.ReactorCore;
import com.gmail.derry.hussain.security.Hasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/**
 * Encrypted preferences, from the default instance that AppCore sets up to the four factories.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {
    private final ReactorCore mCore = ReactorCore.getInstance();

    @Test
    public void stringComesBackAndIsStoredHashedAndEncrypted() throws Exception {
        // Written through the core's default instance, which the test then finds in the file named
        // "SecuredPref".
        mCore.getPreferences().putString("name", "Derry");

        assertEquals("Derry", mCore.getPreferences().getString("name", null));
        SharedPreferences file = mCore.getSharedPreferences("SecuredPref", Context.MODE_PRIVATE);
        // The set equality needs the file to hold nothing else yet; the only key is the Base64
        // SHA-256 of "name", not "name" itself.
        assertEquals(Set.of(Hasher.hashUsingSHA256("name")), file.getAll().keySet());
        String stored = file.getString(Hasher.hashUsingSHA256("name"), null);
        // The stored value is encrypted, so the plain text cannot appear in it.
        assertFalse(stored.contains("Derry"));
    }

    @Test
    public void setsAndPrimitivesComeBackAndMissingKeysGiveTheDefault() {
        SecurePreferences preferences = mCore.getPreferences();
        preferences.putStringSet("cities", Set.of("Paris", "London"));
        preferences.putBoolean("wiped", true);
        preferences.putInt("passes", 2);
        preferences.putFloat("ratio", 0.5f);
        // 5,000,000,000 is beyond the int range, so this checks that the full long survives.
        preferences.putLong("bytes", 5_000_000_000L);

        assertEquals(Set.of("Paris", "London"), preferences.getStringSet("cities"));
        assertTrue(preferences.getBoolean("wiped", false));
        assertEquals(2, preferences.getInt("passes", 0));
        // A delta of 0 demands the exact float back.
        assertEquals(0.5f, preferences.getFloat("ratio", 0f), 0f);
        assertEquals(5_000_000_000L, preferences.getLong("bytes", 0));
        assertEquals("none", preferences.getString("missing", "none"));
        assertEquals(7, preferences.getInt("missing", 7));
        // A missing set comes back empty, not null.
        assertTrue(preferences.getStringSet("missing").isEmpty());
    }

    @Test
    public void eachFactoryReadsBackWhatItWroteAndAnotherPasswordCannot() {
        // In order: default file and password, custom file "OtherPref", custom password "secret",
        // and both custom.
        SecurePreferences[] factories = {
                SecurePreferences.configureWithDefaultParams(mCore),
                SecurePreferences.configureWithCustomFileName(mCore, "OtherPref"),
                SecurePreferences.configureWithCustomPassword(mCore, "secret"),
                SecurePreferences.configureWithCustomParams(mCore, "ThirdPref", "secret")};
        // Each instance writes and reads the same key, so later instances overwrite earlier ones
        // that share a file.
        for (SecurePreferences preferences : factories) {
            preferences.putString("key", "value");
            assertEquals("value", preferences.getString("key", null));
        }

        // The custom password wrote last to the default file; the serial as password can't read it.
        assertNull(SecurePreferences.configureWithDefaultParams(mCore).getString("key", null));
        // ThirdPref was written only by the last factory, with a single hashed key.
        assertEquals(1, mCore.getSharedPreferences("ThirdPref", Context.MODE_PRIVATE).getAll().size());
    }
}
