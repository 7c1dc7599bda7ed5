package transform;

import android.content.Context;

import java.security.MessageDigest;

import imageload.ResourceTransformation;

import resource.ResourceHolder;

/**
 * Transformation that returns the given resource unchanged.
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {
	/**
	 * One shared instance serves every type, since it keeps no state.
	 */
	public static final ResourceTransformation<?> IDENTITY;
	
	static {
		IDENTITY = new IdentityTransformation<>();
	}
	
	@Override
	public ResourceHolder<T> transform(final Context context, final ResourceHolder<T> resource, final int n, final int n2) {
		// Requested width and height are ignored; the same holder is returned.
		return resource;
	}
	
	@Override
	public void updateDigest(final MessageDigest messageDigest) {
	}
}
