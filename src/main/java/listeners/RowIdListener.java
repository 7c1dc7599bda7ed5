/*
 * Shows the outbound campaign message of a conversation again when the database reports that the
 * message is stored.
 */
package listeners;

import ams.store.ConversationUtils;
import app.database.DbResult;

/**
 * Gets the row id of the stored outbound campaign message (-1 when there is none). When one is
 * stored, it is shown again for the conversation with the current campaign content.
 */
public final class RowIdListener implements DbResult.DbCallback<Object> {
    public final ConversationUtils utils;
    public final String conversationId;
    public final String brandId;

    public RowIdListener(ConversationUtils utils, String conversationId, String brandId) {
        this.utils = utils;
        this.conversationId = conversationId;
        this.brandId = brandId;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a Long. A row id of 0 or above shows the message, and -1 does
        // nothing.
        long rowId = (Long) result;
        if (rowId >= 0) {
            this.utils.displayOutboundCampaignMessage(this.brandId, this.conversationId);
        }
    }
}
