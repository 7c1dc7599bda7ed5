/*
 * Plain mutable holder of two counts and a flag, starting at zero and false.
 */
package messaging;

public class Counters {
    public int pendingCount = 0;
    public int sentCount = 0;
    public boolean hasPending = false;
}
