/*
 * Wraps one image string for Gson under the key image, defaulting empty.
 */
package com.zalvavo.bellahealth.model.remote

import com.google.gson.annotations.SerializedName

data class ResultPicture(

    @SerializedName("image")
    var image: String = ""
)
