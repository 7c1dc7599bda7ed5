/*
 * Database callback whose behaviour depends on kind, which only the constructor sets. Kind 0
 * receives the agent's record for a CoBrowse invite. It formats label with the agent's full name,
 * queries messages of the first dialog at the second dialog's metadata timestamp, and passes the
 * text to CoBrowseMessageCallback. Kind 1 receives the currently stored outbound campaign text. It
 * inserts, replaces or keeps the welcome message, and always tracks a proactive-message analytics
 * event. The six fields are reused in both modes, and their types depend on kind.
 */
package app.messaging2;

import android.text.TextUtils;

import messaging.api.AnalyticsEvent;
import messaging.api.ConversationAction;
import messaging.api.EventProperty;
import messaging.api.AnalyticsHolder.GeneralAnalytics;

import auth2.AuthState;

import app.chat.data.ConversationDialog;
import app.chat.data.Originator;

import kotlin.jvm.internal.Intrinsics;

import utils.LanguageManager;

import app.database.DbResult;

import events.EventType;

import logging.Logger;

import app.analytics.AuthEventReporter;

import core.AppComponents;
import services.CoBrowseMessageCallback;
import app.events2.ServiceLocator;

import app.session.AppHost;

import ams.store.RichMessage;
import ams.store.ConversationUtils;
import ams.store.MessageStoreTask;
import ams.store.Message2;
import ams.store.MessageQueryTask;
import ams.store.MessageStore;
import ams.store.WelcomeMessageTask;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageCallback implements DbResult.DbCallback {
    /**
     * 0 selects the CoBrowse branch. Any other value falls into the default branch, and the second
     * constructor sets 1.
     */
    public final int kind;
    public final Object source;
    public final String label;
    public final String value;
    public final Object detail;
    public final Object extra;

    /**
     * Kind 0: label is the String.format pattern. first supplies the dialog id and second the
     * timestamp. sessionId and result are passed through to the query callback and the success
     * flag.
     */
    public MessageCallback(final String label, final ConversationDialog first, final ConversationDialog second, final String sessionId, final AtomicBoolean result) {
        this.kind = 0;
        this.label = label;
        this.source = first;
        this.detail = second;
        this.value = sessionId;
        this.extra = result;
    }
    
    /**
     * Kind 1: label is both the account key for getAccount and the label argument of logEvent.
     * text is the new message text, and transactionId goes into the event and analytics.
     */
    public MessageCallback(final ConversationUtils conversationUtils, final String label, final String text, final Message2.MessageType messageType, final String transactionId) {
        this.kind = 1;
        this.source = conversationUtils;
        this.label = label;
        this.value = text;
        this.detail = messageType;
        this.extra = transactionId;
    }
    
    @Override
    public final void onResult(final Object o) {
        switch (this.kind) {
            case 0: {
                final String format = this.label;
                final ConversationDialog first = (ConversationDialog) this.source;
                final ConversationDialog second = (ConversationDialog) this.detail;
                final String sessionId = this.value;
                final AtomicBoolean result = (AtomicBoolean) this.extra;
                // A null record means no agent is available. The else branch then only logs, and
                // result is left untouched.
                final Originator originator = (RichMessage) o;
                if (originator != null) {
                    // For example, with the pattern "%s joined" and the full name "Agent 7", text
                    // becomes "Agent 7 joined".
                    final String text = String.format(format, originator.getFullName());
                    final AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
                    final String id = first.dialogId;
                    // The dialog id and the timestamp come from different dialogs: the id from
                    // first, the timestamp from second.
                    final long timestamp = second.metaDataLastUpdateTs;
                    final MessageStore messageStore = components.messageStore;
                    Objects.requireNonNull(messageStore);
                    final DbResult dbResult = new DbResult<>(new MessageQueryTask(messageStore, timestamp, id));
                    dbResult.listener = new CoBrowseMessageCallback(sessionId, text, timestamp, id, components);
                    dbResult.execute();
                    // Set to true once the query is scheduled, not when CoBrowseMessageCallback
                    // completes.
                    result.set(true);
                } else {
                    Logger.INSTANCE.debug("CoBrowseManager", "CoBrowseLogic Agent NOT available, showing system message", null);
                }
                return;
            }
            default: {
                final ConversationUtils conversationUtils = (ConversationUtils) this.source;
                final String label = this.label;
                final String text = this.value;
                final Message2.MessageType messageType = (Message2.MessageType) this.detail;
                final String transactionId = (String) this.extra;
                // Treated as the text of the existing outbound message. Null or empty means there
                // is none, and a new message is inserted.
                final String s = (String) o;
                Objects.requireNonNull(conversationUtils);
                // Three cases: there is no stored text (insert), the stored text differs from text
                // (replace), or it equals text (neither branch runs, and only analytics is
                // tracked).
                if (TextUtils.isEmpty(s)) {
                    final Message2 message2 = conversationUtils.createWelcomeDialog(label, System.currentTimeMillis(), text, -5, messageType);
                    final MessageStore messageStore = conversationUtils.dataManager.messageStore;
                    Objects.requireNonNull(messageStore);
                    // The steps run in this order: the counter task first, then the transaction
                    // begin (removing an old outbound row), then the insert.
                    new DbResult<>(new MessageStoreTask(messageStore, 5)).execute();
                    // Both this step and the insert below are executed immediately after the
                    // counter task, in the order written.
                    conversationUtils.dataManager.messageStore.clearOutboundMessage().execute();
                    Logger.INSTANCE.debug("ConversationUtils", "displayOutboundCampaignMessage: Adding new outbound campaign welcome message.", null);
                    conversationUtils.dataManager.messageStore.insert(message2, true).execute();
                    Objects.requireNonNull(conversationUtils.dataManager);
                    // The READ event is logged in both the insert and the replace branches, but
                    // not when the stored text already matches.
                    AppHost.instance.getEventManagerService().logEvent(label, transactionId, true, EventType.READ, null, null, conversationUtils.dataManager.getContext());
                }
                else if (!text.equals(s)) {
                    // Builds the same welcome message as the insert branch. WelcomeMessageTask
                    // then writes it over the existing one, without the clear step.
                    final Message2 message2 = conversationUtils.createWelcomeDialog(label, System.currentTimeMillis(), text, -5, messageType);
                    Logger.INSTANCE.debug("ConversationUtils", "displayOutboundCampaignMessage: Updating existing outbound campaign welcome message with new one.", null);
                    Objects.requireNonNull(conversationUtils.dataManager);
                    AppHost.instance.getEventManagerService().logEvent(label, transactionId, true, EventType.READ, null, null, conversationUtils.dataManager.getContext());
                    final MessageStore messageStore2 = conversationUtils.dataManager.messageStore;
                    Objects.requireNonNull(messageStore2);
                    new DbResult<>(new WelcomeMessageTask(messageStore2, message2, 1)).execute();
                }
                // Reached in all three cases, so unchanged text is still tracked.
                final AuthEventReporter instance = GeneralAnalytics.INSTANCE;
                // Requires an account for label; a missing account fails here with a
                // NullPointerException.
                final AuthState authState = conversationUtils.dataManager.accounts.getAccount(label).authType;
                final String language = LanguageManager.instance().getLanguage();
                // richContent is true only for AGENT_STRUCTURED_CONTENT.
                final boolean richMessage = messageType == Message2.MessageType.AGENT_STRUCTURED_CONTENT;
                Objects.requireNonNull(instance);
                Intrinsics.checkNotNullParameter(language, "language");
                instance.tracker.track(new AnalyticsEvent(ConversationAction.SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION, new EventProperty("auth_type", authState), new EventProperty("language", language), new EventProperty("richContent", richMessage), new EventProperty("transaction_id", transactionId)));
                return;
            }
        }
    }
}
