/*
 * Runs one screen of a multi-step questionnaire whose question set is picked by the "scope"
 * argument, such as "pretest", "demographics", "health_check" or "vaccines". onViewCreated reads
 * the arguments and loads steps, either through checkVaccineFlow or, for a proctored pretest, by
 * first requesting the booking. It then binds StepFormAdapter and routes clicks and StepViewModel
 * LiveData to small helper classes that call back into this fragment. Answers build up in
 * stepViewModel.result, keyed by step id: validateCurrentStep enables Continue and
 * saveStepAttributes stores the answers and advances. navigateByScope decides what follows the
 * last step. PreferenceStore keys and the shared DialogHolder progress dialog are state shared
 * with other screens.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import app.ui.list.StepFormAdapter
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.onboarding.BaseFlowFragment
import app.firebase.data.withIdToken
import app.ellelor.SessionBookingRepository as GetBookingUseCase
import com.bella.bellahealth.R
import app.binding.FragmentStepsBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvavo.bellahealth.data.firebase.entity.VaccineSubmitReq
import com.zalvavo.bellahealth.model.local.FragmentCameraInputs
import com.zalvavo.bellahealth.model.local.InternalVaccineProvider
import com.zalvavo.bellahealth.model.local.UpdatedVaccineData
import com.zalvavo.bellahealth.model.remote.StepModel
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.healthassessment.HealthAssessmentV2ViewModel
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import app.timer.FeatureFlags
import dates.DateFormatter
import decoration.SpacingItemDecoration
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager
import formatter.ResultFormatter
import app.aboutme.MenuClickListener
import org.json.JSONObject
import prefs.PreferenceStore
import app.main.DialogHolder
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.dispatch.MultiCallback
import app.bottomsheet.BottomSheetPicker
import app.bottomsheet.DatePickerBottomSheetFragment
import app.step.BackPressCallback
import app.step.BookingCallback
import app.step.CameraConsentCallback
import app.step.ContinueButtonObserver
import app.timer.listener.DismissDialogCallback
import app.step.DoseDateObserver
import app.step.LoadingStateObserver
import app.step.ResponseCallbackRelay
import app.step.ResponseOfVaccineFunction
import app.step.ResultStatusLogger
import app.step.SearchTextWatcher
import app.step.StepClickListener
import app.step.StepFragmentObserver
import app.step.StepObserver
import app.step.VaccineListAppender
import app.step.VaccineSubmitFunction
import timber.log.Timber
import ui.toolbar.ToolbarConfig
import app.usecase.GetVaccineProvidersUseCase
import app.maps.hide
import resource.setLoading
import app.maps.Analytics
import app.maps.visibleIf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

class StepFragment : BaseFlowFragment<FragmentStepsBinding>(), EasyPermissions.PermissionCallbacks {

    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * Built in onViewCreated, after the scope is known. The other methods read its items as the
     * answers of the current step.
     */
    lateinit var stepAdapter: StepFormAdapter
    /**
     * Copied from the "scope" argument in onViewCreated. A missing argument becomes the text
     * "null", which matches no scope branch.
     */
    lateinit var scope: String
    /**
     * When true, checkVaccineFlow loads the steps at once instead of fetching the user's vaccine
     * record first.
     */
    var vaccineFlowSkipped = false
    /**
     * Read from "is_for_pretest". In the "health_check" branch it sends the answers to the pretest
     * flow instead of the health fragment.
     */
    var isForPretest = false
    var datePickerBottomSheet: DatePickerBottomSheetFragment? = null
    var vaccineProviderBottomSheet: BottomSheetPicker<StepModel.StepData.Step.Config.Option>? = null
    /**
     * Read from the "navigaetoHome" argument. Backing out of the first answered step then goes to
     * the splash action instead of popping.
     */
    var navigateToHome = false

    /**
     * Scoped to this fragment, so its steps and answers outlive view recreation but not the
     * fragment. The two activity-scoped models below are shared with other screens of the flow.
     */
    val stepViewModel: StepViewModel by viewModels()

    val testStepViewModel: TestStepViewModel by activityViewModels()

    private val healthAssessmentViewModel: HealthAssessmentV2ViewModel by activityViewModels()

    private val scheduleSessionViewModel: ScheduleSessionViewModel by viewModels()

    /**
     * Passed to EasyPermissions when the camera permission is requested.
     */
    private val permissionRequestCode: Int = 101

    init {
        // Registered from the constructor because activity result callbacks must be registered
        // before the fragment is created.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(this)::onActivityResult)
    }

    fun submitVaccineRequest() {
        // Sends the dose dates and the chosen provider of the vaccine steps to submitVaccine. The
        // outcome goes to VaccineSubmitFunction through ResponseCallbackRelay.
        val context = requireContext()
        // The progress dialog is held in a shared holder and built only once per activity. Later
        // calls reuse it and only show it if hidden.
        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
            DialogHolder.dialog = Dialog(context, R.style.AlertDialogTheme)
            DialogHolder.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            DialogHolder.dialog!!.setContentView(R.layout.dialog_progress_standard)
            DialogHolder.dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent))
            )
            DialogHolder.dialog!!.setCancelable(false)
        }
        if (!DialogHolder.dialog!!.isShowing) {
            try {
                DialogHolder.dialog!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val model = stepViewModel
        val dateList = ArrayList<Long>()
        val dateFormat = SimpleDateFormat("MM/dd/yyyy")
        // Each dose date is parsed as month/day/year and stored in epoch seconds, because the
        // millisecond value is divided by 1000.
        for (inputItem in model.getDoseDateAttributes()) {
            dateList.add(dateFormat.parse(inputItem.inputString).time / 1000)
        }
        var vaccine: InternalVaccineProvider? = null
        // The provider answer is matched by its display text against the provider list: the JSON
        // cached under "stored_vaccineprovider" when present, otherwise a fresh request.
        val displayText = model.result["vaccine_provider"]?.get(0)?.displayText
        if (displayText != null) {
            val vaccineList = ArrayList<InternalVaccineProvider>()
            val storedProviders = PreferenceStore.getString("stored_vaccineprovider", "")
            if (!storedProviders.isNullOrEmpty()) {
                val list: ArrayList<InternalVaccineProvider> = Gson().fromJson(
                    PreferenceStore.getString("stored_vaccineprovider"),
                    object : TypeToken<ArrayList<InternalVaccineProvider>>() {}.type
                )
                vaccineList.addAll(list)
            } else {
                val header = model.headers
                // The providers are requested once the token task completes; without a token the
                // header is "Bearer null".
                model.firebaseAuth.currentUser.withIdToken { token ->
                    header["Authorization"] = "Bearer $token"
                    model.getVaccineProvidersUseCase(
                        scope = model.viewModelScope,
                        params = GetVaccineProvidersUseCase.GetVaccineProvidersParam(header),
                        onResult = VaccineListAppender(vaccineList)::invoke
                    )
                }
            }
            vaccine = vaccineList.find { vaccineProvider -> vaccineProvider.name == displayText }
        }
        val request = VaccineSubmitReq()
        // Without a matching provider, the request keeps the defaults of VaccineSubmitReq for
        // name, dose count and waiting period.
        if (vaccine != null) {
            request.name = vaccine.name
            request.noOfDose = vaccine.numberOfDoses
            request.waitingPeriod = vaccine.waitingPeriodInterval
        }
        // A missing brand code is sent as an empty string rather than null.
        request.brandCode = PreferenceStore.getString("USER_BRAND_CODE") ?: ""
        request.dates = dateList.toList()
        request.vaccineCardURL = PreferenceStore.getString("vaccine_card", "").toString()
        model.firebaseRepository.submitVaccine(request, ResponseCallbackRelay(VaccineSubmitFunction(model)::invoke)::invoke)
    }

    override fun createDefaultState(): ToolbarConfig {
        // Toolbar with the back-arrow icon, the navigation menu and only the "more" item shown.
        // StepClickListener index 3 handles the navigation icon, and indexes 0 to 2 are used for
        // the three buttons below.
        val defaultItems = ArrayList<Int>()
        val defaultMenu = listOf(R.id.menuMore)
        val menuClickListener = MenuClickListener(this)
        defaultItems.addAll(defaultMenu)
        val navigationClickListener = StepClickListener(this, 3)
        return ToolbarConfig(
            R.id.toolbar, -1, "", "", -1, -1, -1,
            R.attr.attAppBackArrow, R.menu.navigation_menu, navigationClickListener, defaultItems,
            menuClickListener, null, -1, false, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsViewModel.trackEvent("demographic")
        try {
            // The three flags default to false when arguments are absent. A failure while reading
            // them is printed and leaves the defaults in place.
            vaccineFlowSkipped = arguments?.getBoolean("VACCINEFLOW_SKIPPED", false) ?: false
            isForPretest = arguments?.getBoolean("is_for_pretest", false) ?: false
            navigateToHome = arguments?.getBoolean("navigaetoHome", false) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        scope = arguments?.getString("scope").toString()
        stepViewModel.scope = scope
        // Only a proctored organisation's pretest looks up the current booking first;
        // BookingCallback handles the result. Every other case goes straight to checkVaccineFlow.
        if (AppController.organizationCodeResp?.proctoring_enabled == true) {
            if (scope == "pretest") {
                // An unknown booking id in preferences yields an empty string, which is still sent
                // in the request.
                val bookingId = scheduleSessionViewModel
                    .findBookingById(PreferenceStore.getString("current_test_booking_id"))?.data?.id ?: ""
                val model = stepViewModel
                model.cancelBookingLiveData.setLoading()
                val header = model.headers
                // Basic auth with an empty user name and the API key as password
                val credentials = if (Build.VERSION.SDK_INT >= 26) {
                    Base64.getEncoder().encodeToString((":" + "YOUR_API_KEY").toByteArray(Charsets.UTF_8))
                } else {
                    android.util.Base64.encodeToString(
                        (":" + "YOUR_API_KEY").toByteArray(Charsets.UTF_8),
                        android.util.Base64.NO_WRAP
                    )
                }
                header["Authorization"] = "Basic " + credentials
                model.sessionBookingRepository(
                    scope = model.viewModelScope,
                    params = GetBookingUseCase.Params(bookingId, header),
                    onResult = BookingCallback(model)::invoke
                )
            } else {
                checkVaccineFlow()
            }
        } else {
            checkVaccineFlow()
        }
        // The reference objects let the adapter call back into this fragment for attribute clicks,
        // enabling the button, taking pictures, button text, vaccine choice and the date picker.
        stepAdapter = StepFormAdapter(
            AttributeClickHandler(this),
            EnableButtonReference(this),
            scope,
            TakePictureReference(this),
            ButtonTextReference(this),
            ChooseVaccineReference(this),
            OpenDatePickerReference(this)
        )
        binding.rvAnsOfPreTestQue.adapter = stepAdapter
        binding.rvAnsOfPreTestQue.addItemDecoration(SpacingItemDecoration(requireActivity(), R.dimen.dimen_12dp))
        binding.includeSearchBar.root.hide()
        binding.tvCDCGuideLine.setOnClickListener(StepClickListener(this, 0))
        binding.btnStepContinue.setOnClickListener(StepClickListener(this, 1))
        binding.btnMsgBella.setOnClickListener(StepClickListener(this, 2))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))
        // StepFragmentObserver takes a case number, and each LiveData here gets a different one.
        // Case 0 is the camera result read from the saved state handle below.
        stepViewModel.stepAttributes.observe(viewLifecycleOwner, StepFragmentObserver(this, 1))
        stepViewModel.pairLiveData.observe(viewLifecycleOwner, StepFragmentObserver(this, 2))
        stepViewModel.booleanState.observe(viewLifecycleOwner, ContinueButtonObserver<Any>(this))
        stepViewModel.loadingState.observe(viewLifecycleOwner, DoseDateObserver<Any>(this))
        stepViewModel.submitResult.observe(viewLifecycleOwner, LoadingStateObserver<Any>(this))
        stepViewModel.stepLiveData.observe(viewLifecycleOwner, StepFragmentObserver(this, 3))
        stepViewModel.stepLiveData2.observe(viewLifecycleOwner, StepFragmentObserver(this, 4))
        stepViewModel.demographics.observe(viewLifecycleOwner, StepFragmentObserver(this, 5))
        binding.includeSearchBar.tvSearchText.addTextChangedListener(SearchTextWatcher(this))
        stepViewModel.currentStep.observe(viewLifecycleOwner, StepObserver<Any>(this))
        stepViewModel.stepResult.observe(viewLifecycleOwner, StepFragmentObserver(this, 6))
        stepViewModel.cancelBooking.observe(viewLifecycleOwner, StepFragmentObserver(this, 7))
        stepViewModel.postStepAlert.observe(viewLifecycleOwner, StepFragmentObserver(this, 8))
        stepViewModel.vaccineLiveData.observe(viewLifecycleOwner, StepFragmentObserver(this, 9))
        stepViewModel.vaccineState.observe(viewLifecycleOwner, StepFragmentObserver(this, 10))
        // The camera destination hands its result back through the current back stack entry under
        // "from_camera_returns".
        navController?.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Any>("from_camera_returns")
            ?.observe(viewLifecycleOwner, StepFragmentObserver(this, 0))
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentStepsBinding {
        return FragmentStepsBinding.inflate(layoutInflater, container, false)
    }

    fun closeIfNoSteps() {
        // Pops this screen when no steps are loaded, whether the list is null or empty. The
        // navigateByScope branches call it just before navigating onward.
        if (stepViewModel.steps.value.isNullOrEmpty()) {
            popBackStackCurrent()
        }
    }

    fun validateCurrentStep() {
        // Works out whether Continue can be used for the current step's template and writes the
        // verdict with updateBooleanState. Missing items, a missing step or an unknown template
        // return without changing the state.
        val items = stepAdapter.items ?: return
        val model = stepViewModel
        val template = model.currentStep.value?.template ?: return
        var valid = true
        when (template) {
            "selection" -> {
                // singleOrNull gives null when two or more items are selected, so a required
                // selection then counts as unanswered too.
                val selected = items.singleOrNull { it.isSelected }
                val anyRequired = items.any { it.validation.isRequired }
                if (anyRequired && selected == null) {
                    valid = false
                }
            }
            "input_checkbox" -> {
                // A checked boolean box makes the step valid. Otherwise a text field must carry
                // the answer.
                if (items.any { it.validation.isRequired }) {
                    val checkedBox = items.firstOrNull { it.type == "boolean" && it.isSelected }
                    if (checkedBox == null) {
                        // the first filled text field decides; none filled means invalid
                        valid = false
                        for (attribute in items) {
                            if (attribute.type == "boolean") continue
                            val input = attribute.inputString!!
                            if (input.isEmpty()) continue
                            // With an input format, the trimmed length must equal maxLength
                            // exactly: with maxLength 4, "1234" passes and "123" fails. Without
                            // one, any non-empty text up to maxLength passes.
                            valid = if (attribute.format.inputFormat.isNotEmpty()) {
                                input.trim().length == attribute.validation.maxLength && input.isNotEmpty()
                            } else {
                                input.trim().length <= attribute.validation.maxLength && input.isNotEmpty()
                            }
                            break
                        }
                    }
                }
            }
            "take_doc" -> {
                // The document template is valid only once the first item has a value, such as a
                // stored picture reference.
                if (items[0].value.isEmpty()) {
                    valid = false
                }
            }
            "input" -> {
                val stepId = model.currentStep.value!!.id
                // Required fields are checked, and so are optional fields that hold text and name
                // a minimum-date attribute. The loop stops at the first failure.
                val toValidate = items.filter {
                    it.validation.isRequired ||
                        (it.validation.minDateAttribute != null && !it.inputString.isNullOrEmpty())
                }
                loop@ for (attribute in toValidate) {
                    when (attribute.type) {
                        "number", "string", "email" -> {
                            val input = attribute.inputString
                            val validation = attribute.validation
                            // A maxLength of 0 means the length rule is not applied.
                            val hasMaxLength = validation.maxLength != 0
                            val results = ArrayList<Boolean>()
                            // results holds at most one verdict. An attribute that is not required
                            // leaves it empty, and the check below then fails the step.
                            if (validation.isRequired) {
                                val dependency = attribute.validation.attribute
                                // With a dependency, the input must equal the input of the item
                                // whose optionKey matches the dependency's attribute. A missing
                                // partner compares against null.
                                val fieldValid = if (dependency != null) {
                                    val other = items.firstOrNull { it.optionKey == dependency.attribute }
                                    input == other?.inputString
                                } else if (attribute.validation.regex.isNotEmpty()) {
                                    // A selected attribute passes without the regex. Otherwise the
                                    // whole input has to match the regex.
                                    attribute.isSelected ||
                                        (input != null && Pattern.compile(attribute.validation.regex).matcher(input).matches())
                                } else if (hasMaxLength && input != null) {
                                    input.trim().length <= validation.maxLength && input.trim().isNotEmpty()
                                } else {
                                    attribute.isSelected || (input != null && input.isNotEmpty())
                                }
                                results.add(fieldValid)
                            }
                            val firstValid = results.firstOrNull { it }
                            Timber.d("checkItemValidation >> " + (firstValid != null))
                            if (results.firstOrNull { it } == null) {
                                valid = false
                                break@loop
                            }
                        }
                        "dropdown" -> {
                            // A dropdown counts as answered once its selected option has a
                            // non-empty key.
                            if (attribute.selectedOption.key.isEmpty()) {
                                valid = false
                                break@loop
                            }
                        }
                        "date" -> {
                            // The placeholder text doubles as the date pattern, so a partly typed
                            // mask that still shows Y, M or D fails before any parsing.
                            val text = attribute.inputString ?: ""
                            val format = attribute.placeholderText
                            val validation = attribute.validation
                            val dateValid: Boolean
                            // an unfinished mask still contains Y, M or D placeholders
                            if (text != "" && !text.contains("Y") && !text.contains("M") && !text.contains("D")) {
                                // For example "MM/DD/YYYY" becomes "MM/dd/yyyy". Parsing in GMT
                                // puts the parsed date at midnight GMT.
                                val pattern = format.replace("YYYY", "yyyy").replace("DD", "dd")
                                dateValid = try {
                                    val dateFormat = SimpleDateFormat(pattern)
                                    dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                                    val date = dateFormat.parse(text)
                                    val maxDate = DateFormatter.toCalendar(Date()).time
                                    val maxDateSinceToday = validation.maxDateSinceToday
                                    if (maxDateSinceToday != null) {
                                        // maxDateSinceToday is in seconds and moves the upper
                                        // bound forward from now. For example, 86400 allows dates
                                        // up to one day ahead.
                                        maxDate.time = maxDateSinceToday.toLong() * 1000L + maxDate.time
                                    }
                                    if (validation.minDateSinceToday != null) {
                                        val minDate = DateFormatter.toCalendar(Date()).time
                                        // The lower bound is now minus minDateSinceToday seconds.
                                        // The date passes when it is not earlier than that and is
                                        // before or equal to the upper bound.
                                        minDate.time = minDate.time - validation.minDateSinceToday!! * 1000L
                                        !(date.before(minDate) ||
                                            !date.before(maxDate) && DateFormatter.toCalendar(date).time != maxDate)
                                    } else if (validation.minDateAttribute != null) {
                                        // The partner date must be strictly earlier than this one.
                                        // An empty or unparsable partner text throws
                                        // ParseException, which makes the field invalid.
                                        val other = items.firstOrNull {
                                            it.key == validation.minDateAttribute!!.attribute
                                        }
                                        val otherText = other?.inputString ?: ""
                                        dateFormat.parse(otherText).before(date) &&
                                            (date.before(maxDate) || DateFormatter.toCalendar(date).time == maxDate)
                                    } else if (validation.minDate != null) {
                                        val minDate = Date()
                                        // minDate is an absolute epoch time in seconds, turned
                                        // into milliseconds for the comparison.
                                        minDate.time = validation.minDate!! * 1000L
                                        if (date.before(minDate)) {
                                            false
                                        } else {
                                            !(!date.before(maxDate) && DateFormatter.toCalendar(date).time != maxDate)
                                        }
                                    } else {
                                        true
                                    }
                                } catch (e: ParseException) {
                                    e.message
                                    false
                                }
                            } else {
                                dateValid = false
                            }
                            if (!dateValid) {
                                valid = false
                                break@loop
                            }
                        }
                        "boolean" -> {
                            // A required boolean, such as a consent box, has to be selected.
                            if (!attribute.isSelected) {
                                valid = false
                                break@loop
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            "selection_checkbox" -> {
                // At least one selected item is enough. Nothing further is checked for this
                // template.
                if (items.filter { it.isSelected }.isEmpty()) {
                    valid = false
                }
            }
            else -> return
        }
        model.updateBooleanState(valid)
    }

    fun navigateByScope() {
        // Runs once the last step of a scope has been answered. The "vaccines" and
        // "upload_vaccine_card" branches end in submitDemographics(true). The other branches
        // navigate or submit by themselves and return.
        var selectedKey: String? = null
        when (stepViewModel.scope) {
            "vaccines" -> {
                if (stepViewModel.result.containsKey("have_you_been_fully_vaccinated")) {
                    selectedKey = stepViewModel.result["have_you_been_fully_vaccinated"]?.get(0)?.key
                    // Only a "yes" answer is stored. Any other answer still falls through to
                    // submitDemographics(true).
                    if (selectedKey == "yes") {
                        PreferenceStore.putBoolean("IS_FULLY_VACCINATED", true)
                    }
                }
            }
            "your_routine" -> {
                Log.d(">>", stepViewModel.result.toString())
                if (stepViewModel.result.containsKey("routine_check")) {
                    // In this scope, "yes" moves on and "no" closes the screen. Any other state
                    // returns without submitting.
                    selectedKey = stepViewModel.result["routine_check"]?.get(0)?.key
                    if (selectedKey == "yes") {
                        navigateToNextStep()
                        return
                    }
                    if (selectedKey == "no") {
                        popBackStackCurrent()
                        return
                    }
                }
                return
            }
            "pretest" -> {
                val model = stepViewModel
                // The pretest answers go into the shared pretest model and are cached under
                // "PRE_TEST_VIEWMODEL_V2" before the first test step is chosen.
                model.buildOptionKeys()
                preTestV3ViewModel.mergeResultMaps(model.result, model.optionKeysByStep)
                if (AppController.preTestV2Enabled) {
                    activity?.let { Analytics.saveMapToCache(it, "PRE_TEST_VIEWMODEL_V2", preTestV3ViewModel.answersByKey) }
                }
                // The shared step index is set to -1 before stepForward, so getCurrentStepType
                // reads the step that stepForward reaches from that starting point.
                testStepViewModel.stepIndex = -1
                testStepViewModel.stepForward()
                Analytics.saveMapToCache(requireContext(), "PRE_TEST_VIEWMODEL_V2", preTestV3ViewModel.answersByKey)
                val destination: Int
                when (testStepViewModel.getCurrentStepType()) {
                    "proctor_session" -> destination = R.id.WaitingRoomFragment
                    "stripe" -> {
                        closeIfNoSteps()
                        destination = R.id.stripFragment
                    }
                    "read_result_timer" -> {
                        closeIfNoSteps()
                        // The ten-minute dialog appears only when no timer has finished, completed
                        // or is running. Otherwise the timer screen opens and may go back.
                        if (!PreferenceStore.getBoolean("TIMER_FINISHED") &&
                            PreferenceStore.getString("TIMER_STATE") != TimerStatus.COMPLETED.value &&
                            PreferenceStore.getString("TIMER_STATE") != TimerStatus.RUNNING.value
                        ) {
                            showStartTimerDialog(false)
                            return
                        }
                        val args = Bundle()
                        args.putBoolean("CAN_GO_BACK", true)
                        navigateSafelyWithArgs(R.id.timerFragment, args)
                        return
                    }
                    "take_picture" -> {
                        closeIfNoSteps()
                        destination = R.id.FragmentTakePicture
                    }
                    "timer" -> {
                        closeIfNoSteps()
                        // The one-minute dialog is shown unless the timer is already running or
                        // finished. Otherwise the general timer screen opens without
                        // auto-starting.
                        if (PreferenceStore.getString("TIMER_STATE") != TimerStatus.RUNNING.value &&
                            !PreferenceStore.getBoolean("TIMER_FINISHED")
                        ) {
                            showStartTimerDialog(true)
                            return
                        }
                        val args = Bundle()
                        args.putBoolean("had_to_auto_start_timer", false)
                        navigateSafelyWithArgs(R.id.GeneralTimerFragment, args)
                        return
                    }
                    "video" -> {
                        closeIfNoSteps()
                        destination = R.id.testVideoFragment
                    }
                    "how_to_read_result_screen" -> {
                        closeIfNoSteps()
                        destination = R.id.readResultFragment
                    }
                    "scan_qr" -> {
                        closeIfNoSteps()
                        destination = R.id.FragmentScanQr
                    }
                    else -> return
                }
                navigateSafely(destination)
                return
            }
            "demographics" -> {
                val model = stepViewModel
                // The demographic answers are flattened into a key-value map and kept as JSON
                // under "stored_demographic" in every case.
                val mapData = ResultFormatter.format(model.optionKeysByStep, true)
                val data = JSONObject()
                mapData.forEach { key, value -> data.put(key, value) }
                PreferenceStore.putString("stored_demographic", data.toString())
                // With the vaccine module on, the answers are held in FeatureFlags.stepResponses
                // and this screen opens again with scope "vaccines". Its end then calls
                // submitDemographics(true).
                if (AppController.organizationCodeResp?.vaccine_module_enabled == true) {
                    stepViewModel.buildOptionKeys()
                    FeatureFlags.stepResponses["demographics"] =
                        ResultFormatter.format(stepViewModel.optionKeysByStep, true)
                    val args = Bundle()
                    args.putString("scope", "vaccines")
                    navigateSafelyWithArgs(R.id.step_fragment, args)
                    return
                }
                submitDemographics(false)
                return
            }
            "health_check" -> {
                val model = stepViewModel
                val forPretest = isForPretest
                model.buildOptionKeys()
                // A pretest health check only merges its answers into the pretest model and
                // returns to the pretest. The exposure flags below are set only for the standalone
                // check.
                if (forPretest) {
                    preTestV3ViewModel.mergeResultMaps(model.result, model.optionKeysByStep)
                    navigateToPreTest()
                    return
                }
                val healthViewModel = preTestV3ViewModel
                val resultMap = model.result
                // The list is cleared and then the reference is replaced, so the pretest model and
                // stepViewModel share one optionKeysByStep object afterwards.
                healthViewModel.answersByKey.clear()
                healthViewModel.answersByKey = model.optionKeysByStep
                healthAssessmentViewModel.answersByKey.putAll(model.optionKeysByStep)
                // Each flag is true when the "no" or "none" option is absent. For example,
                // symptoms answered with "none_of_the_above" gives setSymptoms(false).
                for ((key, attributes) in resultMap) {
                    when (key) {
                        "physical_contact" -> {
                            val answer = attributes.firstOrNull { it.optionKey == "none_14d" }
                            healthViewModel.setExposure(answer == null)
                            Timber.d("setExposure >> " + (answer == null))
                        }
                        "covid_status" -> {
                            val answer = attributes.firstOrNull { it.optionKey == "no_pos_10d" }
                            healthViewModel.setPositiveIn10Days(answer == null)
                            Timber.d("setPositiveIn10Days >> " + (answer == null))
                        }
                        "cleared_by_health_services" -> {
                            val answer = attributes.firstOrNull { it.optionKey == "no" }
                            healthViewModel.setHasHealthServicesCleared(answer == null)
                            Timber.d("setHasHealthServicesCleared >> " + (answer == null))
                        }
                        "quarantine" -> {
                            val answer = attributes.firstOrNull { it.optionKey == "no" }
                            healthViewModel.setHasQuarantineOrders(answer == null)
                            Timber.d("setHasQuarantineOrders >> " + (answer == null))
                        }
                        "symptoms" -> {
                            val answer = attributes.firstOrNull { it.optionKey == "none_of_the_above" }
                            healthViewModel.setSymptoms(answer == null)
                            Timber.d("setSymptoms >> " + (answer == null))
                        }
                    }
                }
                val args = Bundle()
                args.putBoolean("fromStrip", false)
                closeIfNoSteps()
                navigateSafelyWithArgs(R.id.healthFragmentv2, args)
                return
            }
            "upload_vaccine_card" -> {
            }
            else -> return
        }
        // Reached only by the "vaccines" and "upload_vaccine_card" branches.
        submitDemographics(true)
    }

    fun loadSteps() {
        // Loads the steps for the scope on first entry, either from the server through fetchSteps
        // or from locally built asset steps applied with setSteps. When a current step already
        // exists, for example after the view was rebuilt, that step is applied again instead.
        val model = stepViewModel
        val flowNotSkipped = !vaccineFlowSkipped
        if (model.currentStep.value == null) {
            // Earlier answers are dropped so that a fresh load starts with an empty result map.
            model.result.clear()
            val stepModel: StepModel
            when (model.scope) {
                "vaccines" -> {
                    model.fetchSteps("vaccines", true)
                    return
                }
                "your_routine" -> stepModel = model.mAssetRepository.getSecondaryIntroStep()
                "pretest" -> {
                    model.fetchSteps("pretest", flowNotSkipped)
                    return
                }
                "demographics" -> {
                    model.fetchSteps("demographics", false)
                    return
                }
                "health_check" -> {
                    model.fetchSteps("health_check", flowNotSkipped)
                    return
                }
                "upload_vaccine_card" -> stepModel = model.mAssetRepository.getWelcomeStep()
                "upload_lab_result" -> stepModel = model.mAssetRepository.getIntroStep()
                else -> return
            }
            model.setSteps(stepModel, false)
        } else {
            val step = model.currentStep.value
            if (step != null) {
                model.setCurrentStep(step)
            }
        }
    }

    fun saveStepAttributes() {
        // Stores the current step's answers, then shows the post-step alert, moves to the next
        // step, or marks the flow finished.
        val currentAttributes = stepAdapter.items ?: return
        val model = stepViewModel
        var copies: ArrayList<StepModel.StepData.Step.Attribute> =
            currentAttributes.mapTo(ArrayList()) { it.copy() }
        val template = model.currentStep.value?.template
        if (template == "selection" || template == "selection_checkbox") {
            copies = copies.filterTo(ArrayList()) { it.isSelected }
        }
        // Answers are keyed by step id, so going through a step again overwrites its earlier
        // answers.
        model.result[model.currentStep.value!!.id] = copies
        if (model.currentStep.value!!.id == "vaccine_selection") {
            val doseAttributes = copies.filter {
                it.key.contains("dose_provider") || it.key.contains("dose_date")
            }
            val vaccineData = ArrayList<UpdatedVaccineData>()
            // provider and date attributes come in pairs per dose
            val doseCount = doseAttributes.size / 2
            // Four dose attributes give two doses, keyed "dose_provider1"/"dose_date1" and
            // "dose_provider2"/"dose_date2". The list is saved as JSON under "vaccine_data".
            for (dose in 1..doseCount) {
                val provider = doseAttributes.firstOrNull { it.key == "dose_provider" + dose }
                val date = doseAttributes.firstOrNull { it.key == "dose_date" + dose }
                val displayText = provider!!.displayText
                val providerPair = Pair(provider.key, provider.selectedOption)
                val datePair = Pair(date?.key ?: "", date?.inputString ?: "")
                vaccineData.add(UpdatedVaccineData(displayText, providerPair, datePair))
            }
            PreferenceStore.putString("vaccine_data", Gson().toJson(vaccineData))
        }
        // The condition is checked against the selected items of stepAttributes, not against the
        // copies saved above.
        val selected = (model.stepAttributes.value ?: ArrayList()).filter { it.isSelected }
        val postStepActions = model.currentStep.value!!.postStepActions
        val action = if (postStepActions != null) {
            val count = postStepActions.condition?.count
            val value = postStepActions.condition?.value
            // With a condition value, the first selected option is compared against it. A match
            // triggers the post-step action directly; with no option selected there is no
            // match.
            if (value.isNullOrEmpty() || selected.firstOrNull()?.optionKey != value) {
                if (count == null) {
                    model.getPostStepResult(false)
                } else {
                    val compareOperator = postStepActions.condition!!.compareOperator
                    if (compareOperator.isNullOrEmpty() || compareOperator != ">=") {
                        model.getPostStepResult(false)
                    } else if (selected.filter { !it.isResetOption }.size < count) {
                        model.getPostStepResult(false)
                    } else {
                        model.getPostStepResult(true)
                    }
                }
            } else {
                model.getPostStepResult(true)
            }
        } else {
            model.getPostStepResult(false)
        }
        // first tells whether the post-step alert fires, and second is the alert posted to
        // postStepAlert. Without an alert and without a next step, loadingState is set to true,
        // which DoseDateObserver receives.
        if (action.first) {
            model.postStepAlert.value = action.second
        } else if (model.getNextStep() != null) {
            val nextStep = model.getNextStep()
            if (nextStep != null) {
                model.setCurrentStep(nextStep)
            }
        } else {
            model.loadingState.value = true
        }
    }

    fun goToPreviousStep() {
        val activity = requireActivity()
        // The keyboard is hidden first so it does not stay over the step that is shown next.
        if (!activity.isFinishing) {
            val currentFocus = activity.currentFocus
            if (currentFocus != null) {
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }
        val model = stepViewModel
        var movedBack = false
        val steps = model.steps.value
        // Steps [a, b, c] with c current and only a answered: b is skipped, c's answer is removed
        // and a becomes current. The first step, or no earlier answered step, leaves this screen.
        if (steps != null && steps.indexOf(model.currentStep.value) > 0) {
            val index = model.steps.value!!.indexOf(model.currentStep.value!!) - 1
            // go back to the nearest earlier step that has an answer
            for (i in index downTo 0) {
                val step = model.steps.value!![i]
                if (model.result.containsKey(step.id)) {
                    val previousStep = model.steps.value!![i]
                    model.result.remove(model.currentStep.value!!.id)
                    model.setCurrentStep(previousStep)
                    movedBack = true
                    break
                }
            }
        }
        if (!movedBack) {
            if (navigateToHome) {
                navigateSafely(R.id.action_to_splash)
            } else {
                popBackStackCurrent()
            }
        }
    }

    fun openCamera() {
        // With permission, every template except "take_doc" opens the camera screen, and
        // "vaccines" uses the vaccine-card texts. "take_doc" does nothing here.
        if (EasyPermissions.hasPermissions(requireContext(), "android.permission.CAMERA")) {
            if (stepViewModel.currentStep.value?.template != "take_doc") {
                val defaultInputs = FragmentCameraInputs(
                    R.drawable.ic_vaccine_overlay,
                    R.string.message_test_blank,
                    R.string.message_test_blank
                )
                val inputs = if (scope == "vaccines") {
                    FragmentCameraInputs(
                        R.drawable.ic_vaccine_overlay,
                        R.string.msg_vaccine_image,
                        R.string.msg_vaccine_inage_preview
                    )
                } else {
                    defaultInputs
                }
                val args = Bundle()
                args.putParcelable("from_camera_inputs", inputs)
                navigateSafelyWithArgs(R.id.FragmentCamera, args)
            }
        } else {
            // The system result comes back through onRequestPermissionsResult to
            // onPermissionsGranted, which calls openCamera again.
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.camera_storage_permission_required),
                permissionRequestCode,
                "android.permission.CAMERA"
            )
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d(">>", "onPermissionsDenied:" + requestCode + ":" + perms.size)
        // The settings dialog is offered only after a permanent denial. A plain denial just logs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    fun showStartTimerDialog(oneMinute: Boolean) {
        // navigateByScope passes true for the "timer" step and false for "read_result_timer".
        val message = if (oneMinute) {
            R.string.msg_start_one_minute_timer
        } else {
            R.string.msg_start_ten_minute_timer
        }
        val onStart = TimerDialogCallback(oneMinute, this)
        val onCancel = object : AlertDialogConfig.AlertDialogListener {
            override fun onClick(dialog: Dialog?) {
                dialog?.dismiss()
                // Cancelling undoes the stepForward done in navigateByScope, so the test flow
                // stays on the previous step.
                testStepViewModel.stepBack()
            }
        }
        AlertDialogManager.show(
            context,
            AlertDialogConfig(
                false, false, "", "", "", "", "", R.string.txt_start_timer, message,
                R.string.txtContinue, R.string.cancel, -1, -1, onStart, onCancel, null, null
            )
        )
    }

    fun checkVaccineFlow() {
        // A skipped vaccine flow loads the steps directly. Otherwise the shared progress dialog is
        // shown and ResponseOfVaccineFunction handles the user's vaccine record.
        if (vaccineFlowSkipped) {
            loadSteps()
        } else {
            val context = requireContext()
            if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                DialogHolder.dialog = Dialog(context, R.style.AlertDialogTheme)
                DialogHolder.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                DialogHolder.dialog!!.setContentView(R.layout.dialog_progress_standard)
                DialogHolder.dialog!!.window!!.setBackgroundDrawable(
                    ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent))
                )
                DialogHolder.dialog!!.setCancelable(false)
            }
            if (!DialogHolder.dialog!!.isShowing) {
                try {
                    DialogHolder.dialog!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val model = stepViewModel
            model.firebaseRepository.fetchUserVaccine(ResponseOfVaccineFunction(model)::invoke)
        }
    }

    fun submitDemographics(fromVaccineFlow: Boolean) {
        val model = stepViewModel
        // The answers are rebuilt from optionKeysByStep, and the result LiveData is set to loading
        // before anything is sent.
        model.buildOptionKeys()
        model.submitResultLiveData.setLoading()
        val answers = ResultFormatter.format(model.optionKeysByStep, true)
        // Three vaccine question keys are checked in turn. Only the "has_received_vaccine" path
        // sends a vaccine request here; every other path ends in submitStepResult.
        if (answers.containsKey("have_you_been_fully_vaccinated")) {
            model.saveFullyVaccinated(answers["have_you_been_fully_vaccinated"])
            model.submitStepResult(answers, fromVaccineFlow)
        } else {
            if (answers.containsKey("has_received_vaccine")) {
                // build flavor check: only non-qVue builds submit the vaccine here
                if ("quidel" != "qVueInternal" && "quidel" != "qVue") {
                    var waitingPeriod = 0
                    // The provider answer is read as a numeric id, and 0 when it is absent. It is
                    // then looked up in the cached provider list.
                    val providerId = if (answers.containsKey("vaccine_provider")) {
                        val providerValue = answers["vaccine_provider"]
                        if (providerValue != null) Integer.parseInt(providerValue) else 0
                    } else {
                        0
                    }
                    val numberOfDoses: Int
                    val name: String
                    val storedProviders = PreferenceStore.getString("stored_vaccineprovider", "")
                    if (!storedProviders.isNullOrEmpty()) {
                        val providers: ArrayList<InternalVaccineProvider> = Gson().fromJson(
                            PreferenceStore.getString("stored_vaccineprovider"),
                            object : TypeToken<ArrayList<InternalVaccineProvider>>() {}.type
                        )
                        val provider = providers.firstOrNull { it.id == providerId }
                        numberOfDoses = provider?.numberOfDoses ?: 0
                        if (provider != null) {
                            waitingPeriod = provider.waitingPeriodInterval
                        }
                        name = provider?.name ?: ""
                    } else {
                        name = ""
                        numberOfDoses = 0
                    }
                    val dateList = ArrayList<Long>()
                    val dateFormat = SimpleDateFormat("MM/dd/yyyy")
                    try {
                        // The dose answers are taken as epoch values as they stand. The format
                        // object above is not used for them.
                        if (answers.containsKey("first_dose")) {
                            dateList.add(answers["first_dose"]!!.toLong())
                        }
                        if (answers.containsKey("second_dose")) {
                            dateList.add(answers["second_dose"]!!.toLong())
                        }
                    } catch (e: ParseException) {
                        try {
                            // Clears the shared progress dialog so a later call builds a fresh
                            // one.
                            if (DialogHolder.dialog != null) {
                                if (DialogHolder.dialog!!.isShowing) {
                                    DialogHolder.dialog!!.dismiss()
                                }
                                DialogHolder.dialog = null
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    val request = VaccineSubmitReq()
                    request.brandCode = PreferenceStore.getString("USER_BRAND_CODE") ?: ""
                    request.dates = dateList.toList()
                    request.name = name
                    request.noOfDose = numberOfDoses
                    request.waitingPeriod = waitingPeriod
                    // The answers and the flag go to ResultStatusLogger with the submission
                    // callback. The return skips the submitStepResult call below.
                    model.firebaseRepository.submitVaccine(
                        request,
                        ResponseCallbackRelay(ResultStatusLogger(model, answers, fromVaccineFlow)::invoke)::invoke
                    )
                    return
                }
                model.saveFullyVaccinated(answers["has_received_vaccine"])
            } else if (answers.containsKey("have_you_been_fully_vaccinated_against_covid_19")) {
                // Any answer other than "yes" clears the stored vaccine data and card.
                if (answers["have_you_been_fully_vaccinated_against_covid_19"] != "yes") {
                    PreferenceStore.putString("vaccine_data", "")
                    PreferenceStore.putString("vaccine_card", "")
                }
                model.saveFullyVaccinated(answers["have_you_been_fully_vaccinated_against_covid_19"])
            }
            model.submitStepResult(answers, fromVaccineFlow)
        }
    }

    fun requestCameraPermission() {
        // Without the camera permission, an in-app consent dialog is shown first. Agreeing runs
        // CameraConsentCallback, and declining only dismisses the dialog.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val message = getString(R.string.camera_storage_permission_required)
            val positiveTitle = getString(R.string.i_agree)
            val onAgree = CameraConsentCallback(this)
            val negativeTitle = getString(R.string.no_thanks)
            val onDecline = DismissDialogCallback()
            val config = AlertDialogConfig(
                false, false, "", message, positiveTitle, negativeTitle, "",
                R.string.camera_permission_required_ttl, -1, -1, -1, -1, -1, onAgree, onDecline, null, null
            )
            AlertDialogManager.show(context, config)
        } else {
            openCamera()
        }
    }

    override fun getScreenTag(): String {
        return "StepFragment"
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Log.d(">>", "onPermissionsGranted:" + requestCode + ":" + perms.size)
        openCamera()
    }

    override fun onStepCompleted(visible: Boolean) {
        // Shows the message button only when the completed step asks for it.
        binding.btnMsgBella.visibleIf(visible)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
