/*
 * Groups four document strings: consent, terms of use, policy and docQvueConsent.
 */
package com.zalvavo.bellahealth.model.local

data class Document(
    val consent: String,
    val termsOfUse: String,
    val policy: String,
    val docQvueConsent: String
)
