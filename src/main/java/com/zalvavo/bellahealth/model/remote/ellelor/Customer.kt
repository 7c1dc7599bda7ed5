/*
 * Customer details, all nullable; only link is a var, so it alone can be reassigned after
 * construction.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

data class Customer(
    val email: String?,
    var link: String?,
    val name: String?,
    val timezone: String?
)
