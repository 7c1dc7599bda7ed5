/*
 * Each log call builds one map line from the session's ids, the event and its attributes, and
 * appends it to logs under the list's own lock. eventPublish serialises all kept lines as a JSON
 * object under the key logs and hands the body to publishLog on an IO coroutine. Because both
 * sides touch logs only while holding that lock, log may be called from any thread.
 */
package utils

import api.ApiConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ko.EventAttributes
import kp.LogLevel
import kp.Logger
import video.conference.framework.session.MeetingSessionConfiguration

/**
 * Keeps the meeting's events as log lines, tagged with the app, the meeting and the attendee, and
 * publishes them to the backend's log address. The lines stay in `logs` until a publish succeeds.
 */
class PostLogger(
    private val appName: String,
    private val credentials: MeetingSessionConfiguration,
    private val url: String,
    level: LogLevel
) {
    private val logger = Logger(level)
    private val gson = Gson()
    /**
     * Publishing runs on Dispatchers.IO, so eventPublish returns before any request is made.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    val logs = mutableListOf<Map<String, Any?>>()

    fun log(tag: String, attributes: EventAttributes) {
        // Attribute keys are replaced by their names, so Gson writes them as plain JSON object
        // keys.
        val line = mapOf(
            "appName" to appName,
            "meetingId" to credentials.meetingId,
            "attendeeId" to credentials.credentials.attendeeId,
            "timestampMs" to System.currentTimeMillis(),
            "event" to attributes.name,
            "attributes" to attributes.attributes.mapKeys { it.key.name }
        )
        synchronized(logs) { logs.add(line) }
        logger.debug(tag, "Logged ${attributes.name} for $url")
    }

    /**
     * Sends the kept lines when online; offline they stay for a later publish.
     */
    fun eventPublish(isOnline: Boolean, networkConfig: ApiConfig, tag: String) {
        if (!isOnline) return
        val body = synchronized(logs) {
            if (logs.isEmpty()) return
            // toList copies the lines, fixing the body at this moment; since synchronized is
            // inline, the return above leaves eventPublish itself when there is nothing to send.
            gson.toJson(mapOf("logs" to logs.toList()))
        }
        scope.launch {
            publishLog(this@PostLogger, tag, networkConfig, body, false)
        }
    }
}
