package com.zalvavo.bellahealth.presentation;

import com.bumptech.glide.h_2;

import f5.f_2;

import n4.c_2;
import n4.e_2;

import p4.k_2;

// Request options whose chained calls return this type.
public final class AppRequestOptions extends f_2 {

	/**
	 * Same as a(options), but typed as AppRequestOptions so calls can chain.
	 */
	public AppRequestOptions applyOptions(f5.a_2<?> options) {
		return (AppRequestOptions) super.a(options);
	}

	
	/**
	 * Each override calls the parent and casts the result back, so chained calls keep this type;
	 * the cast holds because the parent returns this instance or its own copy.
	 */
	@Override
	public f5.a_2 a(f5.a_2 options) {
		return (AppRequestOptions) super.a(options);
	}

	
	@Override
	public f5.a_2 b() {
		return (AppRequestOptions) super.b();
	}

	/**
	 * clone delegates to d_5 so both give the same kind of copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (AppRequestOptions) super.d_5();
	}


	@Override
	public f5.a_2 d_5() {
		return (AppRequestOptions) super.d_5();
	}


	@Override
	public f5.a_2 e(Class resourceClass) {
		return (AppRequestOptions) super.e(resourceClass);
	}


	@Override
	public f5.a_2 f(k_2 strategy) {
		return (AppRequestOptions) super.f(strategy);
	}


	@Override
	public f5.a_2 g(w4.k_2 strategy) {
		return (AppRequestOptions) super.g(strategy);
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
		return (AppRequestOptions) super.j();
	}


	@Override
	public f5.a_2 k() {
		return (AppRequestOptions) super.k();
	}

	
	@Override
	public f5.a_2 l() {
		return (AppRequestOptions) super.l();
	}


	@Override
	public f5.a_2 n(int width, int height) {
		return (AppRequestOptions) super.n(width, height);
	}


	@Override
	public f5.a_2 o(h_2 priority) {
		return (AppRequestOptions) super.o(priority);
	}


	@Override
	public f5.a_2 q(e_2 option, Object value) {
		return (AppRequestOptions) super.q(option, value);
	}


	@Override
	public f5.a_2 r(c_2 key) {
		return (AppRequestOptions) super.r(key);
	}


	@Override
	public f5.a_2 s(boolean flag) {
		return (AppRequestOptions) super.s(flag);
	}

	
	/**
	 * Calls v with true instead of the parent's u; the result is cast back like the others.
	 */
	@Override
	public f5.a_2 u(n4.h_2 transformation) {
		return (AppRequestOptions) v(transformation, true);
	}


	@Override
	public f5.a_2 x(boolean flag) {
		return (AppRequestOptions) super.x(flag);
	}
}
