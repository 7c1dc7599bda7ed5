/*
 * Gson maps the JSON keys data, list, title and isShow onto these fields; title and isShow may be
 * null.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class WhatsNewResponse(
    @SerializedName("data")
    val data: ArrayList<WhatsNewInApp>,
    @SerializedName("list")
    val list: ArrayList<ListItem>,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("isShow")
    val isShow: Boolean? = false,
)
