/*
 * Mutable chat settings read by Gson; both fields are nullable, and messaging is off by default.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class ChatMessaging(
    @SerializedName("title") var title: String? = null,
    @SerializedName("enableMessaging") var enableMessaging: Boolean? = false
)
