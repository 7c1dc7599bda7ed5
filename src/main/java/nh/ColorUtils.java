/*
 * Turns a color string into an Android color int. Strings beginning with '#' go straight to
 * Color.parseColor. Other strings are lowercased and looked up in a static table of CSS color
 * names, and the hex value found there is parsed the same way. Empty input, unknown names and
 * strings that Color.parseColor rejects all yield null instead of an exception, and only the
 * rejected case is logged. The table is filled once in the static initializer and shared by every
 * call.
 */
package nh;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashMap;

import logging.Logger;

public class ColorUtils
{
    /**
     * Keys are lowercase color names and values are '#rrggbb' strings; parseColor lowercases its
     * input before lookup, so any key stored with an uppercase letter could never be matched.
     */
    public static final HashMap<String, String> namedColors;
    
    // Accepts "#rrggbb"-style values or CSS color names; returns null when empty, unknown or invalid
    public static Integer parseColor(final String colorString) {
        // TextUtils.isEmpty treats both null and "" as empty, so charAt(0) below is only reached
        // on a string with at least one character.
        final boolean empty = TextUtils.isEmpty(colorString);
        // Stays null unless a parse succeeds, and it is also what the method returns after the
        // catch block runs.
        Integer integer = null;
        if (empty) {
            return null;
        }
        try {
            int parsedColor;
            // Hex path: '#ff0000' parses to 0xFFFF0000 because a six-digit value gets full alpha,
            // while an eight-digit '#80ff0000' keeps its given alpha of 0x80. Malformed forms such
            // as '#12345' or '#zz0000' throw and end up in the catch.
            if (colorString.charAt(0) == '#') {
                parsedColor = Color.parseColor(colorString);
            } else {
                // Case is folded only on this named path, so 'Red' and 'RED' both find 'red'.
                // Surrounding spaces are not trimmed, so ' red' misses the table and yields null.
                final String lowerCase = colorString.toLowerCase();
                final HashMap<String, String> colors = ColorUtils.namedColors;
                // An unknown name returns null here with no log line, unlike a malformed hex
                // string, which is logged in the catch.
                if (!colors.containsKey(lowerCase)) {
                    return integer;
                }
                // Example: 'Navy' becomes 'navy', which maps to '#000080' and parses to
                // 0xFF000080.
                parsedColor = Color.parseColor(colors.get(lowerCase));
            }
            // Boxed to Integer so that callers can tell failure (null) apart from any real color,
            // including 0.
            integer = parsedColor;
        }
        catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here, which also covers
            // NumberFormatException. The warning includes the raw input, and the method then
            // returns the still-null result.
            Logger.instance.warn("LpColorParseUtils", "IllegalArgumentException when parsing color: " + colorString + " .Error: " + e);
        }
        return integer;
    }
    
    static {
        (namedColors = new HashMap<String, String>()).put("aliceblue", "#f0f8ff");
        // The map is created and its first entry added in the single expression just above; every
        // later put relies on the field already being assigned.
        ColorUtils.namedColors.put("antiquewhite", "#faebd7");
        // Several names are aliases with identical values: 'aqua' here and 'cyan' below both map
        // to '#00ffff'. They are separate keys that return the same color.
        ColorUtils.namedColors.put("aqua", "#00ffff");
        ColorUtils.namedColors.put("aquamarine", "#7fffd4");
        ColorUtils.namedColors.put("azure", "#f0ffff");
        ColorUtils.namedColors.put("beige", "#f5f5dc");
        ColorUtils.namedColors.put("bisque", "#ffe4c4");
        ColorUtils.namedColors.put("black", "#000000");
        ColorUtils.namedColors.put("blanchedalmond", "#ffebcd");
        ColorUtils.namedColors.put("blue", "#0000ff");
        ColorUtils.namedColors.put("blueviolet", "#8a2be2");
        ColorUtils.namedColors.put("brown", "#a52a2a");
        ColorUtils.namedColors.put("burlywood", "#deb887");
        ColorUtils.namedColors.put("cadetblue", "#5f9ea0");
        ColorUtils.namedColors.put("chartreuse", "#7fff00");
        ColorUtils.namedColors.put("chocolate", "#d2691e");
        ColorUtils.namedColors.put("coral", "#ff7f50");
        ColorUtils.namedColors.put("cornflowerblue", "#6495ed");
        ColorUtils.namedColors.put("cornsilk", "#fff8dc");
        ColorUtils.namedColors.put("crimson", "#dc143c");
        ColorUtils.namedColors.put("cyan", "#00ffff");
        ColorUtils.namedColors.put("darkblue", "#00008b");
        ColorUtils.namedColors.put("darkcyan", "#008b8b");
        ColorUtils.namedColors.put("darkgoldenrod", "#b8860b");
        // Gray shades are registered under both the 'gray' and 'grey' spellings so either one is
        // accepted; the same pairing repeats for darkslate, dim, light, lightslate and plain gray
        // further down.
        ColorUtils.namedColors.put("darkgray", "#a9a9a9");
        ColorUtils.namedColors.put("darkgrey", "#a9a9a9");
        ColorUtils.namedColors.put("darkgreen", "#006400");
        ColorUtils.namedColors.put("darkkhaki", "#bdb76b");
        ColorUtils.namedColors.put("darkmagenta", "#8b008b");
        ColorUtils.namedColors.put("darkolivegreen", "#556b2f");
        ColorUtils.namedColors.put("darkorange", "#ff8c00");
        ColorUtils.namedColors.put("darkorchid", "#9932cc");
        ColorUtils.namedColors.put("darkred", "#8b0000");
        ColorUtils.namedColors.put("darksalmon", "#e9967a");
        ColorUtils.namedColors.put("darkseagreen", "#8fbc8f");
        ColorUtils.namedColors.put("darkslateblue", "#483d8b");
        ColorUtils.namedColors.put("darkslategray", "#2f4f4f");
        ColorUtils.namedColors.put("darkslategrey", "#2f4f4f");
        ColorUtils.namedColors.put("darkturquoise", "#00ced1");
        ColorUtils.namedColors.put("darkviolet", "#9400d3");
        ColorUtils.namedColors.put("deeppink", "#ff1493");
        ColorUtils.namedColors.put("deepskyblue", "#00bfff");
        ColorUtils.namedColors.put("dimgray", "#696969");
        ColorUtils.namedColors.put("dimgrey", "#696969");
        ColorUtils.namedColors.put("dodgerblue", "#1e90ff");
        ColorUtils.namedColors.put("firebrick", "#b22222");
        ColorUtils.namedColors.put("floralwhite", "#fffaf0");
        ColorUtils.namedColors.put("forestgreen", "#228b22");
        // 'fuchsia' and 'magenta' are another alias pair, both '#ff00ff', so either name parses to
        // 0xFFFF00FF.
        ColorUtils.namedColors.put("fuchsia", "#ff00ff");
        ColorUtils.namedColors.put("gainsboro", "#dcdcdc");
        ColorUtils.namedColors.put("ghostwhite", "#f8f8ff");
        ColorUtils.namedColors.put("gold", "#ffd700");
        ColorUtils.namedColors.put("goldenrod", "#daa520");
        // Plain 'gray' is '#808080', which is lighter than 'darkgray' at '#a9a9a9' only by name;
        // by value the 'dark' variant is the lighter one, so lookups follow the table, not the
        // words.
        ColorUtils.namedColors.put("gray", "#808080");
        ColorUtils.namedColors.put("grey", "#808080");
        ColorUtils.namedColors.put("green", "#008000");
        ColorUtils.namedColors.put("greenyellow", "#adff2f");
        ColorUtils.namedColors.put("honeydew", "#f0fff0");
        ColorUtils.namedColors.put("hotpink", "#ff69b4");
        ColorUtils.namedColors.put("indianred", "#cd5c5c");
        ColorUtils.namedColors.put("indigo", "#4b0082");
        ColorUtils.namedColors.put("ivory", "#fffff0");
        ColorUtils.namedColors.put("khaki", "#f0e68c");
        ColorUtils.namedColors.put("lavender", "#e6e6fa");
        ColorUtils.namedColors.put("lavenderblush", "#fff0f5");
        ColorUtils.namedColors.put("lawngreen", "#7cfc00");
        ColorUtils.namedColors.put("lemonchiffon", "#fffacd");
        ColorUtils.namedColors.put("lightblue", "#add8e6");
        ColorUtils.namedColors.put("lightcoral", "#f08080");
        ColorUtils.namedColors.put("lightcyan", "#e0ffff");
        ColorUtils.namedColors.put("lightgoldenrodyellow", "#fafad2");
        ColorUtils.namedColors.put("lightgray", "#d3d3d3");
        ColorUtils.namedColors.put("lightgrey", "#d3d3d3");
        ColorUtils.namedColors.put("lightgreen", "#90ee90");
        ColorUtils.namedColors.put("lightpink", "#ffb6c1");
        ColorUtils.namedColors.put("lightsalmon", "#ffa07a");
        ColorUtils.namedColors.put("lightseagreen", "#20b2aa");
        ColorUtils.namedColors.put("lightskyblue", "#87cefa");
        ColorUtils.namedColors.put("lightslategray", "#778899");
        ColorUtils.namedColors.put("lightslategrey", "#778899");
        ColorUtils.namedColors.put("lightsteelblue", "#b0c4de");
        ColorUtils.namedColors.put("lightyellow", "#ffffe0");
        // 'lime' is the pure green '#00ff00', while 'green' above is the darker '#008000', so the
        // name 'green' here does not give full-intensity green.
        ColorUtils.namedColors.put("lime", "#00ff00");
        ColorUtils.namedColors.put("limegreen", "#32cd32");
        ColorUtils.namedColors.put("linen", "#faf0e6");
        ColorUtils.namedColors.put("magenta", "#ff00ff");
        ColorUtils.namedColors.put("maroon", "#800000");
        ColorUtils.namedColors.put("mediumaquamarine", "#66cdaa");
        ColorUtils.namedColors.put("mediumblue", "#0000cd");
        ColorUtils.namedColors.put("mediumorchid", "#ba55d3");
        ColorUtils.namedColors.put("mediumpurple", "#9370d8");
        ColorUtils.namedColors.put("mediumseagreen", "#3cb371");
        ColorUtils.namedColors.put("mediumslateblue", "#7b68ee");
        ColorUtils.namedColors.put("mediumspringgreen", "#00fa9a");
        ColorUtils.namedColors.put("mediumturquoise", "#48d1cc");
        ColorUtils.namedColors.put("mediumvioletred", "#c71585");
        ColorUtils.namedColors.put("midnightblue", "#191970");
        ColorUtils.namedColors.put("mintcream", "#f5fffa");
        ColorUtils.namedColors.put("mistyrose", "#ffe4e1");
        ColorUtils.namedColors.put("moccasin", "#ffe4b5");
        ColorUtils.namedColors.put("navajowhite", "#ffdead");
        ColorUtils.namedColors.put("navy", "#000080");
        ColorUtils.namedColors.put("oldlace", "#fdf5e6");
        ColorUtils.namedColors.put("olive", "#808000");
        ColorUtils.namedColors.put("olivedrab", "#6b8e23");
        ColorUtils.namedColors.put("orange", "#ffa500");
        ColorUtils.namedColors.put("orangered", "#ff4500");
        ColorUtils.namedColors.put("orchid", "#da70d6");
        ColorUtils.namedColors.put("palegoldenrod", "#eee8aa");
        ColorUtils.namedColors.put("palegreen", "#98fb98");
        ColorUtils.namedColors.put("paleturquoise", "#afeeee");
        ColorUtils.namedColors.put("palevioletred", "#d87093");
        ColorUtils.namedColors.put("papayawhip", "#ffefd5");
        ColorUtils.namedColors.put("peachpuff", "#ffdab9");
        ColorUtils.namedColors.put("peru", "#cd853f");
        ColorUtils.namedColors.put("pink", "#ffc0cb");
        ColorUtils.namedColors.put("plum", "#dda0dd");
        ColorUtils.namedColors.put("powderblue", "#b0e0e6");
        ColorUtils.namedColors.put("purple", "#800080");
        // Example trace: parseColor("RED") lowercases to 'red', finds '#ff0000' here and returns
        // 0xFFFF0000, the same result as parseColor("#ff0000").
        ColorUtils.namedColors.put("red", "#ff0000");
        ColorUtils.namedColors.put("rebeccapurple", "#663399");
        ColorUtils.namedColors.put("rosybrown", "#bc8f8f");
        ColorUtils.namedColors.put("royalblue", "#4169e1");
        ColorUtils.namedColors.put("saddlebrown", "#8b4513");
        ColorUtils.namedColors.put("salmon", "#fa8072");
        ColorUtils.namedColors.put("sandybrown", "#f4a460");
        ColorUtils.namedColors.put("seagreen", "#2e8b57");
        ColorUtils.namedColors.put("seashell", "#fff5ee");
        ColorUtils.namedColors.put("sienna", "#a0522d");
        ColorUtils.namedColors.put("silver", "#c0c0c0");
        ColorUtils.namedColors.put("skyblue", "#87ceeb");
        ColorUtils.namedColors.put("slateblue", "#6a5acd");
        ColorUtils.namedColors.put("slategray", "#708090");
        ColorUtils.namedColors.put("slategrey", "#708090");
        ColorUtils.namedColors.put("snow", "#fffafa");
        ColorUtils.namedColors.put("springgreen", "#00ff7f");
        ColorUtils.namedColors.put("steelblue", "#4682b4");
        ColorUtils.namedColors.put("tan", "#d2b48c");
        ColorUtils.namedColors.put("teal", "#008080");
        ColorUtils.namedColors.put("thistle", "#d8bfd8");
        ColorUtils.namedColors.put("tomato", "#ff6347");
        ColorUtils.namedColors.put("turquoise", "#40e0d0");
        ColorUtils.namedColors.put("violet", "#ee82ee");
        ColorUtils.namedColors.put("wheat", "#f5deb3");
        ColorUtils.namedColors.put("white", "#ffffff");
        ColorUtils.namedColors.put("whitesmoke", "#f5f5f5");
        ColorUtils.namedColors.put("yellow", "#ffff00");
        // This is the last entry. A later put with an existing key would replace the earlier
        // value, and since the map is a public static field, any such change affects every later
        // lookup.
        ColorUtils.namedColors.put("yellowgreen", "#9acd32");
    }
}
