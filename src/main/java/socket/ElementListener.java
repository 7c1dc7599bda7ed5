package socket;

/**
 * What a SocketWrapper reports its socket's events to; SocketHandler is the one implementation.
 */
public interface ElementListener {
}
