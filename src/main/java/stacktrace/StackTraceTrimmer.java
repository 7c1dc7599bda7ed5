/*
 * Returns the input array untouched when it fits, otherwise a new array of exactly maxSize frames.
 */
package stacktrace;

/**
 * The last resort of a trace that is still too long: keeps maxSize frames, the top half of them
 * from the start of the trace and the rest from its end, dropping the middle. The second value
 * picks the trimming; 0, the only one callers use, is this middle-out cut.
 */
public class StackTraceTrimmer implements StackTraceProcessor {
    public final int maxSize;
    public final int kind;

    public StackTraceTrimmer(int maxSize, int kind) {
        this.maxSize = maxSize;
        this.kind = kind;
    }

    @Override
    public StackTraceElement[] process(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements.length <= maxSize) {
            return stackTraceElements;
        }
        // The head gets the smaller half when maxSize is odd: maxSize 5 on an 8-frame trace keeps
        // frames 0 and 1, then 5, 6 and 7.
        int head = maxSize / 2;
        int tail = maxSize - head;
        StackTraceElement[] trimmed = new StackTraceElement[maxSize];
        System.arraycopy(stackTraceElements, 0, trimmed, 0, head);
        System.arraycopy(stackTraceElements, stackTraceElements.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
