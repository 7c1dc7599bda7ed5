/*
 * Sizes each template row to the full width of the answers RecyclerView, and gives image-capture
 * templates portrait-shaped rows.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step
import kotlin.math.roundToInt

internal class TemplateLayoutManager(
    val fragment: StepFragment,
    val step: Step,
    context: Context,
) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams): Boolean {
        layoutParams.width = fragment.binding.rvAnsOfPreTestQue.width
        if (step.template == "capture_image" || step.template == "take_doc") {
            // Height is 1.25 times width, rounded, so an 800 px list gives 1000 px rows; other
            // templates keep their existing height.
            layoutParams.height = fragment.binding.rvAnsOfPreTestQue.width.times(1.25).roundToInt()
        }
        return true
    }
}
