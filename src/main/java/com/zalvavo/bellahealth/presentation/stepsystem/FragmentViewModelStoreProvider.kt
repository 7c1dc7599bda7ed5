/*
 * Returns, untyped, whatever ViewModelUtils.getViewModel gives for the wrapped fragment and the
 * fixed string passed with it.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import androidx.fragment.app.Fragment
import app.onboarding.ViewModelUtils

internal class FragmentViewModelStoreProvider(
    private val fragment: Fragment,
) : Function0<Any> {
    override fun invoke(): Any =
        ViewModelUtils.getViewModel(this.fragment, "requireActivity().viewModelStore")
}
