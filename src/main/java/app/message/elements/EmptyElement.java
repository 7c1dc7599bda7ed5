/*
 * Content element that keeps its JSON object but does nothing on apply and renders as an empty
 * string.
 */
package app.message.elements;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.RequestObserver;

public final class EmptyElement extends ContentElement {

	public final JSONObject json;

	public EmptyElement(JSONObject element) throws JSONException {
		super(element);
		this.json = element;
	}

	@Override
	public void apply(RequestObserver observer) {
	}

	@Override
	public String toString() {
		return "";
	}
}
