package com.zalvavo.bellahealth.presentation;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i_2;

import java.io.InputStream;

/**
 * Glide module that lets Glide load Firebase Storage references.
 */
public final class MyAppGlideModule extends d5.a_2 {
	@Override
	public void b(Context context, c_2 glide, i_2 registry) {
		// Registers a loader that turns a storage reference into an InputStream, so such
		// references can be passed straight to Glide.
		registry.a(com.google.firebase.storage.b_2.class,
			InputStream.class,
			new m5.a_2.a_3());
	}

}
