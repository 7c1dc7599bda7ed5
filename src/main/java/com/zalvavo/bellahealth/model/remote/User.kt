/*
 * Holds a user's identity, contact, address and care-related details as JSON via Gson, each
 * property bound to its snake_case key by @SerializedName, with Gender and TypeRes as nested
 * types.
 */
package com.zalvavo.bellahealth.model.remote

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and a key missing from
 * the JSON keeps its default: plain text fields start as empty strings, optional fields as null,
 * and both countryCode and originCountryCode read "fr" unless set.
 */
data class User(
    @SerializedName("first_name")
    var firstName: String = "",
    @SerializedName("last_name")
    var lastName: String = "",
    @SerializedName("date_birth")
    var dateBirth: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("cellphone")
    var cellphone: String = "",
    @SerializedName("gender")
    var gender: Gender? = null,
    @SerializedName("vital_card")
    var vitalCard: String? = null,
    @SerializedName("no_vital_card")
    var noVitalCard: Boolean? = null,
    @SerializedName("street")
    var street: String = "",
    @SerializedName("postcode")
    var postcode: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("country_code")
    var countryCode: String = "fr",
    @SerializedName("doctor_rpps")
    var doctorRpps: String? = null,
    @SerializedName("origin_country_code")
    var originCountryCode: String = "fr",
    @SerializedName("pharmacy_id")
    var pharmacyId: String? = null,
    @SerializedName("given_name")
    var givenName: String? = null,
    @SerializedName("is_hcworker")
    var isHcworker: Boolean? = null,
    @SerializedName("type_res")
    var typeRes: TypeRes? = null
)
