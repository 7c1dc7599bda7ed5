/*
 * Describes one outcome scenario: seven POSSIBLE_RESULT answers keyed by scenarioId, plus a
 * home-screen headline.
 */
package com.zalvavo.bellahealth.model.remote.outcomes

import com.zalvavo.bellahealth.model.local.BottomSheetItem

/**
 * Defaults are evaluated per call, so each instance built without the two lists gets its own empty
 * ArrayLists.
 */
data class ResultScenarios(
    val scenarioId : String,
    val vaccinated : POSSIBLE_RESULT,
    val symptom : POSSIBLE_RESULT,
    val exposer : POSSIBLE_RESULT,
    val positive10days : POSSIBLE_RESULT,
    val quarantineOrder : POSSIBLE_RESULT,
    val healthServiceCleared : POSSIBLE_RESULT,
    val rapidTestResult : POSSIBLE_RESULT,
    val homeScreenHeadLine : String,

    //for now
    val nowStringList: ArrayList<BottomSheetItem> = ArrayList(),
    val latorStringList: ArrayList<BottomSheetItem> = ArrayList()

)
