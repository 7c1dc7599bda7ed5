/*
 * A single action with no arguments, run by calling execute.
 */
package app.monitoring3;

public interface Executable {
    void execute();
}
