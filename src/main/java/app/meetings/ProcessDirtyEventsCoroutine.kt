/*
 * Flushes buffered meeting events to the server in batches of the configured flush size, deleting
 * each batch once sent. It keeps going while sends succeed and batches are non-empty. After a
 * failed send it deletes only the expired events of that batch and stops, leaving the rest for a
 * later call.
 */
package app.meetings

import java.util.Calendar
import payload.MeetingPayloadBuilder

suspend fun DefaultMeetingEventBuffer.processDirtyEvents() {
    var transactions = dirtyEventDao.listDirtyEvents(configuration.flushSize)
    var serializedTransactions = MeetingPayloadBuilder.buildPayload(transactions, configuration)
    try {
        if (serializedTransactions.events.isEmpty()) return

        var hasEventSentToServer = eventSender.sendRecord(serializedTransactions)
        while (true) {
            if (hasEventSentToServer) {
                dirtyEventDao.deleteDirtyEvents(transactions.map { it.id })
            } else {
                // Sending failed: only drop events whose time to live has passed
                val now = Calendar.getInstance().timeInMillis
                dirtyEventDao.deleteDirtyEvents(transactions.filter { it.ttl <= now }.map { it.id })
            }
            transactions = dirtyEventDao.listDirtyEvents(configuration.flushSize)
            serializedTransactions = MeetingPayloadBuilder.buildPayload(transactions, configuration)
            // Stopping after a failure limits each call to one failed send.
            if (serializedTransactions.events.isEmpty() || !hasEventSentToServer) return
            hasEventSentToServer = eventSender.sendRecord(serializedTransactions)
        }
    } catch (malformedURLException: Exception) {
        // Any exception is caught and logged here, not only URL errors, and it ends the flush.
        logger.error(tag, "Unable to create URL $malformedURLException")
    }
}
