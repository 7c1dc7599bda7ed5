/*
 * Implements ChatEventListener by re-dispatching each event to a replaceable delegate listener.
 * Most callbacks wrap their arguments in a small Runnable posted through AppHost; that task later
 * calls the delegate and sends a matching local broadcast. The deprecated legacy callbacks instead
 * call the delegate directly on the caller's thread, with no broadcast. The tasks keep a reference
 * to this publisher and read delegate only when they run, so a delegate swapped in after posting
 * receives the event.
 */
package app.events2;

import ams.store.DialogSnapshot;

import app.helpers.ErrorEventTask;

import app.listeners.ChatEventListener;

import app.participants.ParticipantTask;

import model.CloseReason;

import app.runners.ErrorCodeTask;

import app.session.AppHost;

import app.share.model.ShareItem;
import app.share.model.ShareKind;

import app.tasks.ConversationSaveTask;
import core.TaskType;

public class MessagingEventPublisher implements ChatEventListener {

    /**
     * Starts as a no-op ChatEventAdapter, so tasks posted before a real listener is set still have
     * something to call. Setting it to null makes every later task throw when it runs.
     */
    public ChatEventListener delegate;

    public MessagingEventPublisher() {
        delegate = new ChatEventListener.ChatEventAdapter();
    }

    @Override
    public void onOpen() {
        // The type numbers passed to ConversationEventTask, BooleanEventTask,
        // AgentDetailsEventTask and ConversationStateEventTask select the branch in each task's
        // switch and must match it.
        AppHost.instance.postOnMainThread(new ConversationEventTask(this, 4));
    }

    @Override
    public void onClose() {
        AppHost.instance.postOnMainThread(new ConversationEventTask(this, 5));
    }

    @Override
    public void onErrorCode(String businessKey, int sdkErrorCode) {
        AppHost.instance.postOnMainThread(new ErrorCodeTask(this, businessKey, sdkErrorCode));
    }

    @Override
    public void onReady() {
        AppHost.instance.postOnMainThread(new ConversationEventTask(this, 7));
    }

    @Override
    public void onTypingChanged(boolean isTyping) {
        AppHost.instance.postOnMainThread(new BooleanEventTask(this, isTyping, 2));
    }

    @Override
    @Deprecated
    public void onLegacyMessage(String jsonMessage) {
        // Legacy callback, forwarded synchronously, so it runs on whatever thread raised the
        // event.
        delegate.onLegacyMessage(jsonMessage);
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        AppHost.instance.postOnMainThread(new BooleanEventTask(this, isConnected, 0));
    }

    @Override
    public void onAgentChanged(DialogSnapshot data) {
        AppHost.instance.postOnMainThread(new AgentDetailsEventTask(this, data, 1));
    }

    @Override
    @Deprecated
    public void onLegacyReady() {
        delegate.onLegacyReady();
    }

    @Override
    public void onDisconnect() {
        AppHost.instance.postOnMainThread(new ConversationEventTask(this, 2));
    }

    @Override
    public void onTitleChanged(String newTitle) {
        AppHost.instance.postOnMainThread(new ConversationSaveTask(this, newTitle));
    }

    @Override
    public void onEventReceived(ShareItem data) {
        // Type 1 runs the legacy end and legacy event callbacks before onEventReceived.
        AppHost.instance.postOnMainThread(new ConversationStateEventTask(this, data, 1));
    }

    @Override
    public void onLoad() {
        AppHost.instance.postOnMainThread(new ConversationEventTask(this, 0));
    }

    @Override
    public void onRefresh() {
        AppHost.instance.postOnMainThread(new ConversationEventTask(this, 3));
    }

    @Override
    public void onFileUploaded(SdkErrorType errorType, String errorMessage) {
        // Posted through the application handler instead of postOnMainThread, as are
        // onLegacyUpload and onEventSent.
        AppHost.instance.getApplicationHandler().post(new ErrorEventTask(this, errorType, errorMessage));
    }

    @Override
    public void onParticipantUpdated(ShareKind shareKind, boolean isRemoved) {
        AppHost.instance.postOnMainThread(new ParticipantTask(this, shareKind, isRemoved));
    }

    @Override
    public void onVisibilityChanged(boolean isSystemOfflineHours) {
        AppHost.instance.postOnMainThread(new BooleanEventTask(this, isSystemOfflineHours, 1));
    }

    @Override
    public void onPause() {
        AppHost.instance.postOnMainThread(new ConversationEventTask(this, 6));
    }

    @Override
    @Deprecated
    public void onLegacyUpload(TaskType fileUri, String errorMessage) {
        AppHost.instance.getApplicationHandler().post(new ErrorEventTask(this, fileUri, errorMessage));
    }

    @Override
    @Deprecated
    public void onLegacyEnd() {
        delegate.onLegacyEnd();
    }

    @Override
    public void onResume() {
        AppHost.instance.postOnMainThread(new ConversationEventTask(this, 1));
    }

    @Override
    public void onParticipantJoined(ShareKind data) {
        AppHost.instance.postOnMainThread(new ConversationSaveTask(this, data));
    }

    @Override
    public void onEventSent(ShareItem data) {
        // Type 0 makes ConversationStateEventTask fire the legacy ready callback before
        // onEventSent.
        AppHost.instance.getApplicationHandler().post(new ConversationStateEventTask(this, data, 0));
    }

    @Override
    @Deprecated
    public void onLegacyEvent(CloseReason reason) {
        delegate.onLegacyEvent(reason);
    }

    @Override
    public void onAgentUpdated(DialogSnapshot data) {
        AppHost.instance.postOnMainThread(new AgentDetailsEventTask(this, data, 0));
    }

    /**
     * The agent of a conversation changed (null: no agent known). Only an open conversation's
     * agent is reported; a closed one reports no agent.
     */
    public void onAgentDetailsChanged(DialogSnapshot data, boolean isConversationOpen) {
        // A null snapshot travels through AgentDetailsEventTask type 1 to the delegate and into
        // the broadcast extra unchanged.
        onAgentChanged(isConversationOpen ? data : null);
    }
}
