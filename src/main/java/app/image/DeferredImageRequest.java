/*
 * Defers a Picasso load until its image view has been laid out, then loads the image resized to
 * exactly the view's width and height. Being attached to a window registers a pre-draw listener
 * and detaching removes it. The first pre-draw with a positive size unhooks both listeners and
 * starts the load.
 */
package app.image;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;

public class DeferredImageRequest implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final RequestCreator picasso;
    public final WeakReference<ImageView> target;
    public ImageCallback callback;

    public DeferredImageRequest(RequestCreator picasso, ImageView target, ImageCallback callback) {
        this.picasso = picasso;
        // Only a weak reference is held, so a pending request does not keep the view alive.
        this.target = new WeakReference<>(target);
        this.callback = callback;

        target.addOnAttachStateChangeListener(this);

        // A view already in a window gets no attach callback, so the listener is registered at
        // once.
        if (target.getWindowToken() != null) {
            onViewAttachedToWindow(target);
        }
    }


    @Override
    public boolean onPreDraw() {
        ImageView target = this.target.get();
        if (target == null) {
            // Returning true lets the frame draw; the request just waits for a later pass.
            return true;
        }

        final ViewTreeObserver vto = target.getViewTreeObserver();
        if (!vto.isAlive()) {
            return true;
        }

        int width = target.getWidth();
        int height = target.getHeight();

        // A zero size means layout has not finished, so the load keeps waiting.
        if (width <= 0 || height <= 0) {
            return true;
        }

        target.removeOnAttachStateChangeListener(this);
        vto.removeOnPreDrawListener(this);
        // Clearing the reference makes any later callback return early, so the load starts only
        // once.
        this.target.clear();

        // The request must be built without fit(): Picasso keeps the call that clears it (unfit) to
        // itself, and a fitted request refuses an explicit size.
        this.picasso.resize(width, height).into(target, callback);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }

}
