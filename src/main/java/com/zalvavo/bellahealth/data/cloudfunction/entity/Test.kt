/*
 * Immutable value holding a test's codes, date, id and nested picture.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class Test(
    val date_done: String,
    val result_code: String,
    val result_picture: ResultPicture,
    val test_code: String,
    val test_id: String
)
