/*
 * Carries the header strings of a REST call, as given by the caller.
 */
package http;

import java.util.List;

/**
 * What a REST call needs besides its URL: the headers sent with it.
 */
public class RequestParams {
    public final List<String> headers;

    public RequestParams(List<String> headers) {
        this.headers = headers;
    }
}
