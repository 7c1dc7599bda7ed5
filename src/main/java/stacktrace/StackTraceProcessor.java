/*
 * StackTraceTrimmer implements it by keeping the two ends of a trace.
 */
package stacktrace;

/**
 * Shortens a stack trace before it is reported; returns the trace itself when it has nothing to
 * cut.
 */
public interface StackTraceProcessor {
    StackTraceElement[] process(StackTraceElement[] stackTraceElements);
}
