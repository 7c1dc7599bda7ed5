/*
 * URL span drawn in a fixed text color instead of the link color.
 */
package app.markdown;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class ColoredUrlSpan extends URLSpan {

    public final int color;

    public ColoredUrlSpan(String url, int color) {
        super(url);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Order matters: super sets the link color, and this color then replaces it.
        super.updateDrawState(ds);
        ds.setColor(this.color);
    }
}
