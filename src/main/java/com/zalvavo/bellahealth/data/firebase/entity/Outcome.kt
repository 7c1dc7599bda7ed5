/*
 * Models a result parsed by Gson, with separate content for the negative and positive branches.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class Outcome(
    @SerializedName("negative") val negative : ResultPass?,
    @SerializedName("positive") val positive : ResultPass?
) {

    /**
     * One branch's content: headline, subhead, three string lists, and conditions read from the
     * JSON key conditions_next_steps.
     */
    data class ResultPass(
        @SerializedName("headline") val headline : String?,
        @SerializedName("subhead") val subhead : String?,
        @SerializedName("later") val later : List<String>?,
        @SerializedName("now") val now : List<String>?,
        @SerializedName("reminder") val reminder : List<String>?,
        @SerializedName("conditions_next_steps") val conditions: List<Condition>?
    )

    /**
     * Keeps the operator, key and value as strings; only the operator has a default.
     */
    data class Condition(
        @SerializedName("compare_operator") val compareOperator : String? = null,
        @SerializedName("key") val key : String?,
        @SerializedName("value") val value : String?,
    )

}
