/*
 * Subclasses compute a Rect and a float distance, each from two LoaderHolder arguments.
 */
package layout;

import android.graphics.Rect;

import loader.LoaderHolder;

public abstract class BoundsCalculator {
    public abstract Rect computeBounds(LoaderHolder motionDescriptor, LoaderHolder targetDescriptor);

    public abstract float measureDistance(LoaderHolder env, LoaderHolder spec);
}
