/*
 * Callback for meeting setup: success with a video source and slot, or a MeetingError with an
 * optional message.
 */
package video.conference.framework.statelisteners

import video.conference.framework.MeetingError

interface MeetingStateListener {

    fun success(videoSource: String,slot: String)

    fun onError( error : MeetingError ,message: String? = null)

}
