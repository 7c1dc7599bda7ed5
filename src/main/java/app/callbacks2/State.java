package app.callbacks2;

/**
 * Two notifications with no arguments, one for the start and one for the end.
 */
public interface State {
    void onStart();
    void onEnd();
}
