/*
 * Holds two consent strings, both empty by default, so a no-argument constructor exists.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class Consented(
    var privacy: String = "", var terms_of_use: String = ""
)
