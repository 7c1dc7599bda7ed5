/*
 * Describes one result picture by id, creation date, image and URL.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class ResultPicture(
    val date_created: String,
    val id: String,
    val image: String,
    val url: String
)
