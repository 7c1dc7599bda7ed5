/*
 * Holds a single DefaultHolder instance, created once when the class initializes.
 */
package app.messaging2;

public class DefaultHolder {
    public static final DefaultHolder DEFAULT;
    
    static {
        DEFAULT = new DefaultHolder();
    }
}
