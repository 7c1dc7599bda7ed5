package core;

import android.content.Context;

import ams.store.ConversationStore;
import ams.store.FilesDao;
import app.events2.MessagingEventPublisher;
import app.session.AppHost;

/**
 * The messaging components one process shares, created once and kept in ServiceLocator. Some
 * callers know a component under a second name (conversations, files); those names refer to the
 * same instance.
 */
public class AppComponents {
    public final ConversationStore conversationStore;
    public final ConversationStore conversations;
    public final FilesDao filesDao;
    public final FilesDao files;
    public final MessagingEventPublisher publisher;

    public AppComponents() {
        this.conversationStore = new ConversationStore(this);
        this.conversations = this.conversationStore;
        this.filesDao = new FilesDao();
        this.files = this.filesDao;
        this.publisher = new MessagingEventPublisher();
    }

    public Context getContext() {
        return AppHost.instance.getApplicationContext();
    }
}
