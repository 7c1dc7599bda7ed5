/*
 * Glide calls this module's hook when it sets up. The hook registers a loader that turns a
 * Firebase StorageReference model into an InputStream, so a reference can be passed to load like
 * any other model.
 */
package com.zalvavo.bellahealth.presentation;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

public final class MyAppGlideModule extends AppGlideModule {
	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		// append adds this loader after any already registered for these types, so those are tried
		// first.
		registry.append(StorageReference.class,
			InputStream.class,
			new FirebaseImageLoader.Factory());
	}

}
