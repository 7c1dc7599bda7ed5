/*
 * Callback for starting a demo video: success with a slot, or an optional error message.
 */
package video.conference.framework.statelisteners

interface MeetingStartDemoVideoListener {

    fun success(slot: String)

    fun onError(message: String? = null)

}
