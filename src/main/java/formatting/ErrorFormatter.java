/*
 * Joins the error texts of a request with newlines; an empty list gives an empty string.
 */
package formatting;

import android.text.TextUtils;

import java.util.List;

/**
 * Turns the error texts of a failed request into one message for an alert dialog.
 */
public final class ErrorFormatter {

    /**
     * The errors one per line, in list order.
     */
    public static String join(List<String> errors) {
        return TextUtils.join("\n", errors);
    }
}
