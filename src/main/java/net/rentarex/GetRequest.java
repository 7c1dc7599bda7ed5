package net.rentarex;

import http.RequestBody;

/**
 *         Class for the http get request.
 *
 */
public class GetRequest extends HttpRequest {
	public static final Method METHOD = Method.GET;

	public GetRequest(String url) {
		super(url, METHOD);
	}

	@Override
	public RequestBody getBody() {
		// GET sends no body, so anything assigned to body is ignored.
		return null;
	}
}
