/*
 * Maps a pharmacy's id, name and location from snake_case JSON keys through Gson, and any of them
 * may be null.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

import com.google.gson.annotations.SerializedName

data class PharmacyModel(
    @SerializedName("pharmacy_id") val pharmacyId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("location") val location: String?
)
