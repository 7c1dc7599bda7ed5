/*
 * Location element reading longitude from "lo" and latitude from "la" as strings; getString throws
 * JSONException if either is absent, and apply does nothing.
 */
package app.message.elements;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.RequestObserver;

public class LocationElement extends ContentElement {

	public String longitude, latitude;
	
	
	public LocationElement(JSONObject e) throws JSONException {
		super(e);
		longitude = e.getString("lo");
		latitude = e.getString("la");
	}

	@Override
	public String toString() {
		String s = LocationElement.class.getSimpleName() + "(\n";
		return s;
	}

	@Override
	public void apply(RequestObserver observer) {
	}
}
