/*
 * Gson fills key from "key" or "pharmacy_id" and display_text from "display_text" or "name", so
 * two JSON shapes land in one class.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

import com.google.gson.annotations.SerializedName

data class DemographicModel(
    @SerializedName(value = "key",alternate = ["pharmacy_id"])
    var key: String? = "",
    @SerializedName(value = "display_text",alternate = ["name"])
    var display_text: String? = "",
    @SerializedName(value = "location")
    val location: String? = "",
)
