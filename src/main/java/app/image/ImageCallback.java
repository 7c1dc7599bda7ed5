package app.image;

/**
 * Receives the outcome of an image load; onError carries the failure cause. It is a Picasso
 * callback, so Picasso requests take it directly.
 */
public interface ImageCallback extends com.squareup.picasso.Callback {
	void onSuccess();

	void onError(Exception e);
}
