/*
 * GET request whose onResponse passes the whole Response object to the callback instead of its
 * body string, and skips the call when no callback is set.
 */
package net.rentarex;

import okhttp3.Response;

import app.session.Callback;

/**
 *         Callback get request.
 *
 */
public class CallbackGetRequest extends GetRequest {
	public CallbackGetRequest(String url) {
		super(url);
	}

	@Override
	public void onResponse(final Response response) {
		Callback listener = this.callback;
		if (listener != null) {
			listener.onSuccess(response);
		}
	}
}
