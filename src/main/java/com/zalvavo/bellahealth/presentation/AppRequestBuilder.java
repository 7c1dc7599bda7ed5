/*
 * Extends Glide's RequestBuilder so that every chained option or load call returns
 * AppRequestBuilder rather than the parent type, and a chain keeps this type to its end. Each
 * method calls the parent method of the same name and casts the result. The cast holds only while
 * the parent returns this builder or a copy of the same runtime class; anything else would throw
 * ClassCastException. applyOptions and copyRequest repeat apply and clone under other names.
 */
package com.zalvavo.bellahealth.presentation;

import android.content.Context;
import android.net.Uri;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

// Request builder whose chained calls return this type.
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

	/**
	 * Calls the parent apply directly, so it gives the same result as this class's apply override.
	 */
	public AppRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
		return (AppRequestBuilder<TranscodeType>) super.apply(options);
	}

	/**
	 * Returns a copy from the parent's clone, cast to this type.
	 */
	public AppRequestBuilder<TranscodeType> copyRequest() {
		return (AppRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	public AppRequestBuilder<TranscodeType> clone() {
		return (AppRequestBuilder<TranscodeType>) super.clone();
	}

	/**
	 * All four arguments pass straight to the parent; the transcode class fixes the resource type
	 * the finished load yields.
	 */
	public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}


	@Override
	public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
		return (AppRequestBuilder<TranscodeType>) super.apply(options);
	}


	@Override
	public AppRequestBuilder<TranscodeType> centerCrop() {
		return (AppRequestBuilder<TranscodeType>) super.centerCrop();
	}


	@Override
	public AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
		// The class passed names the resource type that loading decodes to before transcoding.
		return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
	}


	@Override
	public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
		return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
	}


	@Override
	public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
	}


	/**
	 * Locks this builder's options against further change and returns this.
	 */
	@Override
	public AppRequestBuilder<TranscodeType> lock() {
		return (AppRequestBuilder<TranscodeType>) super.lock();
	}


	@Override
	public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
		return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
	}


	@Override
	public AppRequestBuilder<TranscodeType> optionalCenterInside() {
		return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
	}


	@Override
	public AppRequestBuilder<TranscodeType> optionalFitCenter() {
		return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
	}


	@Override
	public AppRequestBuilder<TranscodeType> override(int width, int height) {
		// Sets a fixed target size for the load, width first and then height, with the units the
		// parent uses.
		return (AppRequestBuilder<TranscodeType>) super.override(width, height);
	}


	@Override
	public AppRequestBuilder<TranscodeType> priority(Priority priority) {
		return (AppRequestBuilder<TranscodeType>) super.priority(priority);
	}


	@Override
	public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
		// Y ties the value to the option's own type, so a mismatched value fails at compile time
		// rather than at load.
		return (AppRequestBuilder<TranscodeType>) super.set(option, value);
	}


	@Override
	public AppRequestBuilder<TranscodeType> signature(Key key) {
		return (AppRequestBuilder<TranscodeType>) super.signature(key);
	}


	@Override
	public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
		return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
	}


	/**
	 * A required transformation, as the parent applies it; the result is cast back.
	 */
	@Override
	public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
		return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
	}


	@Override
	public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
		return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
	}

	@Override
	public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
		// The listener is typed on TranscodeType, so it receives the same resource type this
		// builder produces.
		return (AppRequestBuilder<TranscodeType>) super.listener(listener);
	}

	/**
	 * A String, an Object and a Uri model all load the same way.
	 */
	@Override
	public AppRequestBuilder<TranscodeType> load(String model) {
		return (AppRequestBuilder<TranscodeType>) super.load(model);
	}



	@Override
	public AppRequestBuilder<TranscodeType> load(Object model) {
		// Takes any model; Glide picks a loader by the model's runtime class, such as
		// StorageReference through the loader registered in MyAppGlideModule.
		return (AppRequestBuilder<TranscodeType>) super.load(model);
	}

	@Override
	public AppRequestBuilder<TranscodeType> load(Uri uri) {
		// Accepts a Uri model, returned under this type like the String and Object forms.
		return (AppRequestBuilder<TranscodeType>) super.load(uri);
	}

}
