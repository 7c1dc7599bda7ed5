/*
 * Wraps a run of text from a JSON object with its optional style, and passes itself to a
 * RequestObserver's onUnreadChange when applied.
 */
package chat.structured.element;

import app.actions.TooltipAction;
import app.callbacks.RequestObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class StyledText extends TooltipAction {

    public String text;
    public StyleInfo style;

    public StyledText(JSONObject text) throws JSONException {
        super(text);
        // this.text is needed because the constructor parameter, also named text, is the source
        // JSON object.
        this.text = text.getString("text");
        JSONObject styleObj = text.optJSONObject("style");
        style = new StyleInfo(styleObj);
    }

    @Override
    public void apply(RequestObserver observer) {
        observer.onUnreadChange(this);
    }

    @Override
    public String toString() {
        String displayString = StyledText.class.getSimpleName() + " - " + text + "\n";
        return displayString;
    }
}
