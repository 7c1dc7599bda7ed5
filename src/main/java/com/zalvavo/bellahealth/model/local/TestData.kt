/*
 * Holds one person's test answers in mutable fields. Nullable fields stay null until an answer is
 * set, and the two lists and the map start empty.
 */
package com.zalvavo.bellahealth.model.local

/**
 * nasalSpray is the only Boolean that defaults to false rather than null, so it cannot show an
 * unset answer.
 */
data class TestData(
    var symptoms: ArrayList<String> = arrayListOf(),
    var testDate: Long? = null,
    var testedPositive: Boolean? = null,
    var exposure: ArrayList<String> = arrayListOf(),
    var underQuarantine: Boolean? = null,
    var validUntilDate: Long? = null,
    var instruction: InstructionData? = null,
    var flow: String? = null,
    var rapidTestResult: Int? = null,
    var nasalSpray: Boolean = false,
    var clearedByHealthService: Boolean? = null,
    var positiveTestDate: String? = null,
    var allMapData: HashMap<String, String> = hashMapOf()
)
