/*
 * A Glide Transformation whose shared IDENTITY instance can stand in for any resource type.
 */
package transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

/**
 * Transformation that returns the given resource unchanged.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
	/**
	 * Declared with a wildcard so that one stateless instance can be cast to any Transformation
	 * type.
	 */
	public static final Transformation<?> IDENTITY;
	
	static {
		IDENTITY = new IdentityTransformation<>();
	}
	
	@Override
	public Resource<T> transform(final Context context, final Resource<T> resource, final int n, final int n2) {
		return resource;
	}
	
	@Override
	public void updateDiskCacheKey(final MessageDigest messageDigest) {
	}
}
