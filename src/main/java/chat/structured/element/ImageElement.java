/*
 * Builds an image element from a JSON object with a required "url" and an optional "caption", and
 * passes itself to a RequestObserver's onAccountEvent when applied.
 */
package chat.structured.element;

import app.actions.ClickTarget;
import app.callbacks.RequestObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageElement extends ClickTarget {

    public String url;
    public String caption;

    public ImageElement(JSONObject text) throws JSONException {
        super(text);
        // getString throws JSONException when "url" is missing, so construction fails rather than
        // leaving url null.
        url = text.getString("url");
        caption = text.optString("caption");
    }

    @Override
    public void apply(RequestObserver observer) {
        observer.onAccountEvent(this);
    }

    @Override
    public String toString() {
        String displayString = ImageElement.class.getSimpleName() + " - Caption:" + caption + ", Url: " + url;
        return displayString;
    }
}
