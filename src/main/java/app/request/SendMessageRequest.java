/*
 * Publishes a chat event and processes the server's acknowledgement. getData sends the dialog id,
 * text, content, event category, content type, event id and attachment, and getBytes sends the
 * same JSON. On a response, the event id is given its server sequence and the dialog's last server
 * sequence is advanced through the store's out-of-order set. The pending timeout for this
 * requestId is then dropped and the time-to-respond display is rescheduled for the conversation.
 * On socket loss only the timeout entry is dropped.
 */
package app.request;

import ams.store.Dialog2;
import ams.store.DialogInfo;
import ams.store.DatabaseHolder;
import ams.store.DialogUpdateTask;
import ams.store.MessageStore;
import ams.store.SequenceUpdateTask;
import ams.store.TtrManager;
import app.chat.data.ContentType;
import app.database.DbExecutor;
import core.AppComponents;
import app.session.AppHost;
import content.ContentSource;
import content.MessageContent;
import logging.Logger;
import buffer.MessageBuffer;
import protocol.AbstractRequest;
import protocol.PublishEventRequest;
import protocol.PublishEventRequest.EventCategory;
import protocol.PublishEventRequest.PublishEventResponse;
import socket.ResponseHandler;

import java.util.HashSet;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageRequest extends AbstractRequest<PublishEventResponse, SendMessageRequest> implements ContentSource {

	public AppComponents session;
	public String dialogId;
	public String messageText;
	public final String conversationId;
	public final String eventId;
	public EventCategory eventType = EventCategory.ContentEvent;
	public ContentType contentType = ContentType.text_plain;
	public MessageBuffer attachment = null;
	public MessageContent content;

	public SendMessageRequest(AppComponents session, String eventId, String conversationId, String requestKey, String dialogId, String messageText) {
		// The connection URL comes from requestKey, which is not kept afterward.
		super(session.accounts.getConnectionUrl(requestKey));
		this.session = session;
		this.dialogId = dialogId;
		this.messageText = messageText;
		this.conversationId = conversationId;
		this.eventId = eventId;
	}

	@Override
	public String getName() {
		return "SendMessageRequest";
	}

	@Override
	public String getData() {
		PublishEventRequest payload = new PublishEventRequest(dialogId, messageText, content, eventType, contentType, eventId, attachment);
		return payload.toJsonString(requestId);
	}

	/**
	 * The request's JSON, as the body of a REST upload.
	 */
	@Override
	public Object getBytes() {
		return getData();
	}

	@Override
	public ResponseHandler<PublishEventResponse, SendMessageRequest> getResponseHandler() {
		return new ResponseHandler() {
			@Override
			public void onRequestLost() {
				Logger.INSTANCE.info("SendMessageRequest", SendMessageRequest.this.requestId + ": Request lost (socket closed) for send message request.");
				// The long requestId is cast to int, the same key that is removed when a response
				// arrives.
				SendMessageRequest.this.session.messages.requestTimeouts.removeMessage((int) SendMessageRequest.this.requestId);
			}

			@Override
			public boolean handleResponse(Object response) {
				int sequence = ((PublishEventResponse) response).data.sequence;
				Logger.INSTANCE.info("SendMessageRequest", "Got send message response eventId = " + SendMessageRequest.this.eventId + ", with sequence = " + sequence);
				MessageStore amsMsgs = SendMessageRequest.this.session.messages;
				String eventId = SendMessageRequest.this.eventId;
				long serverSequence = sequence;
				Objects.requireNonNull(amsMsgs);
				// The message's sequence is written on the DB executor, separately from the dialog
				// update below.
				DbExecutor.post(new SequenceUpdateTask(amsMsgs, serverSequence, eventId));

				DatabaseHolder amsDialogsStore = SendMessageRequest.this.session.dialogStore;
				String dialogId = SendMessageRequest.this.dialogId;
				// The dialog is found by dialogId, while the TTR lookup below uses conversationId.
				Dialog2 dialog = amsDialogsStore.dialogsById.get(dialogId);
				if (dialog != null) {
					int lastSequence = dialog.lastServerSequence;
					// A repeated sequence equal to the last one changes nothing.
					if (lastSequence != sequence) {
						boolean updated;
						// Only the directly following sequence moves the dialog forward; others wait in the out-of-order set
						if (((long) lastSequence) + 1 == serverSequence) {
							if (sequence > lastSequence) {
								dialog.lastServerSequence = sequence;
							}
							Logger.INSTANCE.debug("AmsDialogs", "Got an expected sequence!! last sequence = " + ((long) lastSequence) + " (1) , new current sequence : " + sequence);
							updated = true;
						} else {
							Logger.INSTANCE.debug("AmsDialogs", "Failed! Got an unexpected sequence!! last sequence = " + ((long) lastSequence) + " (1),  new unexpected sequence : " + sequence);
							amsDialogsStore.outOfOrderSequences.add(sequence);
							updated = false;
						}
						// Drains parked sequences that now follow on. With last 5 and 7 and 8
						// parked, a response of 6 moves to 6, then the loop takes 7 and 8, leaving
						// last at 8.
						int latest = dialog.lastServerSequence + 1;
						HashSet hashSet = new HashSet();
						while (amsDialogsStore.outOfOrderSequences.contains(latest)) {
							Logger.INSTANCE.debug("AmsDialogs", "Waited sequence " + latest + " this is the new last server sequence!");
							hashSet.add(latest);
							dialog.updateLastServerSequence(latest);
							latest++;
							updated = true;
						}
						// Only sequences that were consumed are removed; parked ones that still
						// have a gap stay for later responses.
						if (!hashSet.isEmpty()) {
							amsDialogsStore.outOfOrderSequences.removeAll(hashSet);
						}
						// The dialog is persisted only when its last sequence moved.
						if (updated) {
							Logger.INSTANCE.debug("AmsDialogs", "Running update last server sequence in db command. new last sequence = " + dialog.lastServerSequence);
							DbExecutor.post(new DialogUpdateTask(amsDialogsStore, dialog, 0));
						}
					}
				}
				// Cleared after the sequence work, just as it is on socket loss.
				SendMessageRequest.this.session.messages.requestTimeouts.removeMessage((int) SendMessageRequest.this.requestId);

				AppComponents amsFacade = SendMessageRequest.this.session;
				String targetId = SendMessageRequest.this.conversationId;
				DialogInfo dialogInfo = amsFacade.conversations.getConversationByTarget(targetId);
				if (dialogInfo != null) {
					TtrManager ttr = dialogInfo.ttrState;
					Objects.requireNonNull(ttr);
					Logger.INSTANCE.debug("TTRManager", "showTTR: start");
					// No TTR is scheduled when auto messages are on for the target or the dialog
					// is a post-survey one; in off hours handleOffHours takes over.
					if (!ttr.isAutoMessagesEnabled(targetId) && !ttr.isPostSurveyDialog()) {
						if (ttr.handleOffHours(targetId, ttr.delayTillWhen)) {
							Logger.INSTANCE.debug("TTRManager", "showTTR: we're in off hours");
						} else {
							Logger.INSTANCE.debug("TTRManager", "showTTR: showing TTR");
							// A non-positive effectiveTtr is recalculated once, and if it is still
							// not positive nothing is scheduled.
							if (ttr.effectiveTtr <= 0) {
								Logger.INSTANCE.verbose("TTRManager", "showTTR: effectiveTTR is < 0. Recalculate", (Throwable) null);
								ttr.effectiveTtr = ttr.calculateEffectiveTtr();
							}
							Logger.INSTANCE.debug("TTRManager", "showTTR: effectiveTTR = " + ttr.effectiveTtr);

							if (ttr.effectiveTtr > 0) {
								long ttrDelay = ttr.computeTtrDelay();
								Logger.INSTANCE.debug("TTRManager", "ttrDisplayDelay " + ttrDelay);
								// A negative delay schedules nothing. Otherwise any scheduled TTR
								// task is cancelled, and a new updateTask is posted on the
								// application handler to run after ttrDelay milliseconds.
								if (ttrDelay >= 0) {
									ttr.cancelScheduledTtr();
									ttr.updateTask = ttr.new TtrUpdateTask(ttr.effectiveTtr, ttr.clockDiff, targetId);
									AppHost.instance.getApplicationHandler().postDelayed(ttr.updateTask, ttrDelay);
								}
							}
						}
					}
				}
				// The response counts as handled even when no dialog or conversation was found.
				return true;
			}

			@Override
			public String getName() {
				return "ms.PublishEventResponse";
			}

			@Override
			public Object parseResponse(JSONObject object) throws JSONException {
				return new PublishEventResponse(object);
			}
		};
	}
}
