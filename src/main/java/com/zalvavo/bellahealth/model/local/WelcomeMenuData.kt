/*
 * Describes one welcome menu entry, whose fields Gson maps from the JSON keys named in the
 * annotations.
 */
package com.zalvavo.bellahealth.model.local

import com.google.gson.annotations.SerializedName

/**
 * child may be null. isChildListVisible has no SerializedName and defaults to false when built in
 * Kotlin.
 */
data class WelcomeMenuData(
    @SerializedName("imageName")
    val imageName: String,
    @SerializedName("visible")
    var visible: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("child")
    var child: List<ChildItem>?,
    var isChildListVisible: Boolean = false
)
