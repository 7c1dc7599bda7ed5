/*
 * Holds one constant, DEFAULT, with value zero, for shared use.
 */
package app.resources;

public final class DefaultIds {

    public static final int DEFAULT = 0;
}
