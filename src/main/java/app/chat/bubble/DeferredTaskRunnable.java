/*
 * Runnable that carries out a deferred step for a LinkPreviewViewHolder: kind 0 hides the preview,
 * and any other kind resolves the preview image URL and loads the image.
 */
package app.chat.bubble;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import helpers.UrlResolver;

public final class DeferredTaskRunnable implements Runnable
{
    public final int kind;
    public final LinkPreviewViewHolder owner;

    public DeferredTaskRunnable(final LinkPreviewViewHolder owner, final int kind)
    {
        super();

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    final public void run()
    {
        switch (this.kind) {
            case 0:
                this.owner.hidePreview();
                return;
            default:
            {
                final LinkPreviewViewHolder viewHolder = this.owner;
                // The image URL is resolved against the page URL and written back to the holder,
                // even when the result is empty.
                final String resolvedImageUrl = UrlResolver.resolve(viewHolder.originalUrl, viewHolder.imageUrl);
                viewHolder.imageUrl = resolvedImageUrl;
                // An empty result skips loading and leaves the image view as it was.
                if ( !(resolvedImageUrl.isEmpty()) ) {
                    final android.widget.ImageView previewImage = viewHolder.previewImage;
                    previewImage.getContext();
                    final RequestCreator request = Picasso.get().load(resolvedImageUrl);
                    // The image is scaled to 250x250 and center-cropped; PreviewImageListener,
                    // built with the holder, receives the load result.
                    request.resize(250, 250);
                    request.centerCrop();
                    request.into(previewImage, new PreviewImageListener(viewHolder));
                }
                return;
            }
        }
    }
}
