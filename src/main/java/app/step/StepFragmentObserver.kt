/*
 * Turns the step screen's LiveData values into UI changes for a StepFragment: its binding views,
 * adapter, dialogs and callbacks such as saveStepAttributes, loadSteps, checkVaccineFlow and
 * navigateByScope. Each instance handles one stream, picked by kind at construction. onChanged
 * casts the untyped value to the type that branch expects, so kind must match what the observed
 * LiveData emits or the cast throws. The request-state branches and the final two branches share
 * one progress Dialog through DialogHolder.dialog. LOADING builds or reuses it and shows it, and
 * the completion paths dismiss it and set it back to null, so a later LOADING starts from a fresh
 * dialog.
 */
package app.step

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp
import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse
import com.zalvavo.bellahealth.model.remote.StepModel
import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.stepsystem.AttributeLayoutManager
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment
import com.zalvavo.bellahealth.presentation.stepsystem.TemplateLayoutManager
import app.main.DialogHolder
import app.task.TaskRunnable
import resource.Resource
import resource.ResourceStatus
import app.maps.hide
import app.maps.show
import localization.Localizer as TextLocalizer
import prefs.PreferenceStore
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager

// Observes one of the step screen's streams; [kind] selects which one.
class StepFragmentObserver(val fragment: StepFragment, val kind: Int) : Observer<Any?> {

    /**
     * Dispatches on kind; every value other than 0 to 9 falls through to the last branch, which
     * navigates by scope.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            // Kind 0 receives a pair returned from the camera screen, whose first element is the
            // vaccine card media JSON.
            0 -> {
                val res = t as Pair<String, String>?

                if (res != null) {
                    res.toString()
                    // Clear the observed value
                    fragment.navController?.getCurrentBackStackEntry()?.savedStateHandle?.set<Any>("from_camera_returns", null)

                    // Only the vaccines and upload_vaccine_card scopes store the card; for any
                    // other scope the branch just clears the handle entry.
                    val scopeMatches = (fragment.scope == "vaccines") ||
                            (fragment.scope == "upload_vaccine_card")

                    if (scopeMatches) {
                        val mediaJson = res.first
                        val cardSource = res.second

                        // The media JSON is stored under vaccine_card before saveStepAttributes is
                        // called.
                        PreferenceStore.putString("vaccine_card", mediaJson)
                        fragment.saveStepAttributes()
                    }
                }
            }
            // Kind 1 redraws the answer list. A null or empty list becomes a new empty ArrayList,
            // and a non-empty list must already be an ArrayList, since it is cast to one.
            1 -> {
                val stepAttributes = t as List<Step.Attribute>?

                val localList: ArrayList<Step.Attribute> =
                    if (stepAttributes.isNullOrEmpty()) arrayListOf()
                    else stepAttributes as ArrayList<Step.Attribute>

                // The layout manager and button label come from the view model's current step;
                // while currentStep holds no value, the previous layout manager and label are
                // kept.
                val currentStep = fragment.stepViewModel.currentStep.value
                currentStep?.let { step ->
                    if (step.attribute_direction.isNotEmpty() && step.attribute_direction == "horizontal") {
                        fragment.binding.rvAnsOfPreTestQue.layoutManager =
                            AttributeLayoutManager(localList, fragment.requireContext())
                    } else {
                        fragment.binding.rvAnsOfPreTestQue.layoutManager =
                            TemplateLayoutManager(fragment, step, fragment.requireContext())
                    }

                    // An empty btnText falls back to the txtContinue string resource.
                    fragment.binding.btnStepContinue.text = if (step.btnText.isNotEmpty()) step.btnText else fragment.getString(R.string.txtContinue)
                }

                // The adapter receives the new items before validateCurrentStep runs.
                fragment.stepAdapter.replaceItems(localList)
                fragment.validateCurrentStep()

                // LiveData delivers onChanged on the main thread, so myLooper() returns the main
                // looper and TaskRunnable runs there about 100 ms later.
                Handler(Looper.myLooper()!!).postDelayed(
                    TaskRunnable(fragment),
                    100L
                )
            }
            // Kind 2 takes a pair of title text and subtitle. With an empty second, tvQuesTitle is
            // hidden and the localized first goes into labelFive; otherwise the localized first
            // goes into tvQuesTitle and second is put into labelFive unlocalized. For example
            // ("key", "") only fills labelFive.
            2 -> {
                val resPair = t as Pair<String, String>

                if (resPair.second.isEmpty()) {
                    fragment.binding.tvQuesTitle.hide()
                    fragment.binding.labelFive.text = TextLocalizer.localize(
                        fragment.requireContext(),
                        resPair.first,
                        fragment.scope
                    )
                    return
                } else {
                    fragment.binding.tvQuesTitle.show()
                    fragment.binding.tvQuesTitle.text = TextLocalizer.localize(
                        fragment.requireContext(),
                        resPair.first,
                        fragment.scope
                    )
                    fragment.binding.labelFive.text = resPair.second
                }
            }
            // Kind 3 shows the search bar only when the step fetches options. SearchTextWatcher
            // checks this same visibility, so hiding the bar here also stops filtering.
            3 -> {
                val step = t as Step

                if (step.config.fetchOptions) {
                    fragment.binding.includeSearchBar.root.show()

                    // An empty place_holder falls back to the generic search string resource.
                    if (step.config.initialSearch.place_holder.isNotEmpty()) {
                        fragment.binding.includeSearchBar.tvSearchText.hint =
                            TextLocalizer.localize(
                                fragment.requireContext(),
                                step.config.initialSearch.place_holder,
                                fragment.scope
                            )
                    } else {
                        fragment.binding.includeSearchBar.tvSearchText.hint = fragment.getString(R.string.search)
                    }
                } else {
                    fragment.binding.includeSearchBar.root.hide()
                }
            }
            // Kind 4 sets the step description text; an empty description hides the view.
            4 -> {
                val step = t as Step

                val tv = fragment.binding.tvStepDesc
                if (step.description.isNotEmpty()) {
                    tv.show()
                    // For the pharmacy step, the step's own description is replaced by two string
                    // resources around the post_code answer. The check reads currentStep from the
                    // view model, not the step passed in.
                    if (fragment.stepViewModel.currentStep.value?.id == "pharmacy") {
                        val postCode = fragment.stepViewModel.findAttributeValue("post_code")?.second
                        val partTwo = AppController.instance?.getString(R.string.pharmacy_desc_part_two)
                        val text = StringBuilder().append(AppController.instance?.getString(R.string.pharmacy_desc_part_one)).append(postCode).append(partTwo).toString()
                        val spannable = SpannableString(text)
                        if (postCode != null) {
                            // Bold runs from the first occurrence of the post code to the first
                            // occurrence of part two. With part one "Near ", code "AB1" and part
                            // two " area", the text is "Near AB1 area" and indices 5 to 8 are
                            // bold.
                            spannable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                text.indexOf(postCode, 0, false),
                                text.indexOf(partTwo!!, 0, false),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        tv.text = spannable
                    } else {
                        tv.text = TextLocalizer.localize(
                            fragment.requireContext(),
                            step.description,
                            fragment.scope
                        )
                    }
                } else {
                    tv.hide()
                }
            }
            // Kind 5 is a general request state: LOADING shows the shared progress dialog, SUCCESS
            // only dismisses it, and ERROR dismisses it and shows a toast.
            5 -> {
                val res = t as Resource<*>

                when (res.status) {
                    ResourceStatus.LOADING -> {
                        val context = fragment.requireContext()
                        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                            // The dialog is stored in DialogHolder, so the same one is shared with
                            // every observer kind and reused across LOADING events until SUCCESS
                            // or ERROR clears it; it is rebuilt when it was built on another
                            // activity.
                            DialogHolder.dialog = Dialog(context, R.style.AlertDialogTheme).also { newDialog ->
                                newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                DialogHolder.dialog = newDialog
                                newDialog.setContentView(R.layout.dialog_progress_standard)
                                newDialog.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)))
                                // The dialog cannot be cancelled by the user; it stays up until a
                                // completion branch dismisses it.
                                newDialog.setCancelable(false)
                            }
                        }

                        // Showing is skipped when the dialog is already visible, so repeated
                        // LOADING values do not stack dialogs; an exception from show is only
                        // printed.
                        if (!DialogHolder.dialog!!.isShowing) {
                            try { DialogHolder.dialog!!.show() } catch (e: Exception) { e.printStackTrace() }
                        }
                    }
                    ResourceStatus.SUCCESS -> {
                        // Exceptions from dismiss are swallowed, and the reference is cleared
                        // after a successful dismiss so the next LOADING builds a new dialog.
                        try { if (DialogHolder.dialog != null) { if (DialogHolder.dialog!!.isShowing) DialogHolder.dialog!!.dismiss(); DialogHolder.dialog = null } } catch (e: Exception) { }
                    }
                    ResourceStatus.ERROR -> {
                        try { if (DialogHolder.dialog != null) { if (DialogHolder.dialog!!.isShowing) DialogHolder.dialog!!.dismiss(); DialogHolder.dialog = null } } catch (e: Exception) { }
                        Toast.makeText(fragment.requireContext(), "Something went wrong", Toast.LENGTH_LONG).show()
                    }
                    else -> Unit
                }
            }
            // Kind 6 only manages the shared progress dialog, using the same build and show steps
            // as kind 5. SUCCESS and ERROR both just dismiss it, with no toast.
            6 -> {
                val res = t as Resource<*>
                when (res.status) {
                    ResourceStatus.LOADING -> {
                        val context = fragment.requireContext()
                        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                            DialogHolder.dialog = Dialog(context, R.style.AlertDialogTheme)
                            DialogHolder.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            DialogHolder.dialog!!.setContentView(R.layout.dialog_progress_standard)
                            DialogHolder.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)))
                            DialogHolder.dialog!!.setCancelable(false)
                        }

                        if (!DialogHolder.dialog!!.isShowing) {
                            try { DialogHolder.dialog!!.show() } catch (e: Exception) { e.printStackTrace() }
                        }
                    }
                    ResourceStatus.SUCCESS, ResourceStatus.ERROR -> {
                        try {
                            if (DialogHolder.dialog != null) {
                                if (DialogHolder.dialog!!.isShowing) {
                                    // If dismiss throws, onChanged returns at once and
                                    // DialogHolder.dialog keeps its old reference.
                                    try { DialogHolder.dialog!!.dismiss() } catch (e: Exception) { return }
                                }
                                DialogHolder.dialog = null
                            }
                        } catch (e: Exception) { }
                    }
                    else -> Unit
                }
            }
            // Kind 7 handles a booking check. It manages the shared dialog like kind 5, then
            // decides where to go from the response.
            7 -> {
                val res = t as Resource<*>
                when (res.status) {
                    ResourceStatus.LOADING -> {
                        val context = fragment.requireContext()
                        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                            DialogHolder.dialog = Dialog(context, R.style.AlertDialogTheme)
                            DialogHolder.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            DialogHolder.dialog!!.setContentView(R.layout.dialog_progress_standard)
                            DialogHolder.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)))
                            DialogHolder.dialog!!.setCancelable(false)
                        }

                        if (!DialogHolder.dialog!!.isShowing) {
                            try { DialogHolder.dialog!!.show() } catch (e: Exception) { e.printStackTrace() }
                        }
                    }
                    ResourceStatus.SUCCESS -> {
                        try {
                            if (DialogHolder.dialog != null) {
                                if (DialogHolder.dialog!!.isShowing) DialogHolder.dialog!!.dismiss()
                                DialogHolder.dialog = null
                            }
                        } catch (e: Exception) { }

                        // A SUCCESS value must carry a CancelBookingResp, since data is cast to
                        // it.
                        val resp = res.data as CancelBookingResp
                        // A confirmed state continues to checkVaccineFlow. Any other state shows a
                        // booking_not_exist alert whose home button uses DialogDismissListener.
                        if (resp.data.state == "confirmed") {
                            fragment.checkVaccineFlow()
                        } else {
                            val alert = AlertDialogConfig(
                                false, false, "", "", "", "", "", -1,
                                R.string.booking_not_exist, R.string.home, -1, -1, -1,
                                DialogDismissListener(fragment), null, null, null
                            )
                            AlertDialogManager.show(fragment.requireActivity(), alert)
                        }
                    }
                    ResourceStatus.ERROR -> {
                        try {
                            if (DialogHolder.dialog != null) {
                                if (DialogHolder.dialog!!.isShowing) DialogHolder.dialog!!.dismiss()
                                DialogHolder.dialog = null
                            }
                        } catch (e: Exception) { }
                        // An error also continues to checkVaccineFlow, the same as a confirmed
                        // booking.
                        fragment.checkVaccineFlow()
                    }
                    else -> return
                }
            }
            // Kind 8 shows a post-step alert. A null alert still shows a dialog, with an empty
            // title, empty button texts and null listeners.
            8 -> {
                val action = t as Step.PostStepActions.Alert?

                val title = action?.title ?: ""
                // Button texts come from the first action tagged dismiss and the first tagged
                // home, and each listener is attached only when its text exists. For example, a
                // single home action "Go home" gives a home button with DialogDismissListener and
                // no dismiss listener.
                val dismissText = action?.actions?.find { it.action == "dismiss" }?.displayText
                val homeText = action?.actions?.find { it.action == "home" }?.displayText

                val homeListener = if (homeText != null) DialogDismissListener(fragment) else null
                val dismissListener = if (dismissText != null) SimpleDialogDismissListener() else null

                val alert = AlertDialogConfig(
                    false, false, "", title, homeText ?: "", dismissText ?: "", "",
                    -1, -1, -1, -1, -1, -1,
                    homeListener, dismissListener, null, null
                )
                AlertDialogManager.show(fragment.requireActivity(), alert)
            }
            // Kind 9 treats any value, including null, as completion: it clears the shared dialog
            // and reloads the steps.
            9 -> {
                val res = t as UserVaccineResponse?

                try {
                    if (DialogHolder.dialog != null) {
                        if (DialogHolder.dialog!!.isShowing) DialogHolder.dialog!!.dismiss()
                        DialogHolder.dialog = null
                    }
                } catch (e: Exception) { }

                fragment.loadSteps()
            }
            else -> {
                // Every remaining kind does the same dialog cleanup, then calls navigateByScope.
                val resp = t as UserVaccineResponse?

                try {
                    if (DialogHolder.dialog != null) {
                        if (DialogHolder.dialog!!.isShowing) DialogHolder.dialog!!.dismiss()
                        DialogHolder.dialog = null
                    }
                } catch (e: Exception) { }

                fragment.navigateByScope()
            }
        }
    }
}
