/*
 * Runs a question-by-question health check survey. loadQuestions reads a bundled JSON asset and
 * parses it into ParentItem entries. It then makes the first entry current, filters that entry's
 * options by any selected states, and records the entry in the answered list. Finally it publishes
 * the entry's question, description, options and step through LiveData for the screen to observe.
 * The ViewModel also keeps flow name, question title, countdown values and a loading flag behind
 * plain getters and setters. reset sets every LiveData to null and empties every collection, so
 * observers see null until loadQuestions fills the survey fields again.
 */
package com.zalvavo.bellahealth.presentation.healthassessment

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvavo.bellahealth.api.RequestType
import com.zalvavo.bellahealth.api.SyncRequest
import com.zalvavo.bellahealth.data.asset.entity.Options
import com.zalvavo.bellahealth.data.asset.entity.ParentItem
import app.timer.ConsentState
import app.onboarding.BaseViewModel
import app.testresult.HealthCheckScenario
import app.maps.Analytics
import java.util.ArrayList
import javax.inject.Inject

class HealthAssessmentV2ViewModel @Inject constructor() : BaseViewModel() {

    /**
     * These four flags start as false from the init block rather than null, but reset puts them
     * back to null.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()

    val backEnabled = MutableLiveData<Boolean>()
    val finishedLiveData = MutableLiveData<Boolean>()
    val resultLiveData = MutableLiveData<Boolean>()

    // LiveData for survey data
    val allItemsLiveData = MutableLiveData<List<ParentItem>>()
    /**
     * Questions already shown, in the order they were first shown; the same list instance is
     * assigned again on each add so observers are notified.
     */
    val answeredItemsLiveData = MutableLiveData<ArrayList<ParentItem>>()

    val apiClient = SyncRequest()

    val selectedOptions = arrayListOf<Options>()
    /**
     * Question texts already recorded, used to keep a single entry per question in
     * answeredItemsLiveData.
     */
    private val askedQuestions = arrayListOf<String>()

    val questionLiveData = MutableLiveData<String>()

    val descriptionLiveData = MutableLiveData<String>()


    /**
     * Holds -1 before the first item is taken and goes up by one per move, so after loadQuestions
     * it is 0, the position of currentItem in allItemsLiveData.
     */
    val currentIndex = MutableLiveData<Int>()
    val currentItem = MutableLiveData<ParentItem?>()
    val optionsLiveData = MutableLiveData<ArrayList<Options>?>()
    val nextEnabled = MutableLiveData<Boolean>()

    private val flows = arrayListOf<String>()
    /**
     * When non-empty, limits the shown options to those whose State appears in this list.
     */
    private val selectedStates = arrayListOf<String>()
    /** Flow step of the current item */
    val currentStep = MutableLiveData<Int>()
    /**
     * Insertion-ordered, so iterating it yields keys in the order they were first stored.
     */
    val answersByKey = linkedMapOf<String, ArrayList<String>>()
    private val stepIndexMap = mutableMapOf<Int, Int>()

    /**
     * A missing key yields a fresh empty list that is not put into the map, so adding to it
     * records nothing.
     */
    fun getAnswersFor(key: String): ArrayList<String> {
        return answersByKey[key] ?: arrayListOf()
    }

    fun loadQuestions(context: Context) {

        // The TypeToken keeps the generic element type that erasure would drop, so Gson builds
        // ParentItem objects instead of plain maps.
        val parentListType = object : TypeToken<Collection<ParentItem>>() {}.type

        val json  = Analytics.readAssetText(context, "health_check_v2.json")

        // Malformed JSON makes Gson throw here; the parsed collection is cast to List without a
        // check.
        allItemsLiveData.value = Gson().fromJson<Any>(json, parentListType) as List<ParentItem>

        answeredItemsLiveData.value = arrayListOf<ParentItem>()

        apiClient.setRequestType(RequestType.HEALTH_CHECK.type)
        nextEnabled.value = false
        // Starts one before the first item so the move step below lands on index 0.
        currentIndex.value = -1

        // With an empty list nothing becomes current, and the move step below is skipped as well
        // because 0 < 0 fails.
        if (!(allItemsLiveData.value.isNullOrEmpty())) {
            currentItem.value = allItemsLiveData.value!!.first()
            optionsLiveData.value = currentItem.value!!.options
            currentItem.value!!.flow?.let {
                flows.add(it)
            }
            currentStep.value = 0
        }

        // move to next item
        if (currentIndex.value!! + 1 < allItemsLiveData.value!!.size) {
            currentItem.value = currentIndex.value?.let { allItemsLiveData.value?.get(it + 1) }!!
            currentStep.value = currentItem.value?.currentStep
            val newOptions = ArrayList<Options>()
            // Filtering applies only when states are selected and the item's first option carries
            // a State; for example, selected [A] with option states A, B, A leaves the two A
            // options, and otherwise the full list is shown.
            if (selectedStates.isNotEmpty()) {
                if (currentItem.value!!.options!![0].State != null) {
                    currentItem.value!!.options!!.forEach {
                        if (selectedStates.contains(it.State)) {
                            newOptions.add(it)
                        }
                    }
                    // new options by state
                    // Update the optionsLiveData
                    optionsLiveData.value = newOptions
                } else {
                    optionsLiveData.value = currentItem.value?.options
                }
            } else {
                optionsLiveData.value = currentItem.value?.options
            }

            val isMultipleSelection = currentItem.value!!.multipleSelection!!

            // Items without a question are never added to the answered list.
            currentItem.value!!.question?.let { questionText ->
                if (!askedQuestions.contains(questionText)) {
                    // New question: add to list and save
                    askedQuestions.add(questionText)
                    // apply returns the same list, and assigning it again still fires the
                    // observers.
                    answeredItemsLiveData.value = answeredItemsLiveData.value!!.apply {
                        add(currentItem!!.value!!)
                    }
                } else {
                    // Existing question is asked: update the existing record
                    answeredItemsLiveData.value!!.forEach { item ->
                        if (item.question == questionText) {
                            answeredItemsLiveData.value!!.let { list ->
                                val index = list.indexOf(item)
                                list[index] = item
                            }
                        }
                    }
                }
            }

            // Update UI
            currentItem.value?.question?.let {
                questionLiveData.value = it
            }
            currentItem.value?.description?.let {
                descriptionLiveData.value = it
            }
            currentIndex.value?.apply {
                currentIndex.value = this + 1
            }
        }


    }


    var isSubmitted: Boolean = false

       /**
        * Nothing is refilled here; survey LiveData stay null until loadQuestions runs again.
        */
       fun reset() {
        questionLiveData.value = null
        descriptionLiveData.value = null
        currentIndex.value = null
        currentItem.value = null
        optionsLiveData.value = null
        selectedOptions.clear()
        nextEnabled.value = null
        stepIndexMap.clear()
        flows.clear()
        selectedStates.clear()
        currentStep.value = null
        answersByKey.clear()
        loadingLiveData.value = null
        errorLiveData.value = null
        backEnabled.value = null
        finishedLiveData.value = null
        resultLiveData.value = null
        allItemsLiveData.value = null
        answeredItemsLiveData.value = null
        askedQuestions.clear()
        startTime = 0L
        isSubmitted = false
        isLoading = false
        lastUpdate = 0L
        flowName =""
        questionTitle =""
        visitedSteps.clear()
        stateLiveData.value = null
    }


    

    private var startTime: Long = 0
    private val visitedSteps = mutableListOf<Int>()
    private var isLoading = false
    private var lastUpdate = 0L

    private var flowName =""
    val stateLiveData = MutableLiveData<HealthCheckScenario>()
    private var questionTitle =""

    /**
     * Kotlin runs property initialisers and init blocks in textual order, so every LiveData above
     * already exists when these defaults are set.
     */
    init {
        ConsentState<Any>()
        Log.e("health assetment >>", "called")
        loadingLiveData.value = false
        errorLiveData.value = false
        backEnabled.value = false
        finishedLiveData.value = false
    }

    fun setFlowName(flowName: String){
        this.flowName=flowName
    }

    fun setQuestionTitle(questionTitle:String){
        this.questionTitle=questionTitle
    }

    fun getFlowName(): String = flowName

    // The result countdown: startTime is the time left in ms, lastUpdate the time it ends at.
    fun getStartTime(): Long = startTime

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun getLastUpdate(): Long = lastUpdate

    fun setLastUpdate(lastUpdate: Long) {
        this.lastUpdate = lastUpdate
    }

    fun getIsLoading(): Boolean = isLoading

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }







}
