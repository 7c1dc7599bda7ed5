/*
 * Sends a request to open a new conversation and handles what comes back, whether a response, a
 * lost socket or a change of response type. getData builds the payload from the subject,
 * conversation type and the session's campaign info, keeps the payload's transactionId and reports
 * analytics. logNewConversation later reuses that transactionId when it records the result. When
 * the socket drops while the dialog's stored conversation still uses requestKey as its id,
 * markMessagesFailed closes that conversation and its dialog and moves messages to the error
 * state.
 */
package app.request;

import android.text.TextUtils;

import ams.store.ConversationData;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import ams.store.DatabaseHolder;
import ams.store.Message2;
import ams.store.MessageStore;
import ams.store.MessageUpdateTask;
import app.chat.data.ConversationDialog;
import app.database.DbExecutor;
import app.errors.ErrorCode;
import core.AppComponents;
import app.session.AppHost;
import app.session.Attachment;
import auth2.AuthState;
import events.EventManager;
import events.EventType;
import logging.Logger;
import messaging.api.AnalyticsHolder;
import model.ConversationStatus;
import model.TtrType;
import protocol.AbstractRequest;
import protocol.RequestConversation.NewConversationResponse;
import protocol.RequestPayload;
import socket.ResponseHandler;
import utils.LanguageManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConversationRequest
	extends AbstractRequest<NewConversationResponse, NewConversationRequest> {
	/**
	 * Passed to getConnectionUrl and getAccount, logged as the brand conversation id, and stored
	 * as brandId when messages are marked failed.
	 */
	public final String conversationId;
	public final String dialogId;
	public final AppComponents session;
	/**
	 * The id the pending conversation is stored under. onRequestLost compares it with the stored
	 * conversation's id, and markMessagesFailed closes the conversation under this id.
	 */
	public String requestKey;
	public String subject = "";
	/**
	 * Filled by getData from the payload, so it stays null until the request has been serialized.
	 */
	public String transactionId;
	/**
	 * Also passed to MessageUpdateTask when messages are moved to the error state.
	 */
	public String failureReason;
	public TtrType conversationType = TtrType.NORMAL;

	public NewConversationRequest(AppComponents session, String dialogId, String conversationId, String requestKey, String failureReason) {
		super(session.accounts.getConnectionUrl(conversationId));
		this.session = session;
		this.conversationId = conversationId;
		this.requestKey = requestKey;
		this.dialogId = dialogId;
		this.failureReason = failureReason;
	}

	@Override
	public String getName() {
		return "NewConversationRequest";
	}

	@Override
	public String getData() {
		Attachment campaignInfo = session.campaignHolder.campaignInfo;
		Logger.INSTANCE.debug("NewConversationRequest", "getData: campaignInfo = " + campaignInfo);
		RequestPayload payload = new RequestPayload(subject, conversationType, conversationId, "", campaignInfo);
		// Serializes with this request's requestId; transactionId is read from the payload only
		// after this call.
		String data = payload.toJsonString(requestId);

		transactionId = payload.transactionId;
		// Analytics are reported on every getData call, so serializing the request again reports
		// again.
		AnalyticsHolder.GeneralAnalytics.INSTANCE.reportRequestConversation(
			session.accounts.getAccount(conversationId).authType,
			LanguageManager.getInstance().getLanguage(),
			payload.isOutBoundCampaign,
			payload.richContent,
			transactionId);
		return data;
	}

	/**
	 * A null request throws before the try. Any exception inside the try is caught and only
	 * logged, so recording the result never fails the caller.
	 */
	public static void logNewConversation(NewConversationRequest request, String newConversationId, boolean succeeded, Integer responseCode, String details) {
		Objects.requireNonNull(request);
		try {
			String responseCodeText = responseCode != null ? String.valueOf(responseCode) : null;
			EventManager eventManagerService = AppHost.instance.getEventManagerService();
			// The shared event manager's conversationId is set before logEvent, so the event
			// carries the new conversation id.
			eventManagerService.conversationId = newConversationId;
			String brandConversationId = request.conversationId;
			String transactionId = request.transactionId;
			EventType eventType = EventType.CONVERSATION;

			eventManagerService.logEvent(brandConversationId, transactionId, succeeded, eventType, responseCodeText, details, request.session.getContext());
			AuthState authState = request.session.accounts.getAccount(request.conversationId).authType;
			String languageAsString = LanguageManager.getInstance().getLanguage();

			AnalyticsHolder.GeneralAnalytics.INSTANCE.reportNewConversation(authState, languageAsString, succeeded, newConversationId, request.transactionId, details);
		} catch (Exception e) {
			Logger.INSTANCE.info("NewConversationRequest", "Failed to log new conversation event: " + e);
		}
	}

	/**
	 * Builds a closed ConversationData for the pending conversation, closes it and updates its
	 * first dialog, then posts the change of messages to ERROR on the DB executor.
	 */
	public static void markMessagesFailed(NewConversationRequest request) {
		ConversationData conversationData = new ConversationData();
		conversationData.requestId = request.requestId;
		conversationData.conversationId = request.requestKey;
		conversationData.brandId = request.conversationId;
		conversationData.targetId = request.dialogId;
		// The temporary dialog (failureReason holds its id) is closed with the conversation.
		conversationData.state = ConversationStatus.CLOSE;
		// createFromConversation must return at least one dialog, since the next line writes
		// dialogs[0].
		conversationData.dialogs = ConversationDialog.createFromConversation(conversationData);
		conversationData.dialogs[0].dialogId = request.failureReason;
		// The conversation is closed before the dialog update, and the message state change is
		// posted last.
		request.session.conversations.closeConversation(conversationData, false).execute();
		DatabaseHolder dialogStore = request.session.dialogStore;
		dialogStore.updateDialog(conversationData, (Dialog2) DatabaseHolder.dialogsFrom(conversationData).get(0), false).execute();
		MessageStore messageStore = request.session.messages;
		String failure = request.failureReason;
		Message2.MessageState state = Message2.MessageState.ERROR;
		Objects.requireNonNull(messageStore);
		DbExecutor.post(new MessageUpdateTask(messageStore, state, failure, 0));
	}

	@Override
	public ResponseHandler<NewConversationResponse, NewConversationRequest> getResponseHandler() {
		return new ResponseHandler() {

			@Override
			public void onRequestLost() {
				// The request counts as lost only while the stored conversation for dialogId still
				// uses requestKey. With no stored conversation, or one under another id, nothing
				// changes.
				boolean stillPending = false;
				DialogInfo dialog = NewConversationRequest.this.session.conversations.getConversationByTarget(NewConversationRequest.this.dialogId);
				if (dialog != null && dialog.conversationId.equals(NewConversationRequest.this.requestKey)) {
					stillPending = true;
				}
				if (stillPending) {
					Logger.INSTANCE.error("NewConversationRequest", ErrorCode.ERR_000000AC, NewConversationRequest.this.requestId + ": Request lost (socket closed) for newConversationRequest, Changing all messages of this conversation to error state");
					markMessagesFailed(NewConversationRequest.this);
				}
			}

			@Override
			public boolean handleResponse(Object response) {
				NewConversationResponse newConversationResponse = (NewConversationResponse) response;
				String newConversationId = newConversationResponse.data.id;
				// Any status outside 200..299 is a failure, e.g. 199 or 300, while 201 succeeds.
				if (newConversationResponse.statusCode < 200 || newConversationResponse.statusCode >= 300) {
					Logger.INSTANCE.error("NewConversationRequest", ErrorCode.ERR_000000AB, "Error, create conversation response code: " + newConversationResponse.statusCode);
					// On failure the response's data id is passed both as the new conversation id
					// and as the details text.
					logNewConversation(NewConversationRequest.this, newConversationId, false, newConversationResponse.statusCode, newConversationResponse.data.id);
					return true;
				}
				Logger.INSTANCE.debug("NewConversationRequest", "Succeeded, create conversation response code: " + newConversationResponse.statusCode);
				logNewConversation(NewConversationRequest.this, newConversationId, true, (Integer) null, (String) null);
				// True is returned in both branches, so the response counts as handled even when
				// creation failed.
				return true;
			}

			@Override
			public String getName() {
				return "cm.RequestConversationResponse";
			}

			@Override
			public Object parseResponse(JSONObject object) throws JSONException {
				return new NewConversationResponse(object);
			}

			@Override
			public ResponseHandler adaptToType(String type) {
				// The type "StringResponse" switches to a NewConversationResponseHandler for this
				// request. Any other type, including null, keeps this handler.
				ResponseHandler handler = null;
				if (TextUtils.equals(type, "StringResponse")) {
					handler = new NewConversationResponseHandler(NewConversationRequest.this);
				}
				return handler != null ? handler : this;
			}
		};
	}
}
