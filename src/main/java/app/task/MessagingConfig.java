/*
 * Holds the settings passed to MessagingInitializer, built either from ChatInitProperties or from
 * a TaskQueue and a chat id.
 */
package app.task;

import app.tasks.TaskQueue;
import app.text.ValueHolder;

import messaging.init.ChatInitProperties;

public class MessagingConfig extends ValueHolder {

    public String token;

    public final String chatId;

    public TaskQueue callback;

    public MessagingConfig(ChatInitProperties welcomeClickListener, String chatId) {
        // Here the chatId field takes brandId from the properties, and the chatId argument only
        // reaches the superclass; token takes appId.
        super(welcomeClickListener.brandId, chatId);
        token = welcomeClickListener.appId;
        this.chatId = welcomeClickListener.brandId;
        callback = (TaskQueue) welcomeClickListener.initCallback;
    }

    public MessagingConfig(TaskQueue callback, String chatId) {
        super(chatId, null);
        this.token = null;
        this.chatId = chatId;
        this.callback = callback;
    }


}
