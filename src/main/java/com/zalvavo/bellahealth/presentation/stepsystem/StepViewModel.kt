/*
 * Runs a server-defined multi-step form. fetchSteps loads step definitions with a Firebase ID
 * token and passes them to setSteps, which turns config options into selectable attributes and
 * makes the first step current. setCurrentStep publishes that step through several LiveData fields
 * and, for fetchOptions steps, loads option rows from filter data, a demographics request or the
 * remote data source. Answers are read from result, keyed by step id, which feeds getNextStep's
 * conditions, row pre-selection and buildOptionKeys. scope must be set before setSteps, and steps
 * loaded before getNextStep or buildOptionKeys; submitStepResult sends the collected responses.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.onboarding.BaseViewModel
import app.ellelor.SessionBookingRepository
import app.firebase.data.withIdToken
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp
import com.zalvavo.bellahealth.data.cloudfunction.entity.DemographicModel
import com.zalvavo.bellahealth.data.cloudfunction.entity.ResultSubmitResp
import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse
import com.zalvavo.bellahealth.model.local.UpdatedVaccineData
import com.zalvavo.bellahealth.model.remote.CreateTest
import com.zalvavo.bellahealth.model.remote.Organization
import com.zalvavo.bellahealth.model.remote.StepModel
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import app.config.ConfigSource
import app.result.getValueOrNull as getOrNull
import dates.DateFormatter
import java.util.ArrayList
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONArray
import prefs.PreferenceStore
import app.remote.RemoteDataSource
import app.steps.StepTrackingRepository
import app.steps.TestResultRepository
import resource.Resource
import resource.ResourceStatus
import resource.setLoading
import app.usecase.GetSectionJsonUseCase
import app.usecase.GetVaccineProvidersUseCase
import app.healthresult.HealthResultRepository
import app.timer.ConsentState
import app.timer.FeatureFlags

class StepViewModel @Inject constructor(
    private val stepTrackingRepository: StepTrackingRepository,
    private val getSectionJsonUseCase: GetSectionJsonUseCase,
    private val healthResultRepository: HealthResultRepository,
    val firebaseAuth: FirebaseAuth,
    val mAssetRepository: ConfigSource,
    val firebaseRepository: RemoteDataSource,
    private val testResultRepository: TestResultRepository,
    val getVaccineProvidersUseCase: GetVaccineProvidersUseCase,
    val sessionBookingRepository: SessionBookingRepository,
    context: Context,
) : BaseViewModel() {

    /**
     * Must be assigned before setSteps, whose when blocks read it in both the vaccine and
     * non-vaccine paths; among the shown values only "vaccines" changes the steps.
     */
    lateinit var scope: String

    /**
     * Ordered step list from setSteps; getNextStep walks it by index from the current step.
     */
    var steps = MutableLiveData<List<StepModel.StepData.Step>>()
    /**
     * Step count from the server, lowered by one when setSteps removes the vaccine-card capture
     * step.
     */
    var count = 0
    /**
     * getNextStep finds this step's position in steps with indexOf.
     */
    var currentStep: MutableLiveData<StepModel.StepData.Step> = MutableLiveData()

    val postStepAlert: ConsentState<StepModel.StepData.Step.PostStepActions.Alert> = ConsentState()
    /**
     * Receives the live attribute list of the current step from setCurrentStep,
     * applyDemographicSelection and handleFilterData; the attributes getter copies it.
     */
    val stepAttributes: ConsentState<List<StepModel.StepData.Step.Attribute>> = ConsentState()

    /**
     * Holds the current step's title and headerTitle, in that order.
     */
    var pairLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()

    val booleanState: ConsentState<Boolean> = ConsentState()
    var optionsLiveData: MutableLiveData<List<StepModel.StepData.Step.Config.Option>> =
        MutableLiveData()
    /**
     * Set to true only when setSteps finishes with an empty step list.
     */
    val loadingState: ConsentState<Boolean> = ConsentState()

    /**
     * Both this and stepLiveData2 receive the same step from setCurrentStep.
     */
    var stepLiveData: MutableLiveData<StepModel.StepData.Step> = MutableLiveData()
    var stepLiveData2: MutableLiveData<StepModel.StepData.Step> = MutableLiveData()

    /**
     * Goes to loading while option rows are fetched, then to success or error.
     */
    private val demographicsLiveData: MutableLiveData<Resource<ArrayList<DemographicModel>>> =
        MutableLiveData()

    /**
     * Replaces the step's attributes with one selection row per entry, reusing the first existing
     * attribute's key and validation; the step must have at least one attribute. Unlike
     * handleFilterData, it does not consult result to restore earlier selections.
     */
    private fun applyDemographicSelection(
        step: StepModel.StepData.Step,
        listOfTestCenters: ArrayList<DemographicModel>,
    ) {
        // Read before the list is cleared; on a repeat call the first rebuilt row becomes the
        // template, which carries the same key and validation.
        val attribute = step.attributes[0]
        step.attributes = arrayListOf()
        listOfTestCenters.forEach {
            // Pharmacy rows show the location on a second line, e.g. display_text "Main St" with
            // location "Springfield" becomes "Main St\nSpringfield".
            val displayText = if (step.id == "pharmacy") {
                "${it.display_text ?: ""}\n${it.location}"
            } else {
                it.display_text ?: ""
            }
            val attr = StepModel.StepData.Step.Attribute(
                displayText = displayText,
                key = attribute.key,
                type = "selection",
                validation = attribute.validation,
                optionKey = it.key ?: ""
            )
            step.attributes += attr
        }
        // stepAttributes holds the live rows, while attributeList holds copies, so edits made on
        // screen do not change the snapshot.
        stepAttributes.value = step.attributes
        attributeList = step.attributes.map { attr -> attr.copy() }
    }

    val demographics: LiveData<Resource<ArrayList<DemographicModel>>> = demographicsLiveData

    private val stepResultLiveData: MutableLiveData<Resource<StepModel>> = MutableLiveData()

    val stepResult: LiveData<Resource<StepModel>> = stepResultLiveData

    /**
     * Copies of the current step's attributes, retaken whenever that step's attributes are set.
     */
    var attributeList: List<StepModel.StepData.Step.Attribute> = emptyList()

    // The template attribute of each filtered step, by step id: the step's attributes are rebuilt
    // from the filtered rows and are empty when no row matches.
    private val filterTemplates = HashMap<String, StepModel.StepData.Step.Attribute>()

    // The current step's attributes as shown on the step screen; selection and input changes
    // made on them are seen here.
    val attributes: ArrayList<StepModel.StepData.Step.Attribute>
        get() = ArrayList(stepAttributes.value ?: emptyList())

    // Attributes of each step, keyed by step id
    var result: LinkedHashMap<String, ArrayList<StepModel.StepData.Step.Attribute>> =
        LinkedHashMap()
    /**
     * Filled by buildOptionKeys: selection steps are keyed by step id, other answers by attribute
     * optionKey.
     */
    var optionKeysByStep: LinkedHashMap<String, ArrayList<String>> = LinkedHashMap()
    /**
     * Attributes of fetchOptions steps as they stood before setSteps rewrote selection steps; the
     * initial-search path reads the first entry's key from here.
     */
    private var fetchedAttributes: LinkedHashMap<String, List<StepModel.StepData.Step.Attribute>> =
        LinkedHashMap()

    val submitResultLiveData: MutableLiveData<Resource<ResultSubmitResp>> =
        MutableLiveData()

    val submitResult: LiveData<Resource<ResultSubmitResp>> = submitResultLiveData

    val vaccineLiveData: MutableLiveData<UserVaccineResponse> = MutableLiveData()

    val vaccineState: ConsentState<UserVaccineResponse> = ConsentState()

    val cancelBookingLiveData: MutableLiveData<Resource<CancelBookingResp>> =
        MutableLiveData()

    val cancelBooking: LiveData<Resource<CancelBookingResp>> = cancelBookingLiveData

    /**
     * Sets loading, waits for the ID token, then requests the section JSON for jsonScope; fold
     * reports the outcome on stepResult, and a returned StepModel is then passed to setSteps.
     */
    fun fetchSteps(jsonScope: String, isVaccine: Boolean) {
        stepResultLiveData.setLoading()
        val headerMap = headers
        // The request is sent once the token task completes; without a token the header is
        // "Bearer null".
        val userBrandCode: String? = PreferenceStore.getString("USER_BRAND_CODE")
        firebaseAuth.currentUser.withIdToken { token ->
            headerMap["Authorization"] = "Bearer $token"
            getSectionJsonUseCase.invoke(
                scope = viewModelScope,
                params = GetSectionJsonUseCase.GetSectionParam(headerMap, userBrandCode ?: "", jsonScope)
            ) { jsonResult ->
                jsonResult.fold(
                    StepSuccessFunction(stepResultLiveData),
                    StepErrorFunction(stepResultLiveData)
                )
                // The cast accepts a StepModel or null; on failure getOrNull gives null and
                // setSteps is skipped.
                val stepModel = jsonResult.getOrNull() as StepModel?
                stepModel?.let {
                    setSteps(stepModel, isVaccine)
                }
            }
        }
    }

    // Returns the next step whose conditions are met, or null when there is none
    fun getNextStep(): StepModel.StepData.Step? {
        // Requires steps and currentStep to be set. If the current step is last, null is returned;
        // if it is not in the list, indexOf gives -1 and the scan starts at index 0.
        if (steps.value!!.indexOf(currentStep.value) < steps.value!!.size - 1) {
            // With the current step at index 2 of 5, only indexes 3 and 4 are checked, in order.
            for (index in steps.value!!.indexOf(currentStep.value!!) + 1 until steps.value!!.size) {
                val step = steps.value!![index]
                // A step without conditions is taken at once, before any later step is considered.
                if (step.conditions.isNullOrEmpty()) {
                    return step
                }
                // With "or", the first equal condition gives true; with any other operator, the
                // first unequal one gives false. E.g. conditions a=yes and b=no with answers a=no
                // and b=no match under "or" but not under "and".
                val isMatched = run conditions@{
                    for (condition in step.conditions) {
                        val conditionStep =
                            steps.value?.firstOrNull { it.id == condition.attribute }
                        // condition.attribute names both a step id and an answer key; for checkbox
                        // steps the option key is compared, for others the answer value.
                        val value = if (conditionStep?.template == "selection_checkbox") {
                            findAttributeValue(condition.attribute)?.first
                        } else {
                            findAttributeValue(condition.attribute)?.second
                        }
                        val isOr = step.condition_operator == "or"
                        // A missing answer becomes the string "null" here, so it equals only a
                        // condition value of "null".
                        val isEqual = value.toString() == condition.value
                        if (isOr) {
                            if (isEqual) {
                                return@conditions true
                            }
                        } else if (!isEqual) {
                            return@conditions false
                        }
                    }
                    // Reached when no early return fired: for "or" none matched, so false;
                    // otherwise all matched, so true.
                    step.condition_operator != "or"
                }
                if (isMatched) {
                    return step
                }
            }
        }
        return null
    }

    fun setSteps(stepModel: StepModel, isVaccine: Boolean) {
        // Taken from the model before any steps are removed, so a removal below lowers it by one.
        count = stepModel.stepData.count

        // The model's own list is cast and then changed in place, so the clear, addAll and remove
        // calls below also alter stepModel's steps.
        val stepList = stepModel.stepData.steps as ArrayList<StepModel.StepData.Step>
        val stepItem =
            stepList.firstOrNull { item -> item.id == "has_received_vaccine" }
        stepList.indexOf(stepItem)


        if (isVaccine) {
            when (scope) {
                "vaccines" -> {
                    // The copy holds the same step objects, so the values written below are
                    // present once stepList is refilled from it.
                    val newsteps = ArrayList<StepModel.StepData.Step>()
                    newsteps.addAll(stepList)

                    // Saved vaccine answers are read from preferences; when Gson yields null,
                    // nothing is restored.
                    val data: ArrayList<UpdatedVaccineData>? = Gson().fromJson(
                        PreferenceStore.getString("vaccine_data"),
                        object : TypeToken<ArrayList<UpdatedVaccineData>>() {}.type
                    )
                    // Only vaccine_selection attributes whose key contains dose_provider or
                    // dose_date are restored, each from the saved entry whose pair's first element
                    // equals the attribute key exactly.
                    data?.let { updatedVaccineData ->
                        newsteps.firstOrNull { step -> step.id == "vaccine_selection" }
                            ?.attributes?.filter { attr ->
                                attr.key.contains("dose_provider") || attr.key.contains(
                                    "dose_date"
                                )
                            }?.let { attributeList ->
                                attributeList.forEach { attribute ->
                                    when {
                                        // Checked first, so a key containing both markers is
                                        // treated as a provider; a null saved provider keeps the
                                        // current selectedOption.
                                        attribute.key.contains("dose_provider") -> {
                                            updatedVaccineData.find { it.vaccineProvider.first == attribute.key }
                                                ?.run {
                                                    attribute.selectedOption =
                                                        this.vaccineProvider.second ?: attribute.selectedOption
                                                }
                                        }
                                        attribute.key.contains("dose_date") -> {
                                            updatedVaccineData.find { it.date.first == attribute.key }
                                                ?.run {
                                                    attribute.inputString = this.date.second
                                                }
                                        }
                                    }
                                }
                            }
                    }

                    stepList.clear()
                    stepList.addAll(newsteps)

                }
                "pretest" -> {
                }
                "health_check" -> {
                }
            }

            // True when the organization response is null or its flag is not true; then the first
            // capture_vaccine_card_image step is dropped. This applies only when isVaccine is set.
            if (AppController.organizationCodeResp?.require_vaccine_card_image_capture != true) {
                val capturevaccine = stepList.firstOrNull {
                    it.id == "capture_vaccine_card_image"
                }
                capturevaccine?.let {
                    stepList.remove(it)
                    --count
                }

            }
        } else {
            when (scope) {
                "pretest" -> {
                }
                "health_check" -> {
                }
            }
        }

        // Published before the loop below rewrites attributes; the loop changes these same step
        // objects in place.
        steps.value = stepList
        steps.value!!.forEach { step ->

            if (step.config.fetchOptions) {
                // Saved before a selection step's attributes are replaced, so this keeps the
                // server-sent attributes.
                fetchedAttributes[step.id] = step.attributes
            }

            // For non-selection templates, each attribute's optionKey becomes its key, so
            // buildOptionKeys and getAttributeValue report answers under the key.
            if (step.template != "selection" && step.template != "selection_checkbox") {
                step.attributes.forEach { attribute ->
                    attribute.optionKey = attribute.key

                    // A server-sent value pre-fills the answer: for boolean, "yes" selects it and
                    // any other value clears it; for other types, it becomes the input text.
                    if (attribute.value.isNotEmpty()) {
                        when (attribute.type) {
                            "boolean" -> {
                                attribute.isSelected = attribute.value == "yes"
                            }
                            else -> {
                                attribute.inputString = attribute.value


                            }
                        }
                    }
                    if (!step.config.options.isNullOrEmpty()) {
                        attribute.options = step.config.options
                    }
                }
            } else {
                // Selection templates need at least one server attribute, which serves as the
                // template for the rows built below.
                val attribute = step.attributes[0]
                // Checkbox options become boolean rows, so getAttributeValue reports them as yes
                // or no.
                val type = when (step.template) {
                    "selection" -> {
                        "selection"
                    }
                    "selection_checkbox" -> {
                        "boolean"
                    }
                    else -> {
                        ""
                    }
                }

                // Each option becomes a row carrying the template key and the option's key, text,
                // selected, reset and enabled flags; e.g. three options give three rows sharing
                // one key. Without options, the server attributes stay as sent.
                if (!step.config.options.isNullOrEmpty()) {
                    step.attributes = arrayListOf()
                    step.config.options.forEach { option ->
                        val attr = StepModel.StepData.Step.Attribute(
                            displayText = option.displayText,
                            key = attribute.key,
                            type = type,
                            validation = attribute.validation,
                            isSelected = option.isOptionSelected,
                            optionKey = option.key,
                            isResetOption = option.isResetOption,
                            isAttributeEnableOrClickable = option.isOptionEnableOrClickable
                        )
                        step.attributes += attr
                    }
                }
            }
        }

        // An empty list only raises loadingState; otherwise the first step becomes current, which
        // may start an option load.
        if (this.steps.value.isNullOrEmpty()) {
            loadingState.value = true
        } else {
            setCurrentStep(this.steps.value!!.first())
        }
    }

    /**
     * Caches the array under the filter path, even when it is null, so setCurrentStep reuses it
     * instead of reloading.
     */
    fun handleFilterData(step: StepModel.StepData.Step, array: JSONArray?) {
        step.config.filter?.path?.let { path ->
            FeatureFlags.filterData?.put(path, array)
        }
        val list = ArrayList<DemographicModel>()
        if (array != null) {
            try {
                // Any exception stops the whole scan, so rows added before the failing row are
                // kept and the rest are lost.
                loop@ for (i in 0 until array.length()) {
                    // Every filter condition must hold for a row to be kept; a single mismatch
                    // skips to the next row.
                    if (!step.config.filter?.conditions.isNullOrEmpty()) {
                        for (condition in step.config.filter.conditions) {
                            val attributeKey = condition.attribute
                            var selectedAttribute: StepModel.StepData.Step.Attribute? = null
                            // Takes the first attribute in result, across all steps, whose key
                            // equals the condition's attribute.
                            search@ for (entry in result.entries) {
                                for (attribute in entry.value) {
                                    if (attribute.key == attributeKey) {
                                        selectedAttribute = attribute
                                        break@search
                                    }
                                }
                            }
                            // The row's field named by the condition must equal the chosen
                            // answer's displayText; e.g. an answer "Ohio" keeps rows whose field
                            // is "Ohio". With no answer, every row is skipped.
                            val value = array.getJSONObject(i).getString(condition.attribute)
                            if (selectedAttribute?.displayText != value) {
                                continue@loop
                            }
                        }
                    }
                    val model = DemographicModel()
                    // Display text and key come from the fields named in the filter config; a
                    // missing field throws and ends the scan.
                    model.display_text =
                        array.getJSONObject(i).getString(step.config.filter?.displayText ?: "")
                    model.key = array.getJSONObject(i).getString(step.config.filter?.key ?: "")
                    list.add(model)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // distinct uses DemographicModel equality, then rows are ordered by display text.
        val sortedList = ArrayList(list.distinct().sortedWith(DemographicTextComparator()))
        // Reported as success even when the array is null or no rows matched, giving an empty
        // list.
        demographicsLiveData.value = Resource(ResourceStatus.SUCCESS, sortedList)
        val attribute = filterTemplates.getOrPut(step.id) { step.attributes[0] }
        step.attributes = arrayListOf()
        // A row starts selected when result holds, under this step's id, an attribute whose
        // optionKey equals the row key, so earlier choices survive a reload.
        sortedList.forEach { model ->
            val selectedAttribute =
                result[step.id]?.firstOrNull { it.optionKey == model.key }
            val attr = StepModel.StepData.Step.Attribute(
                displayText = model.display_text ?: "",
                key = attribute.key,
                type = "selection",
                validation = attribute.validation,
                isSelected = selectedAttribute != null,
                optionKey = model.key ?: ""
            )
            step.attributes += attr
        }
        stepAttributes.value = step.attributes
        attributeList = step.attributes.map { attr -> attr.copy() }
    }

    /**
     * Rebuilt from scratch on each call from result; steps must already be loaded.
     */
    fun buildOptionKeys() {
        optionKeysByStep.clear()
        for (entry in result.entries) {
            val key = entry.key
            // readonly_list attributes are never reported.
            val attributes = entry.value.filter { it.type != "readonly_list" }
            // A step id that is not in steps gives a null template and takes the per-attribute
            // branch.
            val template = steps.value!!.firstOrNull { it.id == key }?.template
            val optionKeys = ArrayList<String>()
            // Selection steps store all their option keys under the step id, even when that list
            // is empty.
            when (template) {
                "selection", "selection_checkbox" -> {
                    attributes.forEach { attribute ->
                        optionKeys.add(attribute.optionKey)
                    }
                    optionKeysByStep[key] = optionKeys
                }
                else -> {
                    // Dates become epoch seconds: parsed with placeholderText passed as the second
                    // argument, then divided by 1000, e.g. 1700000000000 ms gives "1700000000".
                    // Boolean becomes yes or no. Non-empty values are stored under the attribute's
                    // optionKey.
                    attributes.forEach { attribute ->
                        val value = when (attribute.type) {
                            "capture_image" -> attribute.fbStoragePath
                            "dropdown" -> attribute.selectedOption.key
                            "date" -> if (attribute.inputString!!.isNotEmpty()) {
                                (DateFormatter.dateToMillis(
                                    attribute.inputString!!,
                                    attribute.placeholderText
                                ) / 1000L).toString()
                            } else {
                                ""
                            }
                            "boolean" -> if (attribute.isSelected) "yes" else "no"
                            else -> attribute.inputString!!
                        }
                        // Empty values are left out, and a later attribute with the same optionKey
                        // replaces an earlier one.
                        if (value.isNotEmpty()) {
                            val values = ArrayList<String>()
                            values.add(value)
                            optionKeysByStep[attribute.optionKey] = values
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes the step through every LiveData field; for fetchOptions steps it then loads rows
     * by filter data, by initial search, or from the remote data source, in that order of
     * preference.
     */
    fun setCurrentStep(item: StepModel.StepData.Step) {
        currentStep.value = item
        stepAttributes.value = item.attributes
        optionsLiveData.value = item.config.options
        pairLiveData.value = Pair(item.title, item.headerTitle)
        stepLiveData.value = item
        stepLiveData2.value = item
        attributeList = item.attributes.map { attr -> attr.copy() }
        // Steps without fetchOptions show their attributes as set by setSteps.
        if (item.config.fetchOptions) {
            if (item.config.filter != null) {
                // Cached data is applied synchronously; otherwise the filter data is loaded in
                // viewModelScope and applied when it arrives.
                if (FeatureFlags.filterData.containsKey(item.config.filter?.path)) {
                    val x = FeatureFlags.filterData.get(item.config.filter?.path)
                    handleFilterData(item, x)
                } else {
                    demographicsLiveData.setLoading()
                    viewModelScope.launch {
                        handleFilterData(
                            item,
                            mAssetRepository.getFilterData(item.config.filter?.path)
                        )
                    }
                }
            } else if (item.config.initialSearch.attribute.isNotEmpty()) {
                val listOfAttributesByKeys = fetchedAttributes[item.id]
                var code = ""
                // return@loop leaves both forEach loops at the first match.
                run loop@{
                    result.entries.forEach { attrByKey ->
                        attrByKey.value.onEach { attribute ->
                            val attributeValue = getAttributeValue(attribute)
                            if (attributeValue != null &&
                                attributeValue.first == item.config.initialSearch.attribute
                            ) {
                                code = attributeValue.second
                                return@loop
                            }
                        }
                    }
                }

                val headerMap = headers
                // The request is sent once the token task completes; without a token the header
                // is "Bearer null".
        
                demographicsLiveData.setLoading()

                val userBrandCode: String? = PreferenceStore.getString("USER_BRAND_CODE")

                firebaseAuth.currentUser.withIdToken { token ->
                    headerMap["Authorization"] = "Bearer $token"
                    // The request uses the key of the step's first fetched attribute, so
                    // fetchedAttributes must hold a non-empty list for this step.
                    testResultRepository.invoke(
                        scope = viewModelScope,
                        params = TestResultRepository.DemographicsParam(
                            headerMap, userBrandCode ?: "", listOfAttributesByKeys!![0].key,
                            code
                        )
                    ) { response ->
                        response.fold(
                            { app.maps.Intrinsics.postSuccess(demographicsLiveData, it as ArrayList<DemographicModel>) },
                            ResultErrorFunction(demographicsLiveData)
                        )

                        // The rows are posted to demographics first and then turned into selection
                        // attributes.
                        val model =
                            response.getOrNull() as ArrayList<DemographicModel>?
                        model?.let { applyDemographicSelection(item, it) }
                    }
                }
            } else {
                // This path sets no loading state and leaves demographics unchanged; only the
                // step's attributes are rebuilt.
                viewModelScope.launch {
                    applyDemographicSelection(item, firebaseRepository.getDemographics(item.id))
                }
            }
        }
        result.toString()
    }

    /**
     * Returns (optionKey, value) by type: selection repeats optionKey, boolean gives yes or no,
     * and a null input prints as "null". Types not listed, such as readonly_list, give null.
     */
    fun getAttributeValue(attr: StepModel.StepData.Step.Attribute): Pair<String, String>? {
        when (attr.type) {
            "selection" -> return Pair(attr.optionKey, attr.optionKey)
            "string", "email" -> return Pair(attr.optionKey, attr.inputString.toString())
            "number" -> return Pair(attr.optionKey, attr.inputString.toString())
            "capture_image" -> return Pair(attr.optionKey, attr.value)
            "dropdown" -> return Pair(attr.optionKey, attr.selectedOption.key)
            "date" -> return Pair(attr.optionKey, attr.inputString.toString())
            "boolean" -> return Pair(
                attr.optionKey, if (attr.isSelected) {
                    "yes"
                } else {
                    "no"
                }
            )
        }
        return null
    }

    /**
     * Searches steps in result's insertion order and returns at the first key match, even if
     * getAttributeValue gives null for it.
     */
    fun findAttributeValue(key: String): Pair<String, String>? {
        result.entries.forEach { attrByKey ->
            attrByKey.value.forEach { attribute ->
                if (key == attribute.key) {
                    return getAttributeValue(attribute)
                }
            }
        }
        return null
    }

    /**
     * Builds the request body, then waits for the ID token and submits; fold reports the outcome
     * on submitResult.
     */
    fun submitStepResult(responseMap: HashMap<String, String>, isVaccine: Boolean) {
        val headerMap = headers
        headerMap["Content-Type"] = "application/json"
        headerMap["Host"] = "us-central1-sample-project.cloudfunctions.example"
        // The result is submitted once the token task completes; without a token the header is
        // "Bearer null".
        val submit = CreateTest().apply {
            // Only the organization code and the response maps are sent; user and test are set to
            // null.
            user = null
            test = null
            organization = Organization().apply {
                organizationCode = PreferenceStore.getString("USER_BRAND_CODE")
            }
            // Vaccine submissions carry the answers as vaccine data plus any stored demographics
            // answers; otherwise the answers are sent as demographics.
            if (isVaccine) {
                vaccine = responseMap
                if (FeatureFlags.stepResponses.containsKey("demographics")) {
                    demographics = FeatureFlags.stepResponses.get("demographics")
                }
            } else {
                demographics = responseMap
            }
        }
        Log.e("submit req>>", submit.toString())

        val userBrandCode: String? = PreferenceStore.getString("USER_BRAND_CODE")

        firebaseAuth.currentUser.withIdToken { token ->
            headerMap["Authorization"] = "Bearer $token"
            healthResultRepository.invoke(
                scope = viewModelScope,
                params = HealthResultRepository.ResultSubmitParam(headerMap, userBrandCode ?: "", submit)
            ) { result ->
                Log.e("Submit result resp>>", result.getOrNull().toString())
                result.fold(
                    ResultSuccessFunction(submitResultLiveData),
                    ResultErrorFunction(submitResultLiveData)
                )

            }
        }
    }

    /**
     * Pairs the caller's flag with the current step's alert; currentStep must be set.
     */
    fun getPostStepResult(z: Boolean): Pair<Boolean, StepModel.StepData.Step.PostStepActions.Alert?> {
        return Pair(z, currentStep.value!!.postStepActions?.alert)
    }

    fun updateBooleanState(boolean: Boolean) {
        booleanState.value = boolean
    }

    fun saveFullyVaccinated(key: String?) {
        // A null key leaves the stored flag unchanged; "yes" stores true and any other key stores
        // false.
        key?.let {
            PreferenceStore.putBoolean(
                "IS_FULLY_VACCINATED",
                key == "yes"
            )
        }

    }

    /**
     * Returns the answers of the first result entry whose step id contains dose_date.
     */
    fun getDoseDateAttributes(): ArrayList<StepModel.StepData.Step.Attribute> {
        val attrList = result.entries.firstOrNull { entry -> entry.key.contains("dose_date") }?.value
        // If no entry matches, the value is null and this cast throws, so callers need such an
        // entry in result.
        return attrList as ArrayList<StepModel.StepData.Step.Attribute>
    }


}
