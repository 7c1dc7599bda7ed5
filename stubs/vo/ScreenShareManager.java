// Stand-in for the video-call SDK's screen-share manager (the real SDK is not served by the
// registry): the app only keeps a reference to one and calls nothing on it; the stand-in
// shares no screen.
package vo;

public class ScreenShareManager {
}
