/*
 * Returns the wrapped fragment as an untyped owner when invoked.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import androidx.fragment.app.Fragment

internal class ActivityOwnerProvider(
    private val fragment: Fragment,
) : Function0<Any> {
    override fun invoke(): Any = this.fragment
}
