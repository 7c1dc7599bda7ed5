package app.image;

/**
 * Receives the outcome of an image load; onError carries the failure cause.
 */
public interface ImageCallback {
	void onSuccess();

	void onError(Exception e);
}
