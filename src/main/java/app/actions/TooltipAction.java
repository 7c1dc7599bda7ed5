/*
 * Adds a tooltip read from JSON to the base action; optString yields an empty string, not null,
 * when the key is missing.
 */
package app.actions;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TooltipAction extends Action {
    public String tooltip;

    public TooltipAction(JSONObject actionJson) throws JSONException {
        super(actionJson);
        tooltip = actionJson.optString("tooltip");
    }


}
