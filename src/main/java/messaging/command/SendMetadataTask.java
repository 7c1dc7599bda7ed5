/*
 * Builds one DeliveryStatusUpdateRequest per execute call and sends it on the CommandBus. The
 * brand's connection URL comes from the connection's brands config, the single sequence is wrapped
 * in a list, and the metadata goes along as the request's extraInfo.
 */
package messaging.command;

import java.util.ArrayList;
import java.util.List;

import ams.store.AmsConnection;
import app.request.DeliveryStatusUpdateRequest;
import logging.Logger;
import buffer.MessageBuffer;
import model.MessageSourceType;
import socket.CommandBus;

/**
 * Reports a status of one message of a dialog to the server together with metadata, e.g. the
 * ACTION status with the clicked element of structured content. It goes out as an accept-status
 * event over the brand's socket.
 */
public class SendMetadataTask {
    public final AmsConnection connection;
    public final String conversationId;
    public final String dialogId;
    public final String connectorId;
    public final int sequence;
    public final MessageSourceType status;
    public final MessageBuffer metadata;

    public SendMetadataTask(AmsConnection connection, String conversationId, String dialogId, String connectorId, int sequence, MessageSourceType status, MessageBuffer metadata) {
        this.connection = connection;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.connectorId = connectorId;
        this.sequence = sequence;
        this.status = status;
        this.metadata = metadata;
    }

    public void execute() {
        String connectionUrl = connection.context.brandsConfig.getConnectionUrl(connection.brandId);
        // The request takes a list of sequences, but here the list always holds exactly one, so
        // sequence 12 gives [12].
        List<Integer> sequences = new ArrayList<>();
        sequences.add(sequence);
        DeliveryStatusUpdateRequest request = new DeliveryStatusUpdateRequest(connectionUrl, dialogId, conversationId, status, sequences);
        // Set after construction because the request's constructor takes no metadata. connectorId
        // is used only in the log line below.
        request.extraInfo = metadata;
        Logger.INSTANCE.debug("SendMetadataTask", "Sending " + status + " of sequence " + sequence + " in dialog " + dialogId + " (connector " + connectorId + ")");
        CommandBus.getInstance().send(request);
    }
}
