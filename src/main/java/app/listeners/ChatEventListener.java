/*
 * Declares callbacks for opening, closing, errors, readiness, typing, connection, agent and
 * participant changes, uploads, visibility, pause and resume, and sent or received events, and
 * supplies ChatEventAdapter, in which every method does nothing. A listener can extend the adapter
 * and override only the callbacks it needs instead of implementing the whole interface.
 */
package app.listeners;

import ams.store.DialogSnapshot;

import model.CloseReason;
import core.TaskType;
import app.events2.SdkErrorType;
import app.share.model.ShareItem;
import app.share.model.ShareKind;

public interface ChatEventListener {

	void onOpen();

	void onClose();

	/**
	 * Takes a message string and an int code; the adapter names them errorMessage and errorCode.
	 */
	void onErrorCode(String s, int i);

	void onReady();

	void onTypingChanged(boolean typing);

	/**
	 * Deprecated callbacks stay in the interface, so every direct implementer must still provide
	 * them; extending ChatEventAdapter avoids that.
	 */
	@Deprecated
	void onLegacyMessage(String message);

	void onConnectionChanged(boolean isConnected);

	void onAgentChanged(DialogSnapshot dialogSnapshot);

	@Deprecated
	void onLegacyReady();

	void onDisconnect();

	void onTitleChanged(String title);

	void onEventReceived(ShareItem event);

	void onLoad();

	void onRefresh();

	/**
	 * Reports an upload through an SdkErrorType together with a url string.
	 */
	void onFileUploaded(SdkErrorType errorType, String url);

	/**
	 * Carries the participant with its typing flag, while onTypingChanged carries the flag alone.
	 */
	void onParticipantUpdated(ShareKind participant, boolean isTyping);

	void onVisibilityChanged(boolean visible);

	void onPause();

	@Deprecated
	void onLegacyUpload(TaskType file, String path);

	@Deprecated
	void onLegacyEnd();

	void onResume();

	void onParticipantJoined(ShareKind participant);

	void onEventSent(ShareItem event);

	@Deprecated
	void onLegacyEvent(CloseReason reason);

	void onAgentUpdated(DialogSnapshot dialogSnapshot);

	/**
	 * Every override here has an empty body, so a subclass ignores each event it does not
	 * override; the deprecated callbacks are included too, so subclasses need not implement them.
	 */
	class ChatEventAdapter implements ChatEventListener {

		@Override
		public void onOpen() {
			// Default implementation
		}

		@Override
		public void onClose() {
			// Default implementation
		}

		@Override
		public void onErrorCode(String errorMessage, int errorCode) {
			// Default implementation
		}

		@Override
		public void onReady() {
			// Default implementation
		}

		@Override
		public void onTypingChanged(boolean isTyping) {
			// Default implementation
		}

		@Override
		@Deprecated
		public void onLegacyMessage(String message) {
			// Default implementation
		}

		@Override
		public void onConnectionChanged(boolean isConnected) {
			// Default implementation
		}

		@Override
		public void onAgentChanged(DialogSnapshot dialogSnapshot) {
			// Default implementation
		}

		@Override
		@Deprecated
		public void onLegacyReady() {
			// Default implementation
		}

		@Override
		public void onDisconnect() {
			// Default implementation
		}

		@Override
		public void onTitleChanged(String title) {
			// Default implementation
		}

		@Override
		public void onEventReceived(ShareItem event) {
			// Default implementation
		}

		@Override
		public void onLoad() {
			// Default implementation
		}

		@Override
		public void onRefresh() {
			// Default implementation
		}

		@Override
		public void onFileUploaded(SdkErrorType errorType, String url) {
			// Default implementation
		}

		@Override
		public void onParticipantUpdated(ShareKind participant, boolean isTyping) {
			// Default implementation
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Default implementation
		}

		@Override
		public void onPause() {
			// Default implementation
		}

		/**
		 * The second parameter is named message here and path in the interface; only its position
		 * counts.
		 */
		@Override
		public void onLegacyUpload(TaskType file, String message) {
			// Default implementation
		}

		@Override
		@Deprecated
		public void onLegacyEnd() {
			// Default implementation
		}

		@Override
		public void onResume() {
			// Default implementation
		}

		@Override
		public void onParticipantJoined(ShareKind participant) {
			// Default implementation
		}

		@Override
		public void onEventSent(ShareItem event) {
			// Default implementation
		}

		@Override
		@Deprecated
		public void onLegacyEvent(CloseReason reason) {
			// Default implementation
		}

		@Override
		public void onAgentUpdated(DialogSnapshot dialogSnapshot) {
			// Default implementation
		}

	}

}
