package com.zalvavo.bellahealth.data.asset.entity

/** A line shown under a test step video once playback is past time. */
data class SupportingTextItem(
    val time: Int = 0,
    val text: String? = null
)
