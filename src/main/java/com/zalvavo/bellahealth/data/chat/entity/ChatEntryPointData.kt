/*
 * Holds one chat entry point. Gson fills the first four fields from the named JSON keys; the two
 * lists have no serialized name, so they keep their Kotlin names.
 */
package com.zalvavo.bellahealth.data.chat.entity

import com.google.gson.annotations.SerializedName
import messaging.MessageOption

/**
 * Quick replies appear twice, as strings and as MessageOption objects, and nothing here keeps the
 * two in step.
 */
data class ChatEntryPointData(
    @SerializedName("identifier")
    var identifier: String,

    @SerializedName("quickReplies")
    var quickReplies: List<String>,

    @SerializedName("welcomeMessage")
    var welcomeMessage: String,

    @SerializedName("entryPoint")
    var entryPoint: String,

    var listOfEntryPoints: List<String>,

    var listOfQuickReply: List<MessageOption>,
)
