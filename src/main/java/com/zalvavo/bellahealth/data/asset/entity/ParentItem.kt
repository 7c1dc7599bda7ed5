/*
 * Describes one node of a nested question tree that Gson reads: a node holds its list of Options
 * and may hold child nodes of the same type, to any depth.
 */
package com.zalvavo.bellahealth.data.asset.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing question, flow or description key yields an empty
 * string, while any other missing key yields null.
 */
data class ParentItem (
    @SerializedName("question") val question: String? = "",
    @SerializedName("flow") val flow: String? = "",
    @SerializedName("addKeyFilter") val addKeyFilter: String? = null,
    @SerializedName("filterKey") val filterKey: String? = null,
    @SerializedName("multipleSelection") var multipleSelection: Boolean? = null,
    @SerializedName("options") val options: ArrayList<Options>? = null,
    @SerializedName("screenTracking") val screenTracking: String? = null,
    @SerializedName("child") val child: ArrayList<ParentItem>? = null,
    @SerializedName("description") var description: String? = "",
    @SerializedName("expectedAnswer") val expectedAnswer: String? = null,
    @SerializedName("resetOption") val resetOption: String? = null,
    @SerializedName("currentStep") val currentStep: Int? = null
)
