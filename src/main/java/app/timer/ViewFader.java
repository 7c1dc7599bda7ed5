/*
 * Makes a view visible and fades it in from transparent to opaque; a duration of zero or less uses
 * the platform's medium animation time.
 */
package app.timer;

import android.view.View;
import android.view.animation.AlphaAnimation;

public final class ViewFader {
    public static final void fadeIn(View view, int i) {
        View view2 = view;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        if (!(((float) i) > 0.0f)) {
            i = view2.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        }
        alphaAnimation.setDuration((long) i);
        view2.setVisibility(View.VISIBLE);
        view2.startAnimation(alphaAnimation);
    }
}
