/*
 * Extends Glide's RequestOptions so that chained calls return AppRequestOptions and a chain of
 * options keeps this type. Each override calls the parent method and casts the result back. This
 * works only while the parent returns this object or a copy of the same class. Unlike
 * AppRequestBuilder, it has no load or listener methods: it only gathers options to apply to a
 * request.
 */
package com.zalvavo.bellahealth.presentation;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

// Request options whose chained calls return this type.
public final class AppRequestOptions extends RequestOptions {

	/**
	 * Calls the parent apply directly, so it matches this class's apply override.
	 */
	public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
		return (AppRequestOptions) super.apply(options);
	}

	
	@Override
	public AppRequestOptions apply(BaseRequestOptions<?> options) {
		return (AppRequestOptions) super.apply(options);
	}

	
	@Override
	public AppRequestOptions autoClone() {
		// Returns the parent's autoClone result cast back, so later chained calls still see this
		// type.
		return (AppRequestOptions) super.autoClone();
	}

	/**
	 * The copy comes from the parent's clone, cast back to this type.
	 */
	@Override
	public AppRequestOptions clone() {
		return (AppRequestOptions) super.clone();
	}


	@Override
	public AppRequestOptions decode(Class<?> resourceClass) {
		// The class passed names the resource type that loads using these options decode to.
		return (AppRequestOptions) super.decode(resourceClass);
	}


	@Override
	public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (AppRequestOptions) super.diskCacheStrategy(strategy);
	}


	@Override
	public AppRequestOptions downsample(DownsampleStrategy strategy) {
		return (AppRequestOptions) super.downsample(strategy);
	}


	/**
	 * Locks these options against further change and returns this.
	 */
	@Override
	public AppRequestOptions lock() {
		return (AppRequestOptions) super.lock();
	}

	
	@Override
	public AppRequestOptions optionalCenterCrop() {
		return (AppRequestOptions) super.optionalCenterCrop();
	}


	@Override
	public AppRequestOptions optionalCenterInside() {
		return (AppRequestOptions) super.optionalCenterInside();
	}

	
	@Override
	public AppRequestOptions optionalFitCenter() {
		return (AppRequestOptions) super.optionalFitCenter();
	}


	@Override
	public AppRequestOptions override(int width, int height) {
		// Width comes first and height second, as the parent expects.
		return (AppRequestOptions) super.override(width, height);
	}


	@Override
	public AppRequestOptions priority(Priority priority) {
		return (AppRequestOptions) super.priority(priority);
	}


	@Override
	public <Y> AppRequestOptions set(Option<Y> option, Y value) {
		// Y ties the value to the option's type, so the compiler rejects a mismatched pair.
		return (AppRequestOptions) super.set(option, value);
	}


	@Override
	public AppRequestOptions signature(Key key) {
		return (AppRequestOptions) super.signature(key);
	}


	@Override
	public AppRequestOptions skipMemoryCache(boolean flag) {
		return (AppRequestOptions) super.skipMemoryCache(flag);
	}

	
	/**
	 * A required transformation, as the parent applies it; the result is cast back like the others.
	 */
	@Override
	public AppRequestOptions transform(Transformation<Bitmap> transformation) {
		return (AppRequestOptions) super.transform(transformation);
	}


	@Override
	public AppRequestOptions useAnimationPool(boolean flag) {
		return (AppRequestOptions) super.useAnimationPool(flag);
	}
}
