/*
 * Keeps a strip list and a selected position, -1 by default.
 */
package com.zalvavo.bellahealth.model.local

import java.io.Serializable
import java.util.ArrayList

data class ResultDataModel(var lastSelectedStripPosition: Int = -1, var listOfStrip : ArrayList<StripDataModel> = ArrayList()): Serializable
