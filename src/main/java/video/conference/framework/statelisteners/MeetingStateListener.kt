package video.conference.framework.statelisteners

import uo.MeetingError

/**
 * Callback pair for a meeting source; `success` reports which video source went to which slot.
 */
interface MeetingStateListener {

    fun success(videoSource: String,slot: String)

    fun onError( error : MeetingError ,message: String? = null)

}
