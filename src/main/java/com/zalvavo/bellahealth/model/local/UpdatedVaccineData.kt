/*
 * Groups a dose label with a provider pair, whose option may be null, and a date pair; only dose
 * has a default.
 */
package com.zalvavo.bellahealth.model.local

import com.zalvavo.bellahealth.model.remote.StepModel

data class UpdatedVaccineData(
    var dose: String = "",
    var vaccineProvider: Pair<String, StepModel.StepData.Step.Config.Option?>, var date: Pair<String, String?>
)
