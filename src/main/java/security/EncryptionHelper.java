/*
 * Both directions share one lazily loaded key from getKey, whose first call either reads the
 * stored key or creates and saves a new one. encrypt draws a fresh IV on every call, so the same
 * text encrypts differently each time; decrypt splits the IV back off the front and lets GCM's tag
 * check reject altered text or text sealed under another key. The two fail differently: encrypt
 * throws IllegalStateException, while decrypt logs and returns null.
 */
package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.session.AppHost;
import com.evdedex.infra.utils.EncryptionVersion;
import logging.Logger;

/**
 * Encrypts what the messaging client stores (messages, participant details, tokens) under
 * VERSION_1: AES-256-GCM with a random 12-byte IV put in front of the cipher text, the whole
 * Base64-encoded. The key is made once per installation and kept in the app's private
 * preferences. NONE leaves the text as it is; null stays null. A text that cannot be decrypted
 * gives null.
 */
public class EncryptionHelper {
    private static final String PREFS = "lp_encryption";
    private static final String KEY = "key_v1";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Cached after the first getKey call and only touched inside that synchronized method.
     */
    private static SecretKey key;

    public static String encrypt(EncryptionVersion version, String text) {
        if (text == null || version != EncryptionVersion.VERSION_1) {
            return text;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // The layout is IV, then cipher text with the 16-byte tag at its end: a 5-byte text
            // gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    public static String decrypt(EncryptionVersion version, String text) {
        if (text == null || version != EncryptionVersion.VERSION_1) {
            return text;
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            // Input no longer than the 12-byte IV has no cipher text after it, so it is rejected
            // before the cipher is set up.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.INSTANCE.error("EncryptionHelper", "decrypt failed", e);
            return null;
        }
    }

    /**
     * synchronized so two first callers cannot each generate and store a different key.
     */
    private static synchronized SecretKey getKey() throws GeneralSecurityException {
        if (key == null) {
            SharedPreferences prefs = AppHost.instance.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY, null);
            if (stored != null) {
                key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256, RANDOM);
                key = generator.generateKey();
                // apply writes in the background; the key is already cached in memory, so this
                // process uses it even before the write finishes.
                prefs.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
            }
        }
        return key;
    }
}
