/*
 * Wraps exactly one non-null Customer and holds nothing else.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

data class Attributes(
    val customer: Customer
)
