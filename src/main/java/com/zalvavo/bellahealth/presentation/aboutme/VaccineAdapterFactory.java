/*
 * Function0 used with LazyKt.lazy by MyAccountFragment. Each invoke builds a fresh
 * VaccineDataAdapter, but the lazy calls it only once.
 */
package com.zalvavo.bellahealth.presentation.aboutme;

import adapters.VaccineDataAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VaccineAdapterFactory extends Lambda implements Function0 {
    /**
     * One shared instance suffices because the factory holds no state.
     */
    public static final VaccineAdapterFactory INSTANCE = new VaccineAdapterFactory();

    @Override
    public VaccineDataAdapter invoke() {
        return new VaccineDataAdapter();
    }

    public VaccineAdapterFactory() {
        super(0);
    }
}
