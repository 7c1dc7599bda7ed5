package com.zalvavo.bellahealth.presentation;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.h_2;
import com.bumptech.glide.j_2;

import n4.c_2;
import n4.e_2;

import p4.k_2;

// Request builder whose chained calls return this type.
public class AppRequestBuilder<TranscodeType> extends j_2 {

	/**
	 * Merges options into this builder and keeps the AppRequestBuilder type for chaining.
	 */
	public AppRequestBuilder<TranscodeType> applyOptions(f5.a_2<?> options) {
		return (AppRequestBuilder) super.z_3(options);
	}

	/**
	 * Returns a copy from the parent's c, cast to this type.
	 */
	public AppRequestBuilder<TranscodeType> copyRequest() {
		return (AppRequestBuilder) super.c();
	}

	@Override
	public AppRequestBuilder<TranscodeType> clone() {
		return (AppRequestBuilder) super.clone();
	}

	/**
	 * Routes d_5 through clone so both make the same copy.
	 */
	@Override
	public f5.a_2 d_5() {
		return clone();
	}

	public AppRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.k_2 requestManager, Class transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}


	/**
	 * Each override calls the parent and casts back, so chains keep AppRequestBuilder and its
	 * TranscodeType.
	 */
	@Override
	public f5.a_2 a(f5.a_2 options) {
		return (AppRequestBuilder) super.z_3(options);
	}


	@Override
	public f5.a_2 c() {
		return (AppRequestBuilder) super.c();
	}


	@Override
	public f5.a_2 e(Class resourceClass) {
		return (AppRequestBuilder) super.e(resourceClass);
	}


	@Override
	public f5.a_2 f(k_2 strategy) {
		return (AppRequestBuilder) super.f(strategy);
	}


	@Override
	public f5.a_2 g(w4.k_2 strategy) {
		return (AppRequestBuilder) super.g(strategy);
	}


	/**
	 * Sets flag K directly and returns this without calling the parent.
	 */
	@Override
	public f5.a_2 i() {
		K = true;
		return this;
	}


	@Override
	public f5.a_2 j() {
		return (AppRequestBuilder) super.j();
	}


	@Override
	public f5.a_2 k() {
		return (AppRequestBuilder) super.k();
	}


	@Override
	public f5.a_2 l() {
		return (AppRequestBuilder) super.l();
	}


	@Override
	public f5.a_2 n(int width, int height) {
		return (AppRequestBuilder) super.n(width, height);
	}


	@Override
	public f5.a_2 o(h_2 priority) {
		return (AppRequestBuilder) super.o(priority);
	}


	@Override
	public f5.a_2 q(e_2 option, Object value) {
		return (AppRequestBuilder) super.q(option, value);
	}


	@Override
	public f5.a_2 r(c_2 key) {
		return (AppRequestBuilder) super.r(key);
	}


	@Override
	public f5.a_2 s(boolean flag) {
		return (AppRequestBuilder) super.s(flag);
	}


	/**
	 * Calls v with true instead of the parent's u; the result is cast back.
	 */
	@Override
	public f5.a_2 u(n4.h_2 transformation) {
		return (AppRequestBuilder) v(transformation, true);
	}


	@Override
	public f5.a_2 x(boolean flag) {
		return (AppRequestBuilder) super.x(flag);
	}

	@Override
	public j_2 y(f5.e_2 listener) {
		return (AppRequestBuilder) super.y(listener);
	}

	@Override
	public j_2 z_3(f5.a_2 options) {
		return (AppRequestBuilder) super.z_3(options);
	}


	/**
	 * H, G and F all go through I, so a String, an Object and a Uri model load the same way.
	 */
	@Override
	public j_2 H(String model) {
		return (AppRequestBuilder) I(model);
	}



	@Override
	public j_2 G(Object model) {
		return (AppRequestBuilder) I(model);
	}

	@Override
	public j_2 F(Uri uri) {
		return (AppRequestBuilder) I(uri);
	}

}
