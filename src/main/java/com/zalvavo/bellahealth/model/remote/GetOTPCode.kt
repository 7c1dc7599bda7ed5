package com.zalvavo.bellahealth.model.remote

import com.google.gson.annotations.SerializedName
import com.bella.bellahealth.BuildConfig

/**
 * The source is chosen from the build flavor: only qVue and qVueInternal send "qvue", and every
 * other flavor sends "bella-health".
 */
data class GetOTPCode @JvmOverloads constructor(

    // Creating and updating a parameter to add Email to send OTP Code
    @SerializedName("email")
    var email: String,

    // The source sent with the request depends on the build flavor
    @SerializedName("source")
    val source: String = if (BuildConfig.FLAVOR == "quidel" || (BuildConfig.FLAVOR != "qVue" && BuildConfig.FLAVOR != "qVueInternal")) {
        "bella-health"
    } else{
        "qvue"
    }
)
