/*
 * Holds the text read from the JSON and the metadata array passed in beside it. Only text is
 * required, because metadata comes from the caller and is not read from actionJson.
 */
package clickactions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends "text" as the consumer's message, together with the click's metadata (may be null).
 */
public class PublishTextAction extends ClickAction {
    public String text;
    public JSONArray metadata;

    public PublishTextAction(JSONObject actionJson, JSONArray metadata) throws JSONException {
        super(actionJson);
        text = actionJson.getString("text");
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return PublishTextAction.class.getSimpleName() + " - " + text + "\n";
    }
}
