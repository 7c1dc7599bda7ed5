/*
 * Holds id, status, version and expiration as plain, unparsed strings.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class TestKitValidation(
    val expiration: String,
    val id: String,
    val status: String,
    val version: String
)
