package app.chat.notice;

import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import app.conversation2.ConversationHolder;

import broadcast.LocalBroadcastReceiver;

import logging.Logger;

/**
 * Broadcast handler that displays the TTR or the off hours message, depending on its kind
 */
public final class TtrBroadcastHandler implements LocalBroadcastReceiver.OnReceive {

	// 0 handles the TTR broadcast, any other value the off hours broadcast
	public final int kind;

	public final InlineMessagesController controller;

	public TtrBroadcastHandler(InlineMessagesController controller, int kind) {
		this.kind = kind;
		this.controller = controller;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Both branches act only when the broadcast's CONVERSATION_TARGET_ID matches the target of
		// the conversation on screen, so events for other conversations are ignored.
		switch (this.kind) {
			case 0:
				InlineMessagesController ttrController = this.controller;
				Objects.requireNonNull(ttrController);
				Logger.logger.debug("InlineMessagesController", "TTR broadcast", (Throwable) null);
				String ttrTargetId = intent.getStringExtra("CONVERSATION_TARGET_ID");
				// equals is called on the local target id, so a missing extra simply gives false,
				// but a null local target id would throw.
				if (((ConversationHolder) ttrController.chatHost).fragment.brandId.equals(ttrTargetId)) {
					Context host = ttrController.context;

					// hide the off hours message before showing the TTR message
                    ttrController.offHoursView.hide();

					// The TTR message is shown with the controller's stored context, while the off
					// hours branch uses the broadcast's context.
					ttrController.ttrView.show(host, intent);
				}
				return;
			default:
				InlineMessagesController offHoursController = this.controller;
				Objects.requireNonNull(offHoursController);
				Logger.logger.debug("InlineMessagesController", "Off hours broadcast", (Throwable) null);
				String offHoursTargetId = intent.getStringExtra("CONVERSATION_TARGET_ID");
				if (((ConversationHolder) offHoursController.chatHost).fragment.brandId.equals(offHoursTargetId)) {
					// The two displays never show together: each branch hides the other one first.
					offHoursController.ttrView.hide();
					offHoursController.offHoursView.show(context, intent);
				}

		}
	}
}
