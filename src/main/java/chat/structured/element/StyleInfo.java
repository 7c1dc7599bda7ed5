/*
 * Holds text and box styling read from an optional JSON style object, defaulting to not bold, not
 * italic, no colors, no radius and small size. Each entry is read in its own try block, so a
 * missing or malformed entry leaves only that field at its default.
 */
package chat.structured.element;

import nh.ColorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StyleInfo {

    public boolean bold = false;
    public boolean italic = false;
    /**
     * Colors and radius are boxed so that null can mean the style did not set them.
     */
    public Integer color = null;
    public Integer backgroundColor = null;
    public Integer borderColor = null;
    public TextSize size = TextSize.small;
    public Integer borderRadius = null;

    public enum TextSize {
        small,
        medium,
        large
    }

    public StyleInfo(JSONObject styleObj) {
        if (styleObj != null) {
            bold = styleObj.optBoolean("bold", false);
            italic = styleObj.optBoolean("italic", false);
            try {
                color = ColorUtils.parseColor(styleObj.getString("color"));
            } catch (JSONException ignored) {}
            try {
                backgroundColor = ColorUtils.parseColor(styleObj.getString("background-color"));
            } catch (JSONException ignored) {}
            try {
                borderColor = ColorUtils.parseColor(styleObj.getString("border-color"));
            } catch (JSONException ignored) {}
            try {
                borderRadius = styleObj.getInt("border-radius");
            } catch (JSONException ignored) {}
            try {
                // The name is lowercased before matching the enum, so "Large" maps to large; an
                // unknown name such as "huge" makes valueOf throw and size stays small.
                String sizeString = styleObj.getString("size").toLowerCase();
                size = TextSize.valueOf(sizeString);
            } catch (IllegalArgumentException | JSONException ignored) {
                size = TextSize.small;
            }
        }
    }
}
