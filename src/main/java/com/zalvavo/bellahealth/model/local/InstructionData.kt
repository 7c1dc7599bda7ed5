/*
 * Holds three mutable bottom sheet item lists, now, later and reminder, each starting empty.
 */
package com.zalvavo.bellahealth.model.local

import java.util.ArrayList

data class InstructionData(
    var nowData: ArrayList<BottomSheetItem> = ArrayList(),
    var laterData: ArrayList<BottomSheetItem> = ArrayList(),
    var reminderData: ArrayList<BottomSheetItem> = ArrayList(),
)
