/*
 * One strip entry; Serializable because ResultDataModel serializes its list of these.
 */
package com.zalvavo.bellahealth.model.local

import java.io.Serializable

data class StripDataModel(
    val stripDrawableAttr: Int,
    var isSelected:Boolean = false,
    val type: Int,
        val result: String = ""
): Serializable
