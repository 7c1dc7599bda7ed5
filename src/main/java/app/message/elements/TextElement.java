/*
 * Text content element: reads the required "text" string from its JSON object and keeps the
 * actions array handed in beside it; apply does nothing.
 */
package app.message.elements;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.RequestObserver;

/**
 *
 *         Text content element together with its actions
 */
public class TextElement extends ContentElement {

    public String text;
    public JSONArray actions;

    public TextElement(JSONObject e, JSONArray actions) throws JSONException {
        super(e);
        text = e.getString("text");
        // The actions array is kept by reference and is not read from the element's own JSON.
        this.actions = actions;
    }

    @Override
    public String toString() {
        String s = TextElement.class.getSimpleName() + "(\n";
        return s;
    }

    @Override
    public void apply(RequestObserver observer) {
    }
}
