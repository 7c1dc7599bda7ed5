package callbacks;

/**
 * The callback handed down the shutdown chain.
 */
public interface ResultCallback {
}
