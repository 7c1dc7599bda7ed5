/*
 * Gson span model: JSON "location" maps to index, and missing keys stay null.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class RangeItem(
    @SerializedName("location")
    val index: Int? = null,
    @SerializedName("length")
    val length: Int? = null
)
