/*
 * Parses a quick-reply element from JSON: a required title, an optional "class" replacing the
 * default "text", a style block turned into StyleInfo, and a scan of click actions that records
 * whether any action has type "link". When applied it notifies a RequestObserver through
 * onMessageEvent.
 */
package chat.structured.element;

import app.actions.ClickTarget;
import app.callbacks.RequestObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickReplyElement extends ClickTarget {
    /** The title of the reply element */
    public String title;
    /** The class identifier. */
    public String cssClass = "text";
    public StyleInfo style;
    /** Whether this reply has an action of type link. */
    public boolean hasLinkAction;

    public QuickReplyElement(JSONObject text) throws JSONException {
        super(text);
        // get throws JSONException when "title" is absent, and the cast throws ClassCastException
        // when it is not a string.
        title = (String) text.get("title");
        if (text.has("class")) {
            cssClass = text.getString("class");
        }
        JSONObject styleObj = text.optJSONObject("style");
        style = new StyleInfo(styleObj);
        JSONObject click = text.optJSONObject("click");
        if (click != null) {
            JSONArray actions = click.optJSONArray("actions");
            if (actions != null) {
                for (int i = 0; i < actions.length(); i++) {
                    // Each action must be an object with a "type" string or getJSONObject or
                    // getString throws; the scan stops at the first link.
                    if ("link".equals(actions.getJSONObject(i).getString("type"))) {
                        hasLinkAction = true;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void apply(RequestObserver observer) {
        observer.onMessageEvent(this);
    }

    @Override
    public String toString() {
        String displayString = QuickReplyElement.class.getSimpleName() + " - " + title + "\n";
        return displayString;
    }
}
