/*
 * Persists, per brand, a consumer's authentication state in one private SharedPreferences file.
 * Each value is stored under a key that getKey builds from a field name and the brand id, so
 * several brands share the file without clashing. saveConsumer first removes all eight keys of the
 * brand and then writes only the fields that are set, so a field missing from the new consumer
 * leaves no old value behind. Text values and every pinning key pass through EncryptionHelper with
 * VERSION_1 before being written, while the auth type is stored as its storage integer.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import auth2.AuthenticationParams;
import com.evdedex.infra.utils.EncryptionVersion;
import messaging.Consumer2;
import security.EncryptionHelper;

/**
 * The stored consumer of each brand: consumer ID, original consumer ID, token and authentication
 * params, every text value encrypted. ConsumerManager reads them back when it is created.
 */
public class AuthPreferences {
    /**
     * Volatile so that a thread which sees the instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile AuthPreferences instance;

    public final SharedPreferences sharedPreferences;

    private AuthPreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences("lp_auth_shared_pref", Context.MODE_PRIVATE);
    }

    public static AuthPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthPreferences.class) {
                if (instance == null) {
                    // The first caller's context wins. The application context is preferred so
                    // that no short-lived context is kept, with a fall back to the given context
                    // when it is null.
                    instance = new AuthPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the per-brand key: field "consumer_id" and brand "123" give "consumer_id$$123".
     */
    public String getKey(String key, String brandId) {
        return key + "$$" + brandId;
    }

    /**
     * Stores the consumer of the brand; null removes everything stored for the brand.
     */
    public void saveConsumer(String brandId, Consumer2 consumer) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.remove(getKey("auth_type", brandId))
                .remove(getKey("auth_key", brandId))
                .remove(getKey("host_app_jwt", brandId))
                .remove(getKey("host_app_redirect_uri", brandId))
                .remove(getKey("pinning_keys", brandId))
                .remove(getKey("consumer_id", brandId))
                .remove(getKey("original_consumer_id", brandId))
                .remove(getKey("lp_token", brandId));
        if (consumer != null) {
            AuthenticationParams params = consumer.lpAuthenticationParams;
            if (params != null) {
                if (params.authType != null) {
                    // Without an auth type, the key stays removed.
                    editor.putInt(getKey("auth_type", brandId), params.authType.getStorageVal());
                }
                putEncrypted(editor, getKey("auth_key", brandId), params.authKey);
                putEncrypted(editor, getKey("host_app_jwt", brandId), params.hostAppJwt);
                putEncrypted(editor, getKey("host_app_redirect_uri", brandId), params.hostAppRedirectUri);
                if (params.certificatePinningKeys != null) {
                    Set<String> pins = new HashSet<>();
                    for (String pin : params.certificatePinningKeys) {
                        pins.add(EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, pin));
                    }
                    editor.putStringSet(getKey("pinning_keys", brandId), pins);
                }
            }
            putEncrypted(editor, getKey("consumer_id", brandId), consumer.consumerId);
            putEncrypted(editor, getKey("original_consumer_id", brandId), consumer.originalConsumerId);
            putEncrypted(editor, getKey("lp_token", brandId), consumer.lpToken);
        }
        // apply changes the in-memory values at once and writes to disk later, so a read right
        // after this call already sees them.
        editor.apply();
    }

    private static void putEncrypted(SharedPreferences.Editor editor, String key, String value) {
        if (value != null) {
            editor.putString(key, EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, value));
        }
    }
}
