// Stand-in for the video-call SDK's video content hint (the real SDK is not served by the
// registry): what kind of content a video source sends.
package video.conference.framework.audiovideo.video;

public enum VideoContentHint {
    None, Motion, Detail, Text
}
