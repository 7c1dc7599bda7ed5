/*
 * Function0 that returns the fragment it was built with. MyAccountFragment passes it to
 * ViewStoreProvider so the view-model store is looked up on that same fragment.
 */
package com.zalvavo.bellahealth.presentation.aboutme;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment $this_viewModels;

    @Override
    public Fragment invoke() {
        // Returns the stored fragment unchanged on each call.
        return this.$this_viewModels;
    }

    public FragmentProvider(Fragment $receiver) {
        super(0);
        this.$this_viewModels = $receiver;
    }
}
