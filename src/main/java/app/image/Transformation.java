/*
 * Turns a source bitmap into another, with getKey naming the change.
 */
package app.image;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);
    String getKey();
}
