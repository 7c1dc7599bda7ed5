/*
 * Maps a JSON element description to a TooltipAction according to its type string. Vertical and
 * horizontal both build a LayoutElement. QuickReplies and carousel build a GridLayout with 1 and 0
 * respectively. Map, image, button and text each build their own element class.
 */
package app.element;

import app.actions.TooltipAction;
import app.layout.GridLayout;
import app.layout.LayoutElement;
import chat.structured.log.Logger;
import chat.structured.element.ImageElement;
import chat.structured.element.LocationElement;
import chat.structured.element.QuickReplyElement;
import chat.structured.element.StyledText;

import org.json.JSONException;
import org.json.JSONObject;

public final class ElementParser {
    public static final TooltipAction parse(JSONObject j) {
        try {
            // A null object, an unknown type or a JSONException all end in a null return, so
            // callers must check the result.
            String type = j != null ? j.getString("type") : null;
            if (type != null) {
                switch (type) {
                    case "vertical": return new LayoutElement(j);
                    case "quickReplies": return new GridLayout(j, 1);
                    case "carousel": return new GridLayout(j, 0);
                    case "map": return new LocationElement(j);
                    case "image": return new ImageElement(j);
                    case "button": return new QuickReplyElement(j);
                    case "horizontal": return new LayoutElement(j);
                    case "text": return new StyledText(j);
                }
            }
        } catch (JSONException e) {
            Logger.logError("ElementParser", "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: " + e);
        }
        return null;
    }

}
