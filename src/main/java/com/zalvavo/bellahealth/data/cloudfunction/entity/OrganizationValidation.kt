/*
 * Holds one mutable, nullable code that Gson maps to the key code.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

import com.google.gson.annotations.SerializedName

data class OrganizationValidation(
    @SerializedName("code")
    var code: String? = null
)
