/*
 * Failure reasons with no data attached; a listener tells them apart by the constant alone.
 */
package video.conference.framework

/**
 * Why MeetingManager could not start or join a meeting; passed to MeetingStateListener.onError.
 */
enum class MeetingError {
    MISSING_USER_NAME,
    MISSING_MEETING_ID,
    PERMISSION_MISSING,
    MISSING_NETWORK_CONFIG,
    AUTH_ERROR_BAD_RESPONSE,
    CREATE_SESSION_ERROR
}
