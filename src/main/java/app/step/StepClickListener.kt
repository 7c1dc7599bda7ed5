/*
 * Routes clicks from the step screen's buttons to the owning StepFragment by the integer given at
 * construction, reading the fragment's scope or view model only at click time.
 */
package app.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment

/**
 * Click handler shared by the step screen's buttons; [action] picks what the click does.
 */
class StepClickListener(val fragment : StepFragment, val action : Int) : View.OnClickListener
{
    // Any action other than 0, 1 or 2 falls to the else branch, so it goes back a step.
    override fun onClick(view: View)
    {
        when(action)
        {
            0 -> {
                // The page opened depends on whether the fragment's scope equals "vaccines".
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            if(fragment.scope == "vaccines")
                                "https://www.cdc.gov/coronavirus/2019-ncov/vaccines/fully-vaccinated.html"
                            else
                                "https://www.cdc.gov/coronavirus/2019-ncov/index.html"
                        )
                    )
                )
            }
            1 -> {
                val activity: Activity = fragment.requireActivity()
                // The keyboard is hidden only when the activity isn't finishing and some view
                // holds focus, because the window token comes from that view.
                if (!activity.isFinishing)
                {
                    val view = activity.currentFocus
                    if (view != null) {
                        val inputManager =
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                // With no current step, the click does nothing more.
                val currentStep = fragment.stepViewModel.currentStep.value
                if(currentStep != null)
                    // An image-capture step asks for camera permission instead of saving
                    // attributes.
                    if(currentStep.template.equals("capture_image"))
                        fragment.requestCameraPermission()
                    else
                        fragment.saveStepAttributes()
            }
            2 -> {
                val bundle = Bundle()
                // The chat screen gets "demographic" under the key "chat_identifier".
                bundle.putString("chat_identifier", "demographic")
                fragment.navigateSafelyWithArgs(R.id.action_new_demographic_to_chat, bundle)
            }
            else -> {
                fragment.goToPreviousStep()
            }
        }
    }
}
