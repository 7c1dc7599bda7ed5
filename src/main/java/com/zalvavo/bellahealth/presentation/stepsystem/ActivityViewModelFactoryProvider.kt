/*
 * Yields the host activity's default view model factory; requireActivity throws when the fragment
 * is detached.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import androidx.fragment.app.Fragment

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : Function0<Any> {
    override fun invoke(): Any = this.fragment.requireActivity().defaultViewModelProviderFactory
}
