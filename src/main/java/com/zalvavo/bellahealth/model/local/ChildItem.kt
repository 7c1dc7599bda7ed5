/*
 * Gson-mapped id and title entry; visible is the only field that can change.
 */
package com.zalvavo.bellahealth.model.local

import com.google.gson.annotations.SerializedName

data class ChildItem(
    @SerializedName("visible")
    var visible: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String
)
