package app.dispatch;

/**
 * Builds the log lines that report a request counter: a text, an id, a second text and the count.
 */
public final class Strings {
    public static String concat(String start, String id, String middle, int count) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        builder.append(id);
        builder.append(middle);
        builder.append(count);
        return builder.toString();
    }
}
