/*
 * Maps one JSON location record whose keys hold spaces and capitals, so each field names its key.
 */
package com.zalvavo.bellahealth.model.local

import com.google.gson.annotations.SerializedName

/**
 * Without defaults, Gson may leave a missing key null here.
 */
data class Location(
    @SerializedName("Location ID")
    val locationID: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("Address")
    val address: String,
    @SerializedName("State")
    val state: String,
    @SerializedName("Zipcode")
    val zipcode: String,
    @SerializedName("Region")
    val region: String,
    @SerializedName("City")
    val city: String,
    @SerializedName("Name")
    val name: String,
)
