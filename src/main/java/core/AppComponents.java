/*
 * Builds every messaging component in its constructor, wires each one to this instance, and
 * exposes many of them under extra field names that point to the same objects. Its methods combine
 * the stores. Closing a conversation checks the connection, the conversation state and the active
 * dialog type before asking for a resolve. Clearing history deletes the stored messages through a
 * database query, then drops the in-memory conversations in that query's callback. Launch state
 * that can change (the view params and the campaign) is set through updateConversationOptions.
 */
package core;

import app.database.DbResult;
import ams.store.MessageQueryTask;

import android.content.Context;

import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import ams.store.DialogSnapshot;
import ams.store.MessageStore;
import ams.store.RichMessage;
import ams.store.UserStore;
import accounts.AccountsController;
import ams.store.FilesDao;
import app.events2.ConversationActionState;
import app.events2.MessagingEventPublisher;
import app.session.AppHost;
import app.session.Attachment;
import controllers.AmsReadController;
import controllers.ConnectionsController;
import conversation.ConversationViewParams;
import fetch.SubscriptionState;
import messaging.Consumer2;
import messaging.commands.ResolveConversationCommand;
import messaging.util.AudioPlayer;
import model.DialogType;

/**
 * The messaging components one process shares, created once and kept in ServiceLocator. Some
 * callers know a component under a second name (conversations, files); those names refer to the
 * same instance (dialogStore, dialogDatabase and dialogs are the databaseHolder; messages is
 * the messageStore).
 */
public class AppComponents extends MessagingController {
    /**
     * Each component is created once. Every other name for it is a final field assigned the same
     * reference in the constructor, so state changed through one name is seen through all of them.
     */
    public final ConversationStore conversationStore;
    public final ConversationStore conversations;
    public final FilesDao filesDao;
    public final FilesDao files;
    public final MessagingEventPublisher publisher;
    // The same publisher; the off-hours changes go to its onVisibilityChanged
    public final MessagingEventPublisher offHoursBanner;
    // The same publisher as the host app's callbacks (connection changes, token expiry, errors)
    public final MessagingEventPublisher hostCallbacks;
    // The same publisher; told which permission (photo, document, voice) the user was asked for
    public final MessagingEventPublisher permissionRequestListener;
    public final DatabaseHolder databaseHolder;
    public final DatabaseHolder dialogStore;
    public final DatabaseHolder dialogDatabase;
    public final DatabaseHolder dialogs;
    public final DatabaseHolder amsDialogs;
    // The same dialogs; looks up the dialog a clicked file message belongs to
    public final DatabaseHolder dialogController;
    public final MessageStore messageStore;
    public final MessageStore messages;
    public final MessageStore dataStore;
    // The brands' accounts; accounts, accountStore, brandsConfig and tokenProvider are the same instance
    public final AccountsController accountsController;
    public final AccountsController accounts;
    public final AccountsController accountStore;
    public final AccountsController brandsConfig;
    public final AccountsController tokenProvider;
    // The brands' connections; connectionManager, clock, store and sessionStore are the same instance
    public final ConnectionsController connectionController;
    public final ConnectionsController connectionManager;
    public final ConnectionsController clock;
    public final ConnectionsController store;
    public final ConnectionsController sessionStore;
    // The same connections, under the name the connection services (app.sdk.core.ServiceRegistry) use
    public final ConnectionsController tracker;
    // The same conversations and dialogs, under the names the connection flow's database step is built from
    public final ConversationStore storage;
    /**
     * storage and storageOptions repeat conversationStore and databaseHolder. Each alias can be
     * assigned only after the store it copies.
     */
    public final DatabaseHolder storageOptions;
    // How the conversation screen is to be opened, as given by the last launch
    public ConversationViewParams conversationViewParams;
    // Sends the read acks on connecting and when the conversation screen comes back to the foreground
    public final AmsReadController readController = new AmsReadController(this);
    // Per-dialog flags of the messaging-event subscriptions
    public final SubscriptionState subscriptions = new SubscriptionState();
    // Whether the closed conversations are being paged in from the message-history service
    public boolean fetchingConversations;
    // Plays the voice messages and the recording being composed; voicePlayback is the same instance
    public final AudioPlayer audioPlayer = new AudioPlayer(this);
    /**
     * The initialized fields, such as readController and audioPlayer, receive this before the
     * constructor body runs. At that point every store and controller assigned in the constructor
     * is still null, so their constructors must only keep the reference.
     */
    public final AudioPlayer voicePlayback = audioPlayer;
    // The conversation participants (the users table); agents, profile and consumerManager are the same store
    public final UserStore participantStore = new UserStore();
    /**
     * Field initializers run in textual order, so participantStore is already set when these
     * aliases copy it.
     */
    public final UserStore agents = participantStore;
    public final UserStore profile = participantStore;
    public final UserStore consumerManager = participantStore;
    // The same connections and messages, under the names the read acks use
    public final ConnectionsController connectionsController;
    public final MessageStore messagesSender;
    // The same messages; keeps the form invitations and reports their state
    public final MessageStore amsMessages;
    // The same messages, under the name the user-profile reply updates the dialog's rows by
    public final MessageStore dataManager;
    // The campaign the next conversation is opened from, as given by the last launch
    public final CampaignHolder campaignHolder = new CampaignHolder();
    // Runs the conversation's file uploads and downloads; made once the messaging start has the context
    public com.evdedex.messaging.background.FileSharingManager fileSharingManager;

    public static class CampaignHolder {
        /**
         * Null until updateConversationOptions first runs. A later launch without an attachment
         * sets it back to null.
         */
        public Attachment campaignInfo;
    }

    /**
     * The order matters. ConversationStore, DatabaseHolder, MessageStore and ConnectionsController
     * receive this while later fields are still unassigned (ConversationStore is built before
     * messageStore exists), so their constructors must not reach across to other stores.
     */
    public AppComponents() {
        this.conversationStore = new ConversationStore(this);
        this.conversations = this.conversationStore;
        this.filesDao = new FilesDao();
        this.files = this.filesDao;
        this.publisher = new MessagingEventPublisher();
        this.offHoursBanner = this.publisher;
        this.hostCallbacks = this.publisher;
        this.permissionRequestListener = this.publisher;
        this.databaseHolder = new DatabaseHolder(this);
        this.dialogStore = this.databaseHolder;
        this.dialogDatabase = this.databaseHolder;
        this.dialogs = this.databaseHolder;
        this.amsDialogs = this.databaseHolder;
        this.dialogController = this.databaseHolder;
        this.messageStore = new MessageStore(this);
        this.messages = this.messageStore;
        this.dataStore = this.messageStore;
        this.accountsController = new AccountsController();
        this.accounts = this.accountsController;
        this.accountStore = this.accountsController;
        this.brandsConfig = this.accountsController;
        this.tokenProvider = this.accountsController;
        this.connectionController = new ConnectionsController(this);
        this.connectionManager = this.connectionController;
        this.clock = this.connectionController;
        this.store = this.connectionController;
        this.sessionStore = this.connectionController;
        this.tracker = this.connectionController;
        this.storage = this.conversationStore;
        this.storageOptions = this.databaseHolder;
        this.connectionsController = this.connectionController;
        this.messagesSender = this.messageStore;
        this.amsMessages = this.messageStore;
        this.dataManager = this.messageStore;
    }

    /**
     * Keeps the view params of the conversation screen about to be opened.
     */
    public void updateConversationOptions(ConversationViewParams options) {
        // Replaces the previous params outright. options must not be null, because its attachment
        // is read on the next line.
        this.conversationViewParams = options;
        // A launch with a null attachment clears any earlier campaign, setting campaignInfo to
        // null.
        this.campaignHolder.campaignInfo = options.attachment;
    }

    /**
     * A dialog found neither in memory nor in the database counts as closed.
     */
    public boolean isDialogClosed(String dialogId) {
        Dialog2 dialog = this.databaseHolder.getDialogById(dialogId);
        return dialog == null || dialog.isClosed();
    }

    /**
     * The id the consumer's own messages carry as originator: the logged-in consumer's id, null
     * while there is none.
     */
    public String resolveOwnerId(String targetId) {
        // The owner id comes from the single logged-in consumer whatever target is passed, so
        // every target gets the same id.
        Consumer2 consumer = AppHost.instance.getConsumerManager().getConsumer();
        return consumer != null ? consumer.consumerId : null;
    }

    /**
     * The profile of the agent assigned to a dialog came: the host hears of the agent, as the
     * dialog utilities report it (no agent while the conversation is closed).
     */
    public void onAgentDetailsReceived(RichMessage agent, boolean isConversationOpen) {
        // Only the agent's userId is copied into a new DialogSnapshot. The snapshot's other fields
        // keep their defaults.
        DialogSnapshot details = new DialogSnapshot();
        details.assignedAgentId = agent.userId;
        // isConversationOpen is passed to the publisher unchanged.
        this.publisher.onAgentDetailsChanged(details, isConversationOpen);
    }

    public Context getContext() {
        // The same application context on every call, taken from AppHost.instance, so it is not
        // tied to any one screen.
        return AppHost.instance.getApplicationContext();
    }

    /**
     * Asks the server to resolve (close) the conversation with this id; a conversation not held in
     * memory is left alone.
     */
    public void resolveConversation(String conversationId) {
        DialogInfo conversation = this.conversationStore.getConversation(conversationId);
        if (conversation == null) {
            return;
        }
        // The command gets the store, the conversation's target and the brand's connection URL
        // from the accounts controller, and runs at once.
        new ResolveConversationCommand(this.conversationStore, conversation.targetId,
                this.accountsController.getConnectionUrl(conversation.brandId)).execute();
    }

    /**
     * Clears the target's history: the stored messages of its closed conversations are deleted, then its
     * conversations are dropped from memory and the message list is told; an open conversation is kept.
     */
    public void clearConversation(final String targetId) {
        // The deletion runs as a DbResult query. The in-memory removal waits for the query's
        // callback, so memory is cleared only after the stored rows have been handled.
        DbResult<Object> result = new DbResult<>(new MessageQueryTask(this.messageStore, targetId, 1));
        // The callback is attached before execute is called, so the result cannot arrive before
        // anything is listening for it.
        result.callback = new DbResult.DbCallback<Object>() {
            @Override
            public void onResult(Object deleted) {
                // The deleted value is ignored. The conversations are removed whatever the query
                // returned.
                conversationStore.removeConversationsForTarget(targetId);
                // listener is null when no message list is attached, and then the removal happens
                // without notifying anyone.
                if (messageStore.listener != null) {
                    messageStore.listener.onHistoryCleared();
                }
            }
        };
        result.execute();
    }

    /**
     * Why a conversation action (TTR change, close) cannot be taken now: NO_NETWORK while the
     * brand has no connection, NOT_ACTIVE while the target has no open conversation; null when it
     * can be taken.
     */
    public ConversationActionState getTtrActionState(String targetId, String brandId) {
        // This check comes first, so a brand with no connection gets NO_NETWORK even when its
        // conversation is closed. A connected brand with a closed conversation gets NOT_ACTIVE.
        if (!this.connectionController.isConnected(brandId)) {
            return ConversationActionState.NO_NETWORK;
        }
        if (!this.conversationStore.isConversationOpen(targetId)) {
            return ConversationActionState.NOT_ACTIVE;
        }
        return null;
    }

    /**
     * POST_SURVEY_IN_PROGRESS while the given dialog is the post-conversation survey, otherwise null.
     */
    public ConversationActionState getDialogActionState(Dialog2 dialog) {
        // A null dialog, such as when there is no active dialog, gives null and so does not block
        // a close.
        if (dialog != null && dialog.dialogType == DialogType.POST_SURVEY) {
            return ConversationActionState.POST_SURVEY_IN_PROGRESS;
        }
        return null;
    }

    /**
     * Asks the server to close the target's open conversation, unless an action state blocks it;
     * returns that state, or null when the close went ahead. The id names both the target and the
     * brand, as the conversation screen uses it.
     */
    public ConversationActionState closeConversation(String targetId) {
        // The connection and conversation checks come first. The survey check runs only when they
        // pass, so NO_NETWORK or NOT_ACTIVE is returned ahead of POST_SURVEY_IN_PROGRESS.
        ConversationActionState state = getTtrActionState(targetId, targetId);
        if (state == null) {
            // Checks the database holder's active dialog, not a dialog looked up by targetId.
            state = getDialogActionState(this.dialogs.getActiveDialog());
        }
        if (state == null) {
            // Reached only when every check has passed. The open conversation's id is looked up by
            // target and then resolved, which again requires the conversation to be in
            // conversationStore.
            resolveConversation(this.conversationStore.getConversationByTarget(targetId).conversationId);
        }
        return state;
    }
}
