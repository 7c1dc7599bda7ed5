/*
 * Holds one option entry that Gson reads from JSON, each annotated property taking the key named
 * in its annotation; the var properties can be changed after parsing, while the val ones cannot.
 */
package com.zalvavo.bellahealth.data.asset.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep these defaults, such as digits at -1 and value at an empty string; isSelected
 * and pharmacyId carry no annotation.
 */
data class Options (
    @SerializedName("text") val text: String? = null,
    @SerializedName("value") var value: String = "",
    @SerializedName("addToFlow") val addToFlow: Boolean? = null,
    @SerializedName("isResetOption") val isResetOption: Boolean? = null,
    @SerializedName("isChildPickedOption") val isChildPickedOption: Boolean? = null,
    @SerializedName("filterOptions") val filterOptions: Boolean? = null,
    @SerializedName("inputType") var inputType: String? = null,
    @SerializedName("inputString") var inputString: String = "",
    @SerializedName("State") val State: String? = null,
    @SerializedName("zip") val zip: String? = null,
    @SerializedName("hint") val hint: String? = "",
    @SerializedName("name") var name: String? = null,
    @SerializedName("location") var location: String? = null,
    @SerializedName("removeFromFlow") val removeFromFlow: String? = null,
    @SerializedName("supportText") var supportText: String = "",
    var isSelected: Boolean = false,
    @SerializedName("maxDigits") var maxDigits: Int = 0,
    @SerializedName("digits") var digits: Int = -1,
    var pharmacyId: String? = null
)
