/*
 * Callback for attendee removal: success with a slot, or an optional error message.
 */
package video.conference.framework.statelisteners

interface MeetingDeleteAttendeeStateListener {

    fun success(slot: String)

    fun onError(message: String? = null)

}
