/*
 * Carries app update requirements parsed by Gson from the annotated JSON keys; every value,
 * including build and restricted, is a string that defaults to empty.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class AppUpdateItem(
    @SerializedName("minimumVersion") val minimumVersion : String = "",
    @SerializedName("minimumBuild") val minimumBuild : String = "",
    @SerializedName("message") val message : String = "",
    @SerializedName("restricted") val restricted : String = "",
    @SerializedName("url") val androidUrl : String = ""
) {
    /**
     * Labels androidUrl by its Kotlin name, not by its JSON key url.
     */
    override fun toString(): String =
        "minimumVersion : $minimumVersion minimumBuild : $minimumBuild message : $message  restricted : $restricted  androidUrl : $androidUrl"
}
