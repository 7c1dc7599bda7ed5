/*
 * Reads the uri string when built; getString throws JSONException if the key is missing, so a link
 * action without one is never created.
 */
package clickactions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the link in "uri".
 */
public class LinkAction extends ClickAction {
    public String url;

    public LinkAction(JSONObject actionJson) throws JSONException {
        super(actionJson);
        url = actionJson.getString("uri");
    }

    @Override
    public String toString() {
        return LinkAction.class.getSimpleName() + " - " + url + "\n";
    }
}
