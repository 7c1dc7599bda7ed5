/*
 * Builds a location element from a JSON object whose "la" and "lo" strings are converted to
 * latitude and longitude, and passes itself to a RequestObserver's onFileEvent when applied.
 */
package chat.structured.element;

import app.actions.ClickTarget;
import app.callbacks.RequestObserver;
import nh.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationElement extends ClickTarget {

    public float latitude;
    public float longitude;

    public LocationElement(JSONObject text) throws JSONException {
        super(text);
        // getString throws JSONException if either key is missing, so a location cannot be built
        // without both coordinates.
        String la = text.getString("la");
        String lo = text.getString("lo");
        latitude = UiUtils.parseFloat(la, 0f);
        longitude = UiUtils.parseFloat(lo, 0f);
    }

    @Override
    public void apply(RequestObserver observer) {
        observer.onFileEvent(this);
    }

    @Override
    public String toString() {
        String displayString = LocationElement.class.getSimpleName() + " - " + latitude + " : " + longitude + " \n";
        return displayString;
    }
}
