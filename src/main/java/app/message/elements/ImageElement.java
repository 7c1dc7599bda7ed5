package app.message.elements;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.RequestObserver;

public class ImageElement extends ContentElement {

	public String uri;

	/**
	 * Reads the uri from the "android" object when it is present, else from the element itself.
	 * 
	 * @param e
	 * @throws JSONException
	 */
	public ImageElement(JSONObject e) throws JSONException {
		super(e);
		JSONObject r = e.optJSONObject("android");
		// If an "android" object exists, it must hold "uri" and the top-level "uri" is ignored;
		// getString throws JSONException when the key is missing.
		uri = r != null ? r.getString("uri") : e.getString("uri");
	}

	@Override
	public String toString() {
		String s = ImageElement.class.getSimpleName() + "(\n";
		return s;
	}

	@Override
	public void apply(RequestObserver observer) {
	}
}
