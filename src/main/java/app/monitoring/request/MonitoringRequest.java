/*
 * Posts one engagement request for a list of consumer identities and turns the reply into session
 * state and notifications. execute builds a JSON body from the identities, the monitoring
 * parameters and device properties, then sends it to the URL from buildRequestUrl. On success the
 * callback writes the session, visitor and connector ids back into the shared
 * MonitoringParamsCache and preferences, posts a success notifier, and starts an
 * AcCdnEngagementRequest for the language. Failures go through onError, which re-dispatches the
 * same request with a growing delay and posts an error notifier once retries run out. The code
 * casts itself to CsdsDispatcher throughout, so the instance must be one.
 */
package app.monitoring.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import auth.PrefsCache;

import body.JsonArrayBody;

import com.bella.bellahealth.R;

import app.session.AppHost;
import app.session.Callback;

import app.monitoring3.Executable;
import app.monitoring3.MonitoringManager;

import app.consent2.EngagementDetail;
import app.consent2.EngagementIdentity;
import app.consent2.EngagementResponse;

import app.errors.ErrorCode;

import logutil.EventReporter;

import net.rentarex.HttpRequest;
import net.rentarex.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;

import app.conversation2.LogHelper;

import messaging.Consumer2;

import monitoring.MonitoringParams;

import dispatch.RequestDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.monitoring2.MonitoringParamsCache;

import kotlin.text.StringsKt;

public abstract class MonitoringRequest implements Executable {
    public final Context context;
    /**
     * Identities to send; a null list produces an empty "identities" array rather than leaving the
     * key out.
     */
    public final List<EngagementIdentity> engagementItems;
    public final MonitoringParams engagementContext;
    public final String urlFormat;
    /**
     * Taken once from the manager's settings in the constructor, then written to by the callbacks
     * (sessionId, visitorId, connectorId). Anything else holding the same settings object sees
     * those ids.
     */
    public final MonitoringParamsCache accountInfo;
    /**
     * Starts at 1 and is raised by onError on each retry; once it is above 4, no further retry is
     * made.
     */
    public int retryCount;


    @Override
    public void execute() {
        try {
            // Precondition: this must be a CsdsDispatcher, otherwise a ClassCastException is
            // thrown here and rethrown by the outer catch.
            MonitoringRequest request = (CsdsDispatcher) this;
            // The URL is fixed when the request is built; only the visitor-id error path in
            // onError replaces it before a retry.
            final HttpRequest httpRequest = new PostRequest(request.buildRequestUrl());

            final List<EngagementIdentity> engIds = this.engagementItems;
            final MonitoringParams parameters = this.engagementContext;
            JSONObject requestBody = new JSONObject();
            JSONArray identities = new JSONArray();
            if (engIds != null) {
                for (EngagementIdentity eIdentity : engIds) {
                    JSONObject identity = new JSONObject();
                    // A known consumer is sent with acr "loa1" and its id as sub, plus iss only
                    // when an issuer is set.
                    if (!TextUtils.isEmpty(eIdentity.consumerId)) {
                        if (!TextUtils.isEmpty(eIdentity.issuer)) {
                            identity.put("iss", eIdentity.issuer);
                        }

                        identity.put("acr", "loa1");
                        identity.put("sub", eIdentity.consumerId);
                    } else {
                        // An anonymous identity gets acr "0" and an issuer built from the
                        // account's idp domain.
                        identity.put("acr", "0");
                        MonitoringParamsCache params = request.accountInfo;
                        identity.put("iss", "https://" + (params != null ? params.idpDomain : null));
                        String consumerId = null;
                        AppHost host = AppHost.instance;
                        // sub is added only when the consumer manager has a consumer with a
                        // non-blank originalConsumerId; otherwise the identity has no sub.
                        if (host.getConsumerManager().hasConsumer()) {
                            Consumer2 consumer = host.getConsumerManager().getConsumer();
                            if (consumer != null) {
                                consumerId = consumer.originalConsumerId;
                            }
                        }

                        if (consumerId != null && !StringsKt.isBlank(consumerId)) {
                            identity.put("sub", consumerId);
                        }
                    }

                    identities.put(identity);
                }
            }

            requestBody.put("identities", identities);
            // entryPoints and engagementAttributes are copied only when both the parameters and
            // the array are non-null; otherwise the key is left out.
            if (parameters != null) {
                JSONArray entryPoints = parameters.entryPoints;
                if (entryPoints != null) {
                    requestBody.put("entryPoints", entryPoints);
                }
            }

            if (parameters != null) {
                JSONArray engagementAttributes = parameters.engagementAttributes;
                if (engagementAttributes != null) {
                    requestBody.put("engagementAttributes", engagementAttributes);
                }
            }

            JSONObject clientProperties = new JSONObject();
            clientProperties.put("os", "ANDROID");
            clientProperties.put("osVersion", Build.VERSION.RELEASE);
            String appVersion = "Unavailable";

            // If the package lookup fails, appVersion stays "Unavailable" and the request is still
            // sent.
            try {
                appVersion = request.context.getPackageManager().getPackageInfo(request.context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            clientProperties.put("appVersion", appVersion);
            clientProperties.put("deviceFamily", "MOBILE");
            requestBody.put("clientProperties", clientProperties);

            httpRequest.body = new JsonArrayBody(requestBody);

            // toString(4) pretty-prints with four-space indentation, and is used only for this log
            // line.
            Logger.instance.debug("BaseMonitoringRequest", "Sending body: " + Logger.instance.format(requestBody.toString(4)));

            httpRequest.callback = new Callback() {
                @Override
                public void onSuccess(Object value) {
                    try {
                        String response = (String) value;
                        // A null response is only reported (see the else branch): no notifier is
                        // posted and no retry happens.
                        if (response != null) {
                            // This first parse exists only for logging, so a failure just warns.
                            // The strict parse below then throws the JSONException, which escapes
                            // through the outer catch.
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                Logger.instance.debug("BaseMonitoringRequest", "Response: "
                                        + Logger.instance.format(jsonResponse.toString(4)));
                            } catch (JSONException parseError) {
                                Logger.instance.warning("BaseMonitoringRequest",
                                        "Error parsing response: "
                                                + Logger.instance.format(response),
                                        parseError);
                            }

                            CsdsDispatcher dispatcher = (CsdsDispatcher) MonitoringRequest.this;
                            JSONObject engagementJson = new JSONObject(response);
                            // getString throws when sessionId, visitorId or pageId is missing, so
                            // a reply without them aborts before any shared state changes.
                            String sessionId = engagementJson.getString("sessionId");
                            String visitorId = engagementJson.getString("visitorId");
                            String pageId = engagementJson.getString("pageId");
                            // optJSONArray gives null when "engagementDetails" is absent, and
                            // optString gives "" for any missing detail field, so this loop
                            // accepts incomplete details.
                            JSONArray detailsArray = engagementJson.optJSONArray("engagementDetails");
                            ArrayList<EngagementDetail> details;
                            if (detailsArray != null) {
                                details = new ArrayList<>(detailsArray.length());
                                int length = detailsArray.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject detailJson = detailsArray.getJSONObject(index);
                                    String campaignId = detailJson.optString("campaignId");
                                    String engagementId = detailJson.optString("engagementId");
                                    String engagementRevision = detailJson.optString("engagementRevision");
                                    String contextId = detailJson.optString("contextId");
                                    String conversationId = detailJson.optString("conversationId");
                                    String status = detailJson.optString("status");
                                    String connectorId = detailJson.optString("connectorId");
                                    details.add(new EngagementDetail(campaignId, engagementId, engagementRevision,
                                            contextId, conversationId, status, connectorId));
                                }
                            } else {
                                details = null;
                            }

                            EngagementResponse engagementResponse = new EngagementResponse(sessionId, visitorId, pageId, details);
                            MonitoringParamsCache sessionParams = dispatcher.accountInfo;
                            // The new session id goes into the shared cache and is persisted under
                            // "sessionIdKey", scoped to the profile id, so buildRequestUrl later
                            // adds it as sid.
                            if (sessionParams != null) {
                                String newSessionId = sessionParams.sessionId = engagementResponse.sessionId;
                                PrefsCache.getInstance().putString2("sessionIdKey", sessionParams.profileId, newSessionId);
                            }

                            MonitoringParamsCache visitorParams = dispatcher.accountInfo;
                            if (visitorParams != null) {
                                // The visitor id is stored through setVisitorId rather than by
                                // direct assignment, unlike the error path in onError.
                                visitorParams.setVisitorId(engagementResponse.visitorId);
                            }

                            try {
                                List<EngagementDetail> engagementDetails = engagementResponse.engagementDetails;
                                // An empty array throws IndexOutOfBoundsException here and a
                                // missing one NullPointerException; both are handled below.
                                EngagementDetail firstDetail = engagementDetails.get(0);
                                MonitoringParamsCache connectorParams = dispatcher.accountInfo;
                                if (connectorParams != null) {
                                    // Only the first detail's connectorId is kept, both in the
                                    // cache and in preferences under "connectorIdKey".
                                    String connectorId = connectorParams.connectorId = firstDetail.connectorId;
                                    PrefsCache.getInstance().putString2("connectorIdKey", connectorParams.profileId, connectorId);
                                }
                            } catch (NullPointerException | IndexOutOfBoundsException missingDetails) {
                                app.callback2.ErrorCode errorType = app.callback2.ErrorCode.PARAMETER_MISSING;
                                IllegalArgumentException error = new IllegalArgumentException("No connectorId because EngagementDetails is null");
                                // Posting PARAMETER_MISSING and returning skips both the success
                                // notifier and the language request. The session and visitor ids
                                // written above stay in place, and no retry is made.
                                MonitoringManager.instance.postToHandler(new CsdsErrorNotifier(dispatcher, errorType, error));
                                return;
                            }

                            // Success is announced before the language is known; the language
                            // request below completes later, on its own.
                            MonitoringManager.instance.postToHandler(new CsdsSuccessNotifier(dispatcher, engagementResponse));
                            String campaignId;
                            String engagementId;
                            String engagementRevision;
                            try {
                                // Strict re-read of the first detail. A detail missing
                                // engagementRevision was accepted above as "", but getString fails
                                // here: the error is logged and no language request is made,
                                // although success has already been posted.
                                String firstDetailJson = new JSONObject(response).getJSONArray("engagementDetails").get(0).toString();
                                JSONObject firstDetail = new JSONObject(firstDetailJson);
                                campaignId = firstDetail.getString("campaignId");
                                engagementId = firstDetail.getString("engagementId");
                                engagementRevision = firstDetail.getString("engagementRevision");
                            } catch (Exception detailsError) {
                                Logger.instance.error("GetEngagementRequest", ErrorCode.ERR_00000053,
                                        "Failed to parse engagement details.", detailsError);
                                return;
                            }

                            // execute only dispatches a GET, so the language is set some time
                            // after this callback returns.
                            new AcCdnEngagementRequest(campaignId, engagementId, engagementRevision).execute();
                        } else {
                            EventReporter.log("BaseMonitoringRequest",
                                    "tag",
                                    "Error parsing response: value is null.",
                                    "message",
                                    Logger.instance,
                                    "BaseMonitoringRequest",
                                    "Error parsing response: value is null.", null);
                        }
                    } catch (Throwable thrown) {
                        // Rethrows checked exceptions such as JSONException unchanged from a
                        // callback that cannot declare them.
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public void onError(Throwable value) {
                    try {
                        // This cast requires the callback to receive an Exception.
                        Exception exception = (Exception) value;
                        String exceptionMessage = exception != null ? exception.getMessage() : null;
                        // Special case for a reply whose error text contains internalCode":20. The
                        // text after "body:" (or the whole message if that marker is absent) is
                        // parsed as JSON, and the part of its "message" after "vid: " becomes the
                        // new visitor id. For example, "... vid: abc" gives "abc".
                        if (exceptionMessage != null && StringsKt.contains(exceptionMessage, "internalCode\":20", false)) {
                            String errorJson = StringsKt.substringAfter(exceptionMessage, "body:", exceptionMessage);
                            JSONObject jsonResponse = new JSONObject(errorJson);
                            String mess = jsonResponse.getString("message");
                            String newVisitorId = StringsKt.substringAfter(mess, "vid: ", mess);
                            MonitoringParamsCache accountInfoLocal = MonitoringRequest.this.accountInfo;
                            if (accountInfoLocal != null) {
                                accountInfoLocal.visitorId = newVisitorId;
                                PrefsCache.getInstance().putString2("visitorIdKey",
                                        accountInfoLocal.profileId, newVisitorId);
                            }
                            // Rebuilding the URL puts the new visitor id into the vid parameter of
                            // the retry that onError dispatches.
                            httpRequest.url = MonitoringRequest.this.buildRequestUrl();
                            EventReporter.report("BaseMonitoringRequest", "tag", "Account is not loaded yet. Retry...",
                                    "message",
                                    Logger.instance, "BaseMonitoringRequest", "Account is not loaded yet. Retry...", null);
                        } else if (exception != null) {
                            Logger.instance.warning("BaseMonitoringRequest",  "Request error.", exception);
                        }

                        // Both branches end here, so every failure, including the visitor-id case,
                        // counts toward the retry limit.
                        MonitoringRequest.this.onError(httpRequest, exception);
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }
            };

            RequestDispatcher.dispatch(httpRequest, 0L);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void onError(HttpRequest httpRequest, Exception exception) {
        // Worked trace: retryCount starts at 1. Failures one to four each log the old count, raise
        // it, and re-dispatch after 2, 3, 4 and then 5 seconds. On the fifth failure the count is
        // 5, above 4, so an error notifier is posted instead.
        if (this.retryCount > 4) {
            Logger.instance.debug("BaseMonitoringRequest",
                    "Done with retries (retry number " + this.retryCount + ").");
            if (exception != null) {
                Logger.instance.error("BaseMonitoringRequest", ErrorCode.ERR_00000052,
                        "Error: ", exception);
            }

            // The REQUEST_ERROR notifier carries the last exception, which may be null.
            app.callback2.ErrorCode errorType = app.callback2.ErrorCode.REQUEST_ERROR;
            CsdsDispatcher instance = (CsdsDispatcher) this;
            MonitoringManager.instance.postToHandler(new CsdsErrorNotifier(instance, errorType, exception));
        } else {
            // The post-increment logs the count before the increase, while the delay on the next
            // line uses the raised value.
            LogHelper.log(new StringBuilder("Retry No. "), this.retryCount++, Logger.instance, "BaseMonitoringRequest");
            // The same HttpRequest object is dispatched again, with its body, callback and
            // possibly rewritten URL.
            RequestDispatcher.dispatch(httpRequest, this.retryCount * 1000);
        }
    }

    public String buildRequestUrl() {
        // The URL pattern comes from a string resource and is filled with the account's smt
        // domain, profile id and app install id, in that order.
        String format = ((CsdsDispatcher) this).context.getResources().getString(R.string.get_engagement_url);
        Object[] args = new Object[]{
                this.accountInfo != null ? this.accountInfo.smtDomain : null,
                this.accountInfo != null ? this.accountInfo.profileId : null,
                this.accountInfo != null ? this.accountInfo.appInstallId : null
        };
        String urlBase = String.format(format, Arrays.copyOf(args, args.length));
        String buildResult = urlBase;
        // The query part is appended when either id exists, so one of the two may still be null at
        // this point.
        if (this.accountInfo != null
                && (this.accountInfo.sessionId != null
                || this.accountInfo.visitorId != null)) {
            Logger.instance.debug("BaseMonitoringRequest",
                    "SessionId and VisitorId exist. Add them as request params (SessionId="
                            + this.accountInfo.sessionId + ", VisitorId="
                            + this.accountInfo.visitorId + ')');
            format = this.urlFormat;
            // The order must match urlFormat "&vid=%s&sid=%s": the visitor id first, then the
            // session id.
            args = new Object[]{this.accountInfo.visitorId,
                    this.accountInfo.sessionId};
            String queryParams = String.format(format, Arrays.copyOf(args, args.length));
            buildResult = urlBase + queryParams;
        }

        return buildResult;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public MonitoringRequest(Context context,
                             List<EngagementIdentity> engagementItems,
                             MonitoringParams parameters) {

        this.engagementItems = engagementItems;
        this.context = context;
        this.engagementContext = parameters;
        // Query suffix appended by buildRequestUrl once a session or visitor id is known.
        this.urlFormat = "&vid=%s&sid=%s";
        // The settings reference is captured once; a later replacement of the manager's settings
        // is not seen by this request.
        this.accountInfo = MonitoringManager.instance.settings;
        // Starting at 1 makes the first retry delay 2 seconds (see onError).
        this.retryCount = 1;
    }
}
