/*
 * Handles the result of a stored-participant lookup for either ConversationUtils (variant 0) or
 * DialogUtils (variant 1). Both branches follow the same rule. A missing participant is saved as
 * an empty placeholder and then requested. A complete one is passed to the callback unless
 * forceUpdate is set. Blank or forced ones are requested through the owner's
 * sendUpdateUserRequest.
 */
package ams.store;

import app.chat.data.Originator;
import app.database.DbResult;
import app.session.Callback;
import logging.Logger;

public final class ParticipantInfoCallback implements DbResult.DbCallback {
    public final int variant;
    /**
     * Its runtime type follows the variant, and onResult casts it on that basis.
     */
    public final Object owner;
    public final Originator.ParticipantType participantType;
    public final String participantId;
    public final String dialogId;
    public final String consumerId;
    public final boolean isClient;
    public final Callback callback;
    public final boolean forceUpdate;

    public ParticipantInfoCallback(DialogUtils dialogUtils, Originator.ParticipantType participantType, String participantId, String dialogId, String consumerId, boolean isClient, Callback callback, boolean forceUpdate) {
        this.variant = 1;
        this.owner = dialogUtils;
        this.participantType = participantType;
        this.participantId = participantId;
        this.dialogId = dialogId;
        this.consumerId = consumerId;
        this.isClient = isClient;
        this.callback = callback;
        this.forceUpdate = forceUpdate;
    }

    public ParticipantInfoCallback(ConversationUtils conversationUtils, Originator.ParticipantType participantType, String participantId, String dialogId, String consumerId, boolean isClient, Callback callback, boolean forceUpdate) {
        this.variant = 0;
        this.owner = conversationUtils;
        this.participantType = participantType;
        this.participantId = participantId;
        this.dialogId = dialogId;
        this.consumerId = consumerId;
        this.isClient = isClient;
        this.callback = callback;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void onResult(Object obj) {
        int variant = this.variant;
        if (variant == 0) {
            ConversationUtils conversationUtils = (ConversationUtils) this.owner;
            RichMessage participantInfo = (RichMessage) obj;
            // A null result means nothing is stored yet. A placeholder with empty strings and the
            // participant id is saved, then control falls through to the request.
            if (participantInfo == null) {
                RichMessage participant = new RichMessage("", "", this.participantType);
                participant.userId = this.participantId;
                conversationUtils.dataManager.participantStore.addParticipant(participant);
                Logger.instance.info("ConversationUtils", "First time bringing information for another participant that joined conversation " + this.dialogId);
            } else if (!participantInfo.isBlank() && !this.forceUpdate) {
                // Stored information is complete, no need to request it again
                if (this.callback != null) {
                    this.callback.onSuccess(participantInfo);
                }
                return;
            }
            // Reached for a missing, blank or forced participant. The callback is passed on to the
            // request instead of being called here.
            conversationUtils.sendUpdateUserRequest(this.consumerId, this.participantId, this.dialogId, this.isClient, this.callback);
            return;
        }
        // The DialogUtils branch mirrors the one above, using mComponents as the store source.
        DialogUtils dialogUtils = (DialogUtils) this.owner;
        RichMessage participantInfo2 = (RichMessage) obj;
        if (participantInfo2 == null) {
            RichMessage participant2 = new RichMessage("", "", this.participantType);
            participant2.userId = this.participantId;
            dialogUtils.mComponents.participantStore.addParticipant(participant2);
            Logger.instance.info("DialogUtils", "First time bringing information for another participant that joined dialog " + this.dialogId);
        } else if (!participantInfo2.isBlank() && !this.forceUpdate) {
            if (this.callback != null) {
                this.callback.onSuccess(participantInfo2);
            }
            return;
        }
        dialogUtils.sendUpdateUserRequest(this.consumerId, this.participantId, this.dialogId, this.isClient, this.callback);
    }
}
