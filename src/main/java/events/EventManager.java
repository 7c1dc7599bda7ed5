/*
 * Builds JSON event records, caches them per brand in LogPreferences, and uploads them through
 * EventManagerRequest. logEvent builds and appends one record, and sends it at once for
 * conversation events when a token is known. sendLogsFromCache reads a brand's stored records and
 * sends them all in one request. Both paths end in sendLogs, which needs the token field and a
 * domain, loading the domain from app-level preferences when the field is empty. AuthEventListener
 * fills token, brandId and the pinning-key list on authentication, so events logged before that
 * are only cached.
 */
package events;

import android.content.Context;
import android.content.SharedPreferences;

import auth.PrefsCache;

import app.errors.ErrorCode;

import app.push.EventManagerRequest;

import logging.Logger;

import app.logs.LogPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.session.Callback;

public class EventManager {
    /**
     * Holds the certificate pinning key list set by AuthEventListener, passed as the last argument
     * to sendLogs on immediate sends.
     */
    public List<String> pendingEvents;
    public String conversationId = "";
    public String appId = "";
    public String domain = "";
    /**
     * Empty until AuthEventListener stores one; while empty, sendLogs refuses to send anything.
     */
    public String token = "";
    public String brandId;
    /**
     * While false, every logEvent call reinitializes the log cache's preferences from the given
     * context.
     */
    public boolean initialized = false;
    public String sessionId;
    public LogPreferences logCache = new LogPreferences();

    /**
     * str is the transaction id, z the boolean stored as value, and str2 and str3 an optional
     * error code and message. The null checks on brandId, event and context run before the try, so
     * a null there throws instead of being logged.
     */
    public void logEvent(String brandId, String str, boolean z, EventType event, String str2, String str3, Context context) {
        Intrinsics.checkNotNullParameter(brandId, "brandId");
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (!this.initialized) {
                this.logCache.initPreferences(context);
            }
            // A missing or empty transaction id drops the event entirely: nothing is cached or
            // sent.
            if (str == null || str.length() == 0) {
                Logger logger = Logger.instance;
                Intrinsics.checkNotNullParameter("EventManagerService", "tag");
                Intrinsics.checkNotNullParameter("No transactionId found. Ignore event", "message");
                logger.log("EventManagerService", "No transactionId found. Ignore event", null);
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("eventType", event.getEventName());
            jSONObject.put("timestamp", System.currentTimeMillis());
            jSONObject.put("accountId", brandId);
            jSONObject.put("transactionId", str);
            jSONObject.put("channel", "inapp");
            jSONObject.put("v", "1.0");
            jSONObject.put("reporter", "mobile_sdk_android");
            jSONObject.put("value", z);
            // The app id lookup runs only while appId is empty and brandId is not: for brandId ""
            // z2 stays true and the block is skipped, for "b1" z2 becomes false and the
            // brand-scoped preference is read, defaulting to "". Once a non-empty value is cached
            // in appId this block no longer runs, so outboundNumber is added only on a call that
            // performs the lookup.
            if (this.appId.length() == 0) {
                boolean z2 = true;
                if (brandId.length() > 0) {
                    z2 = false;
                }
                if (!z2) {
                    Logger logger2 = Logger.instance;
                    Intrinsics.checkNotNullParameter("EventManagerService", "tag");
                    Intrinsics.checkNotNullParameter("logEvent: Missing appId, trying to get it from shared preference.", "message");
                    logger2.log("EventManagerService", "logEvent: Missing appId, trying to get it from shared preference.", null);
                    PrefsCache preferenceManager = PrefsCache.getInstance();
                    String string = PrefsCache.prefs.getString(preferenceManager.key("APP_ID_PREFERENCE_KEY", brandId), "");
                    Intrinsics.checkNotNullExpressionValue(string, "PreferenceManager.getIns\u2026FERENCE_KEY, brandId, \"\")");
                    this.appId = string;
                    jSONObject.put("outboundNumber", string);
                }
            }
            // conversationId is attached only to conversation events and only when it is
            // non-empty.
            if (event == EventType.CONVERSATION) {
                CharSequence charSequence = this.conversationId;
                if (charSequence != null && charSequence.length() != 0) {
                    jSONObject.put("conversationId", this.conversationId);
                }
            }
            if (str2 != null && str2.length() != 0) {
                jSONObject.put("errCode", str2);
            }
            if (str3 != null && str3.length() != 0) {
                jSONObject.put("errMsg", str3);
            }
            Logger.instance.logDebug("EventManagerService", "Logging event '" + event.getEventName() + "' with transactionId: " + str);
            // Every event that passes the transaction id check is appended to the brand's cache
            // before any send is tried, so a skipped or failed send leaves it there for
            // sendLogsFromCache.
            LogPreferences logPreferences = this.logCache;
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "eventData.toString()");
            logPreferences.appendLog(jSONObject2, brandId);
            // Delivery and read events stop here and wait in the cache for the next flush.
            if (event != EventType.CONVERSATION) {
                return;
            }
            CharSequence charSequence2 = this.token;
            if (charSequence2 == null || charSequence2.length() == 0) {
                return;
            }
            // Sends only this one record; on success the callback removes it from the cache again.
            sendLogs(brandId, this.token, Arrays.asList(jSONObject), this.pendingEvents);
        } catch (Exception unused) {
            // Any exception while building, caching or sending is logged under ERR_0000015A and
            // swallowed, so callers never see the failure.
            Logger.instance.logError("EventManagerService", ErrorCode.ERR_0000015A, "Failed to log Event Manager event to log preferences");
        }
    }

    /**
     * Unlike logEvent, failures here are not swallowed: anything thrown is rethrown unchanged
     * through sneakyThrow.
     */
    public final void sendLogsFromCache(String brandId, String token, List<String> list) {
        try {
            Intrinsics.checkNotNullParameter(brandId, "brandId");
            Intrinsics.checkNotNullParameter(token, "token");
            LogPreferences basePreferences = this.logCache;
            Objects.requireNonNull(basePreferences);
            Intrinsics.checkNotNullParameter(brandId, "brandId");
            Set<String> readLogs = basePreferences.getStringSet(basePreferences.prefsKey(brandId, "log_service_type_event_manager"));
            // A null or empty stored set logs a message and returns without making a request.
            if (readLogs == null ? true : readLogs.isEmpty()) {
                Logger.instance.log("EventManagerService", "sendLogsToEventManager: No logs found in cache.", null);
                return;
            }
            ArrayList arrayList = new ArrayList();
            Iterator<String> it = readLogs.iterator();
            while (it.hasNext()) {
                // Each stored string is parsed back into a JSONObject; one string that does not
                // parse aborts the whole flush.
                arrayList.add(new JSONObject(it.next()));
            }
            sendLogs(brandId, token, arrayList, list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * str is the brand id used to clear the cache on success, str2 the token the callers pass,
     * list the records to send and list2 the pinning keys.
     */
    public final void sendLogs(String str, String str2, List<? extends JSONObject> list, List<String> list2) {
        String str3 = null;
        try {
            boolean z = true;
            // The guard reads the token field, not str2, so nothing is sent while the field is
            // empty.
            if (this.token == null || this.token.length() == 0) {
                Logger.instance.logError("EventManagerService", ErrorCode.ERR_0000015B, "sendLogsToEventManager: Failed to send logs to Event Manager. Missing Token");
                return;
            }
            // z starts true and becomes false only for a non-empty domain: null keeps it true, ""
            // sets it true, "x" sets it false.
            String str4 = this.domain;
            if (str4 != null) {
                z = str4.length() == 0;
            }
            if (z) {
                PrefsCache preferenceManager = PrefsCache.getInstance();
                // The domain key is app-level, not per brand; the value read, possibly null, is
                // written back to the field, so an empty result is tried again on the next call.
                String string = PrefsCache.prefs.getString(preferenceManager.key("site_settings_event_manager_domain_preference_key", "appLevelPreferences"), null);
                this.domain = string;
                if (!(string == null || string.length() == 0)) {
                    str3 = string;
                }
                if (str3 == null) {
                    Logger.instance.logError("EventManagerService", ErrorCode.ERR_0000015B, "sendLogsToEventManager: Failed to send logs to Event Manager. Missing domain");
                    return;
                }
            }
            Logger.instance.log("EventManagerService", "sendLogsToEventManager: Sending logs to event manager....", null);
            new EventManagerRequest(this.domain, str, str2, list, list2, new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    // The result is cast to String, so any other result type throws inside the
                    // callback.
                    String result = (String) obj;
                    Logger logger = Logger.instance;
                    logger.logInfo("EventManagerService", "sendLogsToEventManager: Successfully " + result + " events by event manager. Clear events from cache");
                    LogPreferences logCache = EventManager.this.logCache;
                    String str5 = str;
                    Objects.requireNonNull(logCache);
                    Intrinsics.checkNotNullParameter(str5, "brandId");
                    // A successful send removes only the events it sent, from the in-memory logs
                    // and from this brand's stored key. Other brands' events and events logged
                    // while the request was in flight stay cached.
                    List<String> sent = new ArrayList<>();
                    for (JSONObject event : list) {
                        sent.add(event.toString());
                    }
                    logCache.getLogs().removeAll(sent);
                    String key = logCache.prefsKey(str5, "log_service_type_event_manager");
                    Intrinsics.checkNotNullParameter(key, "key");
                    logger.logDebug("LogPreferences", "Clear logs from preferences for a key: {" + key + "}");
                    SharedPreferences preferences = logCache.getSharedPreferences();
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            // The stored set is copied first because Android does not allow
                            // changes to the set returned by getStringSet; putting the edited copy
                            // back is what saves the removal.
                            Set<String> kept = new HashSet<>(preferences.getStringSet(key, new HashSet<>()));
                            kept.removeAll(sent);
                            SharedPreferences.Editor removed = editor.putStringSet(key, kept);
                            if (removed != null) {
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background.
                                removed.apply();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // A failed request leaves the records cached, so a later flush can send them
                    // again.
                    Logger.instance.logError("EventManagerService", ErrorCode.ERR_0000015B, "sendLogsToEventManager: Failed to send logs to event manager. {" + error + "}");
                }
            }).execute();
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are logged under the same
            // code and swallowed.
            Logger.instance.logError("EventManagerService", ErrorCode.ERR_0000015B, "sendLogsToEventManager: Failed to send logs to event manager. {" + e + "}");
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
        // method never returns, and its return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
