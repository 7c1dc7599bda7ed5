/*
 * Makes Glide's request manager produce AppRequestBuilder instances.
 */
package imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zalvavo.bellahealth.presentation.AppRequestBuilder;

/**
 * The request manager that Glide.with hands out in this app (through the app's Glide module), so
 * every request it starts is an AppRequestBuilder.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                             Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed request starts here, using the glide and context fields inherited from
        // RequestManager.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        // RequestManager.asBitmap() builds its request through as(), which is overridden above.
        // The returned object is therefore an AppRequestBuilder and the cast holds; asDrawable
        // works the same way.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }
}
