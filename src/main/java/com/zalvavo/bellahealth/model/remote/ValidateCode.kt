/*
 * Request body pairing an email with a code, serialized by Gson under the keys "email" and "code".
 */
package com.zalvavo.bellahealth.model.remote

import com.google.gson.annotations.SerializedName

data class ValidateCode(

    @SerializedName("email")
    var email: String,

    @SerializedName("code")
    var code: String
)
