/*
 * Models a server status and error reply read through Gson, with status and message taken from the
 * constructor and the error lists and fields set afterwards. It and all three nested classes
 * implement Serializable, so a whole instance can go through Java serialization.
 */
package com.zalvavo.bellahealth.model.remote

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import dates.DateFormatter
import java.io.Serializable

data class MetaResponse(
    val status: Int,
    val message: String,
) : Serializable {

    /**
     * Starts as an empty list, unlike the nullable faults list.
     */
    @SerializedName("errors")
    var errors: ArrayList<MetaErrors> = ArrayList()

    @SerializedName("faults")
    var faults: ArrayList<ErrorFaults>? = null

    @SerializedName("environment")
    var environment: ErrorEnvironment? = null

    /**
     * Reads return the current time stamp from DateFormatter whenever the stored value is null or
     * empty. Gson and Java serialization write the backing field directly, so an empty stamp stays
     * empty in their output.
     */
    @SerializedName("timeStamp")
    var timeStamp: String = ""
        get() = if (TextUtils.isEmpty(field)) DateFormatter.currentTimeStamp() else field

    @SerializedName("error")
    var error: String = ""

    @SerializedName("error_description")
    var errorDescription: String = ""

    class MetaErrors : Serializable {

        @SerializedName("description")
        var description: String? = null

        @SerializedName("message")
        var message: String? = null

        @SerializedName("status")
        var status: String? = null

    }

    class ErrorEnvironment : Serializable {

        @SerializedName("label")
        var label: String? = null

        @SerializedName("node")
        var node: String? = null
    }

    /**
     * ErrorFaults is Serializable, so Java serialization works when faults is not null.
     */
    class ErrorFaults : Serializable {

        @SerializedName("faultCode")
        var faultCode: String? = null

        @SerializedName("faultLevel")
        var faultLevel: String? = null

        @SerializedName("faultDescription")
        var faultDescription: String? = null

        @SerializedName("faultMessage")
        var faultMessage: String? = null

        @SerializedName("service")
        var service: String? = null

        @SerializedName("origin")
        var origin: String? = null
    }
}
