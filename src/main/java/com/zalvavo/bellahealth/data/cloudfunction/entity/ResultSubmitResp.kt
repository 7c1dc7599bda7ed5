/*
 * Bundles a health check, organization, test and user into one object.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class ResultSubmitResp(
    val health_check: HealthCheck,
    val organization: Organization,
    val test: Test,
    val user: User
)
