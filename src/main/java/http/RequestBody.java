/*
 * Supplies the content and content type of a request at the time the request is sent.
 */
package http;

/**
 * The body of an http request: its content (a String or a byte[]) and its content type. The
 * content is read when the request is sent.
 */
public interface RequestBody {
    Object get();

    String getContentType();
}
