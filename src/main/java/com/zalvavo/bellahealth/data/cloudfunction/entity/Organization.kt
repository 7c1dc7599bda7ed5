/*
 * Carries an organization's codes, name, agreement texts, local caching flag and its list of test
 * providers.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class Organization(
    val cmo_id: String,
    val code: String,
    val is_local_cache_enabled: Boolean,
    val name: String,
    val organization_code: String,
    val privacy_agreement: String,
    val terms_of_service: String,
    val test_providers: List<String>
)
