/*
 * Two static helpers with no shared state. startProgress sets an image and starts an endless
 * rotation on it, and countEmojis scans a string one code point at a time.
 */
package animation;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Small view animations for chat bubbles: a spinning progress image, and the emoji count used to
 * enlarge emoji-only messages.
 */
public final class AnimationUtil {

    /**
     * Shows the drawable in the view and spins it around its centre until the animation is
     * cleared.
     */
    public static void startProgress(ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
        // The pivot is at half the view's own width and height. It makes one full turn per second
        // at constant speed and repeats forever, so the caller must clear the animation to stop
        // it.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    /**
     * Number of emoji in a text made only of emoji (whitespace and joiners aside); 0 when the text
     * is empty or holds anything else.
     */
    public static int countEmojis(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            // Advancing by charCount steps over both halves of a surrogate pair, so each
            // supplementary character is examined once.
            i += Character.charCount(codePoint);
            if (Character.isWhitespace(codePoint) || codePoint == 0x200D || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                    || (codePoint >= 0x1F3FB && codePoint <= 0x1F3FF)) {
                // joiners, variation selectors and skin tones belong to the emoji before them
                continue;
            }
            int type = Character.getType(codePoint);
            // Any letter, digit or punctuation makes the whole text count 0. Example: "😀 😀" gives
            // 2, "a😀" gives 0 and whitespace alone gives 0. A flag is two regional-indicator
            // symbols, so it counts 2.
            if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                count++;
            } else {
                return 0;
            }
        }
        return count;
    }
}
