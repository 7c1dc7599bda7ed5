package net.rentarex;

import http.RequestBody;

/**
 * Class for the http post request.
 * 
 */
public class PostRequest extends HttpRequest {
	public static final Method METHOD = Method.POST;

	public PostRequest(String url) {
		super(url, METHOD);
	}

	@Override
	public RequestBody getBody() {
		// Returns whatever was assigned to body, or null if nothing was set.
		return body;
	}
}
