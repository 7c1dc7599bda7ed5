/*
 * Six non-null fields with no defaults; timestamps stay raw strings.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class Data(
    val completed: Boolean,
    val created_at: String,
    val graph: String,
    val id: String,
    val state: String,
    val updated_at: String
)
