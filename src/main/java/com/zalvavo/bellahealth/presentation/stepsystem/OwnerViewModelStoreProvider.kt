/*
 * Resolves a ViewModelStore by casting the producer's result to ViewModelStoreOwner; a non-owner
 * result throws ClassCastException.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(
    private val ownerProducer: Function0<Any>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
}
