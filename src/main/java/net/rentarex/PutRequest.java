package net.rentarex;

import http.RequestBody;

/**
 *         Class for the http put request.
 *
 */
public class PutRequest extends HttpRequest {
	public static final Method METHOD = Method.PUT;

	public PutRequest(String url) {
		super(url, METHOD);
	}

	@Override
	public RequestBody getBody() {
		// Same as PostRequest: sends the body field as set, possibly null.
		return body;
	}
}
