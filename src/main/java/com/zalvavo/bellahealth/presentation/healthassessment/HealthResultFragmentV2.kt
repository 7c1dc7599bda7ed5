/*
 * Shows the final result screen of either a strip-test flow or a questionnaire-only health check,
 * picks which result scenario applies, and then submits or finishes the test. onCreate clears
 * several stored choices and reads the fromStrip, result_index and SKIP_ITSELF arguments.
 * onViewCreated turns the questionnaire answers or restored pre-test data into boolean LiveData
 * values, registers one observer per value, shows a shared progress dialog and asks for the
 * vaccine status. Only when that status arrives does renderResultState run, because several
 * scenarios split on full vaccination; it writes the chosen scenario into
 * preTestViewModel.scenarioLiveData or healthAssessmentViewModel.stateLiveData. onSubmitClick
 * records result flags in PreferenceStore, saves a JSON snapshot through saveLastTestData and
 * calls submitTest, while finishTestFlow clears timer state and navigates onward; nearly every
 * method branches on fromStrip, so both flows must be changed in step.
 */
package com.zalvavo.bellahealth.presentation.healthassessment

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.bella.bellahealth.R
import com.google.gson.Gson
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus
import com.zalvavo.bellahealth.model.local.InstructionData
import com.zalvavo.bellahealth.model.local.TestData
import com.zalvavo.bellahealth.model.remote.ResultCode
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.generalsuccess.SuccessFlow
import com.zalvavo.bellahealth.presentation.main.MainActivity
import com.zalvavo.bellahealth.presentation.pretestque.PreTestResult
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import com.zalvavo.bellahealth.utils.FloatingViewService
import app.binding.HealthResultBinding
import app.binding.VariantViewBinding
import app.main.DialogHolder
import app.onboarding.BaseFlowFragment
import app.testresult.HealthCheckScenario
import app.testresult.ResultScenario
import app.testresult.TestOutcome
import app.healthresult.DialogDismissListener
import app.healthresult.DialogDismissNavigator
import app.healthresult.HealthResultClickListener
import app.healthresult.LoadingStateObserver
import app.healthresult.TagSymptomsObserver
import app.healthresult.TagExposureObserver
import app.healthresult.TagHealthServicesClearedObserver
import app.healthresult.QuarantineObserver2
import app.healthresult.PositiveInLast10DaysObserver2
import app.healthresult.RapidTestResultObserver
import app.healthresult.HealthResultObserver
import app.healthresult.DialogResultObserver
import app.healthresult.SymptomsObserver
import app.healthresult.ExposureObserver
import app.healthresult.HealthServicesClearedObserver
import app.healthresult.QuarantineObserver
import app.healthresult.PositiveInLast10DaysObserver
import app.healthresult.TestDayChecker
import app.aboutme.MenuClickListener
import app.timer.TimerUtils
import app.ui.list.AssessResultAdapter
import app.maps.setVisible
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager
import io.AppLogger
import formatter.ResultFormatter
import dates.DateFormatter
import decoration.SpacingItemDecoration
import app.maps.Analytics
import app.maps.setEnabledState
import app.maps.setProgressWeight
import app.maps.setStepMargin
import app.maps.setStepWidth
import app.maps.showView
import ui.toolbar.ToolbarConfig
import prefs.PreferenceStore
import screens.PageType
import java.util.Calendar
import java.util.Locale

class HealthResultFragmentV2 : BaseFlowFragment<HealthResultBinding>(){

    /**
     * Selects the strip-test flow (true) or the health-check flow (false) in almost every method
     * below. It is set only from the fromStrip argument in onCreate and stays false when that key
     * is absent.
     */
    var fromStrip = false
    /**
     * Read from the SKIP_ITSELF argument. When true, onSubmitClick (strip flow) and finishTestFlow
     * (non-final results) call popBackStack(true) before they go on.
     */
    var skipItself = false
    /**
     * Passed to getListInfo in updateResultList. This class never assigns it, so it stays false
     * unless code holding the fragment sets it.
     */
    @JvmField
    var hasNoTimeLeft = false
    /**
     * Passed to getListInfo in updateResultList. renderResultState declares a local hasSymptoms
     * that hides this field inside its health-check branch, so that branch never reads this field.
     */
    @JvmField
    var hasSymptoms = false
    /**
     * Only read in this class, as one of the nine values handed to getListInfo.
     */
    @JvmField
    var hasExposure = false
    @JvmField
    var positiveInLast10Days = false
    /**
     * Nullable. Both null and false reach getListInfo as false, because updateResultList compares
     * it with == true.
     */
    @JvmField
    var quarantineFlag: Boolean? = null
    /**
     * Result scenario for the strip flow, SCENARIO_1 until changed. onSubmitClick,
     * saveLastTestData and finishTestFlow read it; renderResultState writes its choice to
     * preTestViewModel.scenarioLiveData rather than to this field.
     */
    @JvmField
    var scenarioType: ResultScenario = ResultScenario.SCENARIO_1
    /**
     * Health-check counterpart of scenarioType, HC_SCENARIO_1 until changed. setUI draws the whole
     * page from it, and renderResultState writes its choice to
     * healthAssessmentViewModel.stateLiveData instead of here.
     */
    @JvmField
    var healthCheckResultType: HealthCheckScenario = HealthCheckScenario.HC_SCENARIO_1
    /**
     * Stays -1 until onCreate reads result_index. The code treats 1 and 2 as positive, 3 as
     * negative and anything else as inconclusive or undetermined. Values 4 and 5 also switch
     * button texts in renderResultState and bindPrimaryButton.
     */
    var resultIndex = -1
    /**
     * Turned into a TestOutcome by TestOutcome.fromValue in updateResultList. This class never
     * writes it, so it stays -1 unless set from outside.
     */
    @JvmField
    var stripeIndex = -1
    /**
     * NONE until the fetchVaccineStatus callback in onViewCreated stores the response status. Only
     * FULLY_VACCINATED changes a branch anywhere in this class.
     */
    @JvmField
    var vaccineStatus = VaccineStatus.NONE
    /**
     * One adapter instance for the fragment's life; updateResultList reattaches it and replaces
     * its items on each call.
     */
    private val resultAdapter = AssessResultAdapter()

    /**
     * Scoped to the activity, so answersByKey and the LiveData values hold whatever other
     * fragments of the same activity stored in them.
     */
    private val healthAssessmentViewModel by activityViewModels<HealthAssessmentV2ViewModel>()
    /**
     * Scoped to this fragment. onSubmitClick calls submitTest on it, and its result LiveData is
     * observed by LoadingStateObserver in onViewCreated.
     */
    val healthResultCommonViewModel by viewModels<HealthResultCommonViewModel>()
    private val scheduleSessionViewModel by viewModels<ScheduleSessionViewModel>()

    /**
     * Evaluated once when the fragment object is constructed. A null organizationCodeResp or a
     * null flag gives false, and later changes to AppController.organizationCodeResp are not seen.
     */
    val proctoringEnabled =
            AppController.organizationCodeResp?.proctoring_enabled == true


    /**
     * Clears the welcome timing values and the stored bottom-sheet choices before reading
     * arguments, so every creation of this screen starts with them at -1 or false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceStore.SharedPrefs.run {
            putLong("WELCOME_LEFT_MILLI", -1)
            putLong("WELCOME_END_TIME", -1)
            putInt("RESULT_BOTTOMSHEET_CHOICE", -1)
            putInt("RESULT_BOTTOMSHEET_CHOICE0", -1)
            putInt("RESULT_BOTTOMSHEET_CHOICE1", -1)
            putInt("RESULT_BOTTOMSHEET_CHOICE2", -1)
            putInt("RESULT_BOTTOMSHEET_CHOICE3", -1)
            putInt("RESULT_BOTTOMSHEET_CHOICE4", -1)
            putBoolean("RESULT_BOTTOMSHEET_CHOICEchecked0", false)
            putBoolean("RESULT_BOTTOMSHEET_CHOICEchecked1", false)
        }

        // A missing arguments bundle or a missing key leaves the field defaults: fromStrip false,
        // resultIndex -1, skipItself false.
        arguments?.let {
            if (it.containsKey("fromStrip")) {
                fromStrip = it.getBoolean("fromStrip")
            }
            // When proctoring is on and the organization's proctorResult is SUBMIT, the index
            // comes from the stored result_given_by_proctor value and the argument's own value is
            // ignored. Otherwise the argument is used. Either way this happens only when
            // result_index is present.
            if (it.containsKey("result_index")) {
                val isPro = AppController.organizationCodeResp
                        ?.proctoring_enabled == true &&
                        AppController.organizationCodeResp?.ellelor?.proctorResult ==
                        GetOrganizationCodeResp.ProctorResult.SUBMIT
                resultIndex = if (isPro)
                    PreferenceStore.SharedPrefs.getInt("result_given_by_proctor")
                else it.getInt("result_index")
            }

            if (it.containsKey("SKIP_ITSELF")) {
                skipItself = it.getBoolean("SKIP_ITSELF", false)
            }
        }
    }
    override fun getScreenEvent(): PageType {
        return PageType.TEST_RESULT
    }

    /**
     * Uses this class's simple name as the tag, so renaming the class changes the tag.
     */
    override fun getScreenTag(): String {
        return HealthResultFragmentV2::class.java.simpleName
    }

    /**
     * Overrides the base flow hook and enables or disables the button that onViewCreated wires to
     * HealthResultClickListener code 3.
     */
    override fun onStepCompleted(enabled: Boolean) {
        binding.btnMsgBella.setEnabledState(enabled)
    }

    /**
     * Builds the toolbar from positional arguments: the back-arrow attribute, navigation_menu, a
     * HealthResultClickListener with code 0, and a MenuClickListener for the single R.id.menuMore
     * entry. The views wired in onViewCreated use codes 1 to 3.
     */
    override fun createDefaultState(): ToolbarConfig {
        val menuItems: ArrayList<Int> = ArrayList()
        val moreMenus = listOf(R.id.menuMore)
        val menuClickListener = MenuClickListener(this)
        menuItems.addAll(moreMenus)
        val clickListener = HealthResultClickListener(this, 0)

        return ToolbarConfig(
                R.id.toolbar,
                -1,
                "",
                "",
                -1,
                -1,
                -1,
                R.attr.attAppBackArrow,
                R.menu.navigation_menu,
                clickListener,
                menuItems,
                menuClickListener,
                null,
                -1,
                false,
                false
        )
    }

    /**
     * Order matters here. LiveData values are seeded from the answers before observers attach, and
     * a newly added LiveData observer receives the latest value once the view lifecycle is active,
     * so each observer still sees its seed. The progress dialog is shown before fetchVaccineStatus
     * so it covers the wait, and renderResultState runs only from that callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Strip flow. The view model data is restored, and the outcome derived from resultIndex,
        // only when saved pre-test data exists. For example, 2 gives POSITIVE, 3 gives NEGATIVE,
        // and 4 or the default -1 give INCONCLUSIVE. Without saved data nothing is restored here.
        if (fromStrip) {
            if (preTestViewModel.hasSavedData(requireContext())) {
                preTestViewModel.restoreViewModelData(requireContext())
                val result = when(resultIndex) {
                    1, 2 -> PreTestResult.POSITIVE
                    3 -> PreTestResult.NEGATIVE
                    else -> PreTestResult.INCONCLUSIVE
                }
                preTestViewModel.setOutcome(result)
            }
        } else {
            // Health-check flow. Each known answer key feeds one boolean LiveData, which is true
            // when the answer list lacks that key's opt-out option. The pairing is: symptoms to
            // loadingLiveData, physical_contact to errorLiveData, covid_status to backEnabled,
            // quarantine to finishedLiveData, and cleared_by_health_services to resultLiveData.
            // renderResultState and saveLastTestData read the same LiveData, so this pairing must
            // stay in step with them. Other keys are ignored.
            healthAssessmentViewModel.answersByKey.forEach { (t, u) ->
                when (t) {
                    "symptoms" -> {
                        // find returns null when the option is absent. So ['fever'] gives true,
                        // ['none_of_the_above'] gives false, and an empty list also gives true.
                        val nullAns = u.find { it == "none_of_the_above"}
                        var showDialogPrompt = nullAns == null
                        healthAssessmentViewModel.loadingLiveData.value = showDialogPrompt
                        AppLogger.d("restoreDataFromMap setSymptoms >> ${showDialogPrompt}")
                    }
                    "physical_contact" -> {
                        val nullAns = u.find { it == "none_14d"}
                        var showDialogPrompt = nullAns == null
                        healthAssessmentViewModel.errorLiveData.value = showDialogPrompt
                        AppLogger.d("restoreDataFromMap setExposure >> ${showDialogPrompt}")
                    }
                    "covid_status" -> {
                        val nullAns = u.find { it == "no_pos_10d"}
                        var showDialogPrompt = nullAns == null
                        healthAssessmentViewModel.backEnabled.value = showDialogPrompt
                        AppLogger.d("restoreDataFromMap setPositiveIn10Days >> ${showDialogPrompt}")
                    }
                    "quarantine" -> {
                        // For quarantine and cleared_by_health_services the opt-out answer is
                        // 'no', so ['yes'] gives true and ['no'] gives false.
                        val nullAns = u.find { it == "no"}
                        var showDialogPrompt = nullAns == null
                        healthAssessmentViewModel.finishedLiveData.value = showDialogPrompt
                        AppLogger.d("restoreDataFromMap setHasQuarantineOrders >> ${showDialogPrompt}")
                    }
                    "cleared_by_health_services" -> {
                        val nullAns = u.find { it == "no"}
                        var showDialogPrompt = nullAns == null
                        healthAssessmentViewModel.resultLiveData.value = showDialogPrompt
                        AppLogger.d("restoreDataFromMap setHasHealthServicesCleared >> ${showDialogPrompt}")
                    }
                }
            }
        }

        // The progress view shows 6 of 6 steps in the strip flow and 5 of 5 in the health check.
        // Only the health-check branch clears SelectedStripeTYPE to -1; renderResultState later
        // stores resultIndex there.
        if(fromStrip) {
            binding.viewProgress.setProgressWeight(6,6)
            binding.tvStepIndicator.setStepMargin(6,6)
        }
        else {
            binding.viewProgress.setProgressWeight(5,5)
            binding.tvStepIndicator.setStepWidth(5,5)
            PreferenceStore.SharedPrefs.putInt("SelectedStripeTYPE", -1)
        }

        (activity as MainActivity).rlvTimerContainer.showView()

        // True unless the health-check module is enabled and test_days is set. In that case the
        // current day of week, in Calendar numbering (1 for Sunday up to 7 for Saturday), is
        // checked against test_days by TestDayChecker.containsDay. The !! relies on the null check
        // in the condition.
        val isDayAvailable: Boolean = run {
            if (AppController.organizationCodeResp?.health_check_module_enabled == true &&
                    AppController.organizationCodeResp?.test_days != null) {

                val daysData = AppController.organizationCodeResp?.test_days!!
                val calendar = DateFormatter.toCalendar(Calendar.getInstance(Locale.ENGLISH).time)
                val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                TestDayChecker.containsDay(currentDayOfWeek, "Day of week", currentDayOfWeek, daysData)
            } else {
                true
            }
        }
        // Sends the testingStep5 chat message on an allowed test day and the default message
        // otherwise.
        if (isDayAvailable) {
            sendChatMessage("testingStep5")
        } else {
            sendChatMessage("default")
        }

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and a recreated view does not stack a second copy.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )

        // All three clicks go to the same listener type, and the second argument tells them apart:
        // 1 for the guideline text, 2 for the primary button and 3 for the other button. Code 0 is
        // used in createDefaultState.
        binding.tvCDCGuideLine.setOnClickListener(HealthResultClickListener(this,1))
        binding.btnContHealthAssess.setOnClickListener(HealthResultClickListener(this,2))
        binding.btnMsgBella.setOnClickListener(HealthResultClickListener(this,3))

        // Observed in both flows. This is the LiveData of the view model that onSubmitClick calls
        // submitTest on.
        healthResultCommonViewModel.result.observe(viewLifecycleOwner, LoadingStateObserver<Any>(this))

        // The strip flow observes the pre-test view model, including scenarioLiveData, which
        // renderResultState sets. The health-check flow instead observes stateLiveData and the
        // five LiveData seeded above.
        if (fromStrip) {
            preTestViewModel.symptomsLiveData.observe(viewLifecycleOwner, TagSymptomsObserver<Any>(this))
            preTestViewModel.exposureLiveData.observe(viewLifecycleOwner, TagExposureObserver<Any>(this))
            preTestViewModel.healthServicesClearedLiveData.observe(viewLifecycleOwner, TagHealthServicesClearedObserver<Any>(this))
            preTestViewModel.quarantineLiveData.observe(viewLifecycleOwner, QuarantineObserver2<Any>(this))
            preTestViewModel.positiveIn10DaysLiveData.observe(viewLifecycleOwner, PositiveInLast10DaysObserver2<Any>(this))
            preTestViewModel.outcomeLiveData.observe(viewLifecycleOwner, RapidTestResultObserver<Any>())
            preTestViewModel.scenarioLiveData.observe(viewLifecycleOwner, HealthResultObserver<Any>(this))
        } else {

            healthAssessmentViewModel.stateLiveData.observe(viewLifecycleOwner,DialogResultObserver<Any>(this))
            healthAssessmentViewModel.loadingLiveData.observe(viewLifecycleOwner,SymptomsObserver<Any>(this))
            healthAssessmentViewModel.errorLiveData.observe(viewLifecycleOwner,ExposureObserver<Any>(this))
            healthAssessmentViewModel.resultLiveData.observe(viewLifecycleOwner,HealthServicesClearedObserver<Any>(this))
            healthAssessmentViewModel.finishedLiveData.observe(viewLifecycleOwner,QuarantineObserver<Any>(this))
            healthAssessmentViewModel.backEnabled.observe(viewLifecycleOwner,PositiveInLast10DaysObserver<Any>(this))

        }

        val mContext = requireContext()
        // DialogHolder.dialog is shared state outside this fragment. A progress dialog is built
        // only if none exists or it was built on another activity, and it is shown until the
        // vaccine status arrives. show() is wrapped in try/catch so that a failure to show does
        // not crash the screen.
        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, mContext)) {
            // Uses AlertDialogTheme with no title and a transparent window, so only the
            // dialog_progress_standard content shows. setCancelable(false) stops back presses from
            // closing it.
            DialogHolder.dialog = Dialog(mContext, R.style.AlertDialogTheme)
            DialogHolder.dialog?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_progress_standard)
                window!!.setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            mContext,
                            android.R.color.transparent
                        )
                    )
                )
                setCancelable(false)
            }
        }
        // isShowing == false is false for a null holder, so nothing is shown when no dialog
        // exists.
        if (DialogHolder.dialog?.isShowing == false) {
            try {
                DialogHolder.dialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The callback closes and clears the shared dialog, stores the status, then runs
        // renderResultState. Several scenarios split on FULLY_VACCINATED (4A/4B in the strip flow;
        // 2A/2B, 3A/3B and 4A/4B in the health check), so the scenario must not be picked before
        // this point.
        vaccineStatusViewModelV5.fetchVaccineStatus { vaccineResponse ->
            // Dismiss dialog
            try {
                // If dismiss throws, the exception is swallowed and DialogHolder.dialog keeps its
                // old reference, because the reset to null comes after dismiss.
                DialogHolder.dialog?.let {
                    if (it.isShowing) it.dismiss()
                    DialogHolder.dialog = null
                }
            } catch (_: Exception) {
            }

            vaccineStatus = vaccineResponse.status
            renderResultState()
        }
    }

    /**
     * Builds the view binding by hand. It inflates fragment_health_result with attachToParent
     * false, looks up each required child by id, and throws NullPointerException naming the
     * resource of the first one missing. The root must be a ConstraintLayout and is passed twice
     * to HealthResultBinding: as the root and as layoutHealthResult.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HealthResultBinding {
        val rootView = inflater.inflate(R.layout.fragment_health_result, container, false)
        // Every lookup below follows the same pattern. On null it throws, using getResourceName so
        // the message shows the full resource name of the missing view.
        val viewBarrier: androidx.constraintlayout.widget.Barrier? = ViewBindings.findChildViewById(rootView, R.id.barrier)
        if (viewBarrier == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.barrier)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val btnContHealthAssess: androidx.appcompat.widget.AppCompatButton? = ViewBindings.findChildViewById(rootView, R.id.btnContHealthAssess)
        if (btnContHealthAssess == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.btnContHealthAssess)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val btnMsgBella: androidx.appcompat.widget.AppCompatButton? = ViewBindings.findChildViewById(rootView, R.id.btnMsgBella)
        if (btnMsgBella == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.btnMsgBella)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val groupInconclusive: androidx.constraintlayout.widget.Group? = ViewBindings.findChildViewById(rootView, R.id.groupInconclusive)
        if (groupInconclusive == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.groupInconclusive)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val guidelineEndHealthResult: androidx.constraintlayout.widget.Guideline? = ViewBindings.findChildViewById(rootView, R.id.guideline_end_health_result)
        if (guidelineEndHealthResult == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.guideline_end_health_result)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val guidelineStartHealthResult: androidx.constraintlayout.widget.Guideline? = ViewBindings.findChildViewById(rootView, R.id.guideline_start_health_result)
        if (guidelineStartHealthResult == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.guideline_start_health_result)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val imgTestIndicator: androidx.appcompat.widget.AppCompatImageView? = ViewBindings.findChildViewById(rootView, R.id.imgTestIndicator)
        if (imgTestIndicator == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.imgTestIndicator)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        // Unchecked cast. A layout whose root is not a ConstraintLayout throws ClassCastException
        // here, after the earlier lookups have passed.
        val layoutHealthResult: androidx.constraintlayout.widget.ConstraintLayout = rootView as androidx.constraintlayout.widget.ConstraintLayout
        val rcvHealthResult: androidx.recyclerview.widget.RecyclerView? = ViewBindings.findChildViewById(rootView, R.id.rcvHealthResult)
        if (rcvHealthResult == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.rcvHealthResult)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val toolbarHealthResultView: View? = ViewBindings.findChildViewById(rootView, R.id.toolbarHealthResult)
        if (toolbarHealthResultView == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.toolbarHealthResult)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        // This id and viewProgress are wrapped in a VariantViewBinding (bindToolbar and
        // bindSelection) rather than kept as plain views. The rest of the fragment reaches their
        // children through those wrappers.
        val toolbarHealthResult: VariantViewBinding = VariantViewBinding.bindToolbar(toolbarHealthResultView)
        val tvCDCGuideLine: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvCDCGuideLine)
        if (tvCDCGuideLine == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvCDCGuideLine)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val tvNextStepsDesc: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvNextStepsDesc)
        if (tvNextStepsDesc == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvNextStepsDesc)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val tvResultSuggestionInconclusive: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvResultSuggestionInconclusive)
        if (tvResultSuggestionInconclusive == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvResultSuggestionInconclusive)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val tvResultTitle: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvResultTitle)
        if (tvResultTitle == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvResultTitle)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val tvStepIndicator: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvStepIndicator)
        if (tvStepIndicator == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvStepIndicator)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val tvSubInconclusive: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvSubInconclusive)
        if (tvSubInconclusive == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvSubInconclusive)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val tvTitleInconclusive: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvTitleInconclusive)
        if (tvTitleInconclusive == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvTitleInconclusive)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val tvTopTitle: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvTopTitle)
        if (tvTopTitle == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvTopTitle)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val tvYourResultTtl: androidx.appcompat.widget.AppCompatTextView? = ViewBindings.findChildViewById(rootView, R.id.tvYourResultTtl)
        if (tvYourResultTtl == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.tvYourResultTtl)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val viewProgressView: View? = ViewBindings.findChildViewById(rootView, R.id.viewProgress)
        if (viewProgressView == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.viewProgress)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val viewProgress: VariantViewBinding = VariantViewBinding.bindSelection(viewProgressView)
        val viewResult: View? = ViewBindings.findChildViewById(rootView, R.id.viewResult)
        if (viewResult == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.viewResult)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val viewSeparator: View? = ViewBindings.findChildViewById(rootView, R.id.viewSeparator)
        if (viewSeparator == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.viewSeparator)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val viewSeparatorCDC: View? = ViewBindings.findChildViewById(rootView, R.id.viewSeparatorCDC)
        if (viewSeparatorCDC == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.viewSeparatorCDC)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        val whiteShadow: View? = ViewBindings.findChildViewById(rootView, R.id.whiteShadow)
        if (whiteShadow == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.whiteShadow)
            throw NullPointerException("Missing required view with ID: ${missingId}")
        }
        // The arguments are positional, so their order must match HealthResultBinding's
        // constructor. Swapping two views of the same type would compile but bind the wrong view.
        return HealthResultBinding(layoutHealthResult, viewBarrier, btnContHealthAssess,
            btnMsgBella, groupInconclusive, guidelineEndHealthResult, guidelineStartHealthResult,
            imgTestIndicator, layoutHealthResult, rcvHealthResult, toolbarHealthResult,
            tvCDCGuideLine, tvNextStepsDesc, tvResultSuggestionInconclusive, tvResultTitle,
            tvStepIndicator, tvSubInconclusive, tvTitleInconclusive, tvTopTitle, tvYourResultTtl,
            viewProgress, viewResult, viewSeparator, viewSeparatorCDC, whiteShadow)
    }

    /**
     * Reattaches resultAdapter and replaces its items with the list built by the current flow's
     * scenario, passing the same nine values either way. For example, a strip result with
     * resultIndex 3, quarantineFlag null and FULLY_VACCINATED passes 3, false, true as the first
     * three values and true as the sixth.
     */
    fun updateResultList() {
        binding.rcvHealthResult.adapter = resultAdapter

        if (fromStrip) {
            // The strip flow builds the list from scenarioType. The outcome passed is
            // TestOutcome.fromValue(stripeIndex), not resultIndex.
            resultAdapter.replaceItems(scenarioType.getListInfo(
                resultIndex,
                quarantineFlag == true,
                fromStrip,
                hasNoTimeLeft,
                hasSymptoms,
                vaccineStatus == VaccineStatus.FULLY_VACCINATED,
                hasExposure,
                positiveInLast10Days,
                TestOutcome.fromValue(stripeIndex)
            ))
        } else {
            resultAdapter.replaceItems(healthCheckResultType.getListInfo(
                resultIndex,
                quarantineFlag == true,
                fromStrip,
                hasNoTimeLeft,
                hasSymptoms,
                vaccineStatus == VaccineStatus.FULLY_VACCINATED,
                hasExposure,
                positiveInLast10Days,
                TestOutcome.fromValue(stripeIndex)
            ))
        }

    }

    /**
     * Sets the primary button text and replaces the shared progress dialog with a newly shown one.
     * It then picks the scenario for the current flow from the seeded LiveData and vaccineStatus,
     * and writes it to that flow's scenario LiveData, where the observers from onViewCreated
     * receive it. Finally it records resultIndex under SelectedStripeTYPE and adds a 20dp spacing
     * decoration to the result list.
     */
    fun renderResultState() {

        if (fromStrip) {
            // In the strip flow, indices 4 and 5 get schedule_test with proctoring or retake_test
            // without. Any other index, and the health-check flow, get txtContinue for a
            // non-participant and submitResult otherwise. bindPrimaryButton also writes this
            // button, so whichever runs last decides the text.
            binding.btnContHealthAssess.text = if (resultIndex == 4 || resultIndex == 5) {
                if (proctoringEnabled) {
                    requireContext().getString(
                        R.string.schedule_test
                    )
                } else {
                    requireContext().getString(
                        R.string.retake_test
                    )
                }
            } else {
                requireContext().getString(
                    if(PreferenceStore.SharedPrefs.getBoolean("IS_USER_NON_PARTICIPANT")) R.string.txtContinue else R.string.submitResult
                )
            }
        } else {
            binding.btnContHealthAssess.text =
                requireContext().getString(
                    if(PreferenceStore.SharedPrefs.getBoolean("IS_USER_NON_PARTICIPANT")) R.string.txtContinue else R.string.submitResult
                )
        }

        // Dismiss dialog
        try {
            // Closes whatever dialog the holder has, then lets the block below build and show one
            // for this context. Exceptions from dismiss are swallowed, as in onViewCreated.
            DialogHolder.dialog?.let {
                if (it.isShowing) it.dismiss()
                DialogHolder.dialog = null
            }
        } catch (_: Exception) {
        }

        AppLogger.d("setData>>")
        val mContext = requireContext()
        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, mContext)) {
            DialogHolder.dialog = Dialog(mContext, R.style.AlertDialogTheme)
            DialogHolder.dialog?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_progress_standard)
                window!!.setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            mContext,
                            android.R.color.transparent
                        )
                    )
                )
                setCancelable(false)
            }
        }
        if (DialogHolder.dialog?.isShowing == false) {
            try {
                DialogHolder.dialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Strip flow. The branches are tried top to bottom and the first true one wins, so moving
        // a branch changes results. "!= true" counts both false and null as no, while "== false"
        // on healthServicesClearedLiveData needs an explicit false. Example: symptoms and exposure
        // null, positiveIn10Days and quarantine false, and outcome NEGATIVE give SCENARIO_1.
        if (fromStrip) {
            // Local copy of the field, so every vaccine check below sees one value.
            val vaccineStatus = vaccineStatus

            preTestViewModel.scenarioLiveData.value = when {
                (
                        preTestViewModel.symptomsLiveData.value != true &&
                        preTestViewModel.exposureLiveData.value != true &&
                        preTestViewModel.positiveIn10DaysLiveData.value != true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE
                        ) -> {
                        println("Scenario 1")
                    ResultScenario.SCENARIO_1
                }
                (
                        preTestViewModel.symptomsLiveData.value != true &&
                        preTestViewModel.exposureLiveData.value != true &&
                        preTestViewModel.positiveIn10DaysLiveData.value != true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.POSITIVE
                        ) -> {
                        println("Scenario 2")
                    ResultScenario.SCENARIO_2
                }
                (
                        preTestViewModel.symptomsLiveData.value == true &&
                        preTestViewModel.exposureLiveData.value != true &&
                        preTestViewModel.positiveIn10DaysLiveData.value != true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE
                        ) -> {
                        println("Scenario 3")
                    ResultScenario.SCENARIO_3
                }
                (
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.INCONCLUSIVE
                        ) -> {
                        // Any INCONCLUSIVE outcome without quarantine lands here, whatever the
                        // symptoms, exposure or positive-in-10-days answers say. The three
                        // branches above require NEGATIVE or POSITIVE.
                        println("Scenario 7")
                    ResultScenario.SCENARIO_7
                }
                (
                        preTestViewModel.positiveIn10DaysLiveData.value == true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value != PreTestResult.INCONCLUSIVE &&
                        preTestViewModel.healthServicesClearedLiveData.value == false
                        ) -> {
                        // Takes any outcome except INCONCLUSIVE, including null, but only when
                        // healthServicesClearedLiveData is exactly false. A null value falls
                        // through to the later branches.
                        println("Scenario 8")
                    ResultScenario.SCENARIO_8
                }
                (
                        preTestViewModel.positiveIn10DaysLiveData.value == true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.healthServicesClearedLiveData.value == true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE
                        ) -> {
                        println("Scenario 9")
                    ResultScenario.SCENARIO_9
                }
                (
                        preTestViewModel.positiveIn10DaysLiveData.value == true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.healthServicesClearedLiveData.value == true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.POSITIVE
                        ) -> {
                        println("Scenario 10")
                    ResultScenario.SCENARIO_10
                }
                (vaccineStatus == VaccineStatus.FULLY_VACCINATED &&
                        preTestViewModel.symptomsLiveData.value != true &&
                        preTestViewModel.exposureLiveData.value == true &&
                        preTestViewModel.positiveIn10DaysLiveData.value != true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE
                        ) -> {
                        // 4A and 4B differ only by vaccineStatus. Exposure without symptoms, a
                        // NEGATIVE outcome and neither a recent positive nor quarantine give 4A
                        // when fully vaccinated and 4B otherwise.
                        println("Scenario 4A")
                    ResultScenario.SCENARIO_4A
                }
                (vaccineStatus != VaccineStatus.FULLY_VACCINATED &&
                        preTestViewModel.symptomsLiveData.value != true &&
                        preTestViewModel.exposureLiveData.value == true &&
                        preTestViewModel.positiveIn10DaysLiveData.value != true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE
                        ) -> {
                        println("Scenario 4B")
                    ResultScenario.SCENARIO_4B
                }

                (
                        preTestViewModel.symptomsLiveData.value == true &&
                        preTestViewModel.exposureLiveData.value == true &&
                        preTestViewModel.positiveIn10DaysLiveData.value != true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.POSITIVE
                        ) -> {
                        println("Scenario 5")
                    ResultScenario.SCENARIO_5
                }
                (
                        preTestViewModel.symptomsLiveData.value == true &&
                        preTestViewModel.exposureLiveData.value == true &&
                        preTestViewModel.positiveIn10DaysLiveData.value != true &&
                        preTestViewModel.quarantineLiveData.value != true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE
                        ) -> {
                        println("Scenario 6")
                    ResultScenario.SCENARIO_6
                }
                (
                        preTestViewModel.symptomsLiveData.value != true &&
                        preTestViewModel.exposureLiveData.value != true &&
                        preTestViewModel.positiveIn10DaysLiveData.value != true &&
                        preTestViewModel.quarantineLiveData.value == true &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE
                        ) -> {
                        // This branch needs quarantine with no symptoms, exposure or recent
                        // positive, and a NEGATIVE outcome. The fallback further down also yields
                        // SCENARIO_11 for other quarantine cases.
                        println("Scenario 11")
                    ResultScenario.SCENARIO_11
                }
                (
                        preTestViewModel.symptomsLiveData.value != true &&
                        preTestViewModel.exposureLiveData.value != true &&
                        preTestViewModel.positiveIn10DaysLiveData.value == true &&
                        preTestViewModel.quarantineLiveData.value == true &&
                        preTestViewModel.healthServicesClearedLiveData.value == false &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE
                        ) -> {
                        // SCENARIO_12 and SCENARIO_13 differ only in outcome, and both need
                        // healthServicesClearedLiveData to be exactly false.
                        println("Scenario 12")
                    ResultScenario.SCENARIO_12
                }
                (
                        preTestViewModel.symptomsLiveData.value != true &&
                        preTestViewModel.exposureLiveData.value != true &&
                        preTestViewModel.positiveIn10DaysLiveData.value == true &&
                        preTestViewModel.quarantineLiveData.value == true &&
                        preTestViewModel.healthServicesClearedLiveData.value == false &&
                        preTestViewModel.outcomeLiveData.value == PreTestResult.POSITIVE
                        ) -> {
                    println("Scenario 13")
                    ResultScenario.SCENARIO_13
                }

                (preTestViewModel.outcomeLiveData.value != PreTestResult.POSITIVE) -> {

                    // Fallback for outcomes other than POSITIVE (NEGATIVE, INCONCLUSIVE or null)
                    // that matched nothing above. Example: quarantine true, positiveIn10Days true,
                    // cleared true and NEGATIVE skip every earlier branch, since 11 wants no
                    // recent positive and 12 wants cleared false. That case ends here as
                    // SCENARIO_11.
                    when {

                        (preTestViewModel.quarantineLiveData.value == true &&
                                preTestViewModel.outcomeLiveData.value != PreTestResult.INCONCLUSIVE) -> {
                                println("Scenario 11")
                                ResultScenario.SCENARIO_11
                        }
                        (preTestViewModel.quarantineLiveData.value == true &&
                                preTestViewModel.outcomeLiveData.value == PreTestResult.INCONCLUSIVE) -> {
                                println("Scenario 7")
                            ResultScenario.SCENARIO_7
                        }
                        (preTestViewModel.positiveIn10DaysLiveData.value == true &&
                                preTestViewModel.outcomeLiveData.value == PreTestResult.POSITIVE) -> {
                                println("Scenario 10")
                            ResultScenario.SCENARIO_10
                        }
                        (preTestViewModel.positiveIn10DaysLiveData.value == true &&
                                preTestViewModel.outcomeLiveData.value == PreTestResult.NEGATIVE) -> {
                                println("Scenario 9")
                            ResultScenario.SCENARIO_9
                        }
                        (
                                (preTestViewModel.symptomsLiveData.value == true ||
                                        preTestViewModel.exposureLiveData.value == true) &&
                                        preTestViewModel.outcomeLiveData.value == PreTestResult.POSITIVE) -> {
                                    println("Scenario 5")
                            ResultScenario.SCENARIO_5
                        }

                        (preTestViewModel.outcomeLiveData.value != PreTestResult.INCONCLUSIVE) -> {
                                // Reached without quarantine by a non-INCONCLUSIVE outcome not
                                // matched above. For example, a null outcome with nothing else
                                // answered ends here as SCENARIO_1.
                                println("Scenario 1")
                            ResultScenario.SCENARIO_1
                        }

                        else -> {
                                println("Scenario 7")
                            ResultScenario.SCENARIO_7
                        }

                    }
                }
                else -> {
                        // Only POSITIVE outcomes reach this else. Example: exposure true;
                        // symptoms, positiveIn10Days and quarantine false; outcome POSITIVE.
                        // Scenario 2 needs no exposure and scenario 5 above needs symptoms, so
                        // this case ends here as SCENARIO_5.
                        println("Scenario 5")
                    ResultScenario.SCENARIO_5
                }
            }
        } else {
            // Health-check flow. The local hasSymptoms is read from backEnabled, which
            // onViewCreated seeds from the covid_status answers, and it hides the field of the
            // same name. Its branch is checked first, so it overrides every other answer.
            val vaccineStatus = vaccineStatus
            val hasSymptoms = healthAssessmentViewModel.backEnabled.value == true

            // The first true branch wins. Inside the hasSymptoms branch, finishedLiveData
            // (quarantine answers) beats resultLiveData (cleared answers), so both true give
            // HC_SCENARIO_8.
            healthAssessmentViewModel.stateLiveData.value = when {

                    hasSymptoms -> {
                        when {
                            healthAssessmentViewModel.finishedLiveData.value == true -> {
                                println("Scenario 8")
                                Log.d("findHealthCheckResult>>", "Scenario 8..")
                                HealthCheckScenario.HC_SCENARIO_8
                            }
                            healthAssessmentViewModel.resultLiveData.value == true -> {
                                println("Scenario 6")
                                Log.d("findHealthCheckResult>>", "Scenario 6..")
                                HealthCheckScenario.HC_SCENARIO_6
                            }
                            else -> {
                                println("Scenario 5")
                                Log.d("findHealthCheckResult>>", "Scenario 5..")
                                HealthCheckScenario.HC_SCENARIO_5
                            }
                        }
                    }
                    // Sc 7
                    healthAssessmentViewModel.finishedLiveData.value == true &&
                    healthAssessmentViewModel.errorLiveData.value != true &&
                    healthAssessmentViewModel.loadingLiveData.value != true -> {
                            // Quarantine alone lands here. Quarantine together with symptoms or
                            // exposure is caught by the 2, 3 or 4 branches below.
                            println("Scenario 7")
                        Log.d("findHealthCheckResult>>", "Scenario 7..")
                        HealthCheckScenario.HC_SCENARIO_7
                    }
                    // Sc 2a or Sc 2b
                    healthAssessmentViewModel.loadingLiveData.value == true &&
                    healthAssessmentViewModel.errorLiveData.value != true -> {
                        // Full vaccination picks the B variant here and in the 4 branch. Example:
                        // symptoms ['fever'], physical_contact ['none_14d'] and covid_status
                        // ['no_pos_10d'] seed loading true, error false and backEnabled false,
                        // giving HC_SCENARIO_2A unless fully vaccinated.
                        if (vaccineStatus == VaccineStatus.FULLY_VACCINATED) {
                            println("Scenario 2b")
                            Log.d("findHealthCheckResult>>", "Scenario 2b..")
                            HealthCheckScenario.HC_SCENARIO_2B
                        } else {
                            println("Scenario 2a")
                            Log.d("findHealthCheckResult>>", "Scenario 2a..")
                            HealthCheckScenario.HC_SCENARIO_2A
                        }
                    }
                    // Sc 4a or Sc 4b
                    healthAssessmentViewModel.loadingLiveData.value == true &&
                    healthAssessmentViewModel.errorLiveData.value == true -> {
                        if (vaccineStatus == VaccineStatus.FULLY_VACCINATED) {
                            println("Scenario 4b")
                            Log.d("findHealthCheckResult>>", "Scenario 4b..")
                            HealthCheckScenario.HC_SCENARIO_4B
                        } else {
                            println("Scenario 4a")
                            Log.d("findHealthCheckResult>>", "Scenario 4a..")
                            HealthCheckScenario.HC_SCENARIO_4A
                        }
                    }
                    // Sc 3a or Sc 3b
                    healthAssessmentViewModel.loadingLiveData.value != true &&
                    healthAssessmentViewModel.errorLiveData.value == true -> {
                        // Here full vaccination picks HC_SCENARIO_3A, and any other status picks
                        // HC_SCENARIO_3B.
                        if (vaccineStatus == VaccineStatus.FULLY_VACCINATED) {
                            println("Scenario 3a")
                            Log.d("findHealthCheckResult>>", "Scenario 3a..")
                            HealthCheckScenario.HC_SCENARIO_3A
                        } else {
                            println("Scenario 3b")
                            Log.d("findHealthCheckResult>>", "Scenario 3b..")
                            HealthCheckScenario.HC_SCENARIO_3B
                        }

                    }
                    // Sc 1
                    healthAssessmentViewModel.loadingLiveData.value != true &&
                    healthAssessmentViewModel.errorLiveData.value != true -> {
                            // Reached when neither symptoms nor exposure were flagged, for example
                            // when every question is answered with its opt-out option.
                            println("Scenario 1")
                            Log.d("findHealthCheckResult>>", "Scenario 1..")
                        HealthCheckScenario.HC_SCENARIO_1
                    }
                    else -> HealthCheckScenario.HC_SCENARIO_1
                }
        }

        // Marks this result step as the last test fragment and stores resultIndex under
        // SelectedStripeTYPE. setUI and finishTestFlow both set that key back to -1.
        PreferenceStore.SharedPrefs.putString("LAST_TEST_FRAGMENT_NAME", "LAST_TEST_FRAGMENT_SEND_RESULT")
        PreferenceStore.SharedPrefs.putInt("SelectedStripeTYPE", resultIndex)
        binding.rcvHealthResult.addItemDecoration(
            SpacingItemDecoration(
                requireActivity(),
                R.dimen.dimen_20dp
            )
        )
        binding.tvTitleInconclusive.setVisible(true)
    }

    /**
     * Draws the health-check result page from healthCheckResultType alone, so that field must
     * already hold the final scenario when this runs. It also sets CLICKED_FROM_HEALTH_CHECK,
     * clears SelectedStripeTYPE and stores the scenario's toString() under
     * HEALTH_CHECK_RESULT_ENUM.
     */
    fun setUI() {
        val resultType = healthCheckResultType
        val viewBinding = binding
        PreferenceStore.SharedPrefs.putBoolean("CLICKED_FROM_HEALTH_CHECK", true)
        PreferenceStore.SharedPrefs.putInt("SelectedStripeTYPE", -1)
        AppLogger.d("setUI is: >> healthCheckResultType is: >> $healthCheckResultType")
        PreferenceStore.SharedPrefs.putString("HEALTH_CHECK_RESULT_ENUM", resultType.toString())
        // Skipped while the fragment is detached from an activity. A NEGATIVE result with full
        // vaccination uses attAppResultTestHomeVaccinated; every other case uses the scenario's
        // own image attribute.
        activity?.let {
            viewBinding.imgTestIndicator.setImageDrawable(
                Analytics.getDrawableFromAttr(
                    it,
                    if (vaccineStatus == VaccineStatus.FULLY_VACCINATED &&
                            resultType.resultType() == PreTestResult.NEGATIVE)
                        R.attr.attAppResultTestHomeVaccinated
                    else resultType.getImage()
                )
            )
        }
        // Only NEGATIVE gets the negative next-steps text. POSITIVE and INCONCLUSIVE share the
        // positive one.
        val nextStepDesc = when (healthCheckResultType.resultType()) {
            PreTestResult.NEGATIVE -> R.string.lbl_next_step_negative_desc
            else -> R.string.lbl_next_step_positive_desc
        }
        viewBinding.tvNextStepsDesc.text = getString(nextStepDesc)
        viewBinding.tvTitleInconclusive.setText(resultType.getPageTitle())
        // Description one goes to tvSubInconclusive through bindPrimaryButton, which replaces both
        // texts in the proctored strip case for indices 4 and 5.
        bindPrimaryButton(resultType.getPrimaryButtonText(), resultType.getDescriptionOne())
        viewBinding.tvResultSuggestionInconclusive.setText(resultType.getDescriptionTwo())
        viewBinding.tvResultTitle.text = getString(resultType.getHomeTitle())
        viewBinding.viewResult.background = resultType.getGradientBackground(requireContext())
    }

    /**
     * Non-participants go straight to finishTestFlow. For participants, IS_RESULT_INCONCLUSIVE and
     * is_result_positive are first set from scenarioType. In the health-check branch they are
     * written again from healthCheckResultType, which therefore decides the stored values there.
     * An inconclusive result leaves is_result_positive untouched.
     */
    fun onSubmitClick(view: View) {
        if(!PreferenceStore.SharedPrefs.getBoolean("IS_USER_NON_PARTICIPANT")) {
            if(scenarioType.resultType() == PreTestResult.INCONCLUSIVE) {
                PreferenceStore.SharedPrefs.putBoolean("IS_RESULT_INCONCLUSIVE", true)
            } else {
                PreferenceStore.SharedPrefs.putBoolean(
                    "is_result_positive",
                    scenarioType.resultType() == PreTestResult.POSITIVE
                )
                PreferenceStore.SharedPrefs.putBoolean("IS_RESULT_INCONCLUSIVE", false)
            }
            // Strip flow: stops the timer, saves the snapshot, cancels notification id 2001,
            // deletes the PRE_TEST_VIEWMODEL_V2 cache file and clears TIMER_FINISHED, all before
            // submitting.
            if (fromStrip) {
                TimerUtils.stopTimer(requireActivity())
            }
            if (fromStrip) {
                saveLastTestData()

                val mNotificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                mNotificationManager.cancel(2001)
                Analytics.deleteCacheFile(
                    requireContext(),
                    "PRE_TEST_VIEWMODEL_V2"
                )
                PreferenceStore.SharedPrefs.putBoolean("TIMER_FINISHED", false)
                // With skipItself the back stack is popped first; submitTest is called right after
                // in either case.
                if (skipItself) popBackStack(true)
                // The result code comes from resultIndex: 3 gives NEGATIVE, 1 or 2 give POSITIVE,
                // and anything else, including -1, gives UNDETERMINE.
                healthResultCommonViewModel.submitTest(
                    fromStrip,
                    preTestViewModel.answersByKey,
                    when (resultIndex) {
                        3 -> ResultCode.NEGATIVE
                        1, 2 -> ResultCode.POSITIVE
                        else -> ResultCode.UNDETERMINE
                    }
                )

            } else {

                if(PreTestResult.INCONCLUSIVE == healthCheckResultType.resultType()) {
                    PreferenceStore.SharedPrefs.putBoolean("IS_RESULT_INCONCLUSIVE", true)
                } else {
                    PreferenceStore.SharedPrefs.putBoolean(
                        "is_result_positive",
                        healthCheckResultType.resultType() == PreTestResult.POSITIVE
                    )
                    PreferenceStore.SharedPrefs.putBoolean("IS_RESULT_INCONCLUSIVE", false)
                }
                if(!PreferenceStore.SharedPrefs.getBoolean("IS_USER_NON_PARTICIPANT")) {
                    saveLastTestData()
                    // The health-check submission passes null as the result code.
                    healthResultCommonViewModel.submitTest(fromStrip, healthAssessmentViewModel.answersByKey, null)
                } else{
                    finishTestFlow()
                }
            }
        } else {
            finishTestFlow();
        }
        // Runs after every branch, including the ones that called finishTestFlow, which had set
        // this key to an empty string. The stored value therefore ends as
        // LAST_TEST_FRAGMENT_SEND_RESULT.
        PreferenceStore.SharedPrefs.putString(
            "LAST_TEST_FRAGMENT_NAME",
            "LAST_TEST_FRAGMENT_SEND_RESULT"
        )
    }

    /**
     * Builds a TestData snapshot of the current answers and scenario, serializes it with Gson, and
     * stores it under stored_last_test_data while logging the same JSON. Any exception is printed
     * and swallowed; one thrown before the write leaves the earlier stored value in place.
     */
    fun saveLastTestData() {
        try {
            val lastUploadedTestData = TestData()
            // testDate is the current epoch time in milliseconds.
            lastUploadedTestData.testDate = System.currentTimeMillis()
            val answersByKey: HashMap<String, String>
            if (fromStrip) {
                // Strip snapshot: flow is 'testDays' and the answers are read from
                // preTestViewModel. rapidTestResult is set to resultIndex, which the health-check
                // snapshot leaves unset.
                lastUploadedTestData.flow = "testDays"
                lastUploadedTestData.testedPositive = preTestViewModel.positiveIn10DaysLiveData.value
                lastUploadedTestData.underQuarantine = preTestViewModel.quarantineLiveData.value
                lastUploadedTestData.symptoms = preTestViewModel.getAnswerList("symptoms")
                lastUploadedTestData.exposure = preTestViewModel.getAnswerList("physical_contact")
                lastUploadedTestData.rapidTestResult = resultIndex
                lastUploadedTestData.clearedByHealthService = preTestViewModel.healthServicesClearedLiveData.value
                // Joins the date answers with commas, so two entries a and b become 'a,b'.
                lastUploadedTestData.positiveTestDate =
                        TextUtils.join(",", preTestViewModel.getAnswerList("positive_test_date"))
                // welcomePageDateOrTime() is converted with toLong(). If that conversion throws,
                // the catch below means nothing is written at all.
                lastUploadedTestData.validUntilDate = scenarioType.welcomePageDateOrTime().toLong()
                lastUploadedTestData.instruction = InstructionData().apply {
                    this.nowData = scenarioType.getNowStrings()
                    this.laterData = scenarioType.getLaterStrings()
                    this.reminderData = scenarioType.getReminderStrings()
                }
                // The answer map formatted with flag true becomes allMapData below.
                answersByKey = ResultFormatter.format(preTestViewModel.answersByKey, true)

            } else {
                // The health-check snapshot uses the same LiveData pairing as onViewCreated:
                // finishedLiveData for underQuarantine, backEnabled for testedPositive, and
                // resultLiveData for clearedByHealthService.
                lastUploadedTestData.flow = "healthcheck"
                lastUploadedTestData.underQuarantine = healthAssessmentViewModel.finishedLiveData.value
                lastUploadedTestData.symptoms = healthAssessmentViewModel.getAnswersFor("symptoms")
                lastUploadedTestData.exposure = healthAssessmentViewModel.getAnswersFor("physical_contact")
                lastUploadedTestData.testedPositive = healthAssessmentViewModel.backEnabled.value
                lastUploadedTestData.positiveTestDate =
                        TextUtils.join(",", healthAssessmentViewModel.getAnswersFor("positive_test_date"))
                lastUploadedTestData.clearedByHealthService =
                        healthAssessmentViewModel.resultLiveData.value
                lastUploadedTestData.validUntilDate = healthCheckResultType.welcomePageDateOrTime().toLong()
                lastUploadedTestData.instruction = InstructionData().apply {
                    this.nowData = healthCheckResultType.getNowStrings()
                    this.laterData = healthCheckResultType.getLaterStrings()
                    this.reminderData = healthCheckResultType.getReminderStrings()
                }
                answersByKey = ResultFormatter.format(healthAssessmentViewModel.answersByKey, true)
            }
            lastUploadedTestData.allMapData = answersByKey

            Log.e("LAST_STORED_TEST_DATA>>", Gson().toJson(lastUploadedTestData))

            PreferenceStore.SharedPrefs.putString(
                "stored_last_test_data",
                Gson().toJson(lastUploadedTestData)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In the proctored strip flow, indices 4 and 5 replace both texts with txtContinue and
     * proctor_inclusive_desc; every other case shows the given values. Example: with proctoring
     * on, fromStrip true and resultIndex 5, primaryValue and secValue are ignored.
     */
    fun bindPrimaryButton(primaryValue: String, secValue: String) {
        if (proctoringEnabled && fromStrip) {
            if (resultIndex == 4 || resultIndex == 5) {
                binding.btnContHealthAssess.text = getString(
                    R.string.txtContinue
                )
                binding.tvSubInconclusive.text = getString(R.string.proctor_inclusive_desc)
            } else {
                binding.btnContHealthAssess.text = primaryValue
                binding.tvSubInconclusive.text = secValue
            }
        } else {
            binding.btnContHealthAssess.text = primaryValue
            binding.tvSubInconclusive.text = secValue
        }
    }

    /**
     * Enabled from creation, so back presses are intercepted as soon as onViewCreated registers
     * it. Instead of leaving, it shows a confirmation dialog with the are_you_sure title and
     * txtContinue and cancel buttons. DialogDismissNavigator receives this fragment, while
     * DialogDismissListener is created without it.
     */
    @JvmField val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AlertDialogManager.show(
                    requireContext(),
                    AlertDialogConfig(
                        false,
                        false,
                        "",
                        "",
                        "",
                        "",
                        "",
                        R.string.are_you_sure,
                        R.string.tap_continue_to_go_back_to_previous_screen,
                        R.string.txtContinue,
                        R.string.cancel,
                        -1,
                        -1,
                        DialogDismissNavigator(this@HealthResultFragmentV2),
                        DialogDismissListener(),
                        null,
                        null
                    )
                )
            }
        }

    /**
     * Ends the flow locally. It clears the welcome and timer keys, records the last result index
     * and whether it came from the strip, sets IS_USER_NON_PARTICIPANT_SUBMIT_RESULT, stops
     * FloatingViewService if it is running, resets preTestViewModel, and navigates. NEGATIVE and
     * POSITIVE results go to FragmentGeneralSuccess with TEST_SUBMIT. Other results go to
     * R.id.action_to_splash with proctoring, or to the base flow's next step without it.
     */
    fun finishTestFlow() {
        PreferenceStore.SharedPrefs.putString("LAST_TEST_FRAGMENT_NAME", "")
        PreferenceStore.SharedPrefs.putString("WELCOME_RESULT_DATE", "")
        PreferenceStore.SharedPrefs.putInt("RESULT_TYPE_LAST_INDEX", resultIndex)
        PreferenceStore.SharedPrefs.putBoolean("is_result_from_strip", fromStrip)
        PreferenceStore.SharedPrefs.putInt("SelectedStripeTYPE", -1)
        PreferenceStore.SharedPrefs.putBoolean("IS_USER_NON_PARTICIPANT_SUBMIT_RESULT", true)
        PreferenceStore.SharedPrefs.putString(
            "TIMER_STATE",
            TimerStatus.NOT_STARTED.value
        )
        PreferenceStore.SharedPrefs.putString(
            "FINAL_TIMER_STATE",
            TimerStatus.NOT_STARTED.value
        )
        PreferenceStore.SharedPrefs.putBoolean("TIMER_FINISHED", false)
        PreferenceStore.SharedPrefs.putBoolean("FINAL_TIMER_FINISHED", false)
        PreferenceStore.SharedPrefs.putString("WELCOME_RESULT_TIME", "")
        PreferenceStore.SharedPrefs.putString("WELCOME_RESULT_DATE", "")
        // The strip scenario is published on resultLiveData before preTestViewModel.reset() runs
        // further down.
        if (fromStrip) {
            preTestViewModel.resultLiveData.value = scenarioType
        }
        PreferenceStore.SharedPrefs.putString(
            "FINAL_TIMER_STATE",
            TimerStatus.NOT_STARTED.value
        )
        // Writes zeros through putTimerState, in addition to the separate string and boolean timer
        // keys above.
        PreferenceStore.SharedPrefs.putTimerState(0, 0L, 0L)
        PreferenceStore.SharedPrefs.putBoolean("FINAL_TIMER_FINISHED", false)

        // Stops the service only when TimerUtils reports it running.
        if (TimerUtils.isServiceRunning(requireContext(), FloatingViewService::class.java)) {
            requireActivity().stopService(
                Intent(
                    requireActivity(),
                    FloatingViewService::class.java
                )
            )
        }

        preTestViewModel.reset()
        // The result type comes from scenarioType in the strip flow and from healthCheckResultType
        // otherwise. For example, a health check ending in a NEGATIVE scenario opens
        // FragmentGeneralSuccess.
        when (if (fromStrip) scenarioType.resultType() else healthCheckResultType.resultType()) {
            PreTestResult.NEGATIVE, PreTestResult.POSITIVE -> {
                val bundle = Bundle()
                bundle.putString(
                    "success_flow_enum",
                    SuccessFlow.TEST_SUBMIT.name
                )
                navigateSafelyWithArgs(
                    R.id.FragmentGeneralSuccess,
                    bundle
                )
            }
            else -> {
                // With skipItself the screen is popped before navigating on.
                if(skipItself) {
                    popBackStack(true)
                }
                if (proctoringEnabled) {
                    navigateSafely(R.id.action_to_splash)
                } else {
                    navigateToNextStep()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
