/*
 * Fetches the configuration of one engagement revision over HTTP and stores its "language" value
 * in the shared LanguageManager. The URL combines the account's CDN domain and profile id, read
 * from the monitoring settings captured at construction, with the campaign, engagement and
 * revision ids. The GET is dispatched with no delay, and its callback parses the JSON body. A
 * failed request or a failed parse is only logged, and the previously stored language stays in
 * place.
 */
package app.monitoring.request;

import app.session.Callback;

import app.monitoring3.Executable;
import app.monitoring3.MonitoringManager;

import app.errors.ErrorCode;

import app.conversation2.LogHelper;

import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;

import java.util.Arrays;

import logging.Logger;

import dispatch.RequestDispatcher;

import org.json.JSONObject;

import app.monitoring2.MonitoringParamsCache;

import utils.LanguageManager;

public final class AcCdnEngagementRequest implements Executable {
    public final String campaignId;
    public final String engagementId;
    public final String engagementRevision;
    /**
     * Read from MonitoringManager.instance.settings when the object is created; when it is null,
     * the domain and profile arguments to the URL are null too.
     */
    public MonitoringParamsCache accountInfo = MonitoringManager.instance.settings;


    @Override
    public void execute() {
        String format = "https://%1$s/api/account/%2$s/configuration/le-campaigns/campaigns/%3$s/engagements/%4$s/revision/%5$s/?v=3.0";
        Object[] args = new Object[]{
                accountInfo != null ? accountInfo.acCdnDomain : null,
                accountInfo != null ? accountInfo.profileId : null,
                campaignId,
                engagementId,
                engagementRevision
        };
        String acCdnUrl = String.format(format, Arrays.copyOf(args, args.length));
        // The request is only queued here, so execute returns before any response arrives.
        Logger.instance.debug("ACCDNRequest", "acCdn request url: " + acCdnUrl);
        HttpRequest httpRequest = new GetRequest(acCdnUrl);
        httpRequest.callback = new Callback() {
            @Override
            public void onSuccess(Object value) {
                String response = (String) value;
                LogHelper.log("AcCdn response: ", response, Logger.instance, "ACCDNRequest");
                parseAcCdn(response);
            }

            @Override
            public void onError(Throwable exception) {
                Logger.instance.error("ACCDNRequest", ErrorCode.ERR_00000050, "Failed to get engagement language.", (Exception) exception);
            }

            private void parseAcCdn(String acCdnResponse) {
                try {
                    JSONObject jsonResponse = new JSONObject(acCdnResponse);
                    // getString throws when "language" is absent, and the catch below only logs
                    // it.
                    String language = jsonResponse.getString("language");
                    // The language is a process-wide value, so every later reader of
                    // LanguageManager sees the value from this response.
                    LanguageManager.getInstance().language = language;
                } catch (Exception exception) {
                    Logger.instance.error("ACCDNRequest", ErrorCode.ERR_00000051, "Failed to parse engagement language.", exception);
                }

            }
        };
        RequestDispatcher.dispatch(httpRequest, 0L);
    }

    public AcCdnEngagementRequest(String camId, String engId, String engRev) {
        this.campaignId = camId;
        this.engagementId = engId;
        this.engagementRevision = engRev;
    }
}
