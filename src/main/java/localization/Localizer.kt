/*
 * localize first turns null or empty text into an empty string, then passes through anything not
 * shaped like a resource name. Only after that does it ask the app's resources for a string with
 * that name.
 */
package localization

import android.content.Context

/**
 * Turns the texts of a step (titles, placeholders, options, restored input) into what the screen
 * shows. A text that names a string resource of the app is replaced by that resource's text in the
 * current locale; any other text (free text from the backend, a typed number) is shown as it is.
 */
object Localizer {
    /**
     * The whole text must match, so "title_1" qualifies but "Hello world" (space) and "42"
     * (leading digit) do not.
     */
    private val RESOURCE_NAME = Regex("[A-Za-z][A-Za-z0-9_]*")

    /**
     * The third argument tells which step set the text belongs to (the screen's scope or language
     * tag); texts of every set are looked up the same way.
     */
    fun localize(context: Context, text: String?, language: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        // Only a resource-like name is looked up: getIdentifier would read a text of digits as a
        // raw resource id.
        if (!RESOURCE_NAME.matches(text)) {
            return text
        }
        val id = context.resources.getIdentifier(text, "string", context.packageName)
        // getIdentifier returns 0 when no such string exists, so an unknown name comes back
        // unchanged.
        return if (id != 0) context.getString(id) else text
    }

    /** A mask of `length` free slots, e.g. 4 gives "####" (see MaskedEditText). */
    fun getDefaultMask(length: Int): String = "#".repeat(length)
}
