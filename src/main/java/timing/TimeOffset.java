/*
 * A single process-wide value; volatile makes each write visible to all threads.
 */
package timing;

/**
 * How far the local clock is from the server's, as the last clock response found; null until a
 * clock response has arrived.
 */
public final class TimeOffset {
    public static volatile Long offset;
}
