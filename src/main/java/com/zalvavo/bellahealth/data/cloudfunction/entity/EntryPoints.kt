/*
 * Four non-null fields whose Kotlin names double as JSON keys.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class EntryPoints(
    val entryPoint: String,
    val identifier: String,
    val quickReplies: List<String>,
    val welcomeMessage: String
)
