/*
 * Orders demographic entries by display_text through compareValues, so entries whose text is null
 * sort before all others.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import com.zalvavo.bellahealth.data.cloudfunction.entity.DemographicModel
import java.util.Comparator

class DemographicTextComparator : Comparator<DemographicModel> {
    override fun compare(p0: DemographicModel, p1: DemographicModel): Int =
        compareValues(p0.display_text, p1.display_text)
}
