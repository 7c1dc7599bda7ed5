/*
 * Base for actions built from JSON: the constructor reads the required type string, and each
 * subclass supplies apply, which receives a RequestObserver, and its own toString.
 */
package app.actions;

import app.callbacks.RequestObserver;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Action {
    public String type;
    public Action parent;

    /**
     * All four display flags start true, and setFlags overwrites them together in one call.
     */
    public boolean visible = true;
    public boolean enabled = true;
    public boolean focusable = true;
    public boolean clickable = true;

    public abstract void apply(RequestObserver callbacks);

    public void setFlags(boolean visible, boolean enabled, boolean focusable, boolean clickable) {
        this.visible = visible;
        this.enabled = enabled;
        this.focusable = focusable;
        this.clickable = clickable;
    }

    @Override
    public abstract String toString();


    /**
     * getString throws JSONException when type is missing, so building any subclass from such JSON
     * fails.
     */
    public Action(JSONObject actionJson) throws JSONException {
        type = actionJson.getString("type");
    }

}
