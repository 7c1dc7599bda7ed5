/*
 * Joins the four parts in order through text.StringUtils.concat, passing count as its decimal
 * text, so 3 becomes "3".
 */
package app.dispatch;

/**
 * Builds the log lines that report a request counter: a text, an id, a second text and the count.
 */
public final class Strings {
    public static String concat(String start, String id, String middle, int count) {
        return text.StringUtils.concat(start, id, middle, String.valueOf(count));
    }
}
