/*
 * Runs a two-step screen for reporting a PCR test. Step 1 takes an 11-character kit ID, and step 2
 * takes a negative, positive or other result from a radio group. The current step lives in the
 * view model's index, and bindViewState redraws the progress, question text and visible controls
 * from it, so every change of index is followed by a bindViewState call. Taps reach onClick, which
 * checks the current step and then advances, opens the chat screen, or shows a progress dialog and
 * submits the kit ID and result code through ConsentManager.fetchConsent. The binding and view
 * model must exist before either method runs.
 */
package com.zalvavo.bellahealth.presentation.pcr

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.viewbinding.ViewBinding
import app.onboarding.BaseFlowFragment
import app.conversation2.DispatchingClickListener
import com.bella.bellahealth.R
import completion.CompletionDialogFragment
import app.api.ConsentManager
import app.binding.FragmentSubmitPcrBinding
import app.main.DialogHolder
import screens.PageType
import app.maps.bindProgress
import app.maps.bindStepIndicator
import app.maps.disable
import app.maps.enable
import app.maps.hide
import app.maps.show
import app.aboutme.MenuClickListener
import app.model.UserInfo
import app.pcr.PcrBackPressCallback
import pcr.PcrInputWatcher
import app.pcr.PcrViewModelBinder
import app.pcr.PcrSubmitViewModel as SubmitPCRViewmodel
import app.timer.SubmitTestResultAction
import app.task.TaskRunnable
import ui.toolbar.ToolbarConfig

class SubmitPCRFragment : BaseFlowFragment<ViewBinding>(), View.OnClickListener {
    /**
     * Assigned in inflateBinding. It keeps the typed binding that the base class only sees as a
     * plain ViewBinding.
     */
    lateinit var mBinding: FragmentSubmitPcrBinding
    lateinit var viewModel: SubmitPCRViewmodel
    /**
     * Read only when a result is submitted. A null profile is treated the same as a profile
     * without study consent.
     */
    @JvmField
    var profile: UserInfo? = null

    /******************************************************************
     * Base Methods
     ******************************************************************/
    override fun createDefaultState(): ToolbarConfig {
        // The toolbar shows only the menuMore entry from the navigation menu.
        val menuItems: MutableList<Int> = ArrayList()
        menuItems.addAll(listOf(R.id.menuMore))

        // The back-arrow attribute sets the navigation icon. Menu and navigation taps are handled
        // by the listener fields below.
        return ToolbarConfig(
            R.id.toolbar, -1, "", "",
            -1, -1, -1,
            R.attr.attAppBackArrow,
            R.menu.navigation_menu, navigationClickListener,
            menuItems, menuItemListener,
            null, -1, false, false
        )
    }


    /**
     * On Menu clicks listener
     */
    val menuItemListener: MenuItem.OnMenuItemClickListener = MenuClickListener(this)

    /**
     * Navigation click listener
     */
    val navigationClickListener: View.OnClickListener = DispatchingClickListener(this)

    override fun getScreenTag(): String {
        return "SubmitPCRFragment"
    }

    /**
     * Tags the screen as the result page. A continue tap on step 1 also logs a separate SUBMIT_PCR
     * event.
     */
    override fun getScreenEvent(): PageType {
        return PageType.SUBMIT_PCR_RESULT
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        group: ViewGroup?
    ): ViewBinding {
        // attachToRoot is false because the fragment machinery attaches the returned root itself.
        mBinding = FragmentSubmitPcrBinding.inflate(layoutInflater, group, false)
        return mBinding
    }

    /**
     * This method is called after [.onCreateView]
     *
     * @param view               The view returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the step index survives configuration changes. The view
        // model must be set before bindViewState reads it.
        viewModel = ViewModelProvider(this).get(SubmitPCRViewmodel::class.java)
        bindViewState()
        // Tied to viewLifecycleOwner, so the callback is removed when the fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            PcrBackPressCallback(this)
        )
        ConsentManager.getInstance().fetchConsent(
            requireContext(),
            false,
            PcrViewModelBinder(this)::invoke,
        )
        // Runs on every view creation, including when the view is rebuilt after returning from the
        // back stack.
        sendChatMessage("pcr")
        mBinding.btnPcrSkip.setOnClickListener(this);
        mBinding.btnPcrContinue.setOnClickListener(this);
        mBinding.edtPcrKitId.addTextChangedListener(PcrInputWatcher(this))
    }

    fun updateContinueButton() {
        // The button is enabled only at exactly 11 characters. For example, "AB123456789" enables
        // it, while 10 or 12 characters disable it.
        if (mBinding.edtPcrKitId.text.toString().length == 11) {
            mBinding.btnPcrContinue.enable()
            // Kit id is complete, hide the keyboard
            val activity = requireActivity()
            // Skips the input service when the activity is already finishing.
            if (!activity.isFinishing) {
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(mBinding.edtPcrKitId.windowToken, 0)
            }
        } else {
            mBinding.btnPcrContinue.disable()
        }
    }

    fun bindViewState() {
        mBinding.pbPcr.bindProgress(
            viewModel.index,
            viewModel.stepCount
        )
        mBinding.tvStepIndicator.bindStepIndicator(
            viewModel.index,
            viewModel.stepCount
        )

        // The index is 1-based, so index 1 reads element 0. An index outside 1 to the list size
        // would throw here.
        mBinding.tvPcrQuestion.text = viewModel.listOfQue[viewModel.index - 1]
        mBinding.tvQueSuggestion.text = viewModel.listOfSuggestions[viewModel.index - 1]

        // Only index 2 selects the result layout. Any other value shows the kit-ID layout.
        if (viewModel.index == 2) {
            //Choose result case
            mBinding.tvQueSuggestion.hide()
            mBinding.edtPcrKitId.hide()
            mBinding.rbResultSelection.show()
            // On step 2 the skip button opens the chat instead of moving forward, so its label
            // changes too.
            mBinding.btnPcrSkip.text = getString(R.string.msg_bella)
            // Always enabled on step 2. The check that a radio option is selected happens in
            // onClick instead.
            mBinding.btnPcrContinue.enable()
        } else {
            //Enter KITID case
            mBinding.tvQueSuggestion.show()
            mBinding.edtPcrKitId.show()
            mBinding.rbResultSelection.hide()
            mBinding.btnPcrSkip.text = getString(R.string.txt_skip)
            // Re-checks the button state, so returning to step 1 matches whatever text is already
            // in the field.
            updateContinueButton()
        }
    }


    override fun onClick(v: View?) {
        // Views are matched by identity against the binding's buttons.
        if (v == mBinding.btnPcrSkip) {
            if (viewModel.index == 2) {
                val args = Bundle()
                // The chat screen receives the same "pcr" identifier that was sent when the view
                // was created.
                args.putString("chat_identifier", "pcr")
                this.navigateSafelyWithArgsAndOptions(
                    R.id.action_submitPcrFragment_to_chatFragment, args,
                    NavOptions.Builder()
                        .setEnterAnim(R.anim.fade_in)
                        .setExitAnim(R.anim.fade_out)
                        .setPopEnterAnim(R.anim.fade_in)
                        .setPopExitAnim(R.anim.fade_out)
                        .build()
                )
            } else {
                // Skipping step 1 moves to step 2 without validating the kit ID, so a later
                // submission may carry an empty kit ID.
                viewModel.index = 2
                bindViewState()
            }
        } else if (v == mBinding.btnPcrContinue) {
            if (viewModel.index == 2) {
                // A checked ID of -1 means no radio button in the group is selected.
                if (mBinding.rbResultSelection.checkedRadioButtonId != -1) {
                    if (profile?.consentToStudy == true) {
                        // Result codes are 1 for negative and 2 for positive. Any other checked
                        // button sends 3.
                        var result = 2
                        if (mBinding.rbNegative.isChecked) {
                            result = 1;
                        } else if (mBinding.rbPositive.isChecked) {
                            result = 2;
                        } else {
                            result = 3;
                        }
                        // The activity and kit ID are captured now, so the asynchronous callbacks
                        // do not read fragment state later.
                        val activity = requireActivity()
                        val kitId = mBinding.edtPcrKitId.text.toString()
                        // The completion dialog receives the success flag. It is posted to the UI
                        // thread whatever thread invokes the callback.
                        val onSubmitted: (Boolean) -> Unit = { isSuccess ->
                            activity.runOnUiThread(
                                CompletionDialogFragment(
                                    isSuccess,
                                    this
                                )
                            )
                        }
                        // Show the progress dialog while the result is submitted
                        if (!DialogHolder.isBuiltOn(DialogHolder.progressDialog, activity)) {
                            // The progress dialog is stored in a shared holder and created only
                            // once. Later submissions reuse it, unless it was built on another
                            // activity. It is not cancelable, so whatever is posted after
                            // submission is what has to dismiss it.
                            DialogHolder.progressDialog = Dialog(activity, R.style.AlertDialogTheme)
                            DialogHolder.progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            DialogHolder.progressDialog!!.setContentView(R.layout.dialog_progress_standard)
                            DialogHolder.progressDialog!!.window!!.setBackgroundDrawable(
                                ColorDrawable(
                                    ContextCompat.getColor(activity, android.R.color.transparent)
                                )
                            )
                            DialogHolder.progressDialog!!.setCancelable(false)
                        }
                        // Skips show if the dialog is already visible, so repeated taps do not
                        // show it twice.
                        if (!DialogHolder.progressDialog!!.isShowing) {
                            try {
                                // If show throws, the error is only printed and the submission
                                // below still goes ahead.
                                DialogHolder.progressDialog!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Submission is started as the consent callback. SubmitTestResultAction
                        // receives the activity, kit ID, result code and completion callback.
                        ConsentManager.getInstance().fetchConsent(
                            activity,
                            false,
                            SubmitTestResultAction(activity, kitId, result, onSubmitted)::invoke
                        )
                    } else {
                        // Without consent, nothing is submitted and no progress dialog appears.
                        // TaskRunnable runs on the UI thread instead.
                        requireActivity().runOnUiThread(TaskRunnable(this))
                    }

                } else {
                    //alert
                    Toast.makeText(
                        requireContext(), getString(R.string.alert_pcr_checkbox),
                        Toast.LENGTH_LONG
                    ).show();
                }
            } else {
                // Logged on every continue tap on step 1, before validation, so rejected kit IDs
                // are counted as well.
                analyticsViewModel.firebaseRepository.logEvent(PageType.SUBMIT_PCR)
                if (mBinding.edtPcrKitId.text.toString().isEmpty()) {
                    //alert
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.alert_kitid),
                        Toast.LENGTH_LONG
                    ).show();
                } else {
                    // Kit IDs of 11 or more characters pass this check and move to step 2.
                    if (mBinding.edtPcrKitId.text.toString().length < 11) {
                        //alert
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.alert_kitid_length),
                            Toast.LENGTH_LONG
                        ).show();

                    } else {
                        viewModel.index = 2
                        bindViewState()
                    }
                }
            }
        }
    }

    override fun onStepCompleted(c: Boolean) {

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
