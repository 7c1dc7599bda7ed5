/*
 * Holds one test record as JSON via Gson, each property bound to its snake_case key by
 * @SerializedName, with nested ResultCode and ResultPicture objects.
 */
package com.zalvavo.bellahealth.model.remote

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and a key missing from
 * the JSON keeps its empty-string or null default.
 */
data class Test(
    @SerializedName("test_code")
    var testCode: String? = null,
    @SerializedName("test_result_image")
    var test_result_image: String = "",
    @SerializedName("rapid_test_result")
    var rapid_test_result: String = "",
    @SerializedName("user_test_result")
    var user_test_result: String? = null,
    @SerializedName("results_match")
    var results_match: String? = null,
    @SerializedName("test_completed")
    var test_completed: Boolean? = null,
    @SerializedName("date_done")
    var dateDone: String = "",
    @SerializedName("result_code")
    var resultCode: ResultCode? = null,
    @SerializedName("result_picture")
    var resultPicture: ResultPicture? = null,
    @SerializedName("is_proctoring")
    var isProctoring: Boolean? = null
)
