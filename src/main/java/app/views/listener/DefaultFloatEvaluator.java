/*
 * A final FloatEvaluator subclass that adds no behaviour of its own.
 */
package app.views.listener;

import android.animation.FloatEvaluator;

public final class DefaultFloatEvaluator extends FloatEvaluator {
}
