/*
 * Gson mapping of an organization_code and cmo_id pair, both nullable, null by default.
 */
package com.zalvavo.bellahealth.model.remote

import com.google.gson.annotations.SerializedName

data class Organization(

    @SerializedName("organization_code")
    var organizationCode: String? = null,

    @SerializedName("cmo_id")
    var cmoId: String? = null
)
