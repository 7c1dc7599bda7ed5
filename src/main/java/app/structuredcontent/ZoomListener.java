/*
 * Callback interface that reports a new zoom level as a float.
 */
package app.structuredcontent;

public interface ZoomListener {
    void onZoomChanged(float zoom);
}
