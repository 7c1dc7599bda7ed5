/*
 * What's-new payload from Gson: a version string plus ListItem entries, both null when absent.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class WhatsNewInApp(
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("list")
    val list: ArrayList<ListItem>? = null
)
