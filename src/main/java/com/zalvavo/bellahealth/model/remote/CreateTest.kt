/*
 * Describes a test-creation payload for Gson: nested test, user and organization objects plus four
 * nullable string-to-string maps, with every field defaulting to null.
 */
package com.zalvavo.bellahealth.model.remote

import com.google.gson.annotations.SerializedName

data class CreateTest(

    @SerializedName("test")
    var test: Test? = null,

    @SerializedName("user")
    var user: User? = null,

    @SerializedName("organization")
    var organization: Organization? = null,

    var demographics: HashMap<String, String>? = null,

    @SerializedName("health_check")
    var health_check: HashMap<String, String>? = null,

    var pretest: HashMap<String, String>? = null,

    var vaccine: HashMap<String, String>? = null

)
