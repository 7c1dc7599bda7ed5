package com.zalvavo.bellahealth.data.cloudfunction.entity

import mapping.PropertyKey

/**
 * Both getter and setter carry PropertyKey so reads and writes use the same snake_case key; null
 * booleans and consent mean the value was never set.
 */
data class FirebaseUserInfo(
    @get:PropertyKey("organization_code")
    @set:PropertyKey("organization_code")
    var organizationCode: String = "",
    @get:PropertyKey("is_consented")
    @set:PropertyKey("is_consented")
    var consented: Consented? = null,
    @get:PropertyKey("is_demographic_filled")
    @set:PropertyKey("is_demographic_filled")
    var demographicFilled: Boolean? = null,
)
