/*
 * Holds one brand's account state in memory and mirrors the secret parts in preferences. The
 * constructor restores the encrypted connector id and token stored under the brand id, and
 * setAccessToken writes the token back encrypted. Both directions use encryption VERSION_1, so
 * what is written can be read by the next construction.
 */
package ams.store;

import android.text.TextUtils;

import app.sdk.core.ConfigStore;
import auth.PrefsCache;
import auth2.AuthenticationParams;
import com.evdedex.infra.utils.EncryptionVersion;
import security.EncryptionHelper;

/**
 * One brand's account: its authentication parameters, the connector id and access token the
 * connection flow obtains, and the service domains cached for it.
 */
public class AccountData {
    public final String brandId;
    public final PrefsCache preferences;
    public final ConfigStore connectionParams;
    public AuthenticationParams authParams;
    public auth2.AuthState authType;
    /**
     * Stays null unless a stored value is found or it is set elsewhere; it is only read from
     * preferences here, never written.
     */
    public String connectorId;
    /**
     * Held decrypted in memory; setAccessToken keeps memory and preferences in step.
     */
    public String token;
    // Whether the brand shows co-browse notifications outside the conversation screen; off unless
    // the brand turns it on (the app-level preference can turn them on for every brand)
    public boolean transcendentMessagesEnabled;

    /**
     * Reads the connector id and token stored (encrypted) for the brand, if any.
     */
    public AccountData(String brandId, AuthenticationParams authParams) {
        this.brandId = brandId;
        this.preferences = PrefsCache.getInstance();
        this.connectionParams = new ConfigStore(brandId);
        this.authParams = authParams;
        // authParams must not be null, since its authType is read here.
        this.authType = authParams.authType;
        String connector = preferences.getString("account_connector_id_enc", brandId, null);
        // isEmpty covers both a missing entry and an empty one; nothing is decrypted then and the
        // field stays null.
        if (!TextUtils.isEmpty(connector)) {
            this.connectorId = EncryptionHelper.decrypt(EncryptionVersion.VERSION_1, connector);
        }
        String storedToken = preferences.getString("account_token_enc", brandId, null);
        if (!TextUtils.isEmpty(storedToken)) {
            this.token = EncryptionHelper.decrypt(EncryptionVersion.VERSION_1, storedToken);
        }
    }

    public String getAccessToken() {
        return token;
    }

    /**
     * Keeps the token and stores it encrypted under the brand.
     */
    public void setAccessToken(String token) {
        this.token = token;
        // Stored under the key together with the brand id, so each brand keeps its own token.
        preferences.putString2("account_token_enc", brandId, EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, token));
    }
}
