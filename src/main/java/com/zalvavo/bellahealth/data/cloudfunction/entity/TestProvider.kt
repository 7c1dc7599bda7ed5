/*
 * Immutable value of id, name and version; equality compares all three.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class TestProvider(
    val id: String,
    val name: String,
    val version: String
)
