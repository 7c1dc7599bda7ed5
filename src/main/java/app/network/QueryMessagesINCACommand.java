/*
 * Loads a conversation's message history and saves it through the dialog store. execute sends one
 * authorised GET with a 30 second timeout, then raises the conversation's in-progress counter. If
 * the request fails, the body is empty or the JSON does not parse, releaseUpdate lowers the
 * counter and the optional listener is told of the error. A parsed reply goes to processMessages.
 * That method groups the events by dialog ID and starts one save for each group, with every save
 * reporting to a shared CompletionDialogFragment built around a MultiCallback for this command.
 */
package app.network;

import android.net.Uri;
import android.text.TextUtils;

import util.CompletionDialogFragment;

import ams.store.ConversationCounterTask;
import ams.store.ConversationStore;
import ams.store.DialogInfo;

import app.dispatch.MultiCallback;
import app.dispatch.Strings;
import app.errors.ErrorCode;

import app.database.DbExecutor;

import dispatch.RequestDispatcher;

import text.StringUtils;

import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;

import logging.LogCategory;
import logging.Logger;

import content.MessageParser;

import messaging.commands.BaseCommand;
import messaging.events.ConversationEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.Callback;

import core.AppComponents;
import core.TaskType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QueryMessagesINCACommand extends BaseCommand {
    public QueryMessagesINCACommand(AppComponents components, String accountId, String consumerId, String conversationId, boolean triggeredByTimeout) {
        super(components, accountId, consumerId, conversationId, triggeredByTimeout);
    }

    @Override
    public void execute() {
        String msgHist = components.accounts.getServiceDomain(accountId, "msgHist");
        if (!TextUtils.isEmpty(msgHist)) {
            String format = "https://%s/messaging_history/api/account/%s/conversations/conversation/content/%s";
            Uri uri = Uri.parse(String.format(format, msgHist, accountId, "search"));
            // The conversation ID is sent as an encoded query parameter, next to the fixed source
            // tag.
            Uri.Builder builder = uri.buildUpon()
                    .appendQueryParameter("conversationId", conversationId)
                    .appendQueryParameter("source", "SDK_Android_History");
            Logger.instance.debug("QueryMessagesINCACommand", "Getting inca messages url " + builder.build().toString());
            HttpRequest request = new GetRequest(builder.build().toString());
            request.addHeader("Authorization", "Bearer " + components.accounts.getAccount(accountId).getAccessToken());
            request.pins = components.accounts.getCertificatePinningKeys(accountId);
            request.timeoutMillis = 30000;
            request.callback = new Callback() {
                @Override
                public void onError(Throwable throwable) {
                    Exception e = (Exception) throwable;
                    Logger.instance.error("QueryMessagesINCACommand", ErrorCode.ERR_000000CC, "Exception", e);
                    // Releases the counter raised after dispatch before telling the listener, so
                    // the stored count does not stay raised after a failed request.
                    releaseUpdate();
                    if( listener != null ) {
                        listener.onError(TaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    String responseMessage = (String) response;
                    Logger.instance.debug("QueryMessagesINCACommand", "onSuccess with INCA history response details " + responseMessage);
                    // On an empty response or a parse error, releaseUpdate is called and the
                    // listener is told.
                    if (!TextUtils.isEmpty(responseMessage)) {
                        try {
                            JSONObject json = new JSONObject(responseMessage);
                            JSONArray messageEventRecords = json.optJSONArray("messageEventRecords");
                            ArrayList<ConversationEvent> conversationEvents = new MessageParser(messageEventRecords).messages;
                            // The success path returns without calling releaseUpdate or the
                            // listener. What follows is left to the save callbacks set up in
                            // processMessages.
                            processMessages(QueryMessagesINCACommand.this, conversationEvents);
                            return;
                        } catch (JSONException e) {
                            Logger.instance.error("QueryMessagesINCACommand", ErrorCode.ERR_000000CB, StringUtils.concat("JSONException while parsing ", responseMessage), e);
                        }
                    }
                    releaseUpdate();
                    if( listener != null ) {
                        listener.onError(TaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
                    }
                }
            };
            RequestDispatcher.dispatch(request, 0L);
            // Happens only on the path that dispatched, and only when a conversationId is present.
            // Example: a cached counter of 0 becomes 1, and a database task with +1 is queued.
            if (!TextUtils.isEmpty(conversationId)) {
                ConversationStore conversationStore = components.conversationStore;
                String str = conversationId;
                DialogInfo conversation = conversationStore.getConversationByTarget(str);
                if (conversation != null) {
                    int newRequestCount = conversation.concurrentRequestsCounter + 1;
                    Logger.instance.debug("AmsConversations",
                            Strings.concat("adding update request in progress for conversation: ",
                                    str, ", requests in progress: ", newRequestCount));
                    conversation.concurrentRequestsCounter = newRequestCount;
                }
                DbExecutor.submit(new ConversationCounterTask(conversationStore, str, 1, 0));
            }
        } else if( listener != null ) {
            // Without a history domain nothing is sent and no counter raised; the listener is told.
            listener.onError(TaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
        }
    }

    /**
     * Undoes the increment from execute. It removes the conversationsById entry first, then lowers
     * the counter of the conversation found by target if it is cached, and queues a -1 database
     * task. An empty conversationId skips everything.
     */
    public final void releaseUpdate() {
        if (!TextUtils.isEmpty(conversationId)) {
            ConversationStore conversationStore = components.conversationStore;
            String str = conversationId;
            conversationStore.conversationsById.remove(str);
            DialogInfo conversation = conversationStore.getConversationByTarget(str);
            if (conversation != null) {
                int newRequestCount = conversation.concurrentRequestsCounter - 1;
                Logger.instance.debug("AmsConversations",
                        Strings.concat("removing update request for conversation: ",
                                str, ", requests in progress: ", newRequestCount));
                conversation.concurrentRequestsCounter = newRequestCount;
            }
            DbExecutor.submit(new ConversationCounterTask(conversationStore, str, -1, 0));
        }
    }

    public static void processMessages(final QueryMessagesINCACommand command, ArrayList<ConversationEvent> conversationEvents) {
        HashMap<String, ArrayList<ConversationEvent>> messages = new HashMap<String, ArrayList<ConversationEvent>>();
        // Seeding with the command's own dialogId means that dialog always gets a save call, even
        // when the reply holds no events for it.
        messages.put(command.dialogId, new ArrayList<>());
        for (ConversationEvent message : conversationEvents) {
            if (TextUtils.isEmpty(message.dialogId)) {
                Logger.instance.logWithCategory("QueryMessagesINCACommand", LogCategory.DIALOGS, ErrorCode.ERR_000000CD, "Dialog ID of message is empty after fetching from INCA");
                // Events with no dialog ID are filed under the command's conversationId.
                message.dialogId = command.conversationId;
            }
            // Example: with events for dialogs A, A and B, and command.dialogId C, the map becomes
            // C with none, A with two and B with one. That gives three saves, and C is logged as
            // empty.
            if (!messages.containsKey(message.dialogId)) {
                messages.put(message.dialogId, new ArrayList<>());
            }
            final ArrayList<ConversationEvent> msgList = messages.get(message.dialogId);
            msgList.add(message);
        }
        CompletionDialogFragment completionDialogFragment = new CompletionDialogFragment<>(new MultiCallback(command));
        for (Map.Entry<String, ArrayList<ConversationEvent>> msgDialog : messages.entrySet()) {
            // pending is raised once per group, to match the single ResultHandler given to that
            // group's save.
            completionDialogFragment.pending++;
            CompletionDialogFragment.ResultHandler resultHandler = completionDialogFragment.new ResultHandler(null);

            if (msgDialog.getValue().isEmpty())
                Logger.instance.logWithCategory("QueryMessagesINCACommand", LogCategory.DIALOGS, ErrorCode.ERR_000000CE, "Received empty messages list.");
            // HashMap order is unspecified, so the saves are started in no fixed order.
            command.components.dialogStore.saveMessages(msgDialog.getKey(), msgDialog.getValue(), true, command.flag, new UpdateCallback(command, resultHandler));
        }
    }
}
