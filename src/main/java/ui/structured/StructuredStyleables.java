/*
 * Constant attribute arrays to be read through obtainStyledAttributes. The private constructor
 * prevents instances.
 */
package ui.structured;

/**
 * The attribute sets the structured-content text views read their typeface from: index 0 is the
 * font, a family name or an asset file name.
 */
public final class StructuredStyleables {
    public static final int[] buttonAttrs = { android.R.attr.fontFamily };
    public static final int[] textAttrs = { android.R.attr.fontFamily };

    private StructuredStyleables() {
    }
}
