/*
 * Holds provider triples, each with a nullable option, and dose date pairs; neither list has a
 * default, so both must be passed.
 */
package com.zalvavo.bellahealth.model.local

import com.zalvavo.bellahealth.model.remote.StepModel

data class VaccineData(
    var listOfVaccineProvider: ArrayList<Triple<String, String, StepModel.StepData.Step.Config.Option?>>,
    var listOfDoseDates: ArrayList<Pair<String, String?>>
)
