/*
 * Fetches the remote configuration from the brand's leCdnDomain, using the brand's certificate
 * pinning keys. It stores the photo sharing flag and the minimum SDK version from the response.
 * The task fails only when the certificate cannot be verified, or when VersionChecker rejects the
 * minimum version. Other request errors, an empty body, unparsable JSON and a missing version key
 * all report success, so the connection flow goes on without the configuration.
 */
package app.conversation.fetch;

import android.text.TextUtils;

import accounts.AccountsController;
import ams.store.ConnectionTimings;
import app.push.ConfigurationRequest;
import auth.PrefsCache;
import connection.ErrorType;
import core.TaskType;
import app.session.Callback;
import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;
import logging.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import app.sdk.core.ConfigStore;
import versions.VersionChecker;

public class ConfigurationFetcherTask extends AbstractTask {
    public final AccountsController accountsController;

    public ConfigurationFetcherTask(AccountsController accountsController) {
        this.accountsController = accountsController;
    }

    @Override
    public void execute() {
        Logger.INSTANCE.verbose("ConfigurationFetcherTask", "Running configuration check task...", null);
        ConnectionTimings.configurationStartTime = System.currentTimeMillis();

        List<String> certificatePinningKeys = accountsController.getCertificatePinningKeys(brandId);
        String leCdnDomain = accountsController.getServiceDomain(brandId, "leCdnDomain");

        new ConfigurationRequest(leCdnDomain, certificatePinningKeys, new Callback() {
            @Override
            public void onError(Throwable throwable) {
                Exception exception = (Exception) throwable;

                // Only a pinning failure stops the flow; any other request error is reported as
                // success.
                if (exception instanceof SSLPeerUnverifiedException) {
                    listener.onTaskFailed(TaskType.INVALID_CERTIFICATE, ErrorType.INVALID_CERTIFICATE, exception);
                } else {
                    listener.onTaskSucceeded();
                }
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    String response = (String) result;
                    // An empty response is treated as success, like other request errors.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // The photo sharing flag is saved before the version is read or checked,
                        // so it is stored even when the version check later fails.
                        applyPhotoSharingSetting(ConfigurationFetcherTask.this, jsonObject);
                        // getString throws JSONException when the key is absent. That case lands
                        // in the catch below and reports success, without storing a version or
                        // running the version check.
                        String jsonVersion = jsonObject.getString("android_SDK_min_version");
                        Logger.INSTANCE.verbose("ConfigurationFetcherTask", "onSuccess: Checking SDK version against version from lp-cdn", null);
                        ConfigStore connectionParams = accountsController.getConnectionParams(brandId);
                        if (jsonVersion != null) {
                            // The version is saved in preferences under the account id and also
                            // copied onto the in-memory connection params.
                            PrefsCache.getInstance().putString2("le_cdn_version_key", connectionParams.accountId, jsonVersion);
                            connectionParams.leCdnVersion = jsonVersion;
                        }

                        // VersionChecker decides what counts as supported. A rejection fails with
                        // the VERSION task type and the INVALID_SDK_VERSION error.
                        if (!VersionChecker.isSupported(jsonVersion)) {
                            String message = "Current SDK version is smaller than the one from the server (" + jsonVersion + "). SDK will not connect. Please upgrade SDK. ";
                            listener.onTaskFailed(TaskType.VERSION, ErrorType.INVALID_SDK_VERSION, new Exception(message));
                        } else {
                            Logger.INSTANCE.verbose("ConfigurationFetcherTask", "Build version is OK", null);
                            // Configuration time is recorded only on this supported path, not on
                            // empty, failing or unparsable responses.
                            ConnectionTimings.recordConfigurationFetcherTime();
                            listener.onTaskSucceeded();
                        }
                    } else {
                        listener.onTaskSucceeded();
                    }
                } catch (NullPointerException | JSONException e) {
                    listener.onTaskSucceeded();
                }
            }
        }).execute();
    }

    /**
     * Defaults to true when enablePhotoSharing is missing or not a boolean, and writes the result
     * to app-level preferences on every call. So a configuration without the key overwrites an
     * earlier false with true.
     */
    public static void applyPhotoSharingSetting(ConfigurationFetcherTask task, JSONObject jsonObject) {
        boolean isPhotoSharingEnabled = true;
        try {
            isPhotoSharingEnabled = jsonObject.getBoolean("enablePhotoSharing");
            Logger.INSTANCE.debug("ConfigurationFetcherTask", "onSuccess: configuration enablePhotoSharing is: " + isPhotoSharingEnabled);
        } catch (JSONException e) {
            Logger.INSTANCE.warn("ConfigurationFetcherTask", "getPhotoSharingEnabledConfiguration: photo sharing enabled parameter does not exist in configuration json", e);
        }
        PrefsCache.getInstance().putBoolean2("kill_switch_photo_sharing_enabled_preference_key", "appLevelPreferences", isPhotoSharingEnabled);
    }

    @Override
    public String getTaskName() {
        return "ConfigurationFetcherTask";
    }
}
