/*
 * Groups a Rect that is created once and never replaced, a new OverlayHelper, and the
 * OrientationProvider passed to the constructor.
 */
package app.overlay;

import android.graphics.Rect;

import overlayutil.OverlayHelper;

import layoututil.OrientationProvider;

public class OverlayState {
    public final Rect bounds = new Rect();
    public final OverlayHelper helper;
    public final OrientationProvider owner;

    public OverlayState(final OrientationProvider orientationProvider) {
        this.helper = new OverlayHelper();
        this.owner = orientationProvider;
    }
}
