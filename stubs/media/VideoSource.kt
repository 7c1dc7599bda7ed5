// Stand-in for the video-call SDK's video source (the real SDK is not served by the registry):
// hands its frames to the sinks added to it, and says what kind of content they show.
package media

import video.conference.framework.audiovideo.video.VideoContentHint

interface VideoSource {
    val contentHint: VideoContentHint

    fun addSink(sink: VideoSink)

    fun removeVideoSink(sink: VideoSink)
}
