/*
 * A Picasso callback for a preview image load: it shows the holder's preview image on success and
 * hides it on error.
 */
package app.chat.bubble;

import android.view.View;

import com.squareup.picasso.Callback;

public class PreviewImageListener implements Callback {

  public final LinkPreviewViewHolder holder;

  public PreviewImageListener(final LinkPreviewViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onSuccess() {
    holder.previewImage.setVisibility(View.VISIBLE);
  }

  @Override public void onError(final Exception e) {
    holder.previewImage.setVisibility(View.GONE);
  }
}
