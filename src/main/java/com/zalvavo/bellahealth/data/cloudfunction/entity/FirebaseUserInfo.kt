/*
 * Maps a Realtime Database record with snake_case keys onto camelCase properties, with a Consented
 * object nested under is_consented.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

import com.google.firebase.database.PropertyName

/**
 * PropertyName sits on both getter and setter so reads and writes use one key. Every field has a
 * default, which gives the no-argument constructor deserialization needs.
 */
data class FirebaseUserInfo(
    @get:PropertyName("organization_code")
    @set:PropertyName("organization_code")
    var organizationCode: String = "",
    @get:PropertyName("is_consented")
    @set:PropertyName("is_consented")
    var consented: Consented? = null,
    @get:PropertyName("is_demographic_filled")
    @set:PropertyName("is_demographic_filled")
    var demographicFilled: Boolean? = null,
)
