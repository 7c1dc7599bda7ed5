package socket;

/**
 * The socket a SocketHandler drives; SocketWrapper is the one implementation.
 */
public interface ViewSizeCallback {
}
