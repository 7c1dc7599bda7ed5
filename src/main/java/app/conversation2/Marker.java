/*
 * Declares no members, so implementing it only adds a type.
 */
package app.conversation2;

public interface Marker {
}
