/*
 * Records privacy, terms-of-use and consent strings, each empty until assigned.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class QvueConsented(
    var privacy: String = "",
    var terms_of_use: String = "",
    var consent: String = ""
)
