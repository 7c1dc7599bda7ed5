/*
 * Zero-argument Kotlin function returning the fragment it holds, so OtpViewModelStoreProvider can
 * locate the store that keeps the OTP view model.
 */
package com.zalvavo.bellahealth.presentation.signupverifyemail;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OtpOwnerProvider extends Lambda implements Function0 {
        public final Fragment fragment;

@Override
public Object invoke() {
        return this.fragment;
        }

public OtpOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
        }
        }
