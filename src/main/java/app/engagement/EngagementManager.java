/*
 * Serves a chat entry point: resolving or clearing the active conversation, resetting message
 * badges, and launching chat by fetching an engagement and turning it into conversation view
 * params with a welcome message. Fetched responses are cached per entry point, so later launches
 * for the same entry point reuse them without a request. While a fetch runs, the fetching flag is
 * set and another launch parks its handler in the static pendingCallback.
 * EngagementResponseCallback fills or clears the cache, delivers the result to the pending handler
 * when one is set or else to the launching handler, and then clears the flag.
 */
package app.engagement;

import android.content.Context;
import android.content.Intent;

import ams.store.Dialog2;

import app.errors.ErrorCode;
import app.monitoring.ConversationLauncher;

import auth2.AuthenticationParams;

import chat.ChatEntryPointListener;
import chat.callbacks.ChatLaunchCallback;
import chat.callbacks.ResultHandler;

import com.zalvavo.bellahealth.data.chat.entity.ChatEntryPointData;

import core.AppComponents;
import app.events2.ConversationActionState;
import app.events2.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import logging.Logger;

import messaging.MessageOption;
import messaging.WelcomeMessage;

import monitoring.MonitoringParams;
import app.monitoring3.RequestDispatcher;
import app.consent2.EngagementDetail;
import app.consent2.EngagementIdentity;
import monitoring.response.ServerResponse;

import org.json.JSONArray;

import app.session.Attachment;
import app.session.AttachmentException;
import conversation.ConversationViewParams;
import app.session.ConversationState;
import app.session.ConversationDateType;

import kotlin.collections.CollectionsKt;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class EngagementManager implements ChatEntryPointListener {

    /**
     * Static, so it is shared by every instance and holds at most one handler; a newer waiting
     * launch replaces an older one.
     */
    public static ResultHandler pendingCallback;
    /*To prevent multiple API calls for one unique entry point*/
    public HashMap<String, ServerResponse> engagementResponses;
    /**
     * Set when a request starts and cleared by EngagementResponseCallback after success or error,
     * including the immediate error paths in launchChat.
     */
    public boolean fetching;
    public Context context;

    @Inject
    public EngagementManager(Context context) {
        this.context = context;
        engagementResponses = new HashMap<>();
    }

    @Override
    public void setLoading(boolean isFromSwipe) {
        // A swipe also resolves the active conversation through clearState before the badges are
        // reset.
        if (isFromSwipe) {
            clearState();
        }

        // Dropping the parked handler means an in-flight fetch delivers to the handler of the
        // launch that started it.
        pendingCallback = null;
        Intent intent = new Intent("RESET_MESSAGE_BADGES");
        // Broadcast locally, so only receivers registered with this app's LocalBroadcastManager
        // see the reset.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void clearState() {
        String brandId = ConversationLauncher.brandId;
        Logger logger = Logger.INSTANCE;
        String error = null;
        logger.info("EvdeDex", "Resolving Conversation", null);
        // When the SDK is not initialized the error text is kept and passed to the monitoring log
        // below; otherwise the error stays null even when there is no active dialog.
        if (!ConversationLauncher.isInitialized()) {
            error = "SDK is not initialized. Rejecting conversation resolution.";
            logger.error("EvdeDex", ErrorCode.ERR_00000136, "SDK is not initialized. Rejecting conversation resolution.");
        } else {
            AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
            Dialog2 activeDialog = components.dialogs.getActiveDialog();
            if (activeDialog == null) {
                logger.error("Messaging", ErrorCode.ERR_00000073, "There's no active dialog. Aborting from closing dialog");
                ConversationActionState state = ConversationActionState.NOT_ACTIVE;
            } else {
                // Only the active dialog's conversation is resolved; without one, nothing is
                // resolved and only an error is logged.
                components.resolveConversation(activeDialog.conversationId);
            }
        }
        // Runs on every path, so each resolution attempt is logged with its error or null.
        ConversationLauncher.monitoringSdk.logResolveConversation(ConversationLauncher.brandId, error);
    }

    @Override
    public void onBack() {
        // Any exception from the lookup, the cast or the clearing is printed and swallowed, so
        // onBack never throws.
        try {
            ((AppComponents) ServiceLocator.getInstance().components).clearConversation(ConversationLauncher.brandId);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void launchChat(ChatEntryPointData chatEntryPointData, ChatLaunchCallback callback) {
        //set callback to fetch and assign
        ResultHandler resultCallback = new ResultHandler() {
            @Override
            public <T> void onResult(T lpEngagementResponse) {
                List<EngagementDetail> listOfEngagements;
                if (lpEngagementResponse instanceof ServerResponse) {
                    ServerResponse serverResponse = (ServerResponse) lpEngagementResponse;
                    listOfEngagements = serverResponse.engagementDetails;
                    // A missing or empty engagement list reports onFailed below.
                    if (listOfEngagements != null && !listOfEngagements.isEmpty()) {
                        try {
                            EngagementDetail firstElement = listOfEngagements.get(0);
                            // campaignId and engagementId must parse as long values; parseLong
                            // throws NumberFormatException otherwise, which is not the exception
                            // caught below.
                            Attachment attachment = new Attachment(
                                    Long.valueOf(Long.parseLong(firstElement.campaignId)),
                                    Long.valueOf(
                                            Long.parseLong(firstElement.engagementId)),
                                    firstElement.contextId,
                                    serverResponse.sessionId,
                                    serverResponse.visitorId);
                            ConversationViewParams request = new ConversationViewParams();
                            request.attachment = attachment;
                            request.readOnly = false;
                            if (request.historyState == ConversationState.CLOSE) {
                                request.readOnly = true;
                            }
                            // History is requested for every conversation state, dated by
                            // conversation start, with -1 passed as the maximum number of days.
                            request.historyMaxDays = -1;
                            request.historyDateType = ConversationDateType.startConversationDate;
                            request.historyState = ConversationState.ALL;
                            if (request.historyState == ConversationState.CLOSE) {
                                request.readOnly = true;
                            }
                            request.welcomeMessage = buildConversationRequest(EngagementManager.this, chatEntryPointData);
                            // Fresh default auth params are handed over with the request.
                            AuthenticationParams params = new AuthenticationParams();

                            // With a null launch callback the built params are simply dropped.
                            if (callback != null) {
                                callback.onReady(request, params);
                            }
                        } catch (AttachmentException e2) {
                            e2.printStackTrace();
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }
        };

        //set listener to resolve this from cache
        if (engagementResponses.containsKey(chatEntryPointData.getEntryPoint())) {
            resultCallback.onResult(engagementResponses.get(chatEntryPointData.getEntryPoint()));
            return;
        }
        // set to pending if fetching data for one to prevent multiple api calls
        if (fetching) {
            // The parked handler receives whatever the in-flight request returns, which was
            // fetched for the entry point of the launch that started it.
            pendingCallback = resultCallback;
        } else {//set to fetching state
            fetching = true;
            EngagementIdentity identity = new EngagementIdentity("", "Acme Care Portal");

            JSONArray entryPointJsonArray = new JSONArray();
            for (String entryPoint : chatEntryPointData.getListOfEntryPoints())
                entryPointJsonArray.put(entryPoint);
            String entryPointsMessage = "Entry points are >>> " + entryPointJsonArray;
            // The entry points travel in the second argument as a JSON array; the other array is
            // empty.
            MonitoringParams monitoringParams = new MonitoringParams("",
                    entryPointJsonArray, new JSONArray());
            //pass the unique params to get unique engagement based on unique context
            Context requestContext = context;
            List identities = CollectionsKt.listOf(identity);
            EngagementResponseCallback responseCallback = new EngagementResponseCallback(this, chatEntryPointData, resultCallback);
            // Both guard failures call the error path synchronously, which clears fetching and
            // delivers null so the launch reports onFailed.
            if (!RequestDispatcher.manager.initialized) {
                Logger.INSTANCE.warn("EvdedexMonitoring", "getEngagement: not initialized", null);
                responseCallback.onError(app.callback2.ErrorCode.NOT_INITIALIZED, null);
            } else if (requestContext == null) {
                Logger.INSTANCE.warn("EvdedexMonitoring", "Context is null. Aborting.", null);
                responseCallback.onError(app.callback2.ErrorCode.PARAMETER_MISSING, new Exception("Context parameter is missing"));
            } else {
                RequestDispatcher.getEngagement(requestContext, identities, monitoringParams, responseCallback);
            }
        }
    }

    @Override
    public void dismiss() {
        // Only the cache is emptied; the fetching flag and any parked handler are left as they
        // are.
        engagementResponses.clear();
    }

    /**
     * Static, taking the manager only for its context, which resolves welcome text and quick-reply
     * strings as string resources.
     */
    public static final WelcomeMessage buildConversationRequest(EngagementManager anEngagementManager, ChatEntryPointData chatEntryPointData) {
        Context context = anEngagementManager.context;

        // the welcome message is a string resource name; the raw value is used when it can't be resolved
        String welcomeMessageKey = chatEntryPointData.getWelcomeMessage();
        String localizedWelcome;
        if (welcomeMessageKey != null && !welcomeMessageKey.equals("")) {
            // getIdentifier returns 0 when no string resource has that name, and getString then
            // throws, so the catch sets null and the raw key becomes the welcome text.
            int identifier = context.getResources().getIdentifier(welcomeMessageKey, "string", context.getPackageName());
            try {
                localizedWelcome = context.getString(identifier);
            } catch (Exception e) {
                localizedWelcome = null;
            }
        } else {
            localizedWelcome = null;
        }

        List<MessageOption> listOfQuickReply = chatEntryPointData.getListOfQuickReply();
        // Create welcome message with quick replies content
        WelcomeMessage welcomeMessage = new WelcomeMessage(localizedWelcome == null ? chatEntryPointData.getWelcomeMessage() : localizedWelcome);
        ArrayList<MessageOption> messageOptions = new ArrayList<>();
        // The quick-reply list is copied before iteration and must not be null; a null option
        // yields an option with empty title and value.
        for (MessageOption messageOption : new ArrayList<>(listOfQuickReply)) {

            //resolve the title resource, truncate texts longer than 25 characters to 22 characters plus "..."
            String titleKey = messageOption == null ? null : messageOption.title;
            String maximumCharacter;
            if (titleKey != null && !titleKey.equals("")) {
                int identifier = context.getResources().getIdentifier(titleKey, "string", context.getPackageName());
                try {
                    maximumCharacter = context.getString(identifier);
                } catch (Exception e) {
                    maximumCharacter = null;
                }
            } else {
                maximumCharacter = null;
            }
            // Unlike the welcome text, an unresolved title becomes an empty string rather than its
            // raw key.
            if (maximumCharacter == null)
                maximumCharacter = "";
            // Example: a 30-character title becomes its first 22 characters plus "...", 25 in
            // total; a title of exactly 25 characters is kept whole.
            if(maximumCharacter.length() > 25)
                maximumCharacter = maximumCharacter.substring(0, 22) + "...";

            //resolve the value resource, truncated the same way
            String valueKey = messageOption == null ? null : messageOption.text;
            String postback;
            if (valueKey != null && !valueKey.equals("")) {
                int identifier = context.getResources().getIdentifier(valueKey, "string", context.getPackageName());
                try {
                    postback = context.getString(identifier);
                } catch (Exception e) {
                    postback = null;
                }
            } else {
                postback = null;
            }
            // An unresolved value likewise becomes empty, not the raw key.
            if (postback == null)
                postback = "";
            if(postback.length() > 25)
                postback = postback.substring(0, 22) + "...";

            messageOptions.add(new MessageOption(maximumCharacter.toString(), postback.toString()));
        }
        try {
            // Any failure adding the quick replies is printed, and the welcome message is still
            // returned.
            welcomeMessage.addQuickReplies(messageOptions);
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
        // One quick reply per row, shown at the start of every conversation.
        welcomeMessage.itemsPerRow = 1;
        welcomeMessage.showFrequency = WelcomeMessage.ShowFrequency.EVERY_CONVERSATION;
        return welcomeMessage;

    }
}
