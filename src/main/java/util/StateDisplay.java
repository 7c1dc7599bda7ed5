/*
 * An immutable pairing of a state's text and icon, of any two types.
 */
package util;

/**
 * What a state shows: its text and its icon.
 */
public final class StateDisplay<T, I> {
    public final T text;
    public final I icon;

    public StateDisplay(T text, I icon) {
        this.text = text;
        this.icon = icon;
    }
}
