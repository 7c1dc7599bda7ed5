package messages;

/**
 * The step handed down a channel's preLogout chain.
 */
public interface MessageSink {
}
