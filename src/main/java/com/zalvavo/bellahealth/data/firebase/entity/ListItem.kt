/*
 * Describes one list entry read by Gson: image, detail, url and title strings plus a RangeItem
 * list, all nullable and null by default.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ListItem(
    @SerializedName("image") val image: String? = null,
    @SerializedName("detail") val detail: String? = null,
    @SerializedName("range") val range: ArrayList<RangeItem>? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null
)
