/*
 * Conversation helpers built on AppComponents: loading and refreshing participant profiles,
 * creating a welcome placeholder conversation, computing and applying TTR, and showing an outbound
 * campaign message. Database work goes through DbResult objects whose listener gets the result, or
 * through DbExecutor.post. ParticipantInfoCallback calls back into sendUpdateUserRequest when
 * stored participant data is missing, blank or forced. TTR inputs and results are kept on the
 * conversation's TtrManager and are also written to PrefsCache under the target id.
 */
package ams.store;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.data.Originator;
import app.database.DbExecutor;
import app.database.DbResult;
import app.dispatch.MultiCallback;
import app.errors.ErrorCode;
import app.events2.MessagingEventPublisher;
import core.AppComponents;
import app.logs.PushPreferences;
import app.maps.Intrinsics;
import app.messaging2.MessageCallback;
import app.network.AgentProfileRequest;
import app.session.AppHost;
import app.session.Callback;
import auth.PrefsCache;
import security.EncryptionHelper;
import app.conversation2.LogHelper;
import helpers.TtrTypeUpdateTask;
import listeners.RowIdListener;
import logging.Logger;
import messaging.PushMessage;
import model.TtrType;
import text.StringUtils;
import tasks.WelcomeConversationTask;

public class ConversationUtils {
    /**
     * Supplies every store, the clock and the event publisher used below.
     */
    public final AppComponents dataManager;
    // The host callbacks, told when the conversation's agent details change
    public final MessagingEventPublisher agentCallback;

    /**
     * Same lookup as fetchParticipantInfo, but with a null callback, so stored results are not
     * reported to anyone.
     */
    public void fetchParticipantInfoWithoutCallback(String consumerId, String[] participantIds, Originator.ParticipantType participant, String dialogId, boolean isClient, boolean forceFetch) {
        fetchParticipantInfo(consumerId, participantIds, participant, dialogId, isClient, forceFetch, null);
    }

    public void fetchParticipantInfo(String consumerId, String[] participantIds, Originator.ParticipantType participant, String dialogId, boolean isClient, boolean forceFetch, Callback<RichMessage, Exception> callback) {
        // Each non-empty id starts its own database lookup. Null or empty ids are skipped.
        for (String participantId : participantIds) {
            if (!TextUtils.isEmpty(participantId)) {
                DbResult getParticipantResult = this.dataManager.participantStore.getParticipant(participantId);
                // The listener is attached before execute so that the lookup result reaches
                // ParticipantInfoCallback.
                getParticipantResult.listener = new ParticipantInfoCallback(this, participant, participantId, dialogId, consumerId, isClient, callback, forceFetch);
                getParticipantResult.execute();
            }
        }
    }

    public ConversationUtils(AppComponents dataManager) {
        this.dataManager = dataManager;
        this.agentCallback = dataManager.publisher;
    }

    /**
     * A participant id triggers a profile request. Without one, a non-empty dialog id triggers a
     * conversation query whose result goes to MultiCallback. With neither, only a warning is
     * logged.
     */
    public final void sendUpdateUserRequest(String consumerId, String participantId, String dialogId, boolean isClient, Callback<RichMessage, Exception> callback) {
        if (!TextUtils.isEmpty(participantId)) {
            AgentProfileRequest request = new AgentProfileRequest(this.dataManager, consumerId, participantId, dialogId, isClient);
            request.callback = callback;
            request.execute();
        } else if (!TextUtils.isEmpty(dialogId)) {
            ConversationStore store = this.dataManager.conversationStore;
            Objects.requireNonNull(store);
            DbResult<Object> conversationResult = new DbResult<>(new ConversationQueryTask(store, dialogId, 0));
            conversationResult.listener = new MultiCallback(this);
            conversationResult.execute();
        } else {
            Logger.instance.warn("ConversationUtils", "sendUpdateUserRequest: no dialog id", null);
        }
    }

    public void refreshConversation(String conversationId, String brandId) {
        MessageStore messageStore = this.dataManager.messageStore;
        Objects.requireNonNull(messageStore);
        // The message store task's result goes to RowIdListener, which also receives the
        // conversation and brand ids.
        DbResult<Object> messagesResult = new DbResult<>(new MessageStoreTask(messageStore, 1));
        messagesResult.listener = new RowIdListener(this, conversationId, brandId);
        messagesResult.execute();
    }

    /**
     * Builds the message id as "<seqeunce>_<chatId>". For example, 12 and 3 give "12_3". It then
     * posts two database tasks that create the welcome conversation and its placeholder dialog
     * before returning the message.
     */
    public final Message2 createWelcomeDialog(String consumerId, long seqeunce, String brandId, int chatId, Message2.MessageType messageType) {
        StringBuilder messageId = new StringBuilder(80);
        messageId.append(seqeunce);
        messageId.append("_");
        messageId.append(chatId);
        ConversationStore store = this.dataManager.conversationStore;
        Objects.requireNonNull(store);
        DbExecutor.post(new WelcomeConversationTask(store, consumerId, "WELCOME_CONVERSATION_ID", seqeunce));
        DatabaseHolder database = this.dataManager.dialogDatabase;
        Objects.requireNonNull(database);
        // chatId becomes the placeholder dialog's last server sequence, and seqeunce is passed as
        // its start timestamp.
        DbExecutor.post(new DummyDialogInsertTask(database, consumerId, "KEY_WELCOME_DIALOG_ID", "WELCOME_CONVERSATION_ID", chatId, seqeunce));
        Message2 message = new Message2("", brandId, seqeunce, "KEY_WELCOME_DIALOG_ID", messageId.toString(), messageType, Message2.MessageState.RECEIVED, com.evdedex.infra.utils.EncryptionVersion.NONE);
        // Matches the placeholder dialog's last_server_sequence, which was also set from chatId.
        message.serverSequence = chatId;
        return message;
    }

    /**
     * Returns -1 when no conversation exists for the target. Otherwise it returns the cached
     * effectiveTtr, or recalculates it when the cache is not positive or any of serverTtr,
     * manualTtr or delayTillWhen differs from the stored input.
     */
    public long calculateEffectiveTtr(String targetId, long serverTtr, long manualTtr, long delayTillWhen) {
        long clockDiff = this.dataManager.clock.getClockDiff(targetId);
        DialogInfo conversation = this.dataManager.conversationStore.getConversationByTarget(targetId);
        long effectiveTtr;
        if (conversation != null) {
            TtrManager manager = conversation.ttrState;
            Logger.instance.debug("TTRManager", "calculateEffectiveTTR: targetId=" + targetId + ", ttrValue=" + serverTtr + ", manualTTR=" + manualTtr + " ,delayTillWhen=" + delayTillWhen + ", clockDiff=" + clockDiff);
            effectiveTtr = manager.effectiveTtr;
            // Recalculate only when nothing is stored yet or one of the inputs changed
            if (effectiveTtr <= 0L || manager.manualTtr != manualTtr || manager.ttrValue != serverTtr || manager.delayTillWhen != delayTillWhen) {
                manager.ttrValue = serverTtr;
                manager.manualTtr = manualTtr;
                manager.delayTillWhen = delayTillWhen;
                // clockDiff is refreshed only when a recalculation happens.
                manager.clockDiff = clockDiff;
                // The new inputs are persisted per target alongside the in-memory manager.
                PrefsCache.getInstance().putLong2("TTR_VALUE", targetId, serverTtr);
                PrefsCache.getInstance().putLong2("MANUAL_TTR", targetId, manualTtr);
                PrefsCache.getInstance().putLong2("DELAY_TILL_WHEN", targetId, delayTillWhen);
                effectiveTtr = manager.calculateEffectiveTtr();
            }
        } else {
            effectiveTtr = -1L;
        }
        return effectiveTtr;
    }

    public final void displayOutboundCampaignMessage(String brandId, String conversationId) {
        String outboundNotificationContent = "";
        // The stored push message is only looked up for a non-empty conversation id.
        PushMessage pushMsg = (TextUtils.isEmpty(conversationId) ? null : PushPreferences.getPushMessage(conversationId, brandId));
        if (pushMsg == null || TextUtils.isEmpty(pushMsg.extraData)) {
            Intrinsics.requireNonNullParam(brandId, "brandId");
            SharedPreferences preferences = PushPreferences.preferences;
            // Fallback: decrypts the text stored under "message::<conversationId>::<brandId>".
            // requireNonNullState then fails if the decrypted value is null.
            String welcomeMessagePlain = EncryptionHelper.decrypt(com.evdedex.infra.utils.EncryptionVersion.VERSION_1,
                    preferences != null ? preferences.getString(conversationId != null ? StringUtils.concat("message", "::", conversationId, "::", brandId) : null, "") : null);
            Intrinsics.requireNonNullState(welcomeMessagePlain, "DBEncryptionHelper.decry\u2026 it, KEY_MESSAGE) }, \"\"))");
            outboundNotificationContent = welcomeMessagePlain;
        } else {
            String notificationContent = pushMsg.extraData;
            if (!TextUtils.isEmpty(notificationContent)) {
                // The content field of the push's JSON extra data is used. A parse error is logged
                // and leaves the content empty.
                try {
                    JSONObject json = new JSONObject(notificationContent);
                    if (json.has("content")) {
                        outboundNotificationContent = json.optString("content");
                    }
                } catch (JSONException ex) {
                    Logger logger = Logger.instance;
                    logger.exception("ConversationUtils", ErrorCode.ERR_00000161, "Exception while parsing json.", ex);
                }
            }
        }
        // Structured content is chosen only when the push message carried extra data. Otherwise
        // the message is a BRAND message.
        Message2.MessageType messageType = pushMsg != null && !TextUtils.isEmpty(pushMsg.extraData) ? Message2.MessageType.AGENT_STRUCTURED_CONTENT : Message2.MessageType.BRAND;
        Intrinsics.requireNonNullParam(brandId, "brandId");
        SharedPreferences preferences = PushPreferences.preferences;
        // The transaction id is read from "transactionId::<conversationId>::<brandId>", with null
        // as the default.
        String transactionId = EncryptionHelper.decrypt(com.evdedex.infra.utils.EncryptionVersion.VERSION_1,
                preferences != null ? preferences.getString(conversationId != null ? StringUtils.concat("transactionId", "::", conversationId, "::", brandId) : null, null) : null);
        // Non-empty content is handed to MessageCallback with the type and transaction id. Empty
        // content instead clears the stored outbound messages.
        if (!TextUtils.isEmpty(outboundNotificationContent)) {
            MessageStore messageStore = this.dataManager.messageStore;
            Objects.requireNonNull(messageStore);
            DbResult<Object> messagesResult = new DbResult<>(new MessageStoreTask(messageStore, 2));
            messagesResult.listener = new MessageCallback(this, brandId, outboundNotificationContent, messageType, transactionId);
            messagesResult.execute();
            return;
        }
        Logger.instance.warn("ConversationUtils", "displayOutboundCampaignMessage: Removing existing outbound welcome message", null);
        this.dataManager.messageStore.outboundMessages().clear();
    }

    /**
     * TTR scheduling is skipped when auto messages are enabled or a post-survey dialog is active.
     * Off hours only log. Otherwise a positive rawTtr that differs from the stored effectiveTtr is
     * saved, persisted and scheduled. The TTR type is updated independently of all of this.
     */
    public void updateTtrType(TtrType ttrType, long rawTtr, String targetId) {
        Logger logger = Logger.instance;
        logger.debug("ConversationUtils", "update TTR type to - " + ttrType + ". EffectiveTTR = " + rawTtr);
        ConversationStore conversationStore = this.dataManager.conversationStore;
        DialogInfo conversationInfo = conversationStore.getConversationByTarget(targetId);
        if (conversationInfo != null) {
            TtrManager manager = conversationInfo.ttrState;
            if (!manager.isAutoMessagesEnabled(targetId) && !manager.isPostSurveyDialog()) {
                if (manager.handleOffHours(targetId, manager.delayTillWhen)) {
                    LogHelper.log("TTRManager", "tag", "showTTR: we're in off hours", "message", logger, "TTRManager", "showTTR: we're in off hours", null);
                } else if (rawTtr > 0L && manager.effectiveTtr != rawTtr) {
                    manager.effectiveTtr = rawTtr;
                    PrefsCache.getInstance().putLong2("EFFECTIVE_TTR", targetId, rawTtr);
                    long delay = manager.computeTtrDelay();
                    logger.debug("TTRManager", "ttrDisplayDelay " + delay);
                    // A negative delay keeps the new effectiveTtr but schedules no update.
                    if (delay >= 0L) {
                        // The previous scheduled update is cancelled first, so only one
                        // TtrUpdateTask is pending per manager.
                        manager.cancelScheduledTtr();
                        manager.updateTask = manager.new TtrUpdateTask(rawTtr, manager.clockDiff, targetId);
                        AppHost.instance.getApplicationHandler().postDelayed(manager.updateTask, delay);
                    }
                }
            }
            if (ttrType != conversationInfo.ttrType) {
                conversationInfo.setTtrType(ttrType);
                // The in-memory type is changed first, then the database write is posted.
                DbExecutor.post(new TtrTypeUpdateTask(conversationStore, ttrType, conversationInfo));
            }
        }
    }
}
