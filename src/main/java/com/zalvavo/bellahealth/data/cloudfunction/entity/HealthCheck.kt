/*
 * Holds the symptoms of a health check as a single text value.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class HealthCheck(
    val symptoms: String
)
