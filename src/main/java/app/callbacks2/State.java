package app.callbacks2;

/**
 * Two notifications with no arguments, one when the state is entered and one when it is left.
 */
public interface State {
    void onEnter();
    void onExit();
}
