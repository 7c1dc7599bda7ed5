/*
 * Holds one language choice read by Gson; Kotlin's defaults give a no-arg constructor, so missing
 * keys stay empty.
 */
package com.zalvavo.bellahealth.model.local

import com.google.gson.annotations.SerializedName

data class LanguageSettings(
    var isSelected: Boolean = false,
    @SerializedName("sampleString")
    var sampleString: String = "",
    @SerializedName("languageName")
    var languageName: String = "",
    @SerializedName("nativeLanguageId")
    var nativeLanguageId: String = "",
    @SerializedName("languageCode")
    var languageCode: String = ""
)
