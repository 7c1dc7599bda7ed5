/*
 * Reports as a Boolean whether the Espresso test class can be loaded, which shows whether the code
 * is running under an instrumented test. The single INSTANCE is handed to a Kotlin lazy, so the
 * Class.forName lookup runs at most once per lazy.
 */
package com.zalvavo.bellahealth.presentation.testque;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EspressoAvailabilityCheck extends Lambda implements Function0 {
    public static final EspressoAvailabilityCheck INSTANCE;

    static {
        INSTANCE = new EspressoAvailabilityCheck();
    }

    public EspressoAvailabilityCheck() {
        super(0);
    }

    @Override
    public Object invoke() {
        boolean available = false;
        try {
            Class.forName("androidx.test.espresso.Espresso");
            available = true;
        } catch (ClassNotFoundException e) {
            // not running under Espresso
        }
        return available;
    }
}
