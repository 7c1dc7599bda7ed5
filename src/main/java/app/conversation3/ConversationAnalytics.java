/*
 * Records one analytics event per conversation API call, whether it succeeded or failed, and
 * passes each error string through unchanged. Every method reads the same TrackerWrapper from
 * AnalyticsHolder and calls track on its tracker. Because the tracker is shared, a conversationId
 * set by logResolveConversation stays on it for later events. The single instance lives in
 * InstanceHolder and is reached lazily through lazyAnalytics and InstanceProvider.
 */
package app.conversation3;

import app.analytics.TrackerWrapper;
import auth2.AuthState;
import auth2.AuthenticationParams;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import messaging.api.AnalyticsEvent;
import messaging.api.AnalyticsHolder;
import messaging.api.ApiMethod;
import messaging.api.ApiVersion;
import messaging.api.EventProperty;
import messaging.api.EventTracker;

/**
 * 会话分析打点：不管成功还是失败都会做打点
 */
public class ConversationAnalytics {
    public static final ConversationAnalytics Companion = null;

    public static final class InstanceHolder {
        public static final InstanceHolder Companion = null;
        /**
         * Created when InstanceHolder is first loaded; InstanceProvider returns this object, so
         * lazyAnalytics yields this same instance.
         */
        public static final ConversationAnalytics instance = new ConversationAnalytics(null);
    }

    /** 延迟获取单例 */
    public static final Lazy lazyAnalytics =
            LazyKt.lazy(InstanceProvider.INSTANCE);

    public ConversationAnalytics(DefaultConstructorMarker marker){}

    public ConversationAnalytics(){}

    /** 初始化日志:埋点 */
    public void logInitialize(ApiVersion version, long startTime, String error){
        TrackerWrapper logStart = AnalyticsHolder.ConversationAnalytics.INSTANCE;
        // Elapsed milliseconds since the caller's start stamp: a startTime taken 250 ms earlier
        // gives 250, and a startTime in the future gives a negative value.
        long startupTime = System.currentTimeMillis() - startTime;
        logStart.tracker.track(new AnalyticsEvent(ApiMethod.INITIALIZE,
                new EventProperty("api_version", version.getValue()),
                new EventProperty("startup_time", startupTime), new EventProperty("error", error)));
    }

    /** 解决问题埋点:如果有会话编号更新会话编号*/
    public void logResolveConversation(String conversationId, String error) {
        TrackerWrapper logStart = AnalyticsHolder.ConversationAnalytics.INSTANCE;
        EventTracker tracker = logStart.tracker;
        // A null or empty id leaves the tracker's previous conversationId in place; only a
        // non-empty id replaces it.
        if (conversationId != null && conversationId.length() > 0) {
            tracker.conversationId = conversationId;
        }
        logStart.tracker.track(new AnalyticsEvent(ApiMethod.RESOLVE_CONVERSATION,
                new EventProperty("error", error)));
    }

    /** 展示会话 */
    public void logShowConversation(ApiVersion version, AuthenticationParams authParams, boolean
            showWithCampaign, boolean hostControlledNavigation, String error) {
        // A null authParams gives a null auth_type property instead of failing.
        AuthState authType = authParams != null? authParams.authType:null;
        TrackerWrapper logStart = AnalyticsHolder.ConversationAnalytics.INSTANCE;
        // A true hostControlledNavigation selects the host-control method; false selects the
        // LP-control one.
        ApiMethod method = hostControlledNavigation ? ApiMethod.SHOW_CONVERSATION_HOST_CONTROL
                : ApiMethod.SHOW_CONVERSATION_LP_CONTROL;
        logStart.tracker.track(new AnalyticsEvent(method,
                new EventProperty("api_version", version.getValue()),
                new EventProperty("auth_type", authType),
                new EventProperty("has_campaign_info", showWithCampaign),
                new EventProperty("error", error)));
    }
}
