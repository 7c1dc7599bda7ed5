/*
 * Lays attributes out in one horizontal row and forces each item to an equal slice of the
 * RecyclerView width.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step.Attribute

internal class AttributeLayoutManager(
    val attributes: List<Attribute>,
    context: Context,
) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    // Gives every attribute an equal share of the width
    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams): Boolean {
        // Integer division, so 1000 px over 3 attributes gives 333 px each; the list must be
        // non-empty.
        layoutParams.width = width / attributes.size
        return true
    }
}
