package net.rentarex;

import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import app.session.Callback;
import http.RequestBody;
import logging.Logger;

/**
 * Class for the http request
 * 
 */
public abstract class HttpRequest {
	private static final String TAG = "HttpRequest";

	public String url;
	public Method method;
	public Callback callback;
	public List<Pair<String, String>> headers;
	public RequestBody body;
	/**
	 * Certificate pins ("sha256/...") the server of this request must match, or null for none.
	 */
	public List<String> pins;

	/**
	 * Default timeout is 30 * 1000 = 30000 ms, i.e. 30 seconds.
	 */
	public int timeoutMillis = 30 * 1000;

	public HttpRequest(String url, Method method) {
		this.url = url;
		this.method = method;
		headers = new ArrayList<Pair<String, String>>();
		// User-Agent is always entry 0, and setHeader relies on that to replace it in place.
		headers.add(Pair.create("User-Agent", "ANDROID"));
	}

	public enum Method {
		GET, HEAD, POST, PUT
	}

	public void addHeader(String key, String value) {
		// key must not be null. User-Agent overwrites entry 0; any other key is appended, so
		// repeated keys are all kept.
		if (key.equals("User-Agent")) {
			headers.set(0, Pair.create("User-Agent", value));
		} else {
			headers.add(Pair.create(key, value));
		}
	}

	public abstract RequestBody getBody();

	public void onResponse(final Response response) throws IOException {
		// callback must be set before a response arrives; the whole body is read as one string.
		callback.onSuccess(response.body().string());
	}

	public void notifyError(Exception e) {
		if (e != null) {
			Logger.instance.error(TAG, " Error while sending http request : Error msg: " + e.getMessage(), e);
		} else {
			Logger.instance.error(TAG, " Error while sending http request; no exception given", null);
		}

		if (callback != null) {
			callback.onError(e);
		}
	}
}
