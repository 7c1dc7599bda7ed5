package core;

import android.content.Context;

import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import ams.store.MessageStore;
import accounts.AccountsController;
import ams.store.FilesDao;
import app.events2.MessagingEventPublisher;
import app.session.AppHost;
import controllers.ConnectionsController;
import conversation.ConversationViewParams;

/**
 * The messaging components one process shares, created once and kept in ServiceLocator. Some
 * callers know a component under a second name (conversations, files); those names refer to the
 * same instance (dialogStore, dialogDatabase and dialogs are the databaseHolder; messages is
 * the messageStore).
 */
public class AppComponents {
    public final ConversationStore conversationStore;
    public final ConversationStore conversations;
    public final FilesDao filesDao;
    public final FilesDao files;
    public final MessagingEventPublisher publisher;
    // The same publisher; the off-hours changes go to its onVisibilityChanged
    public final MessagingEventPublisher offHoursBanner;
    public final DatabaseHolder databaseHolder;
    public final DatabaseHolder dialogStore;
    public final DatabaseHolder dialogDatabase;
    public final DatabaseHolder dialogs;
    public final DatabaseHolder amsDialogs;
    public final MessageStore messageStore;
    public final MessageStore messages;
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
    // How the conversation screen is to be opened, as given by the last launch
    public ConversationViewParams conversationViewParams;

    public AppComponents() {
        this.conversationStore = new ConversationStore(this);
        this.conversations = this.conversationStore;
        this.filesDao = new FilesDao();
        this.files = this.filesDao;
        this.publisher = new MessagingEventPublisher();
        this.offHoursBanner = this.publisher;
        this.databaseHolder = new DatabaseHolder(this);
        this.dialogStore = this.databaseHolder;
        this.dialogDatabase = this.databaseHolder;
        this.dialogs = this.databaseHolder;
        this.amsDialogs = this.databaseHolder;
        this.messageStore = new MessageStore(this);
        this.messages = this.messageStore;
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
    }

    /**
     * Keeps the view params of the conversation screen about to be opened.
     */
    public void updateConversationOptions(ConversationViewParams options) {
        this.conversationViewParams = options;
    }

    /**
     * A dialog found neither in memory nor in the database counts as closed.
     */
    public boolean isDialogClosed(String dialogId) {
        Dialog2 dialog = this.databaseHolder.getDialogById(dialogId);
        return dialog == null || dialog.isClosed();
    }

    public Context getContext() {
        return AppHost.instance.getApplicationContext();
    }
}
