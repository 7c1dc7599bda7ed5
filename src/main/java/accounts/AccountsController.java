/*
 * Holds one AccountData per brand id and answers lookups from it. Every getter first finds the
 * brand's account and returns null when the brand was never added. getServiceDomain maps a service
 * key to one field of the account's ConfigStore. getConnectionUrl and getSocketName build the
 * messaging socket address from the asyncMessagingEnt domain.
 */
package accounts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ams.store.AccountData;
import app.sdk.core.ConfigStore;
import auth2.AuthenticationParams;

/**
 * Keeps the account of every brand the app connects to, and answers, per brand, the service
 * domains, the socket URL, the access token and the certificate pins to use.
 */
public class AccountsController {
    /**
     * Keyed by brand id. The code here never removes an entry, and a second addAccount for the
     * same brand reuses the existing one.
     */
    public final HashMap<String, AccountData> accounts = new HashMap<>();

    /**
     * Registers the brand, or updates its authentication parameters when it is known already.
     */
    public void addAccount(String brandId, AuthenticationParams authParams) {
        AccountData account = accounts.get(brandId);
        if (account == null) {
            accounts.put(brandId, new AccountData(brandId, authParams));
        } else {
            // Updating in place keeps the stored connector id, token and connection params; only
            // the auth data and its type are replaced.
            account.authParams = authParams;
            account.authType = authParams.authType;
        }
    }

    public AccountData getAccount(String brandId) {
        return accounts.get(brandId);
    }

    public AuthenticationParams getAuthParams(String brandId) {
        AccountData account = accounts.get(brandId);
        return account == null ? null : account.authParams;
    }

    public ConfigStore getConnectionParams(String brandId) {
        AccountData account = accounts.get(brandId);
        return account == null ? null : account.connectionParams;
    }

    public String getToken(String brandId) {
        AccountData account = accounts.get(brandId);
        return account == null ? null : account.getAccessToken();
    }

    /**
     * The domain stored for one service ("asyncMessagingEnt", "idp", "loggos", "msgHist"...), or
     * null when the brand or the domain is unknown.
     */
    public String getServiceDomain(String brandId, String key) {
        ConfigStore params = getConnectionParams(brandId);
        if (params == null) {
            return null;
        }
        // Keys are matched exactly, case included. An unknown key falls to default and gives null,
        // just as an unknown brand does.
        switch (key) {
            case "asyncMessagingEnt":
                return params.asyncMessagingEndpoint;
            case "tokenizer":
                return params.tokenizerUrl;
            case "idp":
                return params.identityProviderUrl;
            case "pusher":
                return params.pusherUrl;
            case "acCdnDomain":
                return params.acCdnDomain;
            case "leCdnDomain":
                return params.leCdnDomain;
            case "loggos":
                return params.loggosUrl;
            case "swift":
                return params.swiftUrl;
            case "msgHist":
                return params.messageHistoryUrl;
            case "eventManager":
                return params.eventManagerUrl;
            default:
                return null;
        }
    }

    /**
     * The messaging socket of the brand; it also names the socket in the CommandBus.
     */
    public String getConnectionUrl(String brandId) {
        String domain = getServiceDomain(brandId, "asyncMessagingEnt");
        if (domain == null) {
            return null;
        }
        return "wss://" + domain + "/ws_api/account/" + brandId + "/messaging/consumer?v=3";
    }

    /**
     * Returns the very same string as getConnectionUrl, so a socket's name always equals its URL,
     * and is null for a brand without a messaging domain.
     */
    public String getSocketName(String brandId) {
        return getConnectionUrl(brandId);
    }

    /**
     * The certificate pins the brand's servers must match; empty when none are set.
     */
    public List<String> getCertificatePinningKeys(String brandId) {
        AuthenticationParams params = getAuthParams(brandId);
        // An unknown brand gets a new empty list; a known brand gets the list held by its
        // parameters.
        return params == null ? new ArrayList<>() : params.certificatePinningKeys;
    }
}
