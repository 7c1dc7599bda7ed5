/*
 * Base for layout actions that parse a JSON array of children into Actions, each linked back to
 * this container as parent.
 */
package app.layout;

import android.text.TextUtils;

import app.actions.Action;
import app.actions.TooltipAction;
import app.element.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContainerLayout extends TooltipAction
{
    public String elementsKey;
    public List<Action> elements;
    public ContainerLayout(JSONObject json, String s)
        throws JSONException
    {
        super(json);
        elementsKey = "elements";
        // A null or empty key keeps the default "elements" array name.
        if (!TextUtils.isEmpty(s)) {
            elementsKey = s;
        }
        elements = new ArrayList();
        // getJSONArray throws JSONException if the key is absent, so a container without its array
        // fails construction.
        JSONArray jsonarray = json.getJSONArray(elementsKey);
        int i = 0;
        for (int j = jsonarray.length(); i < j; i++) {
            // Entries that ElementParser returns null for are dropped, so elements can be shorter
            // than the JSON array.
            Action action = ElementParser.parse(jsonarray.getJSONObject(i));
            if (action != null) {
                action.parent = this;
            }
            if (action != null) {
                elements.add(action);
            }
        }
    }
}
