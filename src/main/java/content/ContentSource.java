/*
 * A single-method interface. The implementation decides the body's runtime type, which is returned
 * as Object.
 */
package content;

/**
 * Something whose contents are sent as a request body; getBytes is read when the body is sent.
 */
public interface ContentSource {
    Object getBytes();
}
