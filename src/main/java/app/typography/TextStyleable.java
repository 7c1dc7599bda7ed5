package app.typography;

import android.graphics.Typeface;

/**
 * The styling contract for a text component: it reads back sizes, step, colours, spacing, padding,
 * line limits and typeface, and offers a few setters including auto-size mode.
 */
public interface TextStyleable {
    int getMinTextSize();
    void setAutoSizeMode(TextStyleable.AutoSizeMode autoSizeMode);
    int getMaxTextSize();
    void setBold(boolean bold);
    void setGravity(int gravity);
    Typeface getTypeface();
    void setTypeface(Typeface typeface);
    void setLineSpacing(int lineSpacing);
    boolean isUnderlined();
    int getTextColor();
    int getMaxLines();
    int getPaddingStart();
    int getPaddingEnd();
    TextStyleable.AutoSizeMode getAutoSizeMode();
    float getLetterSpacing();
    int getStepSize();
    int getShadowColor();
    float getLineHeight();
    int getTextSize();

    /**
     * The three auto-size modes that setAutoSizeMode accepts and getAutoSizeMode returns.
     */
    public static enum AutoSizeMode {
        FREE_RANGE,
        SINGLE,
        FIXED_RANGE;
    }
}
