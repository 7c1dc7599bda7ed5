/*
 * Filters the step screen's answer options as the user types, writing the result into the view
 * model's stepAttributes so its observers redraw the list. It acts only while the search bar is
 * visible. Blank input restores the full attributeList, and a query with no match yields a single
 * placeholder selection attribute instead of an empty list.
 */
package app.step

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zalvavo.bellahealth.model.remote.StepModel
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment

class SearchTextWatcher(val fragment: StepFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (fragment.binding.includeSearchBar.root.visibility == View.VISIBLE) {
            fragment.stepViewModel.apply {
                val name = s.toString()
                if (name.trim().isNotEmpty()) run {
                    // Matching is a case-insensitive substring test on displayText, so "ara"
                    // matches "Paracetamol". Each match is copied, so the emitted list holds new
                    // objects rather than the ones in attributeList.
                    val matches = attributeList.filter {
                        it.displayText.contains(name, true)
                    }.map { it.copy() }
                    stepAttributes.value = if (matches.isEmpty()) arrayListOf(
                        StepModel.StepData.Step.Attribute(
                            displayText = " No results found",
                            value = " No results found",
                            type = "selection"
                        )
                    ) else matches
                } else {
                    stepAttributes.value = attributeList
                }
            }
        }
    }
}
