// Stand-in for the video-call SDK's log level (the real SDK is not served by the registry):
// levels in increasing order of severity; a Logger prints only messages at or above its level.
package kp;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
