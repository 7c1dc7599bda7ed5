/*
 * Asks the dialogs component to query messages for the current account and dialog, then reports
 * only whether the query finished to the optional task listener. Success carries no data, and any
 * error becomes a fixed exception reported under QUERY_MESSAGES.
 */
package app.conversation.fetch;

import core.AppComponents;
import core.TaskType;

import java.util.ArrayList;

import messaging.commands.BaseCommand;

import app.session.Callback;

public class QueryMessagesTask extends BaseCommand {

    public QueryMessagesTask(AppComponents appComponents, String brandId, String dialogId, String sententId, boolean useFallbackSolution) {
        super(appComponents, brandId, dialogId, sententId, useFallbackSolution);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute() {
        // An empty list and true are passed along with the dialog id; the object handed to
        // onSuccess is ignored.
        components.dialogs.queryMessages(accountId, new ArrayList(), true, dialogId,
                new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The listener may be unset, so both outcomes are dropped silently when it
                        // is null.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        if (listener != null) {
                            // The received throwable is not forwarded; callers only see the fixed
                            // message.
                            listener.onError(TaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
                        }
                    }
                });
    }
}
