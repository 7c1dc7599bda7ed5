/*
 * Holds marker substrings. "<a ", "<font", "<span" and "<div" are left open so that these tags
 * also match when they carry attributes.
 */
package markup;

/**
 * HTML tags whose presence makes a chat message text be rendered as HTML.
 */
public final class HtmlTags {
    public static final String[] TAGS = {
            "<b>", "<i>", "<u>", "<br>", "<br/>", "<p>", "<a ", "<strong>", "<em>", "<font", "<span", "<div", "<ul>", "<ol>", "<li>", "<h1>", "<h2>", "<h3>"
    };
}
