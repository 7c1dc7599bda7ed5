/*
 * Reads both coordinates as strings at construction; a missing la or lo makes getString throw
 * JSONException, and no number parsing happens here.
 */
package clickactions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigates to a point; latitude ("la") and longitude ("lo") are kept as the strings given.
 */
public class NavigateAction extends ClickAction {
    public String latitude;
    public String longitude;

    public NavigateAction(JSONObject actionJson) throws JSONException {
        super(actionJson);
        latitude = actionJson.getString("la");
        longitude = actionJson.getString("lo");
    }

    @Override
    public String toString() {
        return NavigateAction.class.getSimpleName() + " - " + latitude + " : " + longitude + "\n";
    }
}
