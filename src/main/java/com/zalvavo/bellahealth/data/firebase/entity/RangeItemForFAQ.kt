/*
 * Gson span with Double fields: "location" fills index, and both fields default to 0.0.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class RangeItemForFAQ(
    @SerializedName("location")
    var index: Double = 0.0,
    @SerializedName("length")
    var length: Double = 0.0
)
