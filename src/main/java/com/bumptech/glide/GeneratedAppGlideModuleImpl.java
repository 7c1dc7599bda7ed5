/*
 * Delegates both configuration hooks to one MyAppGlideModule built in the constructor. It turns
 * off manifest module parsing, excludes no modules, and supplies AppRequestManager's constructor
 * as the request manager factory.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.zalvavo.bellahealth.presentation.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

import imageloading.AppRequestManager;

/**
 * The class Glide looks up by name at start-up (what Glide's annotation processor writes for an
 * app's AppGlideModule): it runs MyAppGlideModule and makes Glide.with return AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False means Glide does not look for modules declared in the manifest, so configuration
        // comes only from this class.
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference matches the factory's parameters, so every RequestManager that
        // Glide builds is an AppRequestManager.
        return AppRequestManager::new;
    }
}
